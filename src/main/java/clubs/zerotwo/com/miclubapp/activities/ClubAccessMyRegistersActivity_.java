/*
 * Subclass that gives ClubAccessMyRegistersActivity the behavior its annotations declare: it binds
 * the views, injects the service client, and reroutes some methods so they run on the UI thread
 * and others on a background executor. onCreate registers this object as the listener, and every
 * setContentView overload then notifies it; that fills the view fields and calls init. Background
 * methods are wrapped in BackgroundExecutor tasks whose ids are what cancelAll matches, and UI
 * methods are posted through UiThreadExecutor. IntentBuilder_ builds the launch Intent from a
 * Context or from either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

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
 * Must be the class actually started for this screen; starting the parent directly leaves its
 * views and service unset and init never called.
 */
public final class ClubAccessMyRegistersActivity_
    extends ClubAccessMyRegistersActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier. onCreate makes it the current one while init_ runs, so this
     * activity's listener registration is made on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. The notifier is swapped, init_ registers this activity and injects
        // service, super.onCreate runs, and the previous notifier is restored. Only then does
        // setContentView fire onViewChanged, so init sees both the views and the service.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_access_my_registers);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before any view binding, so the fetch started by init already has a client.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Notifies only after the content is set, so the lookups in onViewChanged search the new
     * hierarchy. Each call, from any overload, binds the views again and runs init again.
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
     * Entry point for starting this screen from a Context; the two overloads below do the same for
     * each Fragment type.
     */
    public static ClubAccessMyRegistersActivity_.IntentBuilder_ intent(Context context) {
        return new ClubAccessMyRegistersActivity_.IntentBuilder_(context);
    }

    public static ClubAccessMyRegistersActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubAccessMyRegistersActivity_.IntentBuilder_(fragment);
    }

    public static ClubAccessMyRegistersActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubAccessMyRegistersActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Per-activity bean storage. getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Binds the three fields from the current hierarchy and then runs the parent's init, which
     * starts the first fetch.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // This view id comes from a different R class than the other two.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    /**
     * Posts the parent's method to the UI thread with no delay, so background methods can call it.
     * The call returns before the indicator actually changes.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessMyRegistersActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessMyRegistersActivity_.super.showDialogResponse(message);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessMyRegistersActivity_.super.showToastMesagge(message);
            }
        }
        , 0);
    }

    @Override
    public void repaintFields(final boolean fromLogin) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessMyRegistersActivity_.super.repaintFields(fromLogin);
            }
        }
        , 0);
    }

    /**
     * Posting means the background fetch finishes before the list is rebuilt. The rebuild is
     * queued behind any dialog already posted by showDialogResponse.
     */
    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessMyRegistersActivity_.super.setListAdapter();
            }
        }
        , 0);
    }

    /**
     * Runs the parent method as a background task with zero delay. Any Throwable is passed to the
     * default uncaught-exception handler so it is not lost on the executor thread; the same
     * pattern repeats for each background method below.
     */
    @Override
    public void addGroupGuest(final String nextStep) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGroupGuest", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.addGroupGuest(nextStep);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setContractorGuest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setAccessGuest(final ClubAccessActivity.FinishSetGuestListener finisher) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.setAccessGuest(finisher);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setUpdateAccess(final String accessGroupIdInvitation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.setUpdateAccess(accessGroupIdInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void getAccessGuestMembers() {
        // The task id "getAccessGuestMembers" is the one onStop and onDestroy cancel; the other
        // task ids are never cancelled by this screen.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessGuestMembers", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.getAccessGuestMembers();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setPreExit(final ClubAccessGuest guest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPreExit", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.setPreExit(guest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void cancelAccessAuth(final String invitationId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelAccessAuth", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.cancelAccessAuth(invitationId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void getFile(final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFile", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.getFile(url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void sendToShare(final Uri data, final String nameEnding, final String url) {
        // The task id here is "sendShare", not the method name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendShare", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.sendToShare(data, nameEnding, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Collects the target class and the caller, and starts the activity from the caller when a
     * result is requested.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubAccessMyRegistersActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubAccessMyRegistersActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The Context is taken from the fragment's host activity, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), ClubAccessMyRegistersActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubAccessMyRegistersActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the platform fragment, then an Activity
         * context. Any other Context uses plain startActivity, so the request code is dropped and
         * no result comes back.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up steps on the same context.
            return new PostActivityStarter(context);
        }

    }

}
