/*
 * Wraps the partners-selection reservation screen in a subclass that binds its views, click
 * handlers and service client, and moves chosen parent methods onto the UI thread or a background
 * executor. onCreate puts this instance's notifier in place, injects the service, runs the
 * parent's onCreate, restores the previous notifier and then sets the layout. Setting the layout
 * fires onViewChanged, which looks up the views, attaches four click handlers and finally calls
 * init(). Display methods are posted to the main thread, while the turn and reservation calls run
 * on background threads. A nested builder starts the screen from a context or from either fragment
 * type.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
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

public final class ClubReservationPartnersSelectionActivity_
        extends ClubReservationPartnersSelectionActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; every setContentView override fires it, so onViewChanged
     * binds fields again after any layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for BeanHolder, keyed by class: putting the same class twice keeps only the
     * latest bean, and getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so the registration done in init_ lands on it; the
        // returned previous notifier is put back once super.onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the service field is already set when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; the setContentView override still notifies
        // onViewChangedNotifier_ directly, so view binding and init() happen here.
        setContentView(R.layout.activity_club_reservation_partners_selection);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives the notifier a way to resolve ids against this activity's window.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent call comes first so the new views exist before onViewChanged looks them up.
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
     * Static entry points; the fragment overloads keep the fragment so a result started with
     * startForResult is delivered back to it.
     */
    public static ClubReservationPartnersSelectionActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationPartnersSelectionActivity_.IntentBuilder_(context);
    }

    public static ClubReservationPartnersSelectionActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationPartnersSelectionActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationPartnersSelectionActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubReservationPartnersSelectionActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast: a bean stored under a class comes back as that type, or null if none was
        // stored.
        return((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This id is taken from the clubs.zerotwo.com.pradera resource class, while every other
        // lookup here uses the app's own R.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        textView = ((TextViewSFUIDisplayRegular) hasViews.internalFindViewById(R.id.textView));
        infoCards = ((ViewGroup) hasViews.internalFindViewById(R.id.infoCards));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        introPartners = ((TextView) hasViews.internalFindViewById(R.id.introPartners));
        warningPartners = ((TextView) hasViews.internalFindViewById(R.id.warningPartners));
        parentFields = ((ViewGroup) hasViews.internalFindViewById(R.id.parentFields));
        partnersAdded = ((TextView) hasViews.internalFindViewById(R.id.partnersAdded));
        iconAdd = ((ImageView) hasViews.internalFindViewById(R.id.iconAdd));
        parentForm = ((ViewGroup) hasViews.internalFindViewById(R.id.parentForm));
        iconPlus = ((ImageView) hasViews.internalFindViewById(R.id.iconPlus));
        iconMinus = ((ImageView) hasViews.internalFindViewById(R.id.iconMinus));
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        titlePartners = ((TextView) hasViews.internalFindViewById(R.id.titlePartners));
        // These four views serve only as click targets and are kept in locals; each listener is
        // attached only when its id is found, so a layout lacking one simply lacks that action.
        View view_minus = hasViews.internalFindViewById(R.id.minus);
        View view_plus = hasViews.internalFindViewById(R.id.plus);
        View view_add = hasViews.internalFindViewById(R.id.parentAddFeatures);
        View view_reserve = hasViews.internalFindViewById(R.id.sendButton);
        if (view_minus != null) {
            view_minus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationPartnersSelectionActivity_.this.minus();
                }
            });
        }
        if (view_plus != null) {
            view_plus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationPartnersSelectionActivity_.this.plus();
                }
            });
        }
        if (view_add != null) {
            view_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationPartnersSelectionActivity_.this.parentAddFeatures();
                }
            });
        }
        if (view_reserve != null) {
            view_reserve.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationPartnersSelectionActivity_.this.sendButton();
                }
            });
        }
        // Called last, after every field and listener is assigned, so init() can rely on all of
        // them; a field whose id was absent stays null.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts with an empty id and zero delay, so the parent method always runs on the main
        // thread even when called from a background task below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationPartnersSelectionActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String mensaje) {
        // Same main-thread hand-off for the response dialog, so background calls can report
        // results directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationPartnersSelectionActivity_.super.showDialogResponse(mensaje);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String mensaje) {
        // Same main-thread hand-off for the toast message.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationPartnersSelectionActivity_.super.showToastMesagge(mensaje);
            }
        }
        , 0);
    }

    @Override
    public void setReservationTurn(final String turn) {
        // Same hand-off; the parent's view updates for the turn run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationPartnersSelectionActivity_.super.setReservationTurn(turn);
            }
        }
        , 0);
    }

    @Override
    public void releaseReservationTurn() {
        // Same hand-off for releasing the displayed turn.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationPartnersSelectionActivity_.super.releaseReservationTurn();
            }
        }
        , 0);
    }

    @Override
    public void makeTurn(final String turn) {
        // Runs the parent call on a background thread under the task id "setTurn" with no delay;
        // the empty serial means it is not queued behind other tasks.
        BackgroundExecutor.execute (new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationPartnersSelectionActivity_.super.makeTurn(turn);
                } catch (Throwable e) {
                    // Any Throwable from the parent is passed to the default uncaught-exception
                    // handler rather than being dropped on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void makeTurnGuest(final ClubReservationMember reservationMember, final ClubResDateElement turno, final boolean fromActivity) {
        // Background task "setTurnGuest"; the three arguments are captured as finals and passed
        // through unchanged.
        BackgroundExecutor.execute (new BackgroundExecutor.Task("setTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationPartnersSelectionActivity_.super.makeTurnGuest(reservationMember, turno, fromActivity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void releaseTurnGuest(final List<ClubReservationMember> reservationMembers) {
        // Background task "releaseTurnGuest"; the same list reference is handed to the parent, so
        // changes made to it after the call are visible to the task.
        BackgroundExecutor.execute (new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationPartnersSelectionActivity_.super.releaseTurnGuest(reservationMembers);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void linkedReservations(final String idTurn, final Integer idSlot) {
        // Background task "linkedReservations"; idSlot is a boxed Integer and is forwarded as is,
        // including null.
        BackgroundExecutor.execute (new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationPartnersSelectionActivity_.super.linkedReservations(idTurn, idSlot);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void releaseTurn() {
        // Background task "releaseTurn", with the same error routing as the others.
        BackgroundExecutor.execute (new BackgroundExecutor.Task("releaseTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationPartnersSelectionActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void getReservations(final String dateStart, final String guest) {
        // Both getReservations overloads use the task id "getReservationsById", so any id-based
        // cancel or lookup treats them as one group.
        BackgroundExecutor.execute (new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationPartnersSelectionActivity_.super.getReservations(dateStart, guest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void getReservations(final String dateStart, final String guest, final ClubTurnRerservationActivity.CallBackGuestWaitingList callBackGuestWaitingList) {
        // Callback variant of the same background call; the callback is invoked by the parent
        // method on the worker thread unless that method posts it elsewhere.
        BackgroundExecutor.execute (new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationPartnersSelectionActivity_.super.getReservations(dateStart, guest, callBackGuestWaitingList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds the intent for this screen and chooses how to launch it from whatever the builder was
     * created with.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubReservationPartnersSelectionActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationPartnersSelectionActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the launch context, and the fragment is kept so
            // results are routed to it.
            super(fragment.getActivity(), ClubReservationPartnersSelectionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationPartnersSelectionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks in order: support fragment, platform fragment, Activity context, and finally
            // any other context. Only the support fragment path drops lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so it falls back to a
                        // plain start and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for chaining transitions after the start, based on the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
