/*
 * Wraps ClubWorkingToolFormActivity with the AndroidAnnotations runtime: it injects the service
 * client, binds view fields, wires the send button and moves selected methods onto the main thread
 * or a background thread. onCreate registers this activity as a view-change listener and sets
 * service before the parent's onCreate runs, then sets the layout. Every setContentView fires
 * onViewChanged, which binds the fields and finally calls init(). The static intent builders start
 * this screen from a Context, a platform Fragment or an AndroidX Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.workingTools;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public final class ClubWorkingToolFormActivity_ extends ClubWorkingToolFormActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; onCreate makes it the global one only while init_ runs, so the
     * listener registered there is added here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Class-keyed registry for BeanHolder; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ and be undone afterwards, restoring whatever notifier was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so service is already set if the parent's onCreate
        // uses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so view fields and init() are ready only
        // after this line, not during the parent's onCreate.
        setContentView(R.layout.activity_club_poll_form);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the result
        // is assigned, and a missing id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so fields are re-bound and init() runs
        // again whenever the content is replaced.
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

    public static ClubWorkingToolFormActivity_.IntentBuilder_ intent(Context context) {
        return new ClubWorkingToolFormActivity_.IntentBuilder_(context);
    }

    public static ClubWorkingToolFormActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubWorkingToolFormActivity_.IntentBuilder_(fragment);
    }

    public static ClubWorkingToolFormActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubWorkingToolFormActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields take whatever the lookup returns, null when the layout lacks the id;
        // mServiceProgressView uses an id from the clubs.zerotwo.com.pradera R class.
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        title = ((Button) hasViews.internalFindViewById(R.id.title));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubWorkingToolFormActivity_.this.sendButton();
                    }
                });
            }
        }
        // Called last so init() sees every field bound above; the send click listener exists only
        // if the layout has sendButton.
        init();
    }
    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent call to the main thread with no delay, so it may be called from the
        // setWorkingTool background task; the two methods below work the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubWorkingToolFormActivity_.super.showProgressDialog(show);
            }
        }, 0);

    }
    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubWorkingToolFormActivity_.super.showDialogResponse(response);
            }
        }, 0);

    }
    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubWorkingToolFormActivity_.super.showToastMesagge(response);
            }
        }, 0);

    }
    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The parent repaintFields is reached through two nested main-thread posts, so it
                // runs after anything already queued when the inner post is made.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        ClubWorkingToolFormActivity_.super.repaintFields();
                    }
                }, 0);
            }
        }, 0);

    }
    @Override
    public void setWorkingTool() {
        // Runs the parent setWorkingTool off the main thread under task id "setWorkingTool"; any
        // Throwable goes to the default uncaught-exception handler instead of staying inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setWorkingTool", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubWorkingToolFormActivity_.super.setWorkingTool();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * At most one fragment field is set, by the constructor used, and it decides how
     * startForResult launches.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubWorkingToolFormActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubWorkingToolFormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubWorkingToolFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubWorkingToolFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence: AndroidX fragment, then platform fragment, then an Activity context; any
            // other context uses startActivity, so no result returns and requestCode is unused.
            // The AndroidX branch passes no options bundle.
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
