/*
 * Binds this event detail screen to the AndroidAnnotations runtime: it sets the layout, finds the
 * views, attaches the click handlers and then calls init. Calls are moved between threads here:
 * getDetailEventService and the reservation turn calls run on a background executor, while
 * progress, dialogs, toasts and setupEventInfo are posted to the main thread. So the fetch started
 * by init leaves the main thread, and its results come back to it. The order in onCreate matters:
 * the listener must be registered before setContentView triggers view binding, and the service
 * client must exist before init starts the fetch. A nested builder creates the launch intent from
 * a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.events;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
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

public final class ClubReservationDetailEventActivity_
    extends ClubReservationDetailEventActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; setContentView uses it to tell the listeners registered
     * during init_ that views now exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class for the BeanHolder contract; there is one entry per class, and a later
     * putBean replaces it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * The instance notifier is made current while init_ registers this activity as a listener,
     * then the previous one is restored. Setting the layout last makes onViewChanged bind the
     * views and call init only after super.onCreate has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_reservation_event_detail);
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails only where the caller assigns the
     * result.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Creates the service client before any view binding, since init and getDetailEventService use
     * it at once.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each setContentView variant notifies listeners after the content is set, so views are bound
     * again whichever overload is used.
     */
    @Override
    public void setContentView(int layoutResID) {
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
     * Static entry points for building a launch intent from a context, a framework fragment or a
     * support fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Returns null when no bean was stored for the class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Button listeners are attached only to views found in the layout; a missing button is simply
     * left without a handler. init runs last, so every field it and setupEventInfo use is already
     * assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        imageView2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.imageView2));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        tDate = ((TextView) hasViews.internalFindViewById(R.id.tDate));
        text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        text2 = ((TextView) hasViews.internalFindViewById(R.id.text2));
        text3 = ((TextView) hasViews.internalFindViewById(R.id.text3));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        whatsappButton = ((Button) hasViews.internalFindViewById(R.id.whatsappButton));
        View view_openReservation = hasViews.internalFindViewById(R.id.openReservation);
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationDetailEventActivity_.this.sendButton();
                }

            });
        }
        if (view_openReservation != null) {
            view_openReservation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationDetailEventActivity_.this.openReservation();
                }

            });
        }
        if (whatsappButton != null) {
            whatsappButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationDetailEventActivity_.this.whatsappButton();
                }

            });
        }
        init();
    }

    /**
     * Posts the call to the main thread with no delay, so the background detail fetch can show and
     * hide progress safely.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDetailEventActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    /**
     * Posted to the main thread because the fetch reports errors from its background task.
     */
    @Override
    protected void showDialogResponse(final String msgErr) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDetailEventActivity_.super.showDialogResponse(msgErr);
            }

        }
        , 0L);
    }

    /**
     * Toast display is likewise posted to the main thread.
     */
    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDetailEventActivity_.super.showToastMesagge(msg);
            }

        }
        , 0L);
    }

    /**
     * These turn calls run on the main thread whichever thread they are called from.
     */
    @Override
    public void setReservationTurn(final String wsUrl) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDetailEventActivity_.super.setReservationTurn(wsUrl);
            }

        }
        , 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDetailEventActivity_.super.releaseReservationTurn();
            }

        }
        , 0L);
    }

    /**
     * Posted to the main thread, so views are filled on it even though the detail fetch calls this
     * from its background task.
     */
    @Override
    public void setupEventInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDetailEventActivity_.super.setupEventInfo();
            }

        }
        , 0L);
    }

    /**
     * Runs the base implementation on the background executor under the task id "setTurn"; any
     * Throwable goes to the default uncaught exception handler instead of being lost in the
     * executor.
     */
    @Override
    public void makeTurn(final String wsUrl) {
        final String TAG = "setTurn";
        BackgroundExecutor.execute(new BackgroundExecutor.Task(TAG, 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDetailEventActivity_.super.makeTurn(wsUrl);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background pattern for a guest turn, under the task id "setTurnGuest".
     */
    @Override
    public void makeTurnGuest(final ClubReservationMember guest, final ClubResDateElement date, final boolean trySetWaitingList) {
        final String TAG = "setTurnGuest";
        BackgroundExecutor.execute(new BackgroundExecutor.Task(TAG, 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDetailEventActivity_.super.makeTurnGuest(guest, date, trySetWaitingList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Releasing guest turns also runs in the background, under the task id "releaseTurnGuest".
     */
    @Override
    public void releaseTurnGuest(final List<ClubReservationMember> guestList) {
        final String TAG = "releaseTurnGuest";
        BackgroundExecutor.execute(new BackgroundExecutor.Task(TAG, 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDetailEventActivity_.super.releaseTurnGuest(guestList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Linked reservations are loaded in the background under the task id "linkedReservations".
     */
    @Override
    public void linkedReservations(final String date, final Integer reservationIdTurn) {
        final String TAG = "linkedReservations";
        BackgroundExecutor.execute(new BackgroundExecutor.Task(TAG, 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDetailEventActivity_.super.linkedReservations(date, reservationIdTurn);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Turn release runs in the background under the task id "releaseTurn".
     */
    @Override
    public void releaseTurn() {
        final String TAG = "releaseTurn";
        BackgroundExecutor.execute(new BackgroundExecutor.Task(TAG, 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDetailEventActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Both getReservations overloads use the same task id "getReservationsById".
     */
    @Override
    public void getReservations(final String idReservation, final String wsUrl) {
        final String TAG = "getReservationsById";
        BackgroundExecutor.execute(new BackgroundExecutor.Task(TAG, 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDetailEventActivity_.super.getReservations(idReservation, wsUrl);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Overload that also passes the waiting-list callback through to the base implementation.
     */
    @Override
    public void getReservations(final String idReservation, final String wsUrl, final ClubTurnRerservationActivity.CallBackGuestWaitingList trySetWaitingList) {
        final String TAG = "getReservationsById";
        BackgroundExecutor.execute(new BackgroundExecutor.Task(TAG, 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDetailEventActivity_.super.getReservations(idReservation, wsUrl, trySetWaitingList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * init calls this from onViewChanged on the main thread; running it in the background keeps
     * the blocking request off the main thread.
     */
    @Override
    public void getDetailEventService() {
        final String TAG = "getDetailEventService";
        BackgroundExecutor.execute(new BackgroundExecutor.Task(TAG, 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDetailEventActivity_.super.getDetailEventService();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the intent that opens this screen and remembers which fragment, if any, started it,
     * so results return to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two fragment fields is set, depending on which constructor was
         * used.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationDetailEventActivity_.class);
        }

        /**
         * The fragment's activity is used as the context, so the fragment must be attached when
         * the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubReservationDetailEventActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationDetailEventActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: support fragment first, then framework fragment, then an activity context.
         * A context that is not an activity starts the screen without a result, so the request
         * code is ignored there.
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
            // The starter is built from the builder's context, whichever way the screen was
            // started.
            return new PostActivityStarter(context);
        }

    }

}
