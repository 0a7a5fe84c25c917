/*
 * Adds view binding and threading to the benefits fragment. onCreate registers for view callbacks
 * and gets the service client, and onCreateView falls back to inflating the benefits layout.
 * onViewCreated triggers onViewChanged, which binds the grid, progress view, favourites button and
 * filter text, hooks clicks on the filter and favourites buttons, and then calls init(). The
 * UI-setup overrides are posted to the main thread, the two loading overrides run on a background
 * executor, and onDestroyView clears the bound views.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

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

/**
 * Final subclass to instantiate instead of the base benefits fragment; builder() returns it.
 */
@SuppressWarnings("unused")
public final class ClubBenefitsFragment_
    extends ClubBenefitsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Fired only from onViewCreated, which is what runs the binding in onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class; putBean for a class already present overwrites it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Null outside the onCreateView–onDestroyView window, during which lookups yield null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lets init_ register this fragment with its own notifier; the previous notifier
        // is restored once super.onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate so the base onCreate already sees service.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: a mismatched widget type throws at the caller's assignment.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Reached only when the base onCreateView returns null; the container is passed for
            // layout parameters but not attached to.
            contentView_ = inflater.inflate(R.layout.fragment_club_benefits, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the root, grid, progress view, favourites button and filter text lets the
        // destroyed hierarchy be collected; onViewChanged rebinds them for the next view.
        contentView_ = null;
        gridView = null;
        parentLayout = null;
        mServiceProgressView = null;
        showMyFavorites = null;
        filterText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here rather than in onCreateView, so every lookup sees the fully created
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubBenefitsFragment_.FragmentBuilder_ builder() {
        return new ClubBenefitsFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        gridView = ((GridView) hasViews.internalFindViewById(R.id.gridView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // Looked up through a different R class than its neighbours and stored without a cast.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        showMyFavorites = ((Button) hasViews.internalFindViewById(R.id.showMyFavorites));
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        {
            // The filter button has no field: it is looked up only to attach its click listener,
            // so nothing keeps it and onDestroyView has nothing to clear.
            View view = hasViews.internalFindViewById(R.id.filterButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubBenefitsFragment_.this.filterButton();
                    }

                });
            }
        }
        {
            // Skipped when the layout lacks this button, leaving the favourites click unhandled.
            if (showMyFavorites!= null) {
                showMyFavorites.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubBenefitsFragment_.this.showMyFavorites();
                    }

                });
            }
        }
        // Runs after all bindings and listeners, so init() can rely on them.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubBenefitsFragment_.FragmentBuilder_, ClubBenefitsFragment>
    {


        @Override
        public ClubBenefitsFragment build() {
            // Returns the subclass so the thread-switching overrides apply, carrying the builder's
            // argument bundle.
            ClubBenefitsFragment_ fragment_ = new ClubBenefitsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Every override built on this pattern returns immediately and runs the base body on the
        // main thread after a 0 ms delay, so it can be called from the loading tasks below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitsFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitsFragment_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitsFragment_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void getUICategoryClassifieds() {
        // Despite the get prefix, this one is dispatched to the main thread, not the background
        // executor.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitsFragment_.super.getUICategoryClassifieds();
            }
        }, 0);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitsFragment_.super.getUIConfig();
            }
        }, 0);
    }

    @Override
    public void setConfigInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitsFragment_.super.setConfigInfo();
            }
        }, 0);
    }

    @Override
    public void setGridAdapter() {
        // Posted to the main thread because the adapter is set on the GridView, and views may only
        // be changed on that thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitsFragment_.super.setGridAdapter();
            }
        }, 0);
    }

    @Override
    public void getBenefitsConfig() {
        // Runs the base loader on a worker thread under the id "getBenefitsConfig"; the caller
        // gets control back before any result arrives.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBenefitsConfig", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubBenefitsFragment_.super.getBenefitsConfig();
                } catch (Throwable e) {
                    // Forwards the failure to the default uncaught-exception handler so it is not
                    // lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getCategoryBenefits() {
        // Same background dispatch, under its own id, for the category benefits load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCategoryBenefits", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubBenefitsFragment_.super.getCategoryBenefits();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
