/*
 * Adds view binding, bean storage, thread dispatch and an intent builder to the reservation-hour
 * screen. onCreate makes its own OnViewChangedNotifier current while init_ registers this activity
 * as a listener and sets the service client, then restores the earlier notifier. Every
 * setContentView overload then notifies listeners, so onViewChanged looks up the views, wires the
 * click handlers and calls init(). The UI-facing overrides post the superclass call to the main
 * thread through UiThreadExecutor. The network-style overrides run the superclass call as
 * BackgroundExecutor tasks keyed by an id, so callers may start either kind from any thread.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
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

public final class ClubReservationHourActivity_
    extends ClubReservationHourActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; listeners registered while it is the current notifier attach to it
     * and are told when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> () ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap both init_ and super.onCreate so that registration reaches this
        // activity's notifier; restoring the earlier one afterwards leaves the shared static state
        // as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so view fields stay null and init() has not
        // run until this call triggers onViewChanged.
        setContentView(R.layout.activity_club_reservation_hour);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong T fails with ClassCastException at the caller when the
        // result is used, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registration must come before any setContentView call, or onViewChanged would never run
        // and the view fields would stay null.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls super first so the views exist before listeners look them up.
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
     * One factory for each IntentBuilder_ constructor; the fragment variants make startForResult
     * deliver the result to that fragment.
     */
    public static ClubReservationHourActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationHourActivity_.IntentBuilder_(context);
    }

    public static ClubReservationHourActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationHourActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationHourActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubReservationHourActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was put for that class; putBean below replaces any earlier
        // bean for the same class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout has no view with that id.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        setDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setDate));
        setHour = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setHour));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // The null checks skip wiring for views missing from the layout; each click handler just
        // calls the matching superclass method.
        if (setDate!= null) {
            setDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationHourActivity_.this.setDate();
                }

            }
            );
        }
        if (setHour!= null) {
            setHour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationHourActivity_.this.setHour();
                }

            }
            );
        }
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationHourActivity_.this.sendButton();
                }

            }
            );
        }
        // Called last so every field above is set first; it runs again on any later
        // setContentView, because each overload fires this callback.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The id is empty and the delay is 0, so the call goes straight to the main thread and can
        // be made from a background task to show or hide progress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationHourActivity_. super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Lets background methods such as getHours report errors, because the dialog is always
        // shown on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationHourActivity_. super.showDialogResponse(message);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationHourActivity_. super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    @Override
    public void setReservationTurn(final String reservationToSave) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Same main-thread dispatch as above; the reservation string is captured as a
                // final value, so the caller's later changes to its own variable have no effect.
                ClubReservationHourActivity_. super.setReservationTurn(reservationToSave);
            }

        }
        , 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationHourActivity_. super.releaseReservationTurn();
            }

        }
        , 0L);
    }

    @Override
    public void showHours() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationHourActivity_. super.showHours();
            }

        }
        , 0L);
    }

    @Override
    public void makeTurn(final String reservationToSave) {
        // Runs on a background thread under the id "setTurn" with no delay and an empty serial
        // key; BackgroundExecutor.cancelAll with that id can stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


            public void execute() {
                try {
                    ClubReservationHourActivity_. super.makeTurn(reservationToSave);
                } catch (Throwable e) {
                    // Any Throwable from the superclass call is passed to the default
                    // uncaught-exception handler instead of being dropped silently inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void makeTurnGuest(final ClubReservationMember mMember, final ClubResDateElement removeDate, final boolean reservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {


            public void execute() {
                try {
                    ClubReservationHourActivity_. super.makeTurnGuest(mMember, removeDate, reservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void releaseTurnGuest(final List<ClubReservationMember> guests) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {


            public void execute() {
                try {
                    ClubReservationHourActivity_. super.releaseTurnGuest(guests);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void linkedReservations(final String idReservationLinked, final Integer typeReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            public void execute() {
                try {
                    ClubReservationHourActivity_. super.linkedReservations(idReservationLinked, typeReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {


            public void execute() {
                try {
                    ClubReservationHourActivity_. super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getReservations(final String idReservation, final String association) {
        // Both getReservations overloads use the same id "getReservationsById", so cancelling that
        // id cancels tasks started by either one.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            public void execute() {
                try {
                    ClubReservationHourActivity_. super.getReservations(idReservation, association);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getReservations(final String idReservation, final String association, final ClubTurnRerservationActivity.CallBackGuestWaitingList listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            public void execute() {
                try {
                    ClubReservationHourActivity_. super.getReservations(idReservation, association, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getHours() {
        // Runs under the id "getHours". BackgroundExecutor keeps ids in shared static state, so a
        // cancelAll("getHours") from any screen also reaches this task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHours", 0L, "") {


            public void execute() {
                try {
                    ClubReservationHourActivity_. super.getHours();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this activity and chooses which component starts it, so a
     * result returns to a fragment when one was given.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationHourActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationHourActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because getActivity() supplies the context that the
            // intent is built with.
            super(fragment.getActivity(), ClubReservationHourActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationHourActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Checks the launchers in a fixed order: support fragment, then platform fragment, then an
         * Activity context. Only the first one that is set is used.
         */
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
                        // A context that is not an Activity cannot receive results, so the request
                        // code is dropped and the activity starts as a plain launch.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Gives the caller a handle on the same context once the start call above has been
            // made.
            return new PostActivityStarter(context);
        }

    }

}
