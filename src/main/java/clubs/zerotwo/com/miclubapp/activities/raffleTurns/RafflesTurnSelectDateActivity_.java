/*
 * Subclass of RafflesTurnSelectDateActivity that injects the service client, binds the list, text,
 * layout and progress views, and moves annotated methods onto their threads. onCreate installs a
 * notifier for this instance, so setting activity_raffles_turn_dates fires onViewChanged, which
 * fills the fields and calls init. setListAdapter and the message methods are posted to the main
 * thread, and getDates is queued on BackgroundExecutor. IntentBuilder_ launches the screen from a
 * Context, a framework Fragment or an AndroidX Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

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

public final class RafflesTurnSelectDateActivity_
    extends RafflesTurnSelectDateActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Calls onViewChanged for this instance each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Storage behind getBean and putBean, keyed by class. It returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * The local notifier stays active while init_ registers and super.onCreate runs, then the
     * previous one is restored. The layout is set last, so binding and init happen only after the
     * views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_raffles_turn_dates);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registers the listener and assigns the shared service client before super.onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each overload rebinds the views and runs init again after the layout changes.
     */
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

    /**
     * Static entry points that return a builder for an Intent to this class.
     */
    public static RafflesTurnSelectDateActivity_.IntentBuilder_ intent(Context context) {
        return new RafflesTurnSelectDateActivity_.IntentBuilder_(context);
    }

    public static RafflesTurnSelectDateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RafflesTurnSelectDateActivity_.IntentBuilder_(fragment);
    }

    public static RafflesTurnSelectDateActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RafflesTurnSelectDateActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * This screen binds no click handlers. All four fields are assigned before init reads them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        init();
    }

    /**
     * Wrappers like this let callers on any thread reach the parent method, which then runs on the
     * main thread with no delay.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnSelectDateActivity_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnSelectDateActivity_.super.showDialogResponse(response);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnSelectDateActivity_.super.showToastMesagge(response);
            }

        }, 0L);
    }

    /**
     * Posted to the main thread so the RecyclerView adapter is set there even when the caller is a
     * worker thread.
     */
    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnSelectDateActivity_.super.setListAdapter();
            }

        }, 0L);
    }

    /**
     * Queues the parent's getDates and returns at once. Any Throwable is handed to the default
     * uncaught exception handler instead of being lost on the worker thread.
     */
    @Override
    public void getDates() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDates", 0L, "") {
            @Override
            public void execute() {
                try {
                    RafflesTurnSelectDateActivity_.super.getDates();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for this activity and chooses how to launch it for a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RafflesTurnSelectDateActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RafflesTurnSelectDateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RafflesTurnSelectDateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RafflesTurnSelectDateActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries an AndroidX fragment first, then a framework fragment, then an Activity context. A
         * non-Activity context cannot get a result back, so it simply starts the activity and
         * requestCode is unused.
         */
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
