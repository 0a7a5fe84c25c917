/*
 * Subclass that carries out the annotations of CarpoolTravelAvalaiblesActivity: it supplies the
 * service client, binds the views and click listeners once a content view is set, and only then
 * calls init. The methods marked @UiThread are overridden to run on the main thread through
 * UiThreadExecutor. getcarpoolAvalaibles is overridden to run on BackgroundExecutor under the id
 * "getcarpoolAvalaibles", the id that onStop and onDestroy cancel. The static intent methods
 * return an IntentBuilder_ for starting this screen from a context or a fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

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

public final class CarpoolTravelAvalaiblesActivity_
    extends CarpoolTravelAvalaiblesActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Holds the listeners that are told when a content view is set, this activity among them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while setup and super.onCreate run, so the
        // listener registered in init_ lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service client already exists when the base class
        // starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the member, module context and config are
        // loaded before onViewChanged binds the views and calls init.
        setContentView(R.layout.activity_carpool_avalaible_travels);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        T view = findViewById(id);
        return view;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained here; the base class only uses it inside the background
        // fetch.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting a layout triggers onViewChanged, which binds the fields and calls init; every
        // setContentView overload does this.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null for a class that was never stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each annotated field is filled by looking up the view with its id in the layout just
        // set.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = hasViews.internalFindViewById(R.id.listView);
        mapLayout = hasViews.internalFindViewById(R.id.mapLayout);
        bTab1 = hasViews.internalFindViewById(R.id.bTab1);
        tTab1 = hasViews.internalFindViewById(R.id.tTab1);
        bTab2 = hasViews.internalFindViewById(R.id.bTab2);
        tTab2 = hasViews.internalFindViewById(R.id.tTab2);
        textFilter = hasViews.internalFindViewById(R.id.textFilter);
        parentFilter = hasViews.internalFindViewById(R.id.parentFilter);
        cancelFilter = hasViews.internalFindViewById(R.id.cancelFilter);
        arrowFilter = hasViews.internalFindViewById(R.id.arrowFilter);
        {
            View view = hasViews.internalFindViewById(R.id.bTab1);
            // A listener is attached only when the view exists in this layout, and each one
            // forwards to the base-class method of the same name.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CarpoolTravelAvalaiblesActivity_.this.bTab1();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.bTab2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CarpoolTravelAvalaiblesActivity_.this.bTab2();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.parentFilter);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CarpoolTravelAvalaiblesActivity_.this.parentFilter();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cancelFilter);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CarpoolTravelAvalaiblesActivity_.this.cancelFilter();
                    }

                }
                );
            }
        }
        // Called last, so init sees every view field already bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The background fetch calls this method, so the base implementation is passed to the main
        // thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    /**
     * setMapInfo and the other methods overridden below go through the same main-thread route and
     * then run the base-class body.
     */
    @Override
    public void setMapInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_.super.setMapInfo();
            }

        }
        , 0);
    }

    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_.super.setAdapter();
            }

        }
        , 0);
    }

    @Override
    public void setNotifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_.super.setNotifyAdapter();
            }

        }
        , 0);
    }

    @Override
    public void onTabSelected(final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_.super.onTabSelected(position);
            }

        }
        , 0);
    }

    @Override
    public void showTypes() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_.super.showTypes();
            }

        }
        , 0);
    }

    @Override
    public void updatedFilterUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_.super.updatedFilterUI();
            }

        }
        , 0);
    }

    @Override
    public void getcarpoolAvalaibles() {
        // The task id lets BackgroundExecutor.cancelAll find this fetch; the delay is 0 and the
        // serial is empty.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getcarpoolAvalaibles", 0, "") {


            @Override
            public void execute() {
                try {
                    CarpoolTravelAvalaiblesActivity_.super.getcarpoolAvalaibles();
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler, so an
                    // error on the worker thread is handled the same way as one on the main
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the intent for this screen and starts it from whichever caller created the builder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarpoolTravelAvalaiblesActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolTravelAvalaiblesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolTravelAvalaiblesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is preferred, then a platform fragment, then an activity context;
            // any other context is started without a result.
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
            // Returned so the caller can apply follow-up steps after the start, with the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
