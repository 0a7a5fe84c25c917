/*
 * Subclass of ClubBillingsFragment that wires up the billings screen with AndroidAnnotations.
 * onCreate registers this fragment as a view listener and creates the service client, and
 * onCreateView supplies the layout. onViewCreated then triggers onViewChanged, which binds the
 * view fields, attaches click handlers and finally calls init(). Several base methods are
 * overridden so that UI work is handed to the main thread through UiThreadExecutor and loads run
 * off it through BackgroundExecutor, each delegating to the base implementation. The view fields
 * are shared with the base class and are cleared in onDestroyView, so they are non-null only
 * between view binding and view destruction.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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

public final class ClubBillingsFragment_
    extends ClubBillingsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewCreated fires it so that the listeners registered against it
     * during onCreate (this fragment) bind their views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view used by internalFindViewById; null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Backing store for the BeanHolder contract, keyed by bean class; getBean yields null for a
     * class never put, and putBean overwrites an earlier entry for the same class.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the static current one so the registration in init_ lands
        // on it, then restores the previous notifier so later registrations elsewhere are not
        // captured here. init_ runs before super.onCreate so the service client is already
        // assigned when the base onCreate runs.
        OnViewChangedNotifier previousNotifier =
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, so every lookup in onViewChanged yields null rather
        // than throwing if it runs outside the view's lifetime.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class gets the first chance to supply a view; only a null result falls back to
        // inflating fragment_club_billings, with attachToRoot false because the fragment manager
        // adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_billings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every bound view reference so a fragment kept alive without a view, for example on
        // the back stack, does not hold the old hierarchy; onViewChanged assigns them again when a
        // new view is created.
        contentView_ = null;
        listView = null;
        searchView = null;
        parentLayout = null;
        mServiceProgressView = null;
        selectAllParent = null;
        setEntryDate = null;
        setExitDate = null;
        totalView = null;
        totalLabel = null;
        totalValue = null;
        bPayInGroup = null;
        selectText = null;
        selectAllCheckbox = null;
        familyFilter = null;
        switchFamilyFilter = null;
        switchText = null;
        tabLayout = null;
        bTab1 = null;
        tTab1 = null;
        bTab2 = null;
        tTab2 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the root view already exists; this leads to
        // onViewChanged, where the fields are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; build() returns a ClubBillingsFragment_ carrying the
     * builder's arguments.
     */
    public static ClubBillingsFragment_.FragmentBuilder_ builder() {
        return new ClubBillingsFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_. get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null when the id is absent from the layout, so the listeners
        // below are attached only under a null check.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        searchView = ((LinearLayout) hasViews.internalFindViewById(R.id.searchView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        selectAllParent = ((ViewGroup) hasViews.internalFindViewById(R.id.selectAllParent));
        setEntryDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setExitDate));
        totalView = ((ViewGroup) hasViews.internalFindViewById(R.id.totalView));
        totalLabel = ((TextView) hasViews.internalFindViewById(R.id.totalLabel));
        totalValue = ((TextView) hasViews.internalFindViewById(R.id.totalValue));
        bPayInGroup = ((Button) hasViews.internalFindViewById(R.id.bPayInGroup));
        selectText = ((TextView) hasViews.internalFindViewById(R.id.selectText));
        selectAllCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.selectAllCheckbox));
        familyFilter = ((ViewGroup) hasViews.internalFindViewById(R.id.familyFilter));
        switchFamilyFilter = ((Switch) hasViews.internalFindViewById(R.id.switchFamilyFilter));
        switchText = ((TextView) hasViews.internalFindViewById(R.id.switchText));
        tabLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.tabLayout));
        bTab1 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab1));
        tTab1 = ((TextView) hasViews.internalFindViewById(R.id.tTab1));
        bTab2 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab2));
        tTab2 = ((TextView) hasViews.internalFindViewById(R.id.tTab2));
        // bSearch has no field; it is looked up only to attach its click handler.
        View view_bSearch = hasViews.internalFindViewById(R.id.bSearch);
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingsFragment_.this.setEntryDate();
                }

            }
            );
        }
        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingsFragment_.this.setExitDate();
                }

            }
            );
        }
        if (view_bSearch!= null) {
            view_bSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingsFragment_.this.bSearch();
                }

            }
            );
        }
        if (bPayInGroup!= null) {
            bPayInGroup.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingsFragment_.this.bPayInGroup();
                }

            }
            );
        }
        if (selectAllCheckbox!= null) {
            selectAllCheckbox.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingsFragment_.this.selectAllCheckbox();
                }

            }
            );
        }
        if (bTab1!= null) {
            bTab1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingsFragment_.this.bTab1();
                }

            }
            );
        }
        if (bTab2!= null) {
            bTab2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingsFragment_.this.bTab2();
                }

            }
            );
        }
        if (switchFamilyFilter!= null) {
            switchFamilyFilter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingsFragment_.this.switchFamilyFilter();
                }

            }
            );
        }
        // init() runs last so it sees all fields bound and all click handlers in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the call to UiThreadExecutor with no delay and an empty id, so the base
        // implementation runs on the main thread even when called from a background task such as
        // getBillings. The same pattern wraps the UI methods that follow.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingsFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingsFragment_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingsFragment_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void getUIBillings() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingsFragment_.super.getUIBillings();
            }

        }
        , 0);
    }

    @Override
    public void setupConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingsFragment_.super.setupConfig();
            }

        }
        , 0);
    }

    @Override
    public void showBillings() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingsFragment_.super.showBillings();
            }

        }
        , 0);
    }

    @Override
    public void setupAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingsFragment_.super.setupAdapter();
            }

        }
        , 0);
    }

    @Override
    public void onTabSelected(final String state) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingsFragment_.super.onTabSelected(state);
            }

        }
        , 0);
    }

    @Override
    public void getBillingDetail(final boolean isOneBilling, final String ids, final String number, final Intent intent) {
        // Runs the base getBillingDetail on a BackgroundExecutor thread under the id
        // getBillingDetailFragment, which BackgroundExecutor.cancelAll can target; the caller
        // returns at once without waiting.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBillingDetailFragment", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubBillingsFragment_.super.getBillingDetail(isOneBilling, ids, number, intent);
                } catch (Throwable e) {
                    // Any failure, including errors, goes to the process-wide default uncaught
                    // exception handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getConfig() {
        // Unlike the other background tasks, this one has an empty id, so it cannot be cancelled
        // by id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubBillingsFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getBillings() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBillings", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubBillingsFragment_.super.getBillings();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubBillingsFragment_.FragmentBuilder_, ClubBillingsFragment>
    {


        @Override
        public ClubBillingsFragment build() {
            ClubBillingsFragment_ fragment_ = new ClubBillingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
