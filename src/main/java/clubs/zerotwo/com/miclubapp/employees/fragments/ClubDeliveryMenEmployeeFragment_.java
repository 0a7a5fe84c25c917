/*
 * Wraps the delivery-staff fragment so that its form widgets are bound, its service client is set
 * and each overridden call runs on a suitable thread. During onCreate the fragment registers with
 * its own view-change notifier and obtains the service client. After the view is created, that
 * notifier calls onViewChanged, which looks up the list, search and form widgets, attaches click
 * handlers for date, hour, save, back and filter, and finally calls init(). Search display,
 * adapter setup, clearing and dialogs are queued on the main thread, while loading configuration,
 * loading deliveries and saving run on a background executor, so work started in one kind of
 * method reaches the screen through the other.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubDeliveryMenEmployeeFragment_
        extends ClubDeliveryMenEmployeeFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Listener registry for this fragment's own view; made current only while onCreate runs, so
     * init_ registers into it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class, at most one per class; putting again for the same class overwrites.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    /**
     * Root view returned from onCreateView; null before creation and after onDestroyView, which
     * makes all widget lookups return null then.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier before init_ makes the static registration below
        // target it; the saved notifier is restored once the parent's onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate so the service field exists when the parent's onCreate runs.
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
        // The parent's own view wins when it returns one; otherwise the fixed delivery layout is
        // inflated without attaching, since the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_delivery_men_employee, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every bound widget so the old hierarchy is not kept alive; the next
        // onViewChanged binds new instances.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        searchParent = null;
        resultParent = null;
        list = null;
        nameCompany = null;
        setDate = null;
        setHour = null;
        nameDelivery = null;
        documentDelivery = null;
        searchText = null;
        titleDay = null;
        titleDocument = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Obtains the service client for the hosting activity, passing this fragment along.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the parent's onViewCreated, so field binding and init() follow any
        // setup done there.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The Builder her to create the FragmentBuilder_.
     * 
     */
    public static ClubDeliveryMenEmployeeFragment_ .FragmentBuilder_ builder() {
        // Creates fragments through this builder so they are instances of this subclass and get
        // its wiring.
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T_ extends Object > T_ getBean(Class<T_> beanName_) {
        // Unchecked cast of the stored value; null when no bean was put for that class.
        return (T_)beans_.get(beanName_);
    }

    public<T_ extends Object > void putBean(Class<T_> beanName_, T_ bean_) {
        // Stores or replaces the bean for the given class.
        beans_.put(beanName_, bean_);
    }

    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        // Looked up by an id from a different R class than the other widgets; the result is kept
        // uncast.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        searchParent = hasViews.internalFindViewById(R.id.searchParent);
        resultParent = hasViews.internalFindViewById(R.id.resultParent);
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        nameCompany = ((EditText) hasViews.internalFindViewById(R.id.nameCompany));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        setHour = ((EditText) hasViews.internalFindViewById(R.id.setHour));
        nameDelivery = ((EditText) hasViews.internalFindViewById(R.id.nameDelivery));
        documentDelivery = ((EditText) hasViews.internalFindViewById(R.id.documentDelivery));
        searchText = ((EditText) hasViews.internalFindViewById(R.id.searchText));
        titleDay = ((TextView) hasViews.internalFindViewById(R.id.titleDay));
        titleDocument = ((TextView) hasViews.internalFindViewById(R.id.titleDocument));
        // These three widgets are kept only as locals, since they are needed just to attach click
        // handlers; the parent has no fields for them.
        View view_setDeliveryMen = hasViews.internalFindViewById(R.id.setDeliveryMen);
        View view_setback = hasViews.internalFindViewById(R.id.setback);
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        // Each handler is attached only when its widget exists in the layout, so a missing id is
        // skipped instead of failing.
        if (setDate!= null) {
            setDate.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    setDate();
                }

            }
            );
        }
        if (setHour!= null) {
            setHour.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    setHour();
                }

            }
            );
        }
        // Routes the save tap to setDeliveryMen() in the parent.
        if (view_setDeliveryMen!= null) {
            view_setDeliveryMen.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    setDeliveryMen();
                }

            }
            );
        }
        if (view_setback!= null) {
            view_setback.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    setback();
                }

            }
            );
        }
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    filterButton();
                }

            }
            );
        }
        // Runs after all fields and handlers are in place; it is repeated for every new view, for
        // example after returning from the back stack.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the parent's method on the main thread so background work may call it; the caller
        // does not wait for it to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.showDialogResponse(success);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.showToastMesagge(success);
            }
        }, 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.setListAdapter();
            }
        }, 0);
    }

    @Override
    public void showInterfazSearch(final boolean show) {
        // The show flag is final so the queued runnable passes the same value the caller gave.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.showInterfazSearch(show);
            }
        }, 0);
    }

    @Override
    public void setConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.setConfig();
            }
        }, 0);
    }

    @Override
    public void cleanUI() {
        // Queued like the other display methods, so clearing the form from a background task
        // touches widgets only on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.cleanUI();
            }
        }, 0);
    }

    @Override
    public void getConfiguration() {
        // Runs the parent's configuration load on the background executor and returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfiguration", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveryMenEmployeeFragment_.super.getConfiguration();
                } catch (Throwable e) {
                    // Hands any throwable to the default uncaught handler, so a failed load is
                    // reported instead of disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getDeliveries() {
        // The delivery list is fetched off the main thread; showing it goes through the queued
        // setListAdapter above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDeliveries", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveryMenEmployeeFragment_.super.getDeliveries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setDeliveryMenAction() {
        // Saving runs in the background as well; feedback goes through the main-thread dialog and
        // toast methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setDeliveryMenAction", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveryMenEmployeeFragment_.super.setDeliveryMenAction();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ClubDeliveryMenEmployeeFragment>
    {


        @Override
        public ClubDeliveryMenEmployeeFragment build() {
            // Builds the subclass rather than the parent, sets the builder's collected arguments
            // and returns it as the parent type.
            ClubDeliveryMenEmployeeFragment_ fragment_ = new ClubDeliveryMenEmployeeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
