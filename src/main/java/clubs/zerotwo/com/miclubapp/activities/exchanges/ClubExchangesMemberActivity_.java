/*
 * Wires ClubExchangesMemberActivity to its layout, service and threads. onCreate registers the
 * activity for view changes and gets the ClubServiceClient before the base onCreate.
 * setContentView then binds the parent layout, progress view and list and calls init. getExchanges
 * runs on a background thread, and setListAdapter and the message methods are posted to the main
 * thread. So the base onResume, which calls getExchanges, never blocks the UI. IntentBuilder_
 * starts the screen from a context, a framework fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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
 * Subclass to start instead of ClubExchangesMemberActivity: it injects the service, binds views and runs the
 * background and UI-thread methods on their threads.
 */
public final class ClubExchangesMemberActivity_
    extends ClubExchangesMemberActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This holds the listener registered in init_; the setContentView overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This backs getBean and putBean; the methods shown never fill it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so init_ registers on this activity's notifier, then
        // restored after the base onCreate. init_ runs first, so service exists before anything in
        // the base class can use it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, so views are bound and init has run before the
        // first onResume triggers getExchanges.
        setContentView(R.layout.activity_club_exchanges_member);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast fails at the assignment site if the view has another type.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is ready before the first background getExchanges.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after the layout is set, so lookups find the views. Another call
        // rebinds them and runs init again.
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

    public static ClubExchangesMemberActivity_.IntentBuilder_ intent(Context context) {
        return new ClubExchangesMemberActivity_.IntentBuilder_(context);
    }

    public static ClubExchangesMemberActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubExchangesMemberActivity_.IntentBuilder_(fragment);
    }

    public static ClubExchangesMemberActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubExchangesMemberActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // This returns null for any class never put.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // The progress id is read from the other R class.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // init runs once all three views are bound, because it sets the list's item click
        // listener.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The UI methods are posted to the main thread with no delay, so the background load can
        // show progress and errors.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubExchangesMemberActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubExchangesMemberActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubExchangesMemberActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // The adapter is set on the main thread, so it is always set after the background load
        // that triggered it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubExchangesMemberActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getExchanges() {
        // Every call, including the one on each resume, queues a new background task with id
        // "getExchanges" and an empty serial. A Throwable goes to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getExchanges", 0, "") {

            @Override
            public void execute() {
                try {
                    ClubExchangesMemberActivity_.super.getExchanges();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The builder keeps the fragment it came from, so a result reaches that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubExchangesMemberActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubExchangesMemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubExchangesMemberActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubExchangesMemberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context. A
            // plain context only starts the screen, with no result and the request code ignored.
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
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
