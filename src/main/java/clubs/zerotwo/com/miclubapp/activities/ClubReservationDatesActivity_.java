/*
 * Wraps the reservation-dates screen so that its service client, views, click handlers and
 * threading are set up around the superclass's own logic. During onCreate the service client is
 * set and this instance registers for view-change callbacks. Each later setContentView fires
 * onViewChanged, which looks up the layout's views, attaches click listeners and finally calls
 * init(). Display overrides re-post the superclass method onto the main thread, while data-loading
 * overrides such as getDates or makeTurn run the superclass method on a background executor, so
 * callers can invoke either kind from any thread. A nested builder creates the Intent that starts
 * this screen from a context or a fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHours;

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

public final class ClubReservationDatesActivity_
    extends ClubReservationDatesActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier that holds this activity's view-change listeners; setContentView fires it,
     * so view binding runs once per content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry keyed by class, backing getBean and putBean; only one instance per class is
     * kept.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the static registration inside init_
        // lands on onViewChangedNotifier_ and not on whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the superclass's onCreate already sees a non-null service
        // client.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so later registrations elsewhere don't attach to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here, after super.onCreate, triggers onViewChanged; the view fields
        // and init() are therefore not available inside the superclass's onCreate.
        setContentView(R.layout.activity_club_reservation_dates);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as a listener on whichever notifier is current, which onCreate has
        // just set to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Passing null as the second argument; the service client is obtained once per activity
        // creation.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View viewContent, ViewGroup.LayoutParams params) {
        super.setContentView(viewContent, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for starting this screen, for example intent(context).start(); the three
     * overloads differ only in what later launches the Intent.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // Looked up through a different R class from the other views, and assigned without a cast.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        navigateForElement = ((ViewGroup) hasViews.internalFindViewById(R.id.navigateForElement));
        parentFilterText = ((ViewGroup) hasViews.internalFindViewById(R.id.parentFilterText));
        parentFilterList = ((ViewGroup) hasViews.internalFindViewById(R.id.parentFilterList));
        deleteFilterList = ((ViewGroup) hasViews.internalFindViewById(R.id.deleteFilterList));
        filterButton = ((Button) hasViews.internalFindViewById(R.id.filterButton));
        filterListButton = ((Button) hasViews.internalFindViewById(R.id.filterListButton));
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.adImage));
        progressAdImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdImage));
        adHeaderImage = ((ImageView) hasViews.internalFindViewById(R.id.adHeaderImage));
        progressAdHeaderImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdHeaderImage));
        adImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adImageParent));
        adHeaderImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adHeaderImageParent));
        filterDate = ((Button) hasViews.internalFindViewById(R.id.filterDate));
        filterText = ((EditText) hasViews.internalFindViewById(R.id.filterText));
        // Each clickable view forwards its click to the superclass method of the same name; a view
        // missing from the layout simply gets no listener.
        if (filterButton!= null) {
            filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    filterButton();
                }

            }

            );
        }
        if (filterListButton!= null) {
            filterListButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    filterListButton();
                }

            }

            );
        }
        if (deleteFilterList!= null) {
            deleteFilterList.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    deleteFilterList();
                }

            }

            );
        }
        if (navigateForElement!= null) {
            navigateForElement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    navigateForElement();
                }

            }

            );
        }
        if (filterDate!= null) {
            filterDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    filterDate();
                }

            }

            );
        }
        // Called last, so init() can rely on every field above being bound and every listener
        // attached.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.showDialogResponse(message);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    @Override
    public void setReservationTurn(final String turnStatus) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.setReservationTurn(turnStatus);
            }

        }
        , 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.releaseReservationTurn();
            }

        }
        , 0L);
    }

    @Override
    public void setupAds() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.setupAds();
            }

        }
        , 0L);
    }

    @Override
    public void showHoursFilterSelection(final String date, final List<ClubResDateHours>  hours, final boolean isInitialHour, final ClubResDateHours initialHour) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.showHoursFilterSelection(date, hours, isInitialHour, initialHour);
            }

        }
        , 0L);
    }

    @Override
    public void showHoursDialogSelection(final List<ClubResDateElement>  elements, final String date) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.showHoursDialogSelection(elements, date);
            }

        }
        , 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.setListAdapter();
            }

        }
        , 0L);
    }

    @Override
    public void makeTurn(final String currentState) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    // Any failure inside the background task is passed to the default
                    // uncaught-exception handler instead of being dropped silently with the worker
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void makeTurnGuest(final ClubReservationMember guest, final ClubResDateElement dateElement, final boolean isExternalGuest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.makeTurnGuest(guest, dateElement, isExternalGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void releaseTurnGuest(final List<ClubReservationMember>  guests) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.releaseTurnGuest(guests);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void linkedReservations(final String status, final Integer turnId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.linkedReservations(status, turnId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName, final ClubTurnRerservationActivity.CallBackGuestWaitingList callBackGuestWaitingList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.getReservations(idReservation, partnerName, callBackGuestWaitingList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getHourFilterAndShow(final String currentDate, final boolean setInitialHour) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHourFilterAndShow", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.getHourFilterAndShow(currentDate, setInitialHour);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getElementsHourDate(final String currentDate) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getElementsHourDate", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.getElementsHourDate(currentDate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getDates(final String sDate) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDates", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.getDates(sDate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this activity and remembers the fragment, if any, that should receive
     * the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationDatesActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, and only by the matching fragment constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationDatesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ClubReservationDatesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationDatesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context. The support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // is started plainly and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain steps that run after the launch, using the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
