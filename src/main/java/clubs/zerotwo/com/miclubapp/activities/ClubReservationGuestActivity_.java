/*
 * Subclass of ClubReservationGuestActivity that wires its view fields, click handlers, service
 * client and threading around the superclass logic. onCreate installs a per-instance view
 * notifier, registers this activity and obtains the service client, then sets the layout. Each
 * setContentView fires onViewChanged, which binds the view fields and click listeners and finally
 * calls init(). Methods that touch the UI are handed to the main thread, while the request methods
 * run the superclass body on BackgroundExecutor under a task id that can be cancelled by id.
 * IntentBuilder_ starts this activity from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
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

public final class ClubReservationGuestActivity_
    extends ClubReservationGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_; calling notifyViewChanged on it triggers
     * onViewChanged after each content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans keyed by their class for getBean and putBean; a later putBean with the same
     * class replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own, so registerOnViewChangedListener
        // inside init_ attaches to onViewChangedNotifier_ rather than to whatever notifier was
        // current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous static notifier so that later registrations from other components
        // are not captured by this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so view fields are bound and init() runs
        // only after the setup above is complete.
        setContentView(R.layout.activity_club_reservation_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through the HasViews interface; it returns null when the id
        // is not in the current layout.
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate runs, so service is already set when the superclass code
        // executes.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView means the new views exist when onViewChanged
        // looks them up; the other two overloads follow the same order.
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
     * The builder targets this subclass, so the wiring done here takes effect on the started
     * screen.
     */
    public static ClubReservationGuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationGuestActivity_.IntentBuilder_(context);
    }

    public static ClubReservationGuestActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ClubReservationGuestActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubReservationGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubReservationGuestActivity_.IntentBuilder_(fragment);
    }

    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast of the stored value; returns null when no bean was put under clazz.
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up and cast; a missing id leaves the field null, and a view of
        // another type makes the cast throw ClassCastException.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        parentGuestLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGuestLayout));
        // This id comes from clubs.zerotwo.com.pradera.R rather than the app's own R, and the view
        // is kept as a plain View.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        addGuessButton = ((Button) hasViews.internalFindViewById(R.id.addGuessButton));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // The listener is attached only when the button exists in the layout, so a layout without
        // it gives no click handling instead of a NullPointerException.
        if (addGuessButton!= null) {
            addGuessButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationGuestActivity_.this.addGuessButton();
                }

            });
        }
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationGuestActivity_.this.sendButton();
                }

            });
        }
        // init() runs last, after every field above is assigned and both listeners are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean paramBoolean) {
        // Posts the superclass call to the main thread with no delay, so a caller on any thread
        // gets the UI work done on the main thread; the same pattern wraps every UI method down to
        // setCodeUser.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the superclass body; a plain showProgressDialog
                // call would re-enter this override and post again without end.
                ClubReservationGuestActivity_.super.showProgressDialog(paramBoolean);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestActivity_.super.showDialogResponse(msg);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String typeUser) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestActivity_.super.showToastMesagge(typeUser);
            }

        }
        , 0);
    }

    @Override
    public void setReservationTurn(final String date) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestActivity_.super.setReservationTurn(date);
            }

        }
        , 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestActivity_.super.releaseReservationTurn();
            }

        }
        , 0);
    }

    @Override
    public void paintGuestUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestActivity_.super.paintGuestUI();
            }

        }
        , 0);
    }

    @Override
    public void setCodeUser(final ClubServerResponse response, final int position, final String code) {
        // The parameters are final so the Runnable can capture them; the values it uses are those
        // passed at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestActivity_.super.setCodeUser(response, position, code);
            }

        }
        , 0);
    }

    @Override
    public void makeTurn(final String day) {
        // The superclass body runs on BackgroundExecutor under the id "setTurn" with no delay, so
        // makeTurn returns before the work finishes and BackgroundExecutor.cancelAll with that id
        // can drop or interrupt it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestActivity_.super.makeTurn(day);
                } catch (Throwable e) {
                    // An error from the superclass body is forwarded to the default uncaught
                    // handler instead of being swallowed by the executor; every background wrapper
                    // here does the same.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void makeTurnGuest(final ClubReservationMember guest, final ClubResDateElement date, final boolean accept) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestActivity_.super.makeTurnGuest(guest, date, accept);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void releaseTurnGuest(final List<ClubReservationMember> guest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestActivity_.super.releaseTurnGuest(guest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void linkedReservations(final String idReserva, final Integer reservationIdTurn) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestActivity_.super.linkedReservations(idReserva, reservationIdTurn);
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
                    ClubReservationGuestActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getReservations(final String dateDay, final String type) {
        // Both getReservations overloads share the id "getReservationsById", so cancelling that id
        // affects either one.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestActivity_.super.getReservations(dateDay, type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getReservations(final String reserv, final String origin, final ClubTurnRerservationActivity.CallBackGuestWaitingList callBackGuestWaitingList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestActivity_.super.getReservations(reserv, origin, callBackGuestWaitingList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setValidationGiftCodeExternalServer(final int numberPlace, final String idReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setValidationGiftCodeExternalServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestActivity_.super.setValidationGiftCodeExternalServer(numberPlace, idReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Collects intent extras and options, and remembers which fragment, if any, should receive the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationGuestActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationGuestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must be attached to an
            // activity when the builder is created.
            super(fragment.getActivity(), ClubReservationGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then an Activity
            // context; the result goes back to whichever of these starts the activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context has no onActivityResult, so requestCode is dropped here
                        // and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
