/*
 * Subclass of ClubReservationsMemberActivity that binds its views, supplies its ClubServiceClient_
 * and moves selected methods onto the right thread. onCreate installs this activity's
 * OnViewChangedNotifier, runs init_ and the parent onCreate, puts the previous notifier back, and
 * then sets the layout. Setting the layout fires onViewChanged, which looks up each view field,
 * hooks the history button and only then calls init(). Dialog, toast, adapter and detail methods
 * are posted to the main thread with UiThreadExecutor, while the three data calls run on
 * BackgroundExecutor, so either kind may be called from any thread. IntentBuilder_ starts this
 * class from a Context or from either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.myrecords.ClubMyResRecord;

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

public final class ClubReservationsMemberActivity_ extends ClubReservationsMemberActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during init_ and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class, so each class has one instance and a second
     * putBean for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one, so listeners registered while init_ runs attach to
        // this activity; the old notifier is restored straight after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the parent onCreate runs while every view field is still
        // null; the fields are filled by onViewChanged, which this call triggers.
        setContentView(R.layout.activity_club_reservations_member);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type is taken on trust, so a mismatched view fails
        // with ClassCastException where the result is assigned, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so service is already set when the parent's onCreate and
        // the later init() run.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has attached the view, so the lookups in onViewChanged
        // search the new hierarchy; the other two overloads follow the same order.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Typical use is intent(context).start(), or startForResult(code) when the caller wants a
     * result back.
     */
    public static ClubReservationsMemberActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationsMemberActivity_.IntentBuilder_(context);
    }

    public static ClubReservationsMemberActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationsMemberActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationsMemberActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationsMemberActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // Overwrites any bean already stored under the same class.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the current layout lacks that id; only the button is
        // null-checked before it is used.
        noReservationText = ((TextView) hasViews.internalFindViewById(R.id.noReservationText));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        showMyHistory = ((Button) hasViews.internalFindViewById(R.id.showMyHistory));
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        if (showMyHistory != null) {
            showMyHistory.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationsMemberActivity_.this.showMyHistory();
                }
            });
        }
        // Runs after every field is assigned, so the parent's init() can rely on the bound views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent implementation is posted to the main thread, so background tasks can call it
        // directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.setAdapter();
            }
        }, 0L);
    }

    @Override
    public void setNotifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.setNotifyAdapter();
            }
        }, 0L);
    }

    @Override
    public void goToDetail(final ClubMyResRecord records) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.goToDetail(records);
            }
        }, 0L);
    }

    @Override
    public void getReservations() {
        // The parent's request runs on a background thread and starts with no delay; the task id
        // names the method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservations", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationsMemberActivity_.super.getReservations();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler, so a failure
                    // is reported like an uncaught crash instead of being lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteRaffleReservation(final String id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteRaffleReservation", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The id is captured as a final local so the background task sees the value
                    // passed in.
                    ClubReservationsMemberActivity_.super.deleteRaffleReservation(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getHistoryDiagnosic() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryDiagnosic", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationsMemberActivity_.super.getHistoryDiagnosic();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Carries the target class and remembers the fragment, if any, that builds it, so a result
     * goes back to that fragment rather than its activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubReservationsMemberActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationsMemberActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationsMemberActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationsMemberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in this order: support fragment, framework fragment, Activity
            // context; each of these receives onActivityResult for requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so this is a plain start
                        // and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain further calls, such as a transition animation, on
            // the same context.
            return new PostActivityStarter(context);
        }

    }

}
