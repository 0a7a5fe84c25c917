/*
 * Subclass of the guest-editing screen that wires up its views and service at runtime and moves
 * selected methods onto the right threads. During onCreate it registers itself with a per-instance
 * view notifier and obtains the service client. Each setContentView then notifies it, so
 * onViewChanged looks up the views, attaches the add and send click handlers and calls init. It
 * overrides the UI methods to post to the main thread and the send method to run on a background
 * executor. It also offers an intent builder that starts this screen from a context, a platform
 * fragment or a support fragment.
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

import androidx.core.app.ActivityCompat;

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

public final class ClubResDetailEditGuestActivity_ extends ClubResDetailEditGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier that calls onViewChanged whenever a content view is set on this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Storage for getBean and putBean, keyed by class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The per-instance notifier is current only while init_ and super.onCreate run; afterwards
        // the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so views are bound and init runs at the end
        // of onCreate.
        setContentView(R.layout.activity_club_detail_res_edit_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies again, so replacing the layout rebinds the views
        // and runs init again.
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

    public static ClubResDetailEditGuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubResDetailEditGuestActivity_.IntentBuilder_(context);
    }

    public static ClubResDetailEditGuestActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubResDetailEditGuestActivity_.IntentBuilder_(fragment);
    }

    public static ClubResDetailEditGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubResDetailEditGuestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled from the current layout; a view that is not found leaves its field
        // null.
        textView = (TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView);
        parentGuestLayout = (LinearLayout) hasViews.internalFindViewById(R.id.parentGuestLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = (ImageView) hasViews.internalFindViewById(R.id.logoClub);
        addGuessButton = (Button) hasViews.internalFindViewById(R.id.addGuessButton);
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // Click handlers are attached only when their views exist.
        if (addGuessButton != null) {
            addGuessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubResDetailEditGuestActivity_.this.addGuessButton();
                }
            });
        }
        if (view_sendButton != null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubResDetailEditGuestActivity_.this.sendButton();
                }
            });
        }
        // init runs only after all the fields above are bound.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubResDetailEditGuestActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubResDetailEditGuestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubResDetailEditGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResDetailEditGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment first, then the platform fragment, then the context
            // if it is an activity. A plain context falls back to startActivity, so the request
            // code is not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,
                            lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the call to the main thread with no delay so background code can invoke it;
        // showDialogResponse and showToastMesagge follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResDetailEditGuestActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResDetailEditGuestActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResDetailEditGuestActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void setGuestInvitation() {
        // The task id matches the one cancelled in onStop and onDestroy. Any throwable from the
        // send is passed to the default uncaught-exception handler rather than lost on the
        // executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setGuestInvitation", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubResDetailEditGuestActivity_.super.setGuestInvitation();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
