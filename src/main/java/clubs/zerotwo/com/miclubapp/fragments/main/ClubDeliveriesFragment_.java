/*
 * Extends ClubDeliveriesFragment with AndroidAnnotations wiring. It gets the service client,
 * inflates club_delivery_fragment, binds view fields and click handlers, and moves chosen parent
 * methods onto the main thread or a background executor. The lifecycle sets the order: onCreate
 * registers this fragment on its own notifier and sets service, onCreateView supplies the root
 * view, and onViewCreated fires the notifier. That makes onViewChanged look up views in that root
 * and then call init(). UI overrides post the parent method to the main thread, data overrides run
 * it through BackgroundExecutor, and onDestroyView drops the bound view references.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ClubDeliveriesFragment_
        extends ClubDeliveriesFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this fragment; listeners registered while it is the current notifier are called
     * when onViewCreated invokes notifyViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so putBean with an existing class replaces the old bean, and getBean returns
     * null for a class never put.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Null before onCreateView and again after onDestroyView; while null, internalFindViewById
     * returns null for any id.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is static state, so it is swapped in only for the span of init_ and
        // super.onCreate, then restored for whatever was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service is already set when the parent's onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ClubDeliveriesFragment_.FragmentBuilder_ builder() {
        return new ClubDeliveriesFragment_.FragmentBuilder_();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The unchecked cast only fails when the caller assigns the result, with a
        // ClassCastException if the id names another view type.
        return ((T) contentView_ .findViewById(id));
    }

    @Override
    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes priority; the layout is inflated only when the
        // parent returns null, with attachToRoot false because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.club_delivery_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The references are cleared after super so the fragment holds no views of the destroyed
        // hierarchy; the next onViewChanged binds them again.
        super.onDestroyView();
        contentView_ = null;
        listView = null;
        textCountShopping = null;
        parentLayout = null;
        mServiceProgressView = null;
        filterButton = null;
        parentScanDeliveries = null;
        parentNormalDeliveries = null;
        textViewScan = null;
        scanButton = null;
        mTurnTimerTextView = null;
        clockContainerLayout = null;
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_ .getInstance_(getActivity(), this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup yields null when the layout lacks that id, so the fields may be null inside
        // init().
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        textCountShopping = ((TextView) hasViews.internalFindViewById(R.id.textCountShopping));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // This id comes from the R class of the clubs.zerotwo.com.pradera package, not this
        // package's R.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        filterButton = ((Button) hasViews.internalFindViewById(R.id.filterButton));
        parentScanDeliveries = ((ViewGroup) hasViews.internalFindViewById(R.id.parentScanDeliveries));
        parentNormalDeliveries = ((ViewGroup) hasViews.internalFindViewById(R.id.parentNormalDeliveries));
        textViewScan = ((TextView) hasViews.internalFindViewById(R.id.textViewScan));
        scanButton = ((Button) hasViews.internalFindViewById(R.id.scanButton));
        mTurnTimerTextView = ((TextView) hasViews.internalFindViewById(R.id.mTurnTimerTextView));
        clockContainerLayout = hasViews.internalFindViewById(R.id.clockContainerLayout);
        // These two views get click handlers but are not kept in fields.
        View view_shopingEvent = hasViews.internalFindViewById(R.id.bShowShopping);
        View view_bShowOrders = hasViews.internalFindViewById(R.id.bShowOrders);
        // A handler is set only when the view exists, so a layout without the button just leaves
        // it inert.
        if (filterButton!= null) {
            filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveriesFragment_.this.filterButton();
                }
            });
        }
        if (view_shopingEvent!= null) {
            view_shopingEvent.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveriesFragment_.this.shopingEvent();
                }
            });
        }
        if (view_bShowOrders!= null) {
            view_bShowOrders.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveriesFragment_.this.bShowOrders();
                }
            });
        }
        if (scanButton!= null) {
            scanButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveriesFragment_.this.scanButton();
                }
            });
        }
        // Called last so init() sees every field bound and every handler attached.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated; it calls onViewChanged on this fragment, which was
        // registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setConfigData() {
        // Posts the parent method to the main thread with no delay and an empty id, so a
        // background task can call it to touch views; the caller does not wait for it to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.setConfigData();
            }
        }
                , 0);
    }

    @Override
    public void setVisualForQR(final boolean showQR) {
        // showQR is final so the posted Runnable can capture the value seen at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.setVisualForQR(showQR);
            }
        }
                , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.setListAdapter();
            }
        }
                , 0);
    }

    @Override
    public void showProgressDialog(final boolean status) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.showProgressDialog(status);
            }
        }
                , 0);
    }

    @Override
    protected void showDialogResponse(final String mesagge) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.showDialogResponse(mesagge);
            }
        }
                , 0);
    }

    @Override
    protected void showToastMesagge(final String mesagge) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.showToastMesagge(mesagge);
            }
        }
                , 0);
    }

    @Override
    public void getConfig() {
        // The parent method runs on an executor thread; the id "getConfig" lets BackgroundExecutor
        // cancel it by id, and any Throwable goes to the default uncaught exception handler
        // instead of being dropped by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveriesFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getProducts() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getProducts", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveriesFragment_.super.getProducts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void validateQR(final String code, final int typee) {
        // The empty id means this task cannot be singled out by id for cancellation, unlike
        // getConfig and getProducts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveriesFragment_.super.validateQR(code, typee);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Produces the wired subclass while typing the result as the parent fragment class.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ClubDeliveriesFragment_.FragmentBuilder_ , ClubDeliveriesFragment>
    {


        @Override
        public ClubDeliveriesFragment build() {
            ClubDeliveriesFragment_ fragment_ = new ClubDeliveriesFragment_();
            // args holds whatever was put through the inherited builder methods before build().
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
