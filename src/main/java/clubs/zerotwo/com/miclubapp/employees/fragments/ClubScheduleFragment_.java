/*
 * Adds view binding, click wiring and thread dispatch on top of ClubScheduleFragment. onCreate
 * installs this fragment's own notifier, registers the fragment as its listener and creates the
 * service client. onCreateView then keeps or inflates the layout, and onViewCreated fires the
 * notifier. That calls onViewChanged, which looks up every view field, attaches the two click
 * handlers and finally calls init(). UI-updating methods are reposted to the main thread through
 * UiThreadExecutor, while getSchedule and setExtraElements run on BackgroundExecutor.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ClubScheduleFragment_
    extends ClubScheduleFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in onViewChangedNotifier_ first makes the registration inside init_ land on
        // this fragment's notifier. The previous notifier is put back afterwards so whoever held
        // it keeps it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no hierarchy, so every lookup yields
        // null and the null checks in onViewChanged skip the listeners.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; fragment_schedule is inflated only when it
        // returns null, with attachToRoot false because the fragment manager attaches the view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_schedule, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference lets the destroyed hierarchy be collected; onViewChanged
        // assigns them again on the next onViewCreated.
        contentView_ = null;
        setEntryDate = null;
        parentLayout = null;
        mServiceProgressView = null;
        listView = null;
        tDate = null;
        calendarView = null;
        imageCalendar = null;
        frameCalendar = null;
        searcherDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Creating the client before super.onCreate means service is already set when init() later
        // runs from onViewChanged.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier is fired only after super.onViewCreated, so the hierarchy exists when
        // onViewChanged looks views up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubScheduleFragment_.FragmentBuilder_ builder() {
        return new ClubScheduleFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // A class that was never passed to putBean yields null.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; the click wiring below checks for that before
        // attaching a listener.
        setEntryDate = ((EditText) hasViews.internalFindViewById(R.id.setEntryDate));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        tDate = ((TextView) hasViews.internalFindViewById(R.id.tDate));
        calendarView = ((CalendarView) hasViews.internalFindViewById(R.id.calendarView));
        imageCalendar = ((ImageView) hasViews.internalFindViewById(R.id.imageCalendar));
        frameCalendar = ((ViewGroup) hasViews.internalFindViewById(R.id.frameCalendar));
        searcherDate = ((ViewGroup) hasViews.internalFindViewById(R.id.searcherDate));
        {
            View view = hasViews.internalFindViewById(R.id.changeDateSelector);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubScheduleFragment_.this.changeDateSelector();
                    }

                }
                );
            }
        }
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubScheduleFragment_.this.setEntryDate();
                }

            }
            );
        }
        // init() runs last so it sees every field and listener already in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the call to the main thread with no delay, so background code such as getSchedule
        // can toggle progress views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubScheduleFragment_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubScheduleFragment_.super.showDialogResponse(message);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubScheduleFragment_.super.showToastMesagge(message);
            }

        }, 0L);
    }

    @Override
    public void getUISchedule() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubScheduleFragment_.super.getUISchedule();
            }

        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubScheduleFragment_.super.setListAdapter();
            }

        }, 0L);
    }

    @Override
    public void getSchedule() {
        // The superclass method runs off the main thread. Any Throwable is passed to the default
        // uncaught-exception handler instead of being dropped inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSchedule", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubScheduleFragment_.super.getSchedule();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setExtraElements() {
        // Same background pattern as getSchedule, with the same error routing.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setExtraElements", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubScheduleFragment_.super.setExtraElements();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubScheduleFragment_.FragmentBuilder_, ClubScheduleFragment>
    {


        @Override
        public ClubScheduleFragment build() {
            // The builder hands out this subclass so the wiring above is active, and it sets the
            // builder's arguments before the fragment is attached.
            ClubScheduleFragment_ fragment_ = new ClubScheduleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
