/*
 * Launches the caddie request waiting screen. onCreate sets service and registers this activity
 * with its own view-change notifier. Inflating the layout fires onViewChanged, which binds the
 * layout, progress, title and image views, attaches the cancel handler and calls init().
 * getStateCaddieRequest and deleteRequest are sent to BackgroundExecutor threads. setStateMachine
 * runs inline on the main thread and is posted there from any other thread, so a background step
 * can pass its outcome to it directly. IntentBuilder_ builds the launch intent and starts it for a
 * result.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Subclass of CaddiesSplashRequestActivity that binds its views and cancel button, creates the service
 * client, polls the request state in the background and runs the state handling on the main thread.
 */
public final class CaddiesSplashRequestActivity_
    extends CaddiesSplashRequestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier registered by init_ and fired by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store for getBean and putBean; putting a bean again for the same class
     * overwrites it.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier as the static current one, so the registration in init_ lands
        // here. It is swapped back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating fires onViewChanged, so the views are bound and init() has run before onCreate
        // returns.
        setContentView(R.layout.activity_caddies_splash_request);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById is generic, so no cast appears here; a type mismatch surfaces at the
        // caller's cast.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // service is set before super.onCreate runs.
        service = ClubServiceClient_.getInstance_(this, null);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the content is set lets onViewChanged find the views. A repeat call
        // rebinds them and reruns init().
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

    public static CaddiesSplashRequestActivity_.IntentBuilder_ intent(Context context) {
        return new CaddiesSplashRequestActivity_.IntentBuilder_(context);
    }

    public static CaddiesSplashRequestActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CaddiesSplashRequestActivity_.IntentBuilder_(fragment);
    }

    public static CaddiesSplashRequestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CaddiesSplashRequestActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All views are bound before the cancel handler or init() can use them.
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        title1 = (TextView) hasViews.internalFindViewById(R.id.title1);
        imagePromo = (ImageView) hasViews.internalFindViewById(R.id.imagePromo);
        {
            // The cancel handler is attached only when buttCancel exists in the layout.
            View view = hasViews.internalFindViewById(R.id.buttCancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesSplashRequestActivity_.this.cancel();
                    }
                });
            }
        }
        // Runs last, so init() sees every bound field.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread with zero delay, so it returns before the indicator changes,
        // whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesSplashRequestActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesSplashRequestActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesSplashRequestActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }


    @Override
    public void deleteRequest() {
        // Returns at once; the base deleteRequest runs later on a worker thread, with no task id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    CaddiesSplashRequestActivity_.super.deleteRequest();
                } catch (Throwable e) {
                    // Uncaught errors from the worker go to the default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void setStateMachine(final boolean resStatus, final String message) {
        // On the main thread the state handling runs synchronously, before this method returns.
        // From any other thread it is queued, and the caller continues straight away.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            CaddiesSplashRequestActivity_.super.setStateMachine(resStatus, message);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesSplashRequestActivity_.super.setStateMachine(resStatus, message);
            }
        }, 0L);
    }


    @Override
    public void getStateCaddieRequest() {
        // Queues the base getStateCaddieRequest on a worker thread under the task id
        // getStateCaddieRequest.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getStateCaddieRequest", 0L, "") {

            @Override
            public void execute() {
                try {
                    CaddiesSplashRequestActivity_.super.getStateCaddieRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    /**
     * Builder behind the intent methods, holding the fragment, if any, that should receive the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CaddiesSplashRequestActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CaddiesSplashRequestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context is fragment.getActivity(), so the fragment must already be attached.
            super(fragment.getActivity(), CaddiesSplashRequestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CaddiesSplashRequestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks run in this order: support fragment, then platform fragment, then an Activity
            // context, each of which receives the result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity starts the screen without a result, so
                        // requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
