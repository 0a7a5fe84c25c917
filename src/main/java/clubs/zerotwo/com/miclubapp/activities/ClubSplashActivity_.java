/*
 * Subclass of ClubSplashActivity that inflates the splash layout, injects the service client,
 * binds views and click handlers, runs selected methods on the main thread or on background
 * workers, and supplies an intent builder for launching the screen. In onCreate, this instance's
 * notifier is swapped in while init_ registers the listener and creates the service. Then
 * super.onCreate runs, which starts the background parameter load. setContentView then fires
 * onViewChanged, which assigns the fields, attaches the imagePromo and skip listeners and calls
 * init(). Overrides of the UI methods queue the base implementation on the main thread, and the
 * two loading methods run it through BackgroundExecutor.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public final class ClubSplashActivity_ extends ClubSplashActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap routes the static registration in init_ to onViewChangedNotifier_; the old
        // notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged through the override below, so init() runs only after
        // the base onCreate.
        setContentView(R.layout.activity_splash);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before super.onCreate, so the background getSystemParameters started there
        // already has a service.
        service = ClubServiceClient_.getInstance_(this, null);
    }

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

    public static ClubSplashActivity_.IntentBuilder_ intent(Context context) {
        return new ClubSplashActivity_.IntentBuilder_(context);
    }

    public static ClubSplashActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubSplashActivity_.IntentBuilder_(fragment);
    }

    public static ClubSplashActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubSplashActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before init() at the end, so init can hand them to the base
        // class.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        imagePromo = ((ImageView) hasViews.internalFindViewById(R.id.imagePromo));
        skip = ((Button) hasViews.internalFindViewById(R.id.skip));
        {
            // Each listener is attached only if its view exists in the layout; the handlers call
            // the base class's imagePromo and skip.
            View view = hasViews.internalFindViewById(R.id.imagePromo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        imagePromo();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.skip);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        skip();
                    }

                }
                );
            }
        }
        // init() runs last so it sees bound views and a configured intent.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The delay of 0 queues the base-class call on the main thread, since it is also called
        // from background work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSplashActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSplashActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSplashActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void showPromoImage() {
        // getSystemParameters calls this from a worker thread, so the image and view updates are
        // moved to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSplashActivity_.super.showPromoImage();
            }

        }
        , 0);
    }

    @Override
    void startTimerLogin() {
        // Posting the timer is queued on the main thread like the other UI wrappers.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSplashActivity_.super.startTimerLogin();
            }

        }
        , 0);
    }

    @Override
    public void stopTimer() {
        // Queued on the main thread, so removal of the pending timer happens in main-thread order
        // with the posting.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSplashActivity_.super.stopTimer();
            }

        }
        , 0);
    }

    @Override
    public void getSystemParameters() {
        // Runs the base implementation on a BackgroundExecutor worker under the task id
        // getSystemParameters with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSystemParameters", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubSplashActivity_.super.getSystemParameters();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler instead of
                    // being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void refreshMemberInfo() {
        // Runs the member refresh on a worker, so its network call stays off the main thread; its
        // routing then starts activities from that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("refreshMemberInfo", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubSplashActivity_.super.refreshMemberInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubSplashActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubSplashActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSplashActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSplashActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher precedence: support fragment, then platform fragment, then an Activity
            // context. Any other context uses plain startActivity, which drops the request code.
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
