/*
 * Subclass that puts the annotated behaviour of ReservationsTimeTableSummaryActivity into effect.
 * It gets the ClubServiceClient bean, binds all thirteen view fields and the two click handlers
 * once the layout is set, and then calls init. Methods marked for the UI thread are overridden to
 * post their parent body to the main thread. The two background methods are overridden to run
 * their parent body on BackgroundExecutor, so serReserve and getGuestList can update progress and
 * dialogs from a worker thread. IntentBuilder_ builds intents that start this subclass from a
 * context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReservationsTimeTableSummaryActivity_
        extends ReservationsTimeTableSummaryActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier fired by this activity's setContentView; onViewChanged is its registered listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans held for the BeanHolder interface, keyed by their class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that registering inside init_ attaches this activity to
        // onViewChangedNotifier_. The previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The service bean is set before the parent onCreate runs, and the parent onCreate loads
        // the reservation state.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so view binding and init run only after the parent onCreate has
        // filled its fields.
        setContentView(R.layout.activity_reservations_time_table_summary);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client bean is obtained with this activity as its context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload fires the notifier, so the views are bound again whenever
        // the content changes.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for starting this screen; each one returns a builder targeting this subclass.
     */
    public static ReservationsTimeTableSummaryActivity_.IntentBuilder_ intent(Context context) {
        return new ReservationsTimeTableSummaryActivity_.IntentBuilder_(context);
    }

    public static ReservationsTimeTableSummaryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReservationsTimeTableSummaryActivity_.IntentBuilder_(fragment);
    }

    public static ReservationsTimeTableSummaryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ReservationsTimeTableSummaryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when its id is missing from the layout.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        titleLabel = hasViews.internalFindViewById(R.id.titleLabel);
        avalaibleHours = hasViews.internalFindViewById(R.id.avalaibleHours);
        nameChildLabel = hasViews.internalFindViewById(R.id.nameChildLabel);
        nameServiceLabel = hasViews.internalFindViewById(R.id.nameServiceLabel);
        headerScheduleLabel = hasViews.internalFindViewById(R.id.headerScheduleLabel);
        sendButton = hasViews.internalFindViewById(R.id.sendButton);
        listView = hasViews.internalFindViewById(R.id.listView);
        parentExtraGuests = hasViews.internalFindViewById(R.id.parentExtraGuests);
        headerExtraGuestsLabel = hasViews.internalFindViewById(R.id.headerExtraGuestsLabel);
        addGuestBtn = hasViews.internalFindViewById(R.id.addGuestBtn);
        recyclerGuests = hasViews.internalFindViewById(R.id.recyclerGuests);
        // Click listeners are attached only to the buttons that were actually found.
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReservationsTimeTableSummaryActivity_.this.sendButton();
                }
            });
        }
        if (addGuestBtn != null) {
            addGuestBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReservationsTimeTableSummaryActivity_.this.addGuestBtn();
                }
            });
        }
        // init runs last, so setupInfo sees every bound field.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent call to the main thread with no delay. That lets worker-thread code
        // such as serReserve show or hide progress.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String responseServer) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.showDialogResponse(responseServer);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String description) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.showToastMesagge(description);
            }
        }, 0L);
    }

    @Override
    public void setupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.setupInfo();
            }
        }, 0L);
    }

    @Override
    public void setAdapterGuest() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.setAdapterGuest();
            }
        }, 0L);
    }

    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.setAdapter();
            }
        }, 0L);
    }

    @Override
    public void goMyReservation() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.goMyReservation();
            }
        }, 0L);
    }

    @Override
    public void serReserve() {
        // Runs the parent body on BackgroundExecutor under the task id "setReserve" with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setReserve", 0L, "") {
            @Override
            public void execute() {
                try {
                    ReservationsTimeTableSummaryActivity_.super.serReserve();
                } catch (Throwable e) {
                    // A throwable from the task is handed to the default uncaught exception
                    // handler, as it would be on an ordinary thread, instead of staying inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getGuestList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuestList", 0L, "") {
            @Override
            public void execute() {
                try {
                    ReservationsTimeTableSummaryActivity_.super.getGuestList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds an intent that targets this subclass and remembers the fragment, if any, that should
     * receive the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ReservationsTimeTableSummaryActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ReservationsTimeTableSummaryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReservationsTimeTableSummaryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReservationsTimeTableSummaryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so it only
                        // starts the activity and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can follow up on the start through the same context.
            return new PostActivityStarter(context);
        }

    }

}
