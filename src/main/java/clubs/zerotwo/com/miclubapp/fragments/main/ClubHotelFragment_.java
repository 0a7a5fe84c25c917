/*
 * Fragment that wires ClubHotelFragment into the Android lifecycle with AndroidAnnotations
 * helpers. It creates the service client before the parent's onCreate runs, inflates the layout,
 * binds the views and click handlers when the view is created, then calls init, and clears the
 * view fields when the view is destroyed. Some parent methods are redirected to other threads: UI
 * work is posted to the main thread through UiThreadExecutor, and getHotelConfig,
 * validateDateOnlyDay and getAvailableDates run on BackgroundExecutor. Their UI calls therefore go
 * back through the main-thread overrides.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelOnlyDay;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubHotelFragment_ extends ClubHotelFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier that registers this fragment as a listener and later tells it that the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    /**
     * Bean store for the BeanHolder contract, keyed by class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while init_ registers, then restores the
        // previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate because the parent's onCreate starts the configuration
        // load, which needs service.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class is used; otherwise the hotel layout is inflated
        // without being attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_hotel, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these cleared, setConfig sees a null infoRes and skips its work once the view is
        // gone.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        logoClub = null;
        infoRes = null;
        parentTypeSelector = null;
        selectTypes = null;
        setInitDate = null;
        setFinalDate = null;
        showMyHistory = null;
    }

    public static FragmentBuilder_ builder() {
        // The builder's arguments are set on the fragment it builds.
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; a missing key returns null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after it is destroyed.
        return (T)(contentView_ == null?null:contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is filled before any listener is attached or init runs; consult and
        // showMyReservations are only locals here because the parent keeps no field for them.
        parentLayout = ((ViewGroup)hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = ((ImageView)hasViews.internalFindViewById(R.id.logoClub));
        infoRes = ((TextView)hasViews.internalFindViewById(R.id.infoRes));
        parentTypeSelector = ((ViewGroup)hasViews.internalFindViewById(R.id.parentTypeSelector));
        selectTypes = ((Button)hasViews.internalFindViewById(R.id.selectTypes));
        setInitDate = ((EditText)hasViews.internalFindViewById(R.id.setInitDate));
        setFinalDate = ((EditText)hasViews.internalFindViewById(R.id.setFinalDate));
        showMyHistory = ((Button)hasViews.internalFindViewById(R.id.showMyHistory));
        View consult = hasViews.internalFindViewById(R.id.consult);
        View showMyReservations = hasViews.internalFindViewById(R.id.showMyReservations);
        // Each listener is attached only when its view exists in the layout.
        if (selectTypes != null) {
            selectTypes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubHotelFragment_.this.selectTypes();
                }
            });
        }
        if (consult!= null) {
            consult.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubHotelFragment_.this.consult();
                }
            });
        }
        if (setInitDate!= null) {
            setInitDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubHotelFragment_.this.setInitDate();
                }
            });
        }
        if (setFinalDate!= null) {
            setFinalDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubHotelFragment_.this.setFinalDate();
                }
            });
        }
        if (showMyReservations!= null) {
            showMyReservations.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubHotelFragment_.this.showMyReservations();
                }
            });
        }
        if (showMyHistory!= null) {
            showMyHistory.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubHotelFragment_.this.showMyHistory();
                }
            });
        }
        // init comes last so that it sees every bound view.
        init();
    }

    @Override
    public void showProgressDialog(final boolean value) {
        // Posts the call to the main thread through UiThreadExecutor, so the background methods
        // can show or hide progress; the UI overrides below follow the same pattern.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelFragment_.super.showProgressDialog(value);
            }
        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelFragment_.super.showDialogResponse(message);
            }
        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelFragment_.super.showToastMesagge(message);
            }
        }
        , 0L);
    }

    @Override
    public void getUIConfigHotel() {
        // Only this entry point runs on the main thread; it calls getHotelConfig, which the
        // override below moves to a background thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelFragment_.super.getUIConfigHotel();
            }
        }
        , 0L);
    }

    @Override
    public void setConfig() {
        // setConfig touches the views, so a call from the background load is posted to the main
        // thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelFragment_.super.setConfig();
            }
        }
        , 0L);
    }

    @Override
    public void showDialogAfterServices(final boolean value) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelFragment_.super.showDialogAfterServices(value);
            }
        }
        , 0L);
    }

    @Override
    public void setIntentOnlyDay(final HotelOnlyDay onlyDay) {
        // Starting the day-use screen is posted to the main thread, since validateDateOnlyDay
        // reaches here from a background task.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubHotelFragment_.super.setIntentOnlyDay(onlyDay);
            }
        }
        , 0L);
    }

    @Override
    public void getHotelConfig() {
        // Runs the parent's network request on BackgroundExecutor; any Throwable is handed to the
        // thread's default uncaught-exception handler instead of staying inside the executor.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("getHotelConfig", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubHotelFragment_.super.getHotelConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void validateDateOnlyDay() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("validateDateOnlyDay", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Same background pattern for the day-use check, which may then post
                    // setIntentOnlyDay or showDialogResponse.
                    ClubHotelFragment_.super.validateDateOnlyDay();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getAvailableDates(final boolean isStartDate) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("getAvailableDates", 0L, "") {

            @Override
            public void execute() {
                try {
                    // isStartDate is captured and passed unchanged to the parent.
                    ClubHotelFragment_.super.getAvailableDates(isStartDate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ClubHotelFragment> {


        @Override
        public ClubHotelFragment build() {
            // build creates the subclass rather than the base class, so the threading overrides
            // above apply to the built fragment.
            ClubHotelFragment_ fragment_ = new ClubHotelFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
