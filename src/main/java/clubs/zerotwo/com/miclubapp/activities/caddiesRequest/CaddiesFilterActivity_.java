/*
 * Adds view binding, service setup, thread dispatch and an intent builder on top of
 * CaddiesFilterActivity. In onCreate, init_ registers this activity as a listener on its own
 * notifier and sets the service. Then super.onCreate runs, and the content view is set. Setting
 * the content view fires onViewChanged, which binds the fields, attaches the two click handlers
 * and finally calls init(). Methods that touch the UI are re-posted to the main thread through
 * UiThreadExecutor. Methods that call the server are run through BackgroundExecutor.
 * IntentBuilder_ starts the activity and, when a fragment is given, routes the result back through
 * that fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CaddiesFilterActivity_
    extends CaddiesFilterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Listener registry for this activity. It is installed as the current notifier only during
     * onCreate, and every setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder, keyed by class; each class holds at most one bean and a later
     * putBean replaces it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ targets whichever notifier is current, so this one must be
        // installed first and the previous one restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that the service field is already set for anything the
        // parent does there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because this call comes after super.onCreate, the view fields are still null during the
        // parent's onCreate and are bound only here, through onViewChanged.
        setContentView(R.layout.activity_caddies_request_filter);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload fires the notifier, so replacing the content view again
        // rebinds the fields, adds fresh click listeners and calls init() a second time.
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
     * Entry points for callers; for example, intent(context).start() opens this screen, while
     * startForResult picks the launcher shown below.
     */
    public static CaddiesFilterActivity_.IntentBuilder_ intent(Context context) {
        return new CaddiesFilterActivity_.IntentBuilder_(context);
    }

    public static CaddiesFilterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CaddiesFilterActivity_.IntentBuilder_(fragment);
    }

    public static CaddiesFilterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new CaddiesFilterActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T >T getBean(Class<T> clazz) {
        // Returns null when no bean was stored for the class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // A lookup returns null when the id is absent from the current layout, so any of these
        // fields may be null.
        filterText = hasViews.internalFindViewById(R.id.filterText);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        // This id comes from the R class of a different package than the other lookups.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = hasViews.internalFindViewById(R.id.listView);
        textView = hasViews.internalFindViewById(R.id.textView);
        View view_next = hasViews.internalFindViewById(R.id.next);
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        // The null checks let layouts without these buttons bind without a NullPointerException.
        if (view_next!= null) {
            view_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesFilterActivity_.this.next();
                }

            });
        }
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesFilterActivity_.this.filterButton();
                }

            });
        }
        // init() runs last so that it sees every field and listener already in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean _show) {
        // Queues the parent call on the main thread with no delay, so it runs after this method
        // returns, in the order the calls were queued; this lets background tasks call it safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.showProgressDialog(_show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String _msg) {

        // Same main-thread queuing as showProgressDialog, so a dialog requested from a background
        // task appears only after that task moves on.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.showDialogResponse(_msg);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String _msg) {

        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.showToastMesagge(_msg);
            }

        }, 0L);
    }

    @Override
    public void setReservationTurn(final String status) {

        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.setReservationTurn(status);
            }

        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {

        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.releaseReservationTurn();
            }

        }, 0L);
    }

    @Override
    public void setNotifyAdapter() {

        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.setNotifyAdapter();
            }

        }, 0L);
    }

    @Override
    public void setListAdapter() {

        // Queued like the other UI calls, so a background method that calls this and then returns
        // does not wait for the adapter to be set.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.setListAdapter();
            }

        }, 0L);
    }

    @Override
    public void checkAddCaddie(final CaddiesRequestCaddies _tempCaddie) {

        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.checkAddCaddie(_tempCaddie);
            }

        }, 0L);
    }

    @Override
    public void makeTurn(final String _idMember) {
        // Runs the server call off the main thread and returns at once; the task id lets queued
        // tasks with that id be cancelled together through BackgroundExecutor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesFilterActivity_.super.makeTurn(_idMember);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler instead of
                    // being swallowed; the original caller has already returned and never sees it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void makeTurnGuest(final ClubReservationMember _temp, final ClubResDateElement newTurn, final boolean existEmail) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesFilterActivity_.super.makeTurnGuest(_temp, newTurn, existEmail);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void releaseTurnGuest(final List<ClubReservationMember> _guest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesFilterActivity_.super.releaseTurnGuest(_guest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void linkedReservations(final String mainReservation, final Integer _status) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesFilterActivity_.super.linkedReservations(mainReservation, _status);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesFilterActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getReservations(final String _date, final String gate) {
        // Both getReservations overloads use the same task id, so cancelling by that id affects
        // calls of either overload.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesFilterActivity_.super.getReservations(_date, gate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getReservations(final String _date, final String category, final ClubTurnRerservationActivity.CallBackGuestWaitingList callBackGuestWaitingList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesFilterActivity_.super.getReservations(_date, category, callBackGuestWaitingList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getMembers(final String _date) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesFilterActivity_.super.getMembers(_date);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent for this activity and remembers which kind of fragment, if any, is
     * to receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CaddiesFilterActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CaddiesFilterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A fragment-based builder uses the fragment's host activity as its context.
            super(fragment.getActivity(), CaddiesFilterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CaddiesFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * We must override startForResult so that if we're being called from an
         * androidx Fragment, we route through its startActivityForResult method, rather
         * than the default.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The androidx fragment is checked first, then the platform fragment, then an Activity
            // context; only the first match launches.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context that was used to build the intent.
            return new PostActivityStarter(context);
        }

    }

}
