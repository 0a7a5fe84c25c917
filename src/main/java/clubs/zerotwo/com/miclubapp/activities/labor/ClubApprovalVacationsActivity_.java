/*
 * Extends ClubApprovalVacationsActivity with service setup, view binding and thread routing.
 * onCreate makes this instance's notifier current while the service client is set and the parent's
 * onCreate runs. It then sets the layout, which fires onViewChanged to bind filterRequest,
 * removeFilter and list, attach their click handlers and call init(). setListAdapter,
 * setInfoListShow and the dialog helpers are posted to the main thread, while getFiltersType and
 * getFilterByList run as background tasks, so the parent's calls between them switch threads.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationAppovalRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubApprovalVacationsActivity_ extends ClubApprovalVacationsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ attaches to this instance's notifier only because that
        // notifier is current during the call; the old one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting this layout is what triggers onViewChanged, binding and init(); it comes after
        // service is assigned, so init() can start loading.
        setContentView(R.layout.activity_approval_vacations);
    }

    /**
     * The unchecked cast lets callers assign to any View subtype; a mismatch throws
     * ClassCastException at the caller's assignment.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before the parent's onCreate and before any view binding, so every loader finds the
        // client set.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows the parent's call, so onViewChanged searches the hierarchy that
        // was just attached.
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
     * The builder targets this class, not the parent class, so the launched screen gets the
     * binding and threading set up here.
     */
    public static ClubApprovalVacationsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubApprovalVacationsActivity_.IntentBuilder_(context);
    }

    public static ClubApprovalVacationsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubApprovalVacationsActivity_.IntentBuilder_(fragment);
    }

    public static ClubApprovalVacationsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubApprovalVacationsActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        // A class never stored returns null.
        return ((T) beans_.get(beanClass));
    }

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the layout leave the matching field null, and the null checks below then
        // skip that listener.
        this.parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        this.mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        this.filterRequest = ((TextView) hasViews.internalFindViewById(R.id.filterRequest));
        this.removeFilter = hasViews.internalFindViewById(R.id.removeFilter);
        this.list = ((ListView) hasViews.internalFindViewById(R.id.list));
        if (filterRequest!= null) {
            filterRequest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubApprovalVacationsActivity_.this.filterRequest();
                }

            }
            );
        }
        if (removeFilter!= null) {
            removeFilter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubApprovalVacationsActivity_.this.removeFilter();
                }

            }
            );
        }
        // init() runs last, so filterRequest, removeFilter and list are already bound when it
        // calls setFilterDefaultText.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted with no delay so background code in the parent can toggle the progress view from
        // a worker.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalVacationsActivity_.super.showProgressDialog(show);
            }

        }


        , 0);
    }

    @Override
    protected void showDialogResponse(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalVacationsActivity_.super.showDialogResponse(mes);
            }

        }


        , 0);
    }

    @Override
    protected void showToastMesagge(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalVacationsActivity_.super.showToastMesagge(mensaje);
            }

        }


        , 0);
    }

    @Override
    public void setListAdapter(final List<VacationAppovalRequest> result) {
        // The parent calls this from getFilterByList on a worker, and posting here keeps the
        // ListView changes on the main thread. The list object in result is read only when the
        // posted task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalVacationsActivity_.super.setListAdapter(result);
            }

        }


        , 0);
    }

    @Override
    public void setInfoListShow() {
        // The dialog is built and shown on the main thread, even though the method is reached from
        // a click handler.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalVacationsActivity_.super.setInfoListShow();
            }

        }


        , 0);
    }

    @Override
    public void getFiltersType() {
        // A call from init() returns at once; the parent's body, including its network call, runs
        // on a worker. A Throwable is passed to the default uncaught-exception handler, so it is
        // reported like any crash.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFiltersType", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubApprovalVacationsActivity_.super.getFiltersType();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }


        );
    }

    @Override
    public void getFilterByList() {
        // Callers include getFiltersType, removeFilter, the filter dialog and onActivityResult,
        // and each call queues its own task that reads idFilter when it runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFilterByList", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubApprovalVacationsActivity_.super.getFilterByList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }


        );
    }

    /**
     * Records at most one launch origin, which startForResult checks in the order AndroidX
     * fragment, platform fragment, context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubApprovalVacationsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubApprovalVacationsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubApprovalVacationsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // getActivity() is read at construction, so the fragment has to be attached at that
            // point for the builder to have a context.
            super(fragment.getActivity(), ClubApprovalVacationsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When the context is not an Activity and no fragment is set, the screen is started
            // without a request code, so onActivityResult gets no result.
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

}
