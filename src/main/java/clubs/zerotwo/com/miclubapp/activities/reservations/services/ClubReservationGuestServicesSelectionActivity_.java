/*
 * Sets up the guest service-selection screen by binding its views, giving it a service client and
 * moving calls onto the right thread. onCreate makes its own notifier current while init_
 * registers this activity as a listener and assigns the service client, runs the parent onCreate,
 * restores the previous notifier and then sets the layout. Each setContentView variant fires the
 * notifier, so onViewChanged looks up the view fields, attaches the send-button click and calls
 * init(). UI-updating methods are handed to UiThreadExecutor so they run on the main thread, while
 * turn and reservation calls run as BackgroundExecutor tasks. IntentBuilder_ launches this
 * activity from a Context, a platform Fragment or an androidx Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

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

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;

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

public final class ClubReservationGuestServicesSelectionActivity_
    extends ClubReservationGuestServicesSelectionActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier is current receive its view-changed callbacks,
     * which the setContentView overrides trigger.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class, so one instance is stored per class; a later putBean for the same
     * class replaces the earlier one.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier current so the registration in init_
        // attaches to it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so the view fields and init() are only
        // ready after the parent onCreate has returned.
        setContentView(R.layout.activity_club_reservation_services_selection);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is assigned before super.onCreate, so the parent's onCreate can already use
        // it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the layout is inflated, so the lookups in onViewChanged can
        // find the views.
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

    public static ClubReservationGuestServicesSelectionActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationGuestServicesSelectionActivity_.IntentBuilder_(context);
    }

    public static ClubReservationGuestServicesSelectionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationGuestServicesSelectionActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationGuestServicesSelectionActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubReservationGuestServicesSelectionActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // The cast is unchecked; a class that was never put returns null.
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout has no view with that id, and the field
        // is then left null.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        guestName = ((TextView) hasViews.internalFindViewById(R.id.guestName));
        selectCaddie = ((Button) hasViews.internalFindViewById(R.id.selectCaddie));
        selectCaddieText = ((TextView) hasViews.internalFindViewById(R.id.selectCaddieText));
        selectCaddieParent = ((ViewGroup) hasViews.internalFindViewById(R.id.selectCaddieParent));
        parentFieldsLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        parentLayoutres = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayoutres));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            // The click listener is attached only when the layout contains a send button, so a
            // layout without one does not fail here.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubReservationGuestServicesSelectionActivity_.this.sendButton();
                    }

                }
                );
            }
        }
        // init() runs last, after every view field above has been assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // UiThreadExecutor runs the parent method on the main thread. Callers on background
        // threads, such as the turn tasks below, can therefore update views through these
        // overrides.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesSelectionActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesSelectionActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesSelectionActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesSelectionActivity_.super.setReservationTurn(currentState);
            }

        }
        , 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesSelectionActivity_.super.releaseReservationTurn();
            }

        }
        , 0);
    }

    @Override
    public void selectCaddieui() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesSelectionActivity_.super.selectCaddieui();
            }

        }
        , 0);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesSelectionActivity_.super.repaintFields();
            }

        }
        , 0);
    }

    @Override
    public void paintCaddieInfo(final ServiceCaddie caddieSelected) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesSelectionActivity_.super.paintCaddieInfo(caddieSelected);
            }

        }
        , 0);
    }

    @Override
    public void makeTurn(final String currentState) {
        // The call returns immediately and the parent makeTurn runs on a BackgroundExecutor thread
        // under the task id "setTurn" with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {
            public void execute() {
                try {
                    ClubReservationGuestServicesSelectionActivity_.super.makeTurn(currentState);
                } catch (final Throwable e) {
                    // Any Throwable is handed to the process's default uncaught-exception handler
                    // instead of stopping silently inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void makeTurnGuest(final ClubReservationMember currentMember, final ClubResDateElement turn, final boolean repaint) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {
            public void execute() {
                try {
                    ClubReservationGuestServicesSelectionActivity_.super.makeTurnGuest(currentMember, turn, repaint);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurnGuest(final List<ClubReservationMember> guestExternList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {
            public void execute() {
                try {
                    ClubReservationGuestServicesSelectionActivity_.super.releaseTurnGuest(guestExternList);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String extraNext, final Integer extraNumber) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {
            public void execute() {
                try {
                    ClubReservationGuestServicesSelectionActivity_.super.linkedReservations(extraNext, extraNumber);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {
            public void execute() {
                try {
                    ClubReservationGuestServicesSelectionActivity_.super.releaseTurn();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idUser, final String extraNext) {
        // This overload and the three-argument one below share the task id "getReservationsById".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
            public void execute() {
                try {
                    ClubReservationGuestServicesSelectionActivity_.super.getReservations(idUser, extraNext);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idUser, final String extraNext, final ClubTurnRerservationActivity.CallBackGuestWaitingList extraNext2) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
            public void execute() {
                try {
                    ClubReservationGuestServicesSelectionActivity_.super.getReservations(idUser, extraNext, extraNext2);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this activity and remembers which kind of caller created it, so
     * a result can be sent back to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationGuestServicesSelectionActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationGuestServicesSelectionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must already
            // be attached when the builder is created.
            super(fragment.getActivity(), ClubReservationGuestServicesSelectionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationGuestServicesSelectionActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch paths are tried in order: the androidx fragment (without lastOptions), then the
         * platform fragment, then an Activity context. Any other Context falls back to plain
         * startActivity, where requestCode is not used and no result comes back.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context whichever launch path was taken.
            return new PostActivityStarter(context);
        }

    }

}
