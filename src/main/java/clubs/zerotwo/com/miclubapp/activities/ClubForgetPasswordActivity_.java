/*
 * Binds the views and threading for the password recovery screen. onCreate registers this activity
 * on its own view-change notifier and creates the service client. Its setContentView then triggers
 * onViewChanged, which looks up each view by id, attaches the send button click and finally calls
 * init. The dialog and progress methods are reposted to the UI thread. sendRecoveryPassword runs
 * the parent's network logic as a BackgroundExecutor task whose id matches the one the parent
 * cancels. IntentBuilder_ builds the launch intent from a Context, a framework Fragment or a
 * support Fragment and starts it from whichever was given.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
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

public final class ClubForgetPasswordActivity_
    extends ClubForgetPasswordActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in for init_ and super.onCreate so that
        // registerOnViewChangedListener in init_ attaches this activity to onViewChangedNotifier_.
        // The previous notifier is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView runs after init_, so service is already assigned when onViewChanged calls
        // init and when clicks reach sendRecoveryPassword.
        setContentView(R.layout.activity_club_forget_password);
    }
    
    /**
     * Looks up a view of this activity for the view bindings.
     * 
     * @param id the id of the view to be found.
     * @return the view with the given id, or null if not found.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
            // The cast is unchecked, so a caller expecting the wrong view type gets a
            // ClassCastException where the result is assigned.
            return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the layout is attached, so the lookups
        // in onViewChanged find the new views.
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

    public static ClubForgetPasswordActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubForgetPasswordActivity_ .IntentBuilder_(context);
    }

    public static ClubForgetPasswordActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubForgetPasswordActivity_ .IntentBuilder_(fragment);
    }

    public static ClubForgetPasswordActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubForgetPasswordActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null when no bean is stored for the class; putBean replaces an earlier bean
        // stored under the same class key.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emailUser = (EditText) hasViews.internalFindViewById(R.id.emailUser);
        header = (TextView) hasViews.internalFindViewById(R.id.header);
        labelEmail = (TextView) hasViews.internalFindViewById(R.id.labelEmail);
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = (ImageView) hasViews.internalFindViewById(R.id.logoClub);
        eDocument = (EditText) hasViews.internalFindViewById(R.id.eDocument);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // The click listener is attached only when the layout contains a sendButton view.
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubForgetPasswordActivity_ .this.sendButton();
                }

            }
            );
        }
        // init runs after every field is bound, because it reads header, labelEmail, emailUser and
        // eDocument.
        init();
    }

    @Override
    public  void showProgressDialog(final boolean show) {
        // Posting to the UI thread lets the parent's sendRecoveryPassword call this from its
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubForgetPasswordActivity_.super.showProgressDialog(show);
            }

        }
        , 0l);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Same UI-thread posting as showProgressDialog, used for every outcome message of
        // sendRecoveryPassword.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubForgetPasswordActivity_ .super.showDialogResponse(response);
            }

        }
        , 0l);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubForgetPasswordActivity_ .super.showToastMesagge(response);
            }

        }
        , 0l);
    }

    @Override
    public  void sendRecoveryPassword() {
        // The task id "sendRecoveryPassword" is the same one passed to
        // BackgroundExecutor.cancelAll in the parent's onStop and onDestroy, and the delay is
        // zero.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendRecoveryPassword", 0l, "") {


            @Override
            public void execute() {
                try {
                    ClubForgetPasswordActivity_.super.sendRecoveryPassword();
                } catch (Throwable e) {
                    // Any throwable from the background call is passed to the thread's default
                    // uncaught-exception handler instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubForgetPasswordActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubForgetPasswordActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // for getActivity to return it.
            super(fragment.getActivity(), ClubForgetPasswordActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubForgetPasswordActivity_ .class);
            fragmentSupport_ = fragment;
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
            return new PostActivityStarter(context);
        }

    }

}
