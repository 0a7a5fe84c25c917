/*
 * Binds CarpoolTravelAvalaibleDetailActivity to its layout. onCreate registers this instance with
 * its own OnViewChangedNotifier and lets the base onCreate load the member, config and trip. It
 * then sets the content view, which fires onViewChanged to bind four views, hook the request
 * button and call init(). setApply is moved onto a background executor, while the progress, dialog
 * and toast methods are moved onto the main thread, so the request's blocking post and its UI
 * updates each run on the thread they need. IntentBuilder_ launches the screen from a Context or
 * from either fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Subclass of CarpoolTravelAvalaibleDetailActivity that binds its views and the request button,
 * creates the service client and sends the request in the background.
 */
public final class CarpoolTravelAvalaibleDetailActivity_
    extends CarpoolTravelAvalaibleDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private to this instance. It is made the current notifier only for the span of init_ and
     * super.onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean. It stays empty unless something calls putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previously current notifier so it can be restored once this instance has
        // registered on its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate reads the member, config and selected trip here, before any view
        // exists; init() reads them later.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Has to follow super.onCreate, because the notification it fires runs init(), which reads
        // travel and config.
        setContentView(R.layout.activity_carpool_travel_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id that is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client that setApply posts through. It is set before the base onCreate runs.
        service = ClubServiceClient_.getInstance_(this, null);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so replacing the content rebinds the fields
        // and runs init() again.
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

    public static CarpoolTravelAvalaibleDetailActivity_.IntentBuilder_ intent(Context context) {
        return new CarpoolTravelAvalaibleDetailActivity_.IntentBuilder_(context);
    }

    public static CarpoolTravelAvalaibleDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CarpoolTravelAvalaibleDetailActivity_.IntentBuilder_(fragment);
    }

    public static CarpoolTravelAvalaibleDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CarpoolTravelAvalaibleDetailActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // A class that was never stored gives null.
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
        textView = (TextView) hasViews.internalFindViewById(R.id.textView);
        // The apply button gets both this field and, below, its click handler; init() uses the
        // field to show or hide it.
        apply = (Button) hasViews.internalFindViewById(R.id.apply);
        {
            View view = hasViews.internalFindViewById(R.id.apply);
            // The handler is attached only if the layout has the view; otherwise apply() has no
            // caller on this screen.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarpoolTravelAvalaibleDetailActivity_.this.apply();
                    }
                });
            }
        }
        // Called once the fields are set, so init() finds textView and apply ready. init() may
        // still finish the screen when no trip was selected.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the base method on the main thread, so setApply can toggle the progress view from
        // its background task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolTravelAvalaibleDetailActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Error dialogs raised by setApply's catch blocks are moved to the main thread the
                // same way.
                CarpoolTravelAvalaibleDetailActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Toasts are also queued on the main thread.
                CarpoolTravelAvalaibleDetailActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }


    @Override
    public void setApply() {
        // The confirm dialog's positive button ends up here. The base setApply, with its blocking
        // post, runs on a background thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setApply", 0L, "") {

            @Override
            public void execute() {
                try {
                    CarpoolTravelAvalaibleDetailActivity_.super.setApply();
                } catch (Throwable e) {
                    // Throwables go to the current thread's default uncaught-exception handler,
                    // not back to the dialog that started the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    /**
     * Builds an intent for this screen and launches it from whichever component was given.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarpoolTravelAvalaibleDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarpoolTravelAvalaibleDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity supplies the context for the intent, and the fragment is
            // kept for startForResult.
            super(fragment.getActivity(), CarpoolTravelAvalaibleDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolTravelAvalaibleDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in order: support fragment, then platform fragment, then
            // an Activity context. Only the last fallback, startActivity, drops the request code,
            // so no result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned over the same context, so the caller can add a transition after the launch.
            return new PostActivityStarter(context);
        }
    }
}
