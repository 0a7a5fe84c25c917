/*
 * Adds view binding, main-thread dispatch and a launch builder to the group guest edit screen.
 * During onCreate the screen registers with its own notifier. Setting the layout then fires
 * onViewChanged, which finds the text view, guest list, progress view, logo and parent layout,
 * wires the send button and finally calls init. The three message and progress methods are posted
 * to the main thread, and setGuestInvitation runs its inherited body on the background executor.
 * IntentBuilder_ opens the screen for a result from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.edit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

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

public final class ClubResGroupEditGuestActivity_
        extends ClubResGroupEditGuestActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while onCreate runs and notifies them each time content is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-screen bean map used by getBean and putBean, keyed by the bean's class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this screen's notifier only for init_ and super.onCreate, then restores the
        // earlier one, so the registration made in init_ is tied to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after registration so the notification reaches onViewChanged. Before this call the
        // view fields are still null.
        setContentView(R.layout.activity_club_group_res_edit_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is set before the views are bound, so it already exists when init
        // runs.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // After any layout change the notifier rebinds the view fields.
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

    public static ClubResGroupEditGuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubResGroupEditGuestActivity_.IntentBuilder_(context);
    }

    public static ClubResGroupEditGuestActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubResGroupEditGuestActivity_.IntentBuilder_(fragment);
    }

    public static ClubResGroupEditGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubResGroupEditGuestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each view by id, including the guest RecyclerView, and adds the click handler
        // only when the layout has a send button. init is called last so it works on bound views.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        guestList = ((RecyclerView) hasViews.internalFindViewById(R.id.guestList));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubResGroupEditGuestActivity_.this.sendButton();
                    }
                });
            }
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean showStatus) {
        // Posted to the main thread, since background work such as setGuestInvitation may call it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResGroupEditGuestActivity_.super.showProgressDialog(showStatus);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResGroupEditGuestActivity_.super.showDialogResponse(msg);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResGroupEditGuestActivity_.super.showToastMesagge(msg);
            }
        }, 0L);
    }

    @Override
    public void setGuestInvitation() {
        // Runs the inherited invitation call on the background executor. A Throwable from it is
        // forwarded to the process-wide default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setGuestInvitation", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubResGroupEditGuestActivity_.super.setGuestInvitation();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this screen. Whichever fragment field is set decides who starts it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubResGroupEditGuestActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubResGroupEditGuestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResGroupEditGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResGroupEditGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: the support fragment (without lastOptions), then the platform
            // fragment, then an activity context. Any other context falls back to startActivity,
            // which returns no result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
