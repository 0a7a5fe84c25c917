/*
 * Wraps the member reservations screen so its setup and threading run in a fixed order. onCreate
 * reads the PARAM_ID_RESERVATION extra into idReservation and gets the service client before the
 * parent's onCreate runs. setContentView then inflates the layout, which fires onViewChanged to
 * bind the views and call init(). The network methods getReservations, cancelReservation and
 * removeGuest are moved onto BackgroundExecutor. The progress, dialog and list methods are posted
 * to the UI thread through UiThreadExecutor, so a background method may call them directly.
 * IntentBuilder_ builds the Intent that opens this screen from a Context or either kind of
 * Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;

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

/**
 * Subclass to start instead of ClubHotelMemberReservationsActivity: it reads the extras, injects the
 * service, binds the views and runs the background and UI-thread methods on their threads.
 */
public final class ClubHotelMemberReservationsActivity_
    extends ClubHotelMemberReservationsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra key read into idReservation; the booking screens put the new reservation's id under
     * this same string.
     */
    public static final String ID_RESERVATION_EXTRA = "PARAM_ID_RESERVATION";
    /**
     * Notifier that gets this activity as listener in init_ and tells it each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for getBean and putBean, one object per class; putting the same class again
     * replaces the older object.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registration in init_ lands on
        // it; the previous notifier is put back once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras and service are set before super.onCreate and before the views bind, since
        // init(), run from onViewChanged, depends on them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so views are bound and init() is called
        // only after all the setup above.
        setContentView(R.layout.activity_club_hotel_member_reservations);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type than T fails with ClassCastException where the
        // result is assigned, and an unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Only a present key overwrites idReservation; without it the field keeps its earlier
            // value.
            if (extras_.containsKey(ID_RESERVATION_EXTRA)) {
                idReservation = extras_.getString(ID_RESERVATION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so an Intent handed in after creation updates idReservation.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners, so views are rebound and init()
        // runs again on every call.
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
     * Entry point for opening this screen: chain idReservation(...) on the builder, then start it.
     */
    public static ClubHotelMemberReservationsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubHotelMemberReservationsActivity_.IntentBuilder_(context);
    }

    public static ClubHotelMemberReservationsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubHotelMemberReservationsActivity_.IntentBuilder_(fragment);
    }

    public static ClubHotelMemberReservationsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubHotelMemberReservationsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id in the inflated layout; an id missing from it leaves its field
        // null.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        noDataText = ((TextView) hasViews.internalFindViewById(R.id.noDataText));
        // init() runs only after every field above is assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's method to the main thread, so a background caller may show or hide
        // progress.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelMemberReservationsActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Same posting as showProgressDialog, here for the message dialog.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelMemberReservationsActivity_.super.showDialogResponse(message);
            }

        }
        , 0L);
    }

    @Override
    public void setReservations() {
        // The parent's list update runs on the UI thread, where views may be touched.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelMemberReservationsActivity_.super.setReservations();
            }

        }
        , 0L);
    }

    @Override
    public void showDone(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelMemberReservationsActivity_.super.showDone(message);
            }

        }
        , 0L);
    }

    @Override
    public void getReservations() {
        // The parent's network call runs on a background thread with no delay; this method returns
        // to its caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservations", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubHotelMemberReservationsActivity_.super.getReservations();
                } catch (final Throwable e) {
                    // An error thrown there is handed to the default uncaught-exception handler
                    // rather than being swallowed inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void cancelReservation(final ClubHotelMemReservation res) {
        // Same background hand-off for cancelling the given reservation.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelReservation", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubHotelMemberReservationsActivity_.super.cancelReservation(res);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeGuest(final ClubHotelMemReservation res, final ClubHotelGuess guest) {
        // Same background hand-off for removing a guest; both arguments are captured as finals for
        // the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubHotelMemberReservationsActivity_.super.removeGuest(res, guest);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for the Intent that opens this screen; it keeps the fragment it came from so a
     * result returns to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubHotelMemberReservationsActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubHotelMemberReservationsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The Intent is built on the fragment's host activity.
            super(fragment.getActivity(), ClubHotelMemberReservationsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHotelMemberReservationsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stores the id under ID_RESERVATION_EXTRA, the key injectExtras_ reads.
         */
        public ClubHotelMemberReservationsActivity_.IntentBuilder_ idReservation(String idReservation) {
            return super.extra(ID_RESERVATION_EXTRA, idReservation);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks who starts the screen: the support fragment first, then the framework
            // fragment, then an Activity context, so the result comes back to whoever asked.
            if (fragmentSupport_!= null) {
                // This path passes no options, so lastOptions is not used here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the screen is started without
                        // a request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
