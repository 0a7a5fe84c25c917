/*
 * Extends ClubFormForPayMyGuestActivity with service injection, view binding and thread routing.
 * onCreate injects the service client, and setting the layout fires onViewChanged. That call binds
 * the root layout, progress view and field container, wires the send button and then calls init(),
 * which loads the first guest's fields and repaints them. repaintFields and the progress, dialog
 * and toast methods are posted to the main thread, while the four guest-access calls inherited
 * from ClubAccessActivity run on worker threads, each under its own task id. IntentBuilder_ starts
 * the screen from a Context, a platform Fragment or an androidx Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.guest;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessActivity;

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

public final class ClubFormForPayMyGuestActivity_
    extends ClubFormForPayMyGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Drives this activity's view binding from each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind putBean and getBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before init_ makes the registration inside init_ target this
        // activity; the old notifier comes back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call binds the views and runs init() after super.onCreate, so parentFields is
        // already set when init passes it on as parentFieldsLayout.
        setContentView(R.layout.activity_club_form_pay_my_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for ids that are absent from the layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is set before super.onCreate, ahead of the base class's own setup and of any
        // worker call.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call binds the views again and runs init() again, reloading and
        // repainting the fields.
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

    public static ClubFormForPayMyGuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubFormForPayMyGuestActivity_.IntentBuilder_(context);
    }

    public static ClubFormForPayMyGuestActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubFormForPayMyGuestActivity_.IntentBuilder_(fragment);
    }

    public static ClubFormForPayMyGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubFormForPayMyGuestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns the object put under that class, or null if none was put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        // The container that init hands to the base class as parentFieldsLayout.
        parentFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFields));
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // The click is wired only when the layout has a send button; sendButton checks the
        // required fields and finishes with RESULT_OK only if they pass.
        if (view_sendButton != null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubFormForPayMyGuestActivity_.this.sendButton();
                }
            });
        }
        // init calls repaintFields(false), which is posted below, so the fields appear after
        // onViewChanged returns.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread with zero delay so worker code can toggle the progress view;
        // the change happens after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFormForPayMyGuestActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFormForPayMyGuestActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFormForPayMyGuestActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void repaintFields(final boolean cleanValues) {
        // Posted rather than run inline, so calls from init and from worker code both repaint on
        // the main thread; cleanValues is captured as final for the runnable.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFormForPayMyGuestActivity_.super.repaintFields(cleanValues);
            }
        }, 0L);
    }

    @Override
    public void addGroupGuest(final String action) {
        // Runs on a worker under the task id "addGroupGuest"; the action string is passed through
        // unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGroupGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubFormForPayMyGuestActivity_.super.addGroupGuest(action);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setContractorGuest() {
        // Each guest-access call has its own task id, so they can be cancelled separately through
        // BackgroundExecutor.cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubFormForPayMyGuestActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setAccessGuest(final ClubAccessActivity.FinishSetGuestListener listener) {
        // The listener goes to the base method on the worker thread; any call the base makes on it
        // directly happens on that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubFormForPayMyGuestActivity_.super.setAccessGuest(listener);
                } catch (Throwable e) {
                    // Uncaught throwables from the base call are passed to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setUpdateAccess(final String idInvitation) {
        // idInvitation is captured as final and passed unchanged to the worker call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubFormForPayMyGuestActivity_.super.setUpdateAccess(idInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubFormForPayMyGuestActivity_.IntentBuilder_>
    {

        /**
         * Set by the platform Fragment constructor; startForResult checks it after the androidx
         * field.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubFormForPayMyGuestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubFormForPayMyGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment must be attached, since the context comes from its activity.
            super(fragment.getActivity(), ClubFormForPayMyGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result targets in order: androidx fragment, platform fragment, Activity context; a
            // plain Context only starts the screen, without a result.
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
            return new PostActivityStarter(context);
        }
    }
}
