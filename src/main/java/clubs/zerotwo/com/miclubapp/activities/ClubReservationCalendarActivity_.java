/*
 * Subclass of ClubReservationCalendarActivity that binds its views and service client while the
 * activity is created. It also moves selected parent methods onto other threads: UI-updating
 * methods go to the main thread and data-loading or turn methods go to background threads, each
 * override calling super inside a task. During onCreate a notifier is swapped in so that init_
 * registers this activity as a view-change listener. Each setContentView override then fires
 * onViewChanged, which binds the four view fields and calls init(). A nested builder makes intents
 * that start this activity from a context, a platform fragment or an AndroidX fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import com.applandeo.materialcalendarview.CalendarView;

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

public final class ClubReservationCalendarActivity_
        extends ClubReservationCalendarActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance only; listeners registered in init_ land here because it is
     * installed as the current static notifier at that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this activity's notifier and returns the previous one, so the
        // registerOnViewChangedListener call in init_ attaches this activity to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so components created after onCreate are not registered
        // on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, and the override below triggers notifyViewChanged, so view
        // fields are bound and init() runs only once the layout is inflated.
        setContentView(R.layout.activity_club_reservation_calendar);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; if the caller expects the wrong view type, the ClassCastException
        // appears at the caller's assignment, not here.
        return ( T ) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the parent's onCreate can already use service.
        this.service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so a later setContentView call rebinds the view fields and
        // runs init() again.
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

    public static ClubReservationCalendarActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationCalendarActivity_.IntentBuilder_(context);
    }

    public static ClubReservationCalendarActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationCalendarActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationCalendarActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationCalendarActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * One bean per class: putBean with an existing class replaces the old bean, and getBean
     * returns null for a class never put.
     */
    private Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the inflated layout; casting null
        // succeeds, so init() can see null fields instead of an exception here.
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        calendarView = (CalendarView) hasViews.internalFindViewById(R.id.calendarView);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent call to the main thread with zero delay, so a background caller returns
        // at once and must not assume the UI has changed yet.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String type) {
        // Same main-thread hand-off as showProgressDialog; type is final so the runnable can
        // capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.showDialogResponse(type);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String type) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.showToastMesagge(type);
            }
        }, 0);
    }

    @Override
    public void setReservationTurn(final String type) {
        // Turn state shown in the UI is updated on the main thread, typically after makeTurn
        // finishes its background work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.setReservationTurn(type);
            }
        }, 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.releaseReservationTurn();
            }
        }, 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The adapter is set on the main thread because ListView may only be changed
                // there.
                ClubReservationCalendarActivity_.super.setListAdapter();
            }
        }, 0);
    }

    @Override
    public void setDateCalendarData() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Calendar data is applied on the main thread; getDates and getElementsDate run in
                // the background and can call this when their data is ready.
                ClubReservationCalendarActivity_.super.setDateCalendarData();
            }
        }, 0);
    }

    @Override
    public void makeTurn(final String modality) {
        // Runs the parent makeTurn on a background thread with no delay. With an empty serial the
        // task is not queued behind other tasks, so two quick calls can run at the same time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.makeTurn(modality);
                } catch (Throwable e) {
                    // Hands any failure to the default uncaught-exception handler as if it escaped
                    // this worker thread, so the executor does not drop it silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void makeTurnGuest(final ClubReservationMember member, final ClubResDateElement event, final boolean clubGuest) {
        // Task id "setTurnGuest"; ids let the executor cancel pending tasks by name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.makeTurnGuest(member, event, clubGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurnGuest(final List<ClubReservationMember> guests) {
        // The guests list is captured by reference, so changes the caller makes before the task
        // runs are seen by the parent method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.releaseTurnGuest(guests);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String type, final Integer reservationReady) {
        // reservationReady is a boxed Integer and may be null; it is passed to the parent
        // unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.linkedReservations(type, reservationReady);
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
                    ClubReservationCalendarActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String item, final String timeslot) {
        // Both getReservations overloads share the id "getReservationsById", so cancelling by that
        // id affects either one.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.getReservations(item, timeslot);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String item, final String timeslot, final ClubTurnRerservationActivity.CallBackGuestWaitingList callBackGuestWaitingList) {
        // The callback runs from the parent method on this background thread unless the parent
        // moves it onto the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.getReservations(item, timeslot, callBackGuestWaitingList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getElementsDate() {
        // Background loading; results reach the UI through the main-thread overrides above, such
        // as setListAdapter.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getElementsDate", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.getElementsDate();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getDates() {
        // Background date fetch; setDateCalendarData then applies the result on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDates", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.getDates();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubReservationCalendarActivity_.IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, chosen by the constructor used; with
         * neither set, startForResult falls back to the context.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationCalendarActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since getActivity() supplies the context the intent
            // is built with.
            super(fragment.getActivity(), ClubReservationCalendarActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationCalendarActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in order: AndroidX fragment, platform fragment, Activity context, any other
            // context. A fragment start sends the result to that fragment's onActivityResult
            // instead of the host activity's.
            if (fragmentSupport_!=null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!=null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // With a non-Activity context, requestCode is ignored and no result comes back;
                // for example, startForResult(5) from an application context just starts the
                // activity.
                context.startActivity(intent, lastOptions);
            }
            // Returned so the caller can chain follow-up calls on the same context.
            return new PostActivityStarter(context);
        }

    }

}
