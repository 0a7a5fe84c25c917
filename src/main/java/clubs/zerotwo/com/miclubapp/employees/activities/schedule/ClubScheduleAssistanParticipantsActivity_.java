/*
 * Subclass of ClubScheduleAssistanParticipantsActivity that injects the service client, binds
 * views and moves selected methods onto the right thread. onCreate registers this object for view
 * callbacks and sets the service before the parent's onCreate runs. It then sets the layout, which
 * fires onViewChanged; that binds the view fields and calls init(), so init always sees bound
 * views. The dialog, toast and reservation-display methods are handed to the main thread through
 * UiThreadExecutor. getReservations and setPresenceAction run on BackgroundExecutor instead.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.schedule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;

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

public final class ClubScheduleAssistanParticipantsActivity_
    extends ClubScheduleAssistanParticipantsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the listener registered in init_ lands on it rather
        // than on whatever notifier was current; the previous one is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; setContentView then notifies listeners, which
        // calls onViewChanged and so init() with the service already assigned.
        setContentView(R.layout.activity_register_presence_club_pqrs);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate so the parent's onCreate and init() can already use the
        // service.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Each setContentView overload notifies after inflating, so the view fields are rebound
        // whenever the content is replaced, not only the first time.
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
     * Entry points for starting this screen from a Context, a platform Fragment or a support
     * Fragment; each returns a builder whose launch method depends on which one it was given.
     */
    public static ClubScheduleAssistanParticipantsActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubScheduleAssistanParticipantsActivity_ .IntentBuilder_(context);
    }

    public static ClubScheduleAssistanParticipantsActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubScheduleAssistanParticipantsActivity_ .IntentBuilder_(fragment);
    }

    public static ClubScheduleAssistanParticipantsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubScheduleAssistanParticipantsActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast of whatever was stored for the class; returns null when putBean was never
        // called for it.
        return((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a view of another type makes the cast throw.
        // mServiceProgressView is looked up through a different package's R class. init() runs
        // last so it sees all three fields set.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentReservations = ((LinearLayout) hasViews.internalFindViewById(R.id.parentReservations));
        init();
    }

    /**
     * Keeps the fragment it was created from so startForResult can route the result back to that
     * fragment instead of the hosting activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubScheduleAssistanParticipantsActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubScheduleAssistanParticipantsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubScheduleAssistanParticipantsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubScheduleAssistanParticipantsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void showProgressDialog(final boolean flag) {
        // Handed to the main thread with no delay, so callers on a background thread can update
        // the dialog safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubScheduleAssistanParticipantsActivity_.super.showProgressDialog(flag);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubScheduleAssistanParticipantsActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubScheduleAssistanParticipantsActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setInfoReservation(final ClubMyReservation reservation) {
        // Runs the parent's display of the reservation on the main thread, so background code may
        // call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubScheduleAssistanParticipantsActivity_.super.setInfoReservation(reservation);
            }

        }
        , 0);
    }

    @Override
    public void getReservations() {
        // Runs the parent's fetch off the main thread as task "getReservationsById". Any Throwable
        // is passed to the thread's default uncaught-exception handler rather than being lost in
        // the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubScheduleAssistanParticipantsActivity_.super.getReservations();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setPresenceAction(final ClubMyReservation reservation, final boolean checked, final String comment) {
        // Sends the presence update for the given reservation in the background; reservation,
        // checked and comment are captured as final values when the task is queued.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPresenceAction", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubScheduleAssistanParticipantsActivity_.super.setPresenceAction(reservation, checked, comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
