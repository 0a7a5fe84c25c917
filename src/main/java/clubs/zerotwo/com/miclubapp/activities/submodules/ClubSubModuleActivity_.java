/*
 * Wires ClubSubModuleActivity into the AndroidAnnotations runtime. onCreate registers this screen
 * for view-change events, creates the service and reads PARAM_ID_MODULE. Setting the layout then
 * fires onViewChanged, which binds the three views and calls init. getSubModules is moved to a
 * background task, while the progress, error-dialog and list calls it makes are handed to the UI
 * thread, so the blocking service call stays off the main thread. IntentBuilder_ builds the Intent
 * that starts this screen with the module id.
 */
package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
 * Subclass of ClubSubModuleActivity that binds its views, extra PARAM_ID_MODULE and service, loads
 * the submodules in the background and lists them on the main thread.
 */
public final class ClubSubModuleActivity_
    extends ClubSubModuleActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the view listeners registered during onCreate and notifies them each time content
     * is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ add this activity to its own
        // notifier. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The service and extras are set before super.onCreate and before the layout, so init
        // finds idModule and service ready.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so init runs only once the views exist.
        setContentView(R.layout.activity_club_submodule);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
        injectExtras_();
    }

    /**
     * Only a present key overwrites idModule; with no extras the field keeps its current value,
     * which is null on first creation.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("PARAM_ID_MODULE")) {
                idModule = extras_.getString("PARAM_ID_MODULE");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes idModule but does not reload the list.
        injectExtras_();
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

    public static ClubSubModuleActivity_.IntentBuilder_ intent(Context context) {
        return new ClubSubModuleActivity_.IntentBuilder_(context);
    }

    public static ClubSubModuleActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubSubModuleActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast: a bean stored under a class is returned typed as that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are looked up in the layout just set, and init is called once all three are
        // bound.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Progress, error dialogs and the adapter touch views, so these calls are queued on the UI
        // thread even when the background load makes them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSubModuleActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSubModuleActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    public void setupList() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSubModuleActivity_.super.setupList();
            }
        }, 0L);
    }

    @Override
    public void getSubModules() {
        // The task id is the method name. Any Throwable from the load goes to the default uncaught
        // handler instead of being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSubModules", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubSubModuleActivity_.super.getSubModules();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubSubModuleActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubSubModuleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubSubModuleActivity_.class);
            fragment_ = fragment;
        }

        public ClubSubModuleActivity_.IntentBuilder_ idModule(String idModule) {
            return super.extra("PARAM_ID_MODULE", idModule);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result goes to the fragment; with an activity context, to that
            // activity. Any other context can only start the screen, so requestCode goes unused.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

}
