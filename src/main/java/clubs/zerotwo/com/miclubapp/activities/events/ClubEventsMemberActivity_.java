/*
 * Subclass of the member events screen that sets its layout, injects the service client, binds the
 * view fields and decides which thread each base method runs on. Fetching and removal are sent to
 * background tasks, while view updates and dialogs are posted back to the main thread. As in the
 * detail screen, onCreate swaps in this instance's notifier so the views bind when setContentView
 * runs, and init() is called after binding.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.app.Activity;
import android.app.Fragment;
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
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;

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

public final class ClubEventsMemberActivity_
    extends ClubEventsMemberActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier that receives listeners registered during onCreate. It is fired after each content
     * view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean storage. Unknown classes return null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land in this instance's notifier. The previous
        // one is restored right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate may already call getEvents here. That is safe only because init_ has
        // set service, and because the fetch runs in the background while views bind afterwards.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which binds views and calls init().
        setContentView(R.layout.activity_club_events_member);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is created before the base onCreate so it exists when the base triggers the
        // first load.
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
        // Every overload re-notifies, so swapping the content view rebinds the fields and runs
        // init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubEventsMemberActivity_.IntentBuilder_ intent(Context context) {
        return new ClubEventsMemberActivity_.IntentBuilder_(context);
    }

    public static ClubEventsMemberActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubEventsMemberActivity_.IntentBuilder_(fragment);
    }

    public static ClubEventsMemberActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubEventsMemberActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast. A wrong class mismatch surfaces at the caller.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout leave their fields null.
        noReservationText = ((TextView) hasViews.internalFindViewById(R.id.noReservationText));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // Runs after all four fields are bound, since init passes parentLayout and
        // mServiceProgressView to the base class.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The base getEvents and removeEvent call this from a background thread, so it is posted
        // to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsMemberActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Error messages from background calls reach the UI through this main-thread post.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsMemberActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsMemberActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void cleanReservationsList() {
        // Touches the ListView, so it is posted to the main thread. The clear may therefore still
        // be pending when the fetch starts.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsMemberActivity_.super.cleanReservationsList();
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // Rebuilds the adapter on the main thread with whatever mEvents holds when the posted task
        // runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsMemberActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getEvents() {
        // Runs the fetch off the main thread with zero delay and no serial. The "getEvents" id is
        // what the base onStop and onDestroy cancel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getEvents", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubEventsMemberActivity_.super.getEvents();
                } catch (final Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler instead of
                    // being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeEvent(final ClubMyEvent mEvent) {
        // Runs the removal in a background task under its own "removeEvent" id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeEvent", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubEventsMemberActivity_.super.removeEvent(mEvent);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubEventsMemberActivity_.IntentBuilder_>
    {

        /**
         * Only one of these fields is set, matching the constructor used. It picks which component
         * starts the activity for a result.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubEventsMemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity becomes the builder's context.
            super(fragment.getActivity(), ClubEventsMemberActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubEventsMemberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting order: androidx fragment, then platform fragment, then activity. A
            // non-activity context gets a plain start with no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions );
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
