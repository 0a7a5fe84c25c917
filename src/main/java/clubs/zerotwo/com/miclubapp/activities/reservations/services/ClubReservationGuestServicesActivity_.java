/*
 * Subclass of ClubReservationGuestServicesActivity that fills the base class's service and view
 * fields, hooks up the send button and moves chosen base methods onto the main thread or a
 * background executor. onCreate injects the service client, lets the base onCreate run, then sets
 * the layout; that setContentView fires onViewChanged, which binds the views and calls init()
 * last. Request methods such as makeTurn, getReservations, getCharacteristics and
 * setEditServicesGuest run their base bodies on background tasks. Progress, dialogs, toasts, turn
 * display and setupAdapter are queued to the main thread, so base code may call them from a
 * worker.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubReservationGuestServiceHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.content.Context;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

public final class ClubReservationGuestServicesActivity_
    extends ClubReservationGuestServicesActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. It is made current during init_ so that
     * registerOnViewChangedListener adds this activity to it, and every setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class through putBean; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the static current notifier while init_ and the base
        // onCreate run, so listeners registered meanwhile attach here. The previous notifier is
        // put back afterwards so later registrations elsewhere are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so service is already set if the base onCreate uses
        // it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last, after the base onCreate, triggers onViewChanged and so init().
        // No view field is bound before this call.
        setContentView(R.layout.activity_show_services_reservation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's assignment decides T. A mismatched view type fails with
        // ClassCastException at the caller, and an absent id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is onViewChangedNotifier_ while
        // onCreate has it swapped in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // service is a base-class field used by the request methods below; getInstance_ is given
        // this activity as context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call lets onViewChanged find the new views. Each overload does
        // this, so replacing the content rebinds the fields and runs init() again.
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
     * Each overload builds an intent for this subclass; the fragment overloads also keep the
     * fragment so startForResult can launch through it.
     */
    public static ClubReservationGuestServicesActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationGuestServicesActivity_.IntentBuilder_(context);
    }

    public static ClubReservationGuestServicesActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationGuestServicesActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationGuestServicesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationGuestServicesActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks the id, and the casts pass null through, so
        // a missing view only fails when the base class uses it.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentTabLayout));
        parentLayoutres = ((ViewGroup) hasViews.internalFindViewById(R.id.parentTabLayouTime));
        mServiceProgressView = hasViews.internalFindViewById(R.id.serviceProgressBar);
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timeExpiredLabel));
        textView = ((TextView) hasViews.internalFindViewById(R.id.header_text));
        textView2 = ((TextView) hasViews.internalFindViewById(R.id.header_subtext));
        recyclerGuestList = ((RecyclerView) hasViews.internalFindViewById(R.id.listGuest));
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // The listener is attached only if the layout has a send button; a click calls the base
        // sendButton.
        if (view_sendButton != null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationGuestServicesActivity_.this.sendButton();
                }
            });
        }
        // init() runs only after every field above is assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queued to the main thread with no delay, so the call returns at once and the base method
        // runs later, even when called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String mjs) {
        // Lets background tasks report a message; the base dialog code then runs on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.showDialogResponse(mjs);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String mjs) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.showToastMesagge(mjs);
            }
        }, 0L);
    }

    @Override
    public void setReservationTurn(final String state) {
        // Turn display changes are queued to the main thread in the same way;
        // releaseReservationTurn below is handled alike.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.setReservationTurn(state);
            }
        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.releaseReservationTurn();
            }
        }, 0L);
    }

    @Override
    public void makeTurn(final String action) {
        // Base makeTurn runs on a BackgroundExecutor task named "setTurn" with no delay. The call
        // returns before the work ends, so callers must not read its results right after.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.makeTurn(action);
                } catch (Throwable e) {
                    // Any Throwable from the base method, unchecked ones included, is handed to
                    // the default uncaught-exception handler on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void makeTurnGuest(final clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember member, final ClubResDateElement element, final boolean parentIsTurn) {
        // The arguments are captured as final and passed unchanged; the task name is
        // "setTurnGuest".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.makeTurnGuest(member, element, parentIsTurn);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurnGuest(final List<clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember> reservationsMadeByGuest) {
        // The list is captured by reference, so changes made to it before the task runs are seen
        // by the base method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.releaseTurnGuest(reservationsMadeByGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String action, final Integer idParentReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.linkedReservations(action, idParentReservation);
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
                    ClubReservationGuestServicesActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idReservation, final String resTitle) {
        // Both getReservations overloads use the same task name, "getReservationsById".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.getReservations(idReservation, resTitle);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idReservation, final String resTitle, final ClubTurnRerservationActivity.CallBackGuestWaitingList callBackGuestWaitingList) {
        // callBackGuestWaitingList is passed to the base method unchanged, on the background
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.getReservations(idReservation, resTitle, callBackGuestWaitingList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getCharacteristics() {
        // Fetches characteristics off the main thread; the base code can then call the queued UI
        // methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCharacteristics", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.getCharacteristics();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setEditServicesGuest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setEditServicesGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.setEditServicesGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setupAdapter() {
        // RecyclerView adapters must be changed on the main thread, so setupAdapter is queued
        // there even when a background task calls it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.setupAdapter();
            }
        }, 0L);
    }

    /**
     * The constructor used decides, in startForResult, who launches the activity and receives the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationGuestServicesActivity_.IntentBuilder_>
    {
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationGuestServicesActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The intent's context is the fragment's host activity, while the fragment itself is
            // kept to start the activity so the result reaches it.
            super(fragment.getActivity(), ClubReservationGuestServicesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationGuestServicesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the activity is only
                        // started and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for calls after the start, such as setting a transition animation, against
            // the context given at construction.
            return new PostActivityStarter(context);
        }
    }
}
