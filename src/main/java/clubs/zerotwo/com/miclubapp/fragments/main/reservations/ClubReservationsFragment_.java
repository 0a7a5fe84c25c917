/*
 * Prepares ClubReservationsFragment for use. It creates the service client in onCreate and
 * inflates fragment_club_reservations. It then binds the grid, the reservations container, the
 * progress view and three buttons, wires each button's tap to the matching parent method, and
 * calls init(). Binding happens when onViewCreated fires this fragment's own view notifier, so it
 * follows onCreateView. Five methods run on the main thread: progress, dialog, toast,
 * setGridAdapter and showMessageSelfLoopLogic. Four run on background threads: verifiySelfLoops,
 * getServices, getUIServices and releaseTurn. Instances come from new or from builder().
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleListActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RafflesTurnSelectDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationsWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationMemberPartnerApplicationActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.selfllops.ClubSelfLoopWebActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceComparator;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceNavigation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationAssistansStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateTypeServiceStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDoubleElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationGolfStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationHourStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationModeStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationRandomElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple.ClubResAssociatedService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubResSelfloopVerification;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import android.view.ViewGroup;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.view.LayoutInflater;
import org.androidannotations.api.builder.FragmentBuilder;

public final class ClubReservationsFragment_
    extends ClubReservationsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this fragment. It is current only during onCreate, when init_ registers
     * on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store for getBean and putBean. It starts empty.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Root view. Between onDestroyView and the next onCreateView it is null, and view lookups
     * fail.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the notifier around init_ and super.onCreate, so the registration lands on this
        // fragment's notifier and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate, so the service is already set when that code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made with no view return null rather than failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only when the parent supplies no view. attachToRoot is false because the
        // fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_reservations, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every field bound in onViewChanged is cleared here, so code running after destruction
        // sees null views.
        contentView_ = null;
        gridView = null;
        parentLayout = null;
        mServiceProgressView = null;
        showMyReservations = null;
        showMyWaitingList = null;
        showMyPartnerApplication = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is tied to the activity and this fragment.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and calls init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubReservationsFragment_.FragmentBuilder_ builder() {
        // build() on the result applies the builder's arguments to a new instance.
        return new ClubReservationsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast. A class that was never put yields null.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // A later put for the same class replaces the earlier bean.
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The grid uses the id gridview and the container uses reservations_container. Changing
        // either id in the layout leaves the matching field null.
        gridView = ((GridView) hasViews.internalFindViewById(R.id.gridview));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.reservations_container));
        mServiceProgressView = hasViews.internalFindViewById(R.id.service_progress);
        // The three buttons are stored as fields before listeners are attached.
        showMyReservations = ((Button) hasViews.internalFindViewById(R.id.btn_show_my_reservations));
        showMyWaitingList = ((Button) hasViews.internalFindViewById(R.id.btn_show_my_waiting_list));
        showMyPartnerApplication = ((Button) hasViews.internalFindViewById(R.id.btn_show_my_partner_application));
        // Each button is looked up again for its listener. A missing id skips that listener rather
        // than failing.
        View view_btn_show_my_reservations = hasViews.internalFindViewById(R.id.btn_show_my_reservations);
        if (view_btn_show_my_reservations != null) {
            view_btn_show_my_reservations.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A tap calls the parent's showMyReservations with no arguments.
                    ClubReservationsFragment_.this.showMyReservations();
                }
            });
        }
        View view_btn_show_my_waiting_list = hasViews.internalFindViewById(R.id.btn_show_my_waiting_list);
        if (view_btn_show_my_waiting_list != null) {
            view_btn_show_my_waiting_list.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Same pattern for the waiting list button.
                    ClubReservationsFragment_.this.showMyWaitingList();
                }
            });
        }
        View view_btn_show_my_partner_application = hasViews.internalFindViewById(R.id.btn_show_my_partner_application);
        if (view_btn_show_my_partner_application != null) {
            view_btn_show_my_partner_application.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Same pattern for the partner application button.
                    ClubReservationsFragment_.this.showMyPartnerApplication();
                }
            });
        }
        // Runs last, so init() sees every bound view and every listener in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Sent to the main thread so the background methods below can show or hide the progress
        // view.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String mjs) {
        // Dialog text from any thread is shown on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsFragment_.super.showDialogResponse(mjs);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String mjs) {
        // Toasts requested from the background methods are shown on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsFragment_.super.showToastMesagge(mjs);
            }
        }, 0L);
    }

    @Override
    public void setGridAdapter() {
        // The grid adapter is set on the main thread because only that thread may change the grid.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsFragment_.super.setGridAdapter();
            }
        }, 0L);
    }

    @Override
    public void showMessageSelfLoopLogic(final String message) {
        // The message is shown on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsFragment_.super.showMessageSelfLoopLogic(message);
            }
        }, 0L);
    }

    @Override
    public void verifiySelfLoops(final boolean messageOutside) {
        // The parent's verifiySelfLoops runs on a worker thread, with the flag captured as a final
        // copy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationsFragment_.super.verifiySelfLoops(messageOutside);
                } catch (Throwable e) {
                    // Errors other than those the parent catches go to the default uncaught
                    // exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getServices() {
        // Named task. The parent's getServices runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getServices", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationsFragment_.super.getServices();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getUIServices() {
        // The parent's getUIServices also runs on a worker thread, so callers return at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getUIServices", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationsFragment_.super.getUIServices();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurn() {
        // The parent's releaseTurn runs in the background, and any UI it shows goes through the
        // main-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationsFragment_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubReservationsFragment_.FragmentBuilder_, ClubReservationsFragment>
    {

        @Override
        public ClubReservationsFragment build() {
            // Builds the subclass so the views, the listeners and the service are set up.
            ClubReservationsFragment_ fragment_ = new ClubReservationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
