/*
 * Concrete activity for ClubReservationDetailActivity; the builder below launches this class.
 * onCreate installs this activity's notifier, injects the service client and sets the layout, and
 * the setContentView overrides fire onViewChanged, which binds the bag containers, text and seven
 * buttons, attaches their handlers and calls init(). setupReservationInfo and startPayProcess,
 * like the dialog and toast helpers, are posted to the main thread. Reconfirming, removing,
 * cancelling a bag, loading characteristics and loading pay data run as BackgroundExecutor tasks.
 * IntentBuilder_ starts the screen from a Context or either fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.edit.ClubResEditFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.edit.ClubResGroupEditGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient.ServerDataException;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient.TimeOutException;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.bags.ReservationBagRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import android.os.Bundle;
import java.util.Map;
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

/**
 * Implements BeanHolder for the bean cache below, and HasViews with OnViewChangedListener so the
 * binding runs on each content change.
 */
public final class ClubReservationDetailActivity_
    extends ClubReservationDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Made current during onCreate so this activity registers with it; each setContentView
     * override then notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean cache keyed by class; a second putBean for the same class replaces the earlier value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around init_ and super.onCreate ties this activity's registration to
        // its own notifier; the previous one comes back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Placed before super.onCreate so service is set before any superclass onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so the buttons are bound and init() runs only after
        // the superclass onCreate.
        setContentView(R.layout.activity_club_reservation_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked: a wrongly typed view fails at the assignment in onViewChanged, and an id
        // missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injects the ClubServiceClient bean for this context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the superclass sets the content, so each call rebinds the
        // fields and runs init() again.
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
     * Launch with intent(context).start(), or startForResult(code) when a result is expected.
     */
    public static ClubReservationDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationDetailActivity_.IntentBuilder_(context);
    }

    public static ClubReservationDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationDetailActivity_.IntentBuilder_(fragment);
    }

    /**
     * fragment.getActivity() supplies the context, so the fragment must be attached.
     */
    public static ClubReservationDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationDetailActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        // Null when no bean is stored for key; a wrongly typed value fails only at the caller.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields come from the current view tree; any id absent from the layout leaves its field
        // null.
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        bagsParent = ((ViewGroup) hasViews.internalFindViewById(R.id.bagsParent));
        bagsParentView = ((ViewGroup) hasViews.internalFindViewById(R.id.bagsParentView));
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        // The buttons are kept as fields so other methods can use them; their click handlers are
        // attached below.
        reconfirmReservationButton = ((Button) hasViews.internalFindViewById(R.id.reconfirmReservationButton));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        payButton = ((Button) hasViews.internalFindViewById(R.id.payButton));
        editFieldsButton = ((Button) hasViews.internalFindViewById(R.id.editFieldsButton));
        editGuestButton = ((Button) hasViews.internalFindViewById(R.id.editGuestButton));
        editServicesButton = ((Button) hasViews.internalFindViewById(R.id.editServicesButton));
        editAssistantButton = ((Button) hasViews.internalFindViewById(R.id.editAssistantButton));
        // Each button gets its handler only if the layout has it, so a layout that leaves one out
        // still binds.
        if (reconfirmReservationButton != null) {
            reconfirmReservationButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationDetailActivity_.this.reconfirmReservationButton();
                }
            });
        }
        if (payButton != null) {
            payButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationDetailActivity_.this.payButton();
                }
            });
        }
        if (editServicesButton != null) {
            editServicesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationDetailActivity_.this.editServicesButton();
                }
            });
        }
        // sendButton has its own handler method, separate from the other actions.
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationDetailActivity_.this.sendButton();
                }
            });
        }
        if (editGuestButton != null) {
            editGuestButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationDetailActivity_.this.editGuestButton();
                }
            });
        }
        if (editAssistantButton != null) {
            editAssistantButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationDetailActivity_.this.editAssistantButton();
                }
            });
        }
        if (editFieldsButton != null) {
            editFieldsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationDetailActivity_.this.editFieldsButton();
                }
            });
        }
        // Runs after all the fields and handlers are in place, so init() can rely on them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread with no delay; the superclass body runs when the main looper
        // gets to it, not before this returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationDetailActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String mjs) {
        // Posted like showProgressDialog; the message string is captured for the later run.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationDetailActivity_.super.showDialogResponse(mjs);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String mjs) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationDetailActivity_.super.showToastMesagge(mjs);
            }
        }, 0L);
    }

    @Override
    public void setupReservationInfo() {
        // Refreshing the reservation views must happen on the main thread, so background tasks can
        // call this directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationDetailActivity_.super.setupReservationInfo();
            }
        }, 0L);
    }

    @Override
    public void startPayProcess(final PayReservationLaterReservation reservation, final String serverMessage) {
        // Both arguments are captured as finals and handed to the superclass on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationDetailActivity_.super.startPayProcess(reservation, serverMessage);
            }
        }, 0L);
    }

    @Override
    public void getCharacteristics() {
        // This task, setCancelBag and reconfirmReservation all use the id removeReservation, so
        // cancelling by that id stops any of them. The empty serial lets them run in parallel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeReservation", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationDetailActivity_.super.getCharacteristics();
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler instead of being lost
                    // in the executor; on Android that normally ends the process.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setCancelBag(final ReservationBagRequest bag) {
        // The bag reference is shared with the task, so changes made to it before the task runs
        // are seen.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeReservation", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationDetailActivity_.super.setCancelBag(bag);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getDataPayReservation() {
        // Has its own id, so it can be cancelled apart from the removeReservation group.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDataPayReservation", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationDetailActivity_.super.getDataPayReservation();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reconfirmReservation() {
        // Shares the removeReservation id with getCharacteristics, setCancelBag and
        // removeReservation.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeReservation", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationDetailActivity_.super.reconfirmReservation();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeReservation(final boolean forMe) {
        // forMe is captured at call time and passed unchanged to the superclass.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeReservation", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationDetailActivity_.super.removeReservation(forMe);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds at most one fragment, chosen by the constructor; startForResult uses it to pick the
     * launcher.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationDetailActivity_.IntentBuilder_>
    {
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first; its startActivityForResult takes no options bundle, so
            // lastOptions is not used on this path.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can take a result; any other Context uses startActivity,
                    // and requestCode goes unused.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for chaining after the start, such as a transition animation.
            return new PostActivityStarter(context);
        }
    }
}
