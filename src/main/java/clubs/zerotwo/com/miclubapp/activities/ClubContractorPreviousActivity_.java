/*
 * Extends the contractor previous-guest activity so that its views, click handlers and service
 * client are wired up, and so that selected methods run on the right thread. During onCreate,
 * init_ registers this object as a view-change listener and gets the service client. Once
 * setContentView installs the layout, the notifier calls onViewChanged, which binds every view
 * field, attaches click listeners and finally calls init(). UI-facing overrides post their super
 * call to the main thread, while network-facing overrides run theirs on BackgroundExecutor tasks
 * named after the method. The nested IntentBuilder_ starts the screen from a context, a platform
 * fragment or an AndroidX fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;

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

public final class ClubContractorPreviousActivity_ extends ClubContractorPreviousActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; every setContentView overload fires it, so onViewChanged
     * binds the fields against the current content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the objects stored through putBean, keyed by their class: one instance per class, and
     * a later put replaces the earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ targets whichever notifier is current, so this
        // activity's notifier is installed first. The previous one is put back after
        // super.onCreate, which leaves other components' registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // setContentView fires onViewChangedNotifier_ directly. The view fields are therefore
        // bound, and init() runs, here after super.onCreate has returned.
        setContentView(R.layout.activity_club_access_previous_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look views up through the activity's normal findViewById, which
        // returns null when the id is absent from the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is assigned before super.onCreate, so it is already set for the base
        // class's onCreate and for anything that runs from it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because this fires after each layout change, the view fields are rebound, listeners are
        // re-attached and init() runs again every time the content is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for building the start Intent; the returned builder can be configured and then
     * started.
     */
    public static ClubContractorPreviousActivity_.IntentBuilder_ intent(Context context) {
        return new ClubContractorPreviousActivity_.IntentBuilder_(context);
    }

    public static ClubContractorPreviousActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubContractorPreviousActivity_.IntentBuilder_(fragment);
    }

    public static ClubContractorPreviousActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubContractorPreviousActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast: the map is only filled through putBean, which pairs each class with an
        // instance of that class. A class that was never put yields null.
        @SuppressWarnings("unchecked")
        T result = ((T) beans_.get(clazz));
        return result;
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id, so the listener wiring below
        // checks each view before attaching a handler.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        setEntryDate = ((Button) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((Button) hasViews.internalFindViewById(R.id.setExitDate));
        setEntryHour = ((Button) hasViews.internalFindViewById(R.id.setEntryHour));
        setExitHour = ((Button) hasViews.internalFindViewById(R.id.setExitHour));
        setSearch = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setSearch));
        parentSelectDays = ((ViewGroup) hasViews.internalFindViewById(R.id.parentSelectDays));
        textLabelSelectDaysGuest = ((TextView) hasViews.internalFindViewById(R.id.textLabelSelectDaysGuest));
        textLabelSelectedDays = ((TextView) hasViews.internalFindViewById(R.id.textLabelSelectedDays));
        day0Check = ((CheckBox) hasViews.internalFindViewById(R.id.day0Check));
        day1Check = ((CheckBox) hasViews.internalFindViewById(R.id.day1Check));
        day2Check = ((CheckBox) hasViews.internalFindViewById(R.id.day2Check));
        day3Check = ((CheckBox) hasViews.internalFindViewById(R.id.day3Check));
        day4Check = ((CheckBox) hasViews.internalFindViewById(R.id.day4Check));
        day5Check = ((CheckBox) hasViews.internalFindViewById(R.id.day5Check));
        day6Check = ((CheckBox) hasViews.internalFindViewById(R.id.day6Check));
        // The search and send buttons have no field of their own; they are looked up here only to
        // attach their click handlers.
        View view_bSearch = hasViews.internalFindViewById(R.id.bSearch);
        View view_bSend = hasViews.internalFindViewById(R.id.bSend);
        // Each click is forwarded to the matching method on this activity; a view missing from the
        // layout simply leaves that action without a handler.
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.setEntryDate();
                }

            }
            );
        }
        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.setExitDate();
                }

            }
            );
        }
        if (setEntryHour!= null) {
            setEntryHour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.setEntryHour();
                }

            }
            );
        }
        if (setExitHour!= null) {
            setExitHour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.setExitHour();
                }

            }
            );
        }
        if (view_bSearch!= null) {
            view_bSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.bSearch();
                }

            }
            );
        }
        if (view_bSend!= null) {
            view_bSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.bSend();
                }

            }
            );
        }
        // Each of the seven day check boxes forwards to its own day method rather than to a shared
        // handler, so a change for one day belongs in that method.
        if (day0Check!= null) {
            day0Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.day0Check();
                }

            }
            );
        }
        if (day1Check!= null) {
            day1Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.day1Check();
                }

            }
            );
        }
        if (day2Check!= null) {
            day2Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.day2Check();
                }

            }
            );
        }
        if (day3Check!= null) {
            day3Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.day3Check();
                }

            }
            );
        }
        if (day4Check!= null) {
            day4Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.day4Check();
                }

            }
            );
        }
        if (day5Check!= null) {
            day5Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.day5Check();
                }

            }
            );
        }
        if (day6Check!= null) {
            day6Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.day6Check();
                }

            }
            );
        }
        // Called last so that init() sees every view field already bound and every listener
        // already attached.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The super call is posted to the main thread through UiThreadExecutor with no delay, so
        // this can be called from the background tasks below. Because the call is posted, it takes
        // effect once the main thread processes it, not inline with the caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorPreviousActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Uses the same main-thread posting as showProgressDialog, so background code that reports
        // an error never builds the dialog on its own thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorPreviousActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorPreviousActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void repaintFields(final boolean clean) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorPreviousActivity_.super.repaintFields(clean);
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // Rebuilding the adapter touches the ListView, so the super call is posted to the main
        // thread like the other UI methods.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorPreviousActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void addGroupGuest(final String idGroupInvitation) {
        // Runs the super call on a BackgroundExecutor task with the method name as its id, zero
        // delay and an empty serial, so cancelAll with that id can stop it. Any Throwable goes to
        // the default uncaught exception handler instead of vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGroupGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_.super.addGroupGuest(idGroupInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setContractorGuest() {
        // This task only schedules a second task with the same id, and the super call runs inside
        // that inner task. Both levels hand any Throwable to the default uncaught exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0, "") {


                        @Override
                        public void execute() {
                            try {
                                ClubContractorPreviousActivity_.super.setContractorGuest();
                            } catch (Throwable e) {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }

                    }
                    );
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setAccessGuest(final ClubAccessActivity.FinishSetGuestListener guestFinishListener) {
        // The listener is handed on unchanged; the super call, and anything it calls
        // synchronously, runs on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_.super.setAccessGuest(guestFinishListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setUpdateAccess(final String idGuestInvitation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_.super.setUpdateAccess(idGuestInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getPreviousGuestFilter(final String action) {
        // Callers get control back at once, so fields that the super call sets cannot be read
        // until that background task has run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPreviousGuestFilter", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_.super.getPreviousGuestFilter(action);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getHistoryGuest(final ClubAccessContractor contractorGuest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_.super.getHistoryGuest(contractorGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeGuest(final String idGuestInvitation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_.super.removeGuest(idGuestInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getGuestTypeList(final ClubAccessContractor guest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuestTypeList", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_.super.getGuestTypeList(guest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for the Intent that opens this activity; the constructor used decides how
     * startForResult launches it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubContractorPreviousActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubContractorPreviousActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the builder's context; getActivity() returns
            // null while the fragment is detached.
            super(fragment.getActivity(), ClubContractorPreviousActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubContractorPreviousActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch source is chosen in order: AndroidX fragment, platform fragment,
            // activity, then any other context. This way the result returns to whichever fragment
            // created the builder.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter wraps the same context for any follow-up after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
