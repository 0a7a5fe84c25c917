/*
 * Runs ClubReservationApplyAsPartnerActivity with its annotations carried out. It sets the layout,
 * binds the views and the send click, injects the ClubServiceClient, and moves the
 * thread-annotated methods onto the right thread. onCreate registers this activity as a view
 * listener. setContentView then fires onViewChanged, which binds the views and only afterwards
 * calls init, so the base logic starts once the views exist. getInfo and apply run as
 * BackgroundExecutor tasks, while UI methods are queued through UiThreadExecutor. IntentBuilder_
 * creates the launch intent from a context or a fragment and starts this screen for a result where
 * it can.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationInfo;
import java.io.IOException;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import android.os.Bundle;
import android.view.ViewGroup;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.app.Activity;
import android.content.Context;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

/**
 * BeanHolder lets injected beans be cached per activity in beans_. HasViews gives view lookup by
 * id, and OnViewChangedListener receives the content-view notification.
 */
public final class ClubReservationApplyAsPartnerActivity_
    extends ClubReservationApplyAsPartnerActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload fires this notifier, and that is what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ and super.onCreate run, so
        // the listener registered in init_ attaches to it. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate. It fires onViewChanged, so view binding, init and the first
        // getInfo all start from here.
        setContentView(R.layout.activity_club_reservation_apply_as_partner);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails with ClassCastException where the caller
        // assigns it.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // service is set before super.onCreate and before any background method can run.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later call to a setContentView overload notifies again, so the views are rebound and
        // init runs again.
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

    public static ClubReservationApplyAsPartnerActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationApplyAsPartnerActivity_.IntentBuilder_(context);
    }

    public static ClubReservationApplyAsPartnerActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationApplyAsPartnerActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationApplyAsPartnerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationApplyAsPartnerActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null for any class that was never put.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null, and the click listener is attached only when sendButton was
        // found.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationApplyAsPartnerActivity_.this.sendButton();
                }
            });
        }
        // init runs last so that textView and sendButton are set before getInfo and showInfo use
        // them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the call on the main thread with no delay, which lets the worker methods call
        // showProgressDialog directly. The call may run after the caller has already returned.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The super call skips this override; calling showProgressDialog here would queue
                // the task again and again without end.
                ClubReservationApplyAsPartnerActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String mjs) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationApplyAsPartnerActivity_.super.showDialogResponse(mjs);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String mjs) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationApplyAsPartnerActivity_.super.showToastMesagge(mjs);
            }
        }, 0L);
    }

    @Override
    public void showInfo(final PartnersReservationInfo info) {
        // Lets getInfo hand its result from the worker thread to the UI; info is captured as final
        // for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationApplyAsPartnerActivity_.super.showInfo(info);
            }
        }, 0L);
    }

    @Override
    public void applied(final ClubServerResponse response) {
        // The response is captured as final so the queued Runnable passes it to the base applied
        // method.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationApplyAsPartnerActivity_.super.applied(response);
            }
        }, 0L);
    }

    @Override
    public void getInfo() {
        // The task id "getInfo" matches the @Background id. Delay is zero, and the empty serial
        // puts no ordering between tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getInfo", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationApplyAsPartnerActivity_.super.getInfo();
                } catch (Throwable e) {
                    // A throwable that getInfo does not catch itself goes to the default
                    // uncaught-exception handler instead of being lost. In that case the progress
                    // view is not hidden.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void apply() {
        // Each tap on the send button queues a new "apply" task; nothing here stops earlier ones
        // still running.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("apply", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationApplyAsPartnerActivity_.super.apply();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Keeps the intent plus an optional fragment, so the result goes back to whichever fragment or
     * activity started the screen.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationApplyAsPartnerActivity_.IntentBuilder_>
    {
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationApplyAsPartnerActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity supplies the context; the fragment itself is kept so that it
            // receives the result.
            super(fragment.getActivity(), ClubReservationApplyAsPartnerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationApplyAsPartnerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then an Activity
            // context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context can only start the screen without a result, so
                        // the RESULT_OK set in applied reaches no caller.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
