/*
 * Wraps the caddie-request fragment so that its widgets are bound, its service client is set and
 * its slow calls run on the right threads. At onCreate the fragment registers itself with its own
 * view-change notifier and gets a service client. Once the view exists, onViewCreated fires that
 * notifier, which runs onViewChanged to look up each widget, attach the schedule button's click
 * handler and then call init(). The display methods it overrides are queued on the main thread,
 * while the fetch, accept-or-decline and delete calls run on a background executor, so each parent
 * method keeps to its own kind of thread.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubCaddiesFragment_
        extends ClubCaddiesFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners for this fragment's view. It is made current only inside onCreate, so
     * the registration in init_ lands here and not on whatever notifier was active before.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class: one entry per class, and a later put replaces the earlier entry.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    /**
     * Root view from onCreateView. It is null before the view exists and after onDestroyView, so
     * every lookup through internalFindViewById returns null at those times.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current before init_ is what lets
        // registerOnViewChangedListener pick it up; the previous notifier is restored afterwards
        // so components created later are not tied to this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the service field is already set when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?(null):((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; the fixed layout is inflated only when
        // the parent returns null. attachToRoot is false because the fragment manager adds the
        // view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_employee_caddies, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every reference into the destroyed hierarchy so those widgets can be collected;
        // onViewChanged binds fresh ones when a new view is created.
        contentView_ = null;
        parentLayout = null;
        parentSwipe = null;
        mServiceProgressView = null;
        reservationList = null;
        mySchedule = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Obtains the service client for the hosting activity, passing this fragment in as well.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the parent's onViewCreated has returned, so fields are
        // bound after any setup done there.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The Builder her to create the FragmentBuilder_.
     * 
     */
    public static ClubCaddiesFragment_ .FragmentBuilder_ builder() {
        // Use this instead of constructing the parent directly, so the binding and thread wrapping
        // in this class are in effect.
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T_ extends Object > T_ getBean(Class<T_> beanName_) {
        // Unchecked cast; returns null when nothing has been stored for that class.
        return (T_)beans_.get(beanName_);
    }

    public<T_ extends Object > void putBean(Class<T_> beanName_, T_ bean_) {
        beans_.put(beanName_, bean_);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is not in the inflated layout, and the cast accepts
        // null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        parentSwipe = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.parentSwipe));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        reservationList = ((RecyclerView) hasViews.internalFindViewById(R.id.reservationList));
        mySchedule = ((Button) hasViews.internalFindViewById(R.id.mySchedule));
        // The listener is attached only if the button exists, so a layout without it does not fail
        // here.
        if (mySchedule!= null) {
            mySchedule.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    mySchedule();
                }

            }
            );
        }
        // Called last so init() sees every widget field already bound; it runs again each time a
        // new view is created.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the parent's method on the main thread, so background tasks may call it; the
        // caller returns without waiting for it to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCaddiesFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String success) {
        // Same main-thread hand-off; the message is captured as a final parameter for the
        // runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCaddiesFragment_.super.showDialogResponse(success);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCaddiesFragment_.super.showToastMesagge(success);
            }
        }, 0);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCaddiesFragment_.super.getUIConfig();
            }
        }, 0);
    }

    @Override
    public void setConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCaddiesFragment_.super.setConfig();
            }
        }, 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCaddiesFragment_.super.setListAdapter();
            }
        }, 0);
    }

    @Override
    public void getConfig() {
        // Runs the parent's method on the background executor; the caller returns at once, and any
        // result must reach the UI through the main-thread methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCaddiesFragment_.super.getConfig();
                } catch (Throwable e) {
                    // Any throwable is passed to the process's default uncaught handler, so a
                    // failure inside the task is reported rather than lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getCaddiesRequest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCaddiesRequest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCaddiesFragment_.super.getCaddiesRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void aceptDeclineRequest(final CaddiesReservationRequest requestData, final boolean isAcept) {
        // Both arguments are final so the task can capture them; the parent receives exactly these
        // values when the task runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("aceptDeclineRequest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCaddiesFragment_.super.aceptDeclineRequest(requestData, isAcept);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteRequest(final CaddiesReservationRequest requestData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteRequest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCaddiesFragment_.super.deleteRequest(requestData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ClubCaddiesFragment>
    {


        @Override
        public ClubCaddiesFragment build() {
            // Instantiates the subclass and hands it the arguments collected by the builder,
            // returning it as the parent type.
            ClubCaddiesFragment_ fragment_ = new ClubCaddiesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
