/*
 * Adds view binding, click wiring and thread dispatch on top of
 * ClubReservationAssistantsAndGuestActivity. onCreate registers the activity as a view-change
 * listener and creates the service client. The setContentView call in onCreate then triggers
 * onViewChanged, which looks up the layout's views, attaches click handlers and finally calls
 * init(). Several UI-updating methods are re-posted to the main thread through UiThreadExecutor.
 * The network-style methods run on BackgroundExecutor tasks whose ids can be cancelled by name.
 * IntentBuilder_ starts this screen from a context, a framework fragment or a support fragment.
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

public final class ClubReservationAssistantsAndGuestActivity_
    extends ClubReservationAssistantsAndGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; it is swapped in during creation and later fires
     * onViewChanged whenever a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean registry keyed by class, filled through putBean and read through getBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that listeners registered during init_ attach
        // to this activity's notifier, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service field is already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the overridden setContentView then fires
        // onViewChanged, which binds views and calls init().
        setContentView(R.layout.activity_club_reservation_assistans_and_guest);
    }

    /**
     * Lets the view-change listener look up views through the HasViews interface.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registers this activity as a listener and creates the service client; it must run while this
     * activity's notifier is the current one.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies listeners after the view is set, so views get
        // bound whichever overload is called.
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
     * Entry point for building the launch intent from a plain context.
     */
    public static ClubReservationAssistantsAndGuestActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubReservationAssistantsAndGuestActivity_ .IntentBuilder_(context);
    }

    public static ClubReservationAssistantsAndGuestActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationAssistantsAndGuestActivity_ .IntentBuilder_(supportFragment);
    }

    public static ClubReservationAssistantsAndGuestActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationAssistantsAndGuestActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        return((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        assistantText = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.assistantText));
        parentGuestLayout = hasViews.internalFindViewById(R.id.parentGuestLayout);
        parentAssistantLayout = hasViews.internalFindViewById(R.id.parentAssistantLayout);
        // The progress view id comes from a different resource class than the other ids.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        addGuessButton = ((Button) hasViews.internalFindViewById(R.id.addGuessButton));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        assistantParent = ((ViewGroup) hasViews.internalFindViewById(R.id.assistantParent));
        parentAssistantThirButtonLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentAssistantThirButtonLayout));
        {
            View view = hasViews.internalFindViewById(R.id.addAssistantButton);
            // The click handler is attached only when the layout contains the button, so a missing
            // button is skipped without error.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubReservationAssistantsAndGuestActivity_.this.setAssistant();
                    }

                }
                );
            }
        }
        // Relies on addGuessButton having just been bound above; the listener calls the parent's
        // addGuessButton method, not the field.
        if (addGuessButton!= null) {
            addGuessButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationAssistantsAndGuestActivity_.this.addGuessButton();
                }

            }
            );
        }
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubReservationAssistantsAndGuestActivity_.this.sendButton();
                    }

                }
                );
            }
        }
        // Called last, so init() can use every view field and listener set up above.
        init();
    }

    /**
     * Posts the parent's implementation to the main thread with no delay, so background tasks can
     * call it.
     */
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationAssistantsAndGuestActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    /**
     * Posts to the main thread like showProgressDialog, so dialogs can be shown from background
     * work.
     */
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationAssistantsAndGuestActivity_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationAssistantsAndGuestActivity_.super.showToastMesagge(response);
            }

        }
        , 0L);
    }

    /**
     * Each wrapper from here up to setCodeUser posts its call onto the main thread with no delay,
     * so views are only touched there.
     */
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationAssistantsAndGuestActivity_.super.setReservationTurn(currentState);
            }

        }
        , 0L);
    }

    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationAssistantsAndGuestActivity_.super.releaseReservationTurn();
            }

        }
        , 0L);
    }

    public void showAssistants() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationAssistantsAndGuestActivity_.super.showAssistants();
            }

        }
        , 0L);
    }

    public void paintGuestUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationAssistantsAndGuestActivity_.super.paintGuestUI();
            }

        }
        , 0L);
    }

    /**
     * Captures all three arguments as finals so the posted runnable passes them unchanged to the
     * parent.
     */
    public void setCodeUser(final ClubServerResponse serverResponse, final int position, final String code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationAssistantsAndGuestActivity_.super.setCodeUser(serverResponse, position, code);
            }

        }
        , 0L);
    }

    /**
     * Runs the parent's makeTurn on a background thread under the task id "setTurn", so it can be
     * cancelled by that id. Any throwable is passed to the default uncaught-exception handler
     * instead of being swallowed.
     */
    public void makeTurn(final String currentState) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationAssistantsAndGuestActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background task with id "setTurnGuest"; errors go to the default uncaught-exception handler,
     * as in makeTurn.
     */
    public void makeTurnGuest(final ClubReservationMember member, final ClubResDateElement element, final boolean isExternalGuest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationAssistantsAndGuestActivity_.super.makeTurnGuest(member, element, isExternalGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background task with id "releaseTurnGuest"; the member list is handed over as passed,
     * without copying.
     */
    public void releaseTurnGuest(final List<ClubReservationMember> members) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationAssistantsAndGuestActivity_.super.releaseTurnGuest(members);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background task with id "linkedReservations"; reservationIdTurn is passed through as is and
     * may be null.
     */
    public void linkedReservations(final String currentState, final Integer reservationIdTurn) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationAssistantsAndGuestActivity_.super.linkedReservations(currentState, reservationIdTurn);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background task with id "releaseTurn"; errors go to the default uncaught-exception handler.
     */
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationAssistantsAndGuestActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Uses the task id "getReservationsById", as the overload below does, so cancelling that id
     * affects calls from both overloads.
     */
    public void getReservations(final String idReservation , final String partnerName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationAssistantsAndGuestActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background dispatch as the two-argument overload, also passing the waiting-list
     * callback to the parent.
     */
    public void getReservations(final String idReservation , final String partnerName, final ClubTurnRerservationActivity.CallBackGuestWaitingList waitingList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationAssistantsAndGuestActivity_.super.getReservations(idReservation, partnerName, waitingList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background task with id "getAssistants"; errors go to the default uncaught-exception
     * handler.
     */
    public void getAssistants() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAssistants", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationAssistantsAndGuestActivity_.super.getAssistants();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background task named after the method; position and code are passed through unchanged.
     */
    public void setValidationGiftCodeExternalServer(final int position, final String code) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setValidationGiftCodeExternalServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationAssistantsAndGuestActivity_.super.setValidationGiftCodeExternalServer(position, code);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background task with id "validateReservation"; errors go to the default uncaught-exception
     * handler.
     */
    public void validateReservation() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validateReservation", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationAssistantsAndGuestActivity_.super.validateReservation();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent and starts this screen from whichever source was given to its
     * constructor.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationAssistantsAndGuestActivity_ .IntentBuilder_>
    {

        /**
         * Only one of the two fragment fields is set, depending on the constructor used; both stay
         * null for the plain-context constructor.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationAssistantsAndGuestActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment's host activity is used as the context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), ClubReservationAssistantsAndGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationAssistantsAndGuestActivity_.class);
            fragment_ = fragment;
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
            // The returned starter wraps the builder's context whichever launch path was taken.
            return new PostActivityStarter(context);
        }

    }

}
