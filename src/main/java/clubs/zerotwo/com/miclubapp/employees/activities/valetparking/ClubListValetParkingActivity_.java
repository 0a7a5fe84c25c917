/*
 * Subclass of ClubListValetParkingActivity that sets up the service client and views and enforces
 * the threading of its methods. onCreate registers this object as a view listener and assigns the
 * service, calls the parent's onCreate, then sets the layout. Setting the layout triggers
 * onViewChanged, which binds the four view fields, attaches the filter button's click handler and
 * then calls init(). The list, adapter and dialog methods, plus the base class's message helpers,
 * are forced onto the main thread. The network methods getVehicles and setVehicle are forced onto
 * background tasks.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.valetparking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;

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

public final class ClubListValetParkingActivity_
    extends ClubListValetParkingActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener, then restores
        // the previous notifier so later registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what fires onViewChanged, so init() runs only after onCreate
        // has finished the parent setup.
        setContentView(R.layout.activity_club_employee_delivery_vehicle);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate so the parent and init() find the service ready.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Every setContentView overload notifies listeners afterwards, so the views and the click
        // handler are rebound on each content change.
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
     * Static entry points that pick the launcher used by IntentBuilder_: a plain Context, a
     * platform Fragment or a support Fragment.
     */
    public static ClubListValetParkingActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubListValetParkingActivity_ .IntentBuilder_(context);
    }

    public static ClubListValetParkingActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubListValetParkingActivity_ .IntentBuilder_(fragment);
    }

    public static ClubListValetParkingActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubListValetParkingActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Returns the bean stored for that class via an unchecked cast, or null if none was
        // stored.
        return((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids leave the fields null, which setListAdapter allows for listView; a view of
        // another type would fail the cast.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        filterText = ((EditText) hasViews.internalFindViewById(R.id.filterText));
        // The click handler is attached only when the layout contains a filter button; without
        // one, filterButton is never called.
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterButton();
                }
            });
        }
        // Called after all fields and the listener are set, so init's fetch can rely on them.
        init();
    }

    /**
     * Launch helper that remembers which fragment, if any, started it so the result is delivered
     * there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubListValetParkingActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubListValetParkingActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubListValetParkingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubListValetParkingActivity_.class);
            fragmentSupport_ = fragment;
        }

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

    @Override
    public void showProgressDialog(final boolean flag) {
        // Queued on the main thread with zero delay, so setVehicle and getVehicles can toggle the
        // progress view from their background threads.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubListValetParkingActivity_.super.showProgressDialog(flag);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubListValetParkingActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubListValetParkingActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void getUIReqVehicles() {
        // Queued on the main thread even when called from it, so the call from init() starts the
        // fetch only after init returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubListValetParkingActivity_.super.getUIReqVehicles();
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // Called at the end of the background getVehicles; posting to the main thread is what
        // makes touching the list view legal there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubListValetParkingActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void showNumberPaymentDialog(final ClubReqVehicle vehicle) {
        // Builds and shows the dialog on the main thread with the vehicle captured as final.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubListValetParkingActivity_.super.showNumberPaymentDialog(vehicle);
            }

        }
        , 0);
    }

    @Override
    public void getVehicles(final String filter) {
        // Runs the fetch as background task "getVehicles". Any Throwable, including ones the
        // parent does not catch, goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getVehicles", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubListValetParkingActivity_.super.getVehicles(filter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setVehicle(final ClubReqVehicle vehicle) {
        // Runs the delivery post as background task "setVehicle", so the dialog's positive button
        // and onClickCell can call it from the main thread without blocking it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setVehicle", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubListValetParkingActivity_.super.setVehicle(vehicle);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
