/*
 * Extends the contractor registers screen with AndroidAnnotations wiring: it injects the service
 * client, binds views once the layout is set, and moves chosen superclass methods onto the UI
 * thread or a background executor. onCreate installs this activity's notifier while init_
 * registers the listener. setContentView then fires notifyViewChanged, which calls onViewChanged
 * to look up the three views and run init(). UI methods are posted to the main thread, and
 * network-style methods run as BackgroundExecutor tasks. IntentBuilder_ launches the screen from a
 * context, a platform fragment or an androidx fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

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
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;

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

public final class ClubContractorsMyRegistersActivity_
    extends ClubContractorsMyRegistersActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered during init_ and tells them when a content view is set; each
     * setContentView overload fires it after the superclass has attached the view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean cache keyed by class, written by putBean and read by getBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that the registration in init_ lands here, then
        // restores the previous notifier after super.onCreate so that any outer one stays intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means the views exist when notifyViewChanged reaches
        // onViewChanged, so field binding and init() run only after super.onCreate has finished.
        setContentView(R.layout.activity_club_access_my_registers);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is assigned before super.onCreate, so it is already set when init()
        // later runs.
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

    public static ClubContractorsMyRegistersActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubContractorsMyRegistersActivity_ .IntentBuilder_(context);
    }

    public static ClubContractorsMyRegistersActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubContractorsMyRegistersActivity_ .IntentBuilder_(supportFragment);
    }

    public static ClubContractorsMyRegistersActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubContractorsMyRegistersActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Unchecked cast of the cached object; a class never passed to putBean gives null, and putting
     * the same class again replaces the earlier bean.
     */
    public<T >T getBean(Class<T> beanClass) {
        return ((T)beans_.get(beanClass));
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on each notifyViewChanged call; init() is called only after the three fields are
        // bound, so it can use them. A layout without one of these ids leaves that field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread with no delay so that background tasks can toggle the progress
        // view; the dialog, toast, repaint and adapter methods below are wrapped the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorsMyRegistersActivity_ .super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorsMyRegistersActivity_ .super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorsMyRegistersActivity_ .super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void repaintFields(final boolean clean) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorsMyRegistersActivity_ .super.repaintFields(clean);
            }
        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorsMyRegistersActivity_ .super.setListAdapter();
            }
        }
        , 0);
    }

    @Override
    public void addGroupGuest(final String action) {
        // Runs the superclass method as a BackgroundExecutor task with no delay, so the caller
        // returns at once. Anything thrown is passed to the default uncaught exception handler
        // instead of being lost on the worker thread. Each method below follows this pattern, and
        // each task id is its method's name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGroupGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorsMyRegistersActivity_.super.addGroupGuest(action);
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
                    ClubContractorsMyRegistersActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setAccessGuest(final ClubAccessActivity.FinishSetGuestListener listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorsMyRegistersActivity_.super.setAccessGuest(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setUpdateAccess(final String idGuestInvitation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorsMyRegistersActivity_.super.setUpdateAccess(idGuestInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void getAccessGuestMembers() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessGuestMembers", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorsMyRegistersActivity_.super.getAccessGuestMembers();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void cancelAccessAuth(final String idAccess) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelAccessAuth", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorsMyRegistersActivity_.super.cancelAccessAuth(idAccess);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setPreExit(final ClubAccessContractor accessGuest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPreExit", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorsMyRegistersActivity_.super.setPreExit(accessGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds the launch intent for this screen; the constructor used decides how startForResult
     * launches it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubContractorsMyRegistersActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubContractorsMyRegistersActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), ClubContractorsMyRegistersActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubContractorsMyRegistersActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is the androidx fragment, then the platform fragment, then an Activity
            // context through ActivityCompat, so the result returns to whichever one started it.
            // Any other context falls back to startActivity, which takes no request code, so no
            // result is delivered.
            if (fragmentSupport_!= null) {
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
