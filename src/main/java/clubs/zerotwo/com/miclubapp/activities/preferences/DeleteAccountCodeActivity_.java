/*
 * Subclass of DeleteAccountCodeActivity that supplies the wiring its annotations describe: it
 * injects the ClubServiceClient before the base onCreate, binds views and click handlers once
 * content is set, and then calls init. setCode and resendCode are re-routed onto
 * BackgroundExecutor tasks whose ids match the ones the base class cancels. The progress,
 * dialog-response and toast helpers are re-posted to the main thread so the background bodies can
 * call them. Static intent methods return an IntentBuilder_ for starting this screen from a
 * context or from either kind of fragment.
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

public final class DeleteAccountCodeActivity_
    extends DeleteAccountCodeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload fires it, so onViewChanged runs every
     * time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans stored by class for the BeanHolder lookups; getBean returns null for a class never
     * stored.
     */
    private final Map<Class<?> , Object> beans_ = (new HashMap());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped first because registerOnViewChangedListener in init_
        // registers with whichever notifier is current; the previous one is restored once the base
        // onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so service is already set by the time init or any
        // click uses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the swap is undone, but the override notifies the instance field
        // directly, so onViewChanged still binds the views and runs init at the end of onCreate.
        setContentView(R.layout.activity_delete_account_code);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException where the result is
        // assigned, and an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Obtains the service through ClubServiceClient_ with this activity as its context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is inflated, so the lookups in onViewChanged find the new
        // views.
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
     * Entry point for building an intent to this screen from any context; fragments use the
     * overloads below so results can return to them.
     */
    public static DeleteAccountCodeActivity_.IntentBuilder_ intent(Context context) {
        return new DeleteAccountCodeActivity_.IntentBuilder_(context);
    }

    public static DeleteAccountCodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DeleteAccountCodeActivity_.IntentBuilder_(fragment);
    }

    public static DeleteAccountCodeActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new DeleteAccountCodeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null when no bean of that class has been stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up every annotated view; any id absent from the layout leaves its field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        eCode = ((EditText) hasViews.internalFindViewById(R.id.eCode));
        emailLabel = ((TextView) hasViews.internalFindViewById(R.id.emailLabel));
        sendCodeBtn = ((Button) hasViews.internalFindViewById(R.id.sendCodeBtn));
        // The resend button is only needed for its listener, so it stays a local variable.
        View view_resendCodeBtn = hasViews.internalFindViewById(R.id.resendCodeBtn);
        // Listeners are attached only to buttons that exist, so a layout without one simply has no
        // handler for it.
        if (sendCodeBtn!= null) {
            sendCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteAccountCodeActivity_.this.sendCodeBtn();
                }
            });
        }
        if (view_resendCodeBtn!= null) {
            view_resendCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteAccountCodeActivity_.this.resendCodeBtn();
                }
            });
        }
        // init runs last, after every field and listener is in place, which is what the
        // after-views method expects.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread with no delay, so setCode and resendCode can toggle progress
        // from their worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeleteAccountCodeActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Same main-thread hop for the error dialog shown from the catch blocks of the background
        // methods.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeleteAccountCodeActivity_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeleteAccountCodeActivity_.super.showToastMesagge(mensaje);
            }
        }, 0);
    }

    @Override
    public void setCode(final String code) {
        // Queues the base body under the id setCode with no delay and returns at once; the base
        // onStop and onDestroy cancel by this same id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setCode", 0, "") {
            @Override
            public void execute() {
                try {
                    DeleteAccountCodeActivity_.super.setCode(code);
                } catch (Throwable e) {
                    // Any throwable from the body goes to the default uncaught-exception handler
                    // of the worker thread rather than staying inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void resendCode(final String email) {
        // Same pattern under the id resendCode, which the base lifecycle methods also cancel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("resendCode", 0, "") {
            @Override
            public void execute() {
                try {
                    DeleteAccountCodeActivity_.super.resendCode(email);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the explicit intent for this class and starts it from whichever caller the builder
     * was created with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DeleteAccountCodeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeleteAccountCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as context; the fragment is kept so startForResult
            // can start from it and results return there.
            super(fragment.getActivity(), DeleteAccountCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DeleteAccountCodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then platform fragment, then an activity
            // context; the support-fragment path does not pass lastOptions.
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
                        // A context that is not an activity cannot receive a result, so the screen
                        // starts plainly and the request code is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
