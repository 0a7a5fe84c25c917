/*
 * Subclass of the extra-hours screen that binds its views, supplies the service client, and moves
 * calls onto the right threads using AndroidAnnotations helpers. onCreate registers this object
 * with its own view notifier and gets the service. setContentView then fires the notifier, and
 * onViewChanged looks up the views and calls init. Methods that touch the UI are posted to the UI
 * thread, while getMyExtraHours runs on the background executor under the id that the parent
 * cancels. IntentBuilder_ starts the screen from a context, a platform fragment or a support
 * fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.checkinlaboral;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class ClubExtraHoursLaborActivity_
        extends ClubExtraHoursLaborActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. Each setContentView overload fires it, which reaches
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bean store keyed by class; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed while init_ registers the listener, so the registration lands
        // here. The previous notifier is restored afterwards so other objects are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the service exists. The notification that follows leads to
        // init, which can then start a fetch.
        setContentView(R.layout.activity_club_extra_hours_labor);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return  findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service must be assigned before onViewChanged runs init, which may call it.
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

    public static ClubExtraHoursLaborActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubExtraHoursLaborActivity_ .IntentBuilder_(context);
    }

    public static ClubExtraHoursLaborActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubExtraHoursLaborActivity_ .IntentBuilder_(fragment);
    }

    public static ClubExtraHoursLaborActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubExtraHoursLaborActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        noExtraHoursText = ((TextView) hasViews.internalFindViewById(R.id.noExtraHoursText));
        // init runs only after every view field is assigned, because it copies parentLayout and
        // mServiceProgressView and the list code uses listView.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the UI thread because the background fetch calls this method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExtraHoursLaborActivity_ .super.showProgressDialog(show);
            }
        }
                , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExtraHoursLaborActivity_ .super.showDialogResponse(response);
            }
        }
                , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExtraHoursLaborActivity_ .super.showToastMesagge(response);
            }
        }
                , 0);
    }

    @Override
    public void setListAdapter() {
        // Posted to the UI thread because it touches views. When called from the background fetch
        // it returns before the adapter is built.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExtraHoursLaborActivity_ .super.setListAdapter();
            }
        }
                , 0);
    }

    @Override
    public void getMyExtraHours() {
        // Task id "getMyExtraHours" matches the cancelAll calls in onStop and onDestroy. The delay
        // is zero and the serial is empty.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMyExtraHours", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubExtraHoursLaborActivity_ .super.getMyExtraHours();
                } catch (Throwable e) {
                    // Any throwable from the fetch goes to the default uncaught-exception handler
                    // instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for this screen and starts it from whatever caller was given.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubExtraHoursLaborActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubExtraHoursLaborActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so results
            // can come back to it.
            super(fragment.getActivity(), ClubExtraHoursLaborActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubExtraHoursLaborActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then an activity
            // context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot get a result back, so it starts
                        // the screen and does not use requestCode.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
