/*
 * Subclass of DeleteAccountEmailActivity that carries out its annotations at run time. During
 * onCreate it injects the ClubServiceClient, and once the layout is set it binds the views,
 * attaches the send listener and calls init. setEmail is re-routed onto a BackgroundExecutor task
 * under the id the base lifecycle methods cancel, and the progress, dialog and toast helpers are
 * re-posted to the main thread so that task can call them. IntentBuilder_ starts this screen from
 * a context, a platform fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.preferences;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class DeleteAccountEmailActivity_
    extends DeleteAccountEmailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; the setContentView overloads fire it so view binding
     * follows every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Backing map for getBean and putBean, keyed by class.
     */
    private final Map<Class<?> , Object> beans_ = (new HashMap());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier before init_ makes its registerOnViewChangedListener call
        // attach to this instance's notifier; the old notifier is put back after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injects service before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the instance notifier, so views
        // are bound and init runs before onCreate returns.
        setContentView(R.layout.activity_delete_account_email);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a missing id gives null and a mismatched view type fails where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Service instance from ClubServiceClient_ with this activity as its context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the inflate lets onViewChanged find the new views.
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
     * Factory for a builder that starts this screen from a plain context.
     */
    public static DeleteAccountEmailActivity_.IntentBuilder_ intent(Context context) {
        return new DeleteAccountEmailActivity_.IntentBuilder_(context);
    }

    public static DeleteAccountEmailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DeleteAccountEmailActivity_.IntentBuilder_(fragment);
    }

    public static DeleteAccountEmailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new DeleteAccountEmailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every annotated view is looked up by id; an id absent from the layout leaves its field
        // null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        eEmail = ((EditText) hasViews.internalFindViewById(R.id.eEmail));
        textView9 = ((TextView) hasViews.internalFindViewById(R.id.textView9));
        sendEmailBtn = ((Button) hasViews.internalFindViewById(R.id.sendEmailBtn));
        // The click handler is attached only when the button exists in the layout.
        if (sendEmailBtn!= null) {
            sendEmailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteAccountEmailActivity_.this.sendEmailBtn();
                }
            });
        }
        // init comes after all bindings, so its label and member setup can use the views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Main-thread post with zero delay, letting the setEmail body show and hide progress from
        // its worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeleteAccountEmailActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // The error dialog from the catch blocks is shown on the main thread the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeleteAccountEmailActivity_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeleteAccountEmailActivity_.super.showToastMesagge(mensaje);
            }
        }, 0);
    }

    @Override
    public void setEmail(final String email) {
        // Queues the base body under the id setEmail and returns immediately; onStop and onDestroy
        // in the base cancel by that id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setEmail", 0, "") {
            @Override
            public void execute() {
                try {
                    DeleteAccountEmailActivity_.super.setEmail(email);
                } catch (Throwable e) {
                    // Failures from the body are handed to the default uncaught-exception handler
                    // of the worker thread instead of remaining inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds an explicit intent for this class and starts it from the caller the builder was
     * created with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DeleteAccountEmailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeleteAccountEmailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context; the fragment is kept so results go back to
            // it.
            super(fragment.getActivity(), DeleteAccountEmailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DeleteAccountEmailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an activity context; only the
            // support-fragment path omits lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot get a result back, so the screen starts
                        // plainly without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
