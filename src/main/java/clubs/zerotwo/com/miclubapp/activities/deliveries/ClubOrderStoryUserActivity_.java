/*
 * Sets up ClubOrderStoryUserActivity in a fixed order. onCreate creates the service client and
 * reads idDetail and idModule before super.onCreate, and setContentView then binds the three views
 * and calls init, which starts the load. getOrders is queued on BackgroundExecutor, while
 * showOrders, dialogs, toasts and the progress view are queued on the main thread. That split lets
 * the base load run off the UI thread and still update the list. IntentBuilder_ sets both extras
 * and starts the screen from a context, a platform fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

/**
 * Subclass of ClubOrderStoryUserActivity that binds its views, reads its extras, creates the service
 * client and loads the orders in the background.
 */
public final class ClubOrderStoryUserActivity_
    extends ClubOrderStoryUserActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Same keys as the parent's constants, shared by the builder and injectExtras_.
     */
    public static final String IDDETAIL_EXTRA = PARAM_ID_DETAIL;
    public static final String IDMODULE_EXTRA = PARAM_ID_MODULE;
    /**
     * Made current during onCreate so that init_ registers this activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean; absent classes give null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier comes back right after super.onCreate, so only this activity's
        // registration uses the own one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding happens here, and onViewChanged calls init, which starts getOrders, so the load
        // starts only after the list view exists.
        setContentView(R.layout.activity_order_story_user);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client exists before super.onCreate and before init, because getOrders uses it
        // without a check.
        service = ClubServiceClient_.getInstance_(this, null);
        injectExtras_();
    }


    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // A missing key leaves the field unchanged: idDetail null and idModule 0 on a fresh
            // instance; showOrders treats a null idDetail as no order to open.
            if (extras_.containsKey(IDDETAIL_EXTRA)) {
                idDetail = extras_.getString(IDDETAIL_EXTRA);
            }
            if (extras_.containsKey(IDMODULE_EXTRA)) {
                idModule = extras_.getInt(IDMODULE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent stores a new idDetail, but nothing reloads, so it takes effect only the
        // next time showOrders runs.
        injectExtras_();
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every variant notifies, so a second setContentView rebinds and runs init and the load
        // again.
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

    public static ClubOrderStoryUserActivity_.IntentBuilder_ intent(Context context) {
        return new ClubOrderStoryUserActivity_.IntentBuilder_(context);
    }

    public static ClubOrderStoryUserActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubOrderStoryUserActivity_.IntentBuilder_(fragment);
    }

    public static ClubOrderStoryUserActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubOrderStoryUserActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; correct only when putBean stored a bean of that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        // Only three views are bound and no click is attached here; init sets the list's tap
        // handler itself.
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // getOrders turns the spinner on and off from the worker thread; this hands both calls to
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubOrderStoryUserActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String message) {
        // The three messages getOrders can show pass through this hand-off, as do tapped orders'
        // details.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubOrderStoryUserActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String message) {
        // Toasts get the same main-thread hand-off.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubOrderStoryUserActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }


    @Override
    public void showOrders() {
        // showOrders sets the list adapter, so it is queued on the main thread although getOrders
        // calls it from the worker.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubOrderStoryUserActivity_.super.showOrders();
            }
        }, 0L);
    }


    @Override
    public void getOrders() {
        // Queues the base load and returns at once, so init finishes before the orders arrive.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubOrderStoryUserActivity_.super.getOrders();
                } catch (Throwable e) {
                    // Errors that getOrders does not catch itself go to the default
                    // uncaught-exception handler instead of stopping silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubOrderStoryUserActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set; startForResult picks the starter from them.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubOrderStoryUserActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubOrderStoryUserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubOrderStoryUserActivity_.class);
            fragmentSupport_ = fragment;
        }

        public ClubOrderStoryUserActivity_.IntentBuilder_ idDetail(String idDetail) {
            // Stored as a string extra under PARAM_ID_DETAIL, matched against OrderUser.id in
            // showOrders.
            return super.extra(IDDETAIL_EXTRA, idDetail);
        }

        public ClubOrderStoryUserActivity_.IntentBuilder_ idModule(int idModule) {
            return super.extra(IDMODULE_EXTRA, idModule);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; the
            // support-fragment path passes no launch options.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result back, so the screen starts
                        // plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
