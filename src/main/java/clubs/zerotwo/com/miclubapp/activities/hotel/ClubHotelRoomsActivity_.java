/*
 * Wraps the rooms screen so its steps run on the right threads. onCreate reads the two date extras
 * and gets the service client before the parent's onCreate runs. setContentView then binds the
 * views and calls init(). One booking runs: getRooms (background), then setRooms (UI); a row tap
 * leads to getGuests (background), then chooseGuests (UI, since it opens a dialog), then reserve
 * (background), then showReservationDone (UI). IntentBuilder_ starts the screen with entry and
 * exit dates.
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
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;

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

/**
 * Subclass to start instead of ClubHotelRoomsActivity: it reads the extras, injects the
 * service, binds the views and runs the background and UI-thread methods on their threads.
 */
public final class ClubHotelRoomsActivity_
    extends ClubHotelRoomsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Date keys shared with the day-pass screen, which reads them the same way.
     */
    public static final String ENTRY_DATE_EXTRA = "PARAM_ENTRY_DATE";
    public static final String EXIT_DATE_EXTRA = "PARAM_EXIT_DATE";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so init_'s listener registration attaches here; the
        // old one is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout binds the views and calls init(), which starts getRooms.
        setContentView(R.layout.activity_club_hotel_rooms);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Service injected ahead of init(), which calls getRooms right away.
        service = ClubServiceClient_.getInstance_(this, null);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ENTRY_DATE_EXTRA)) {
                // Only keys present are read; absent dates keep their previous values.
                entryDate = extras_.getString(ENTRY_DATE_EXTRA);
            }
            if (extras_.containsKey(EXIT_DATE_EXTRA)) {
                exitDate = extras_.getString(EXIT_DATE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacing Intent updates the dates, but rooms are not fetched again here.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ClubHotelRoomsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubHotelRoomsActivity_.IntentBuilder_(context);
    }

    public static ClubHotelRoomsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubHotelRoomsActivity_.IntentBuilder_(fragment);
    }

    public static ClubHotelRoomsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubHotelRoomsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        datesText = ((TextView) hasViews.internalFindViewById(R.id.datesText));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // init() comes last, once listView and noDataText exist for its empty view and click
        // handler.
        noDataText = ((TextView) hasViews.internalFindViewById(R.id.noDataText));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Progress changes made from getRooms, getGuests and reserve are posted to the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelRoomsActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelRoomsActivity_.super.showDialogResponse(message);
            }

        }
        , 0L);
    }

    @Override
    public void setRooms() {
        // The adapter is set on the main thread after getRooms fills rooms in the background.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelRoomsActivity_.super.setRooms();
            }

        }
        , 0L);
    }

    @Override
    public void chooseGuests(final ClubHotelResponse room) {
        // Opening the guest dialog needs the main thread, while getGuests calls this from the
        // background.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelRoomsActivity_.super.chooseGuests(room);
            }

        }
        , 0L);
    }

    @Override
    public void showReservationDone(final String message, final List<ClubHotelReservation> reservations) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelRoomsActivity_.super.showReservationDone(message, reservations);
            }

        }
        , 0L);
    }

    @Override
    public void getRooms() {
        // Runs the room request off the main thread; init() returns before rooms arrive.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getRooms", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubHotelRoomsActivity_.super.getRooms();
                } catch (final Throwable e) {
                    // Failures in the room request reach the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getGuests(final ClubHotelResponse room) {
        // Guest loading runs in the background, so the tap handler returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuests", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubHotelRoomsActivity_.super.getGuests(room);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reserve(final ClubHotelResponse room, final List<ClubHotelGuess> chosen) {
        // Called from chooseGuests, which runs on the UI thread; the booking request itself runs
        // here in the background.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("reserve", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubHotelRoomsActivity_.super.reserve(room, chosen);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubHotelRoomsActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubHotelRoomsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHotelRoomsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHotelRoomsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stored under ENTRY_DATE_EXTRA, read back into entryDate by injectExtras_.
         */
        public ClubHotelRoomsActivity_.IntentBuilder_ entryDate(String entryDate) {
            return super.extra(ENTRY_DATE_EXTRA, entryDate);
        }

        public ClubHotelRoomsActivity_.IntentBuilder_ exitDate(String exitDate) {
            return super.extra(EXIT_DATE_EXTRA, exitDate);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same starter order as the other builders: support fragment, framework fragment,
            // Activity, then a plain start with no result.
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
