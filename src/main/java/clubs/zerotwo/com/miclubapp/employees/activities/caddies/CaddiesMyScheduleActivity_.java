/*
 * Extends the caddie schedule activity to bind its views, click handlers and service client, and
 * to move some base methods onto the main thread or a background thread. onCreate makes this
 * instance's notifier current while init_ registers the activity as a view listener and builds the
 * service client, restores the previous notifier, then inflates the layout. Each setContentView
 * notifies that notifier, which runs onViewChanged: it looks up every field, attaches the click
 * handlers and only then calls init(). showProgressDialog, showDialogResponse, showToastMesagge,
 * setupCaddieInfo and showClubes are handed to UiThreadExecutor, while getCaddieSchedule,
 * getClubes and sendSchedule run on BackgroundExecutor, so all eight return before their work
 * runs.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.caddies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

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
 * Subclass of CaddiesMyScheduleActivity that binds the day checks, hour buttons and club selector,
 * creates the service client, and loads and sends the schedule in the background.
 */
public final class CaddiesMyScheduleActivity_
    extends CaddiesMyScheduleActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; listeners registered during init_ attach here because onCreate made
     * it the current notifier first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once
        // super.onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service field is already set while the base onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps listeners that register later from attaching to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate triggers onViewChanged through the override below, so
        // init() runs only once the views exist.
        setContentView(R.layout.activity_caddies_my_schedule);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged the lookup it needs through HasViews; here it is plain
        // Activity.findViewById.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is created with this activity as its context and is ready before any click
        // handler or init() can use it.
        service = ClubServiceClient_.getInstance_(this, null);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so calling any of them again rebinds all fields
        // and click handlers and runs init() once more.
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
     * Static entry points; each returns a builder that targets this subclass, which is the class
     * that does all the binding.
     */
    public static CaddiesMyScheduleActivity_.IntentBuilder_ intent(Context context) {
        return new CaddiesMyScheduleActivity_.IntentBuilder_(context);
    }

    public static CaddiesMyScheduleActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CaddiesMyScheduleActivity_.IntentBuilder_(fragment);
    }

    public static CaddiesMyScheduleActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CaddiesMyScheduleActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast: if a bean of another type was stored under beanClass, the
        // ClassCastException only shows up where the caller uses the result.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before any listener is set or init() runs; an id missing from the
        // layout leaves its field null, and a widget of another type throws ClassCastException
        // here.
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        // This id is read from the clubs.zerotwo.com.pradera R class, unlike the other ids, which
        // come from the imported R.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        introSchedule = (TextView) hasViews.internalFindViewById(R.id.introSchedule);
        textLabelSelectedDays = (TextView) hasViews.internalFindViewById(R.id.textLabelSelectedDays);
        day0Check = (CheckBox) hasViews.internalFindViewById(R.id.day0Check);
        day1Check = (CheckBox) hasViews.internalFindViewById(R.id.day1Check);
        day2Check = (CheckBox) hasViews.internalFindViewById(R.id.day2Check);
        day3Check = (CheckBox) hasViews.internalFindViewById(R.id.day3Check);
        day4Check = (CheckBox) hasViews.internalFindViewById(R.id.day4Check);
        day5Check = (CheckBox) hasViews.internalFindViewById(R.id.day5Check);
        day6Check = (CheckBox) hasViews.internalFindViewById(R.id.day6Check);
        setEntryHour1 = (Button) hasViews.internalFindViewById(R.id.setEntryHour1);
        setExitHour1 = (Button) hasViews.internalFindViewById(R.id.setExitHour1);
        setEntryHour2 = (Button) hasViews.internalFindViewById(R.id.setEntryHour2);
        setExitHour2 = (Button) hasViews.internalFindViewById(R.id.setExitHour2);
        setEntryHour3 = (Button) hasViews.internalFindViewById(R.id.setEntryHour3);
        setExitHour3 = (Button) hasViews.internalFindViewById(R.id.setExitHour3);
        setEntryHour4 = (Button) hasViews.internalFindViewById(R.id.setEntryHour4);
        setExitHour4 = (Button) hasViews.internalFindViewById(R.id.setExitHour4);
        setEntryHour5 = (Button) hasViews.internalFindViewById(R.id.setEntryHour5);
        setExitHour5 = (Button) hasViews.internalFindViewById(R.id.setExitHour5);
        selectClub = (Button) hasViews.internalFindViewById(R.id.selectClub);
        turbocaddieCheck = (CheckBox) hasViews.internalFindViewById(R.id.turbocaddieCheck);
        {
            // Each block looks the view up again and attaches a handler only when it exists, so a
            // layout without that id simply has no handler.
            View view = hasViews.internalFindViewById(R.id.setEntryHour1);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.setEntryHour1();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setExitHour1);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.setExitHour1();
                    }
                });
            }
        }
        {
            // The clean buttons, and send further down, have click handlers but no field of their
            // own.
            View view = hasViews.internalFindViewById(R.id.clean1);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.clean1();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setEntryHour2);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.setEntryHour2();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setExitHour2);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.setExitHour2();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.clean2);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.clean2();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setEntryHour3);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.setEntryHour3();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setExitHour3);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.setExitHour3();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.clean3);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.clean3();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setEntryHour4);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.setEntryHour4();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setExitHour4);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.setExitHour4();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.clean4);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.clean4();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setEntryHour5);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.setEntryHour5();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setExitHour5);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.setExitHour5();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.clean5);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.clean5();
                    }
                });
            }
        }
        {
            // A CheckBox toggles itself before its click listener runs, so day0Check() through
            // day6Check() see the new checked state.
            View view = hasViews.internalFindViewById(R.id.day0Check);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.day0Check();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.day1Check);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.day1Check();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.day2Check);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.day2Check();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.day3Check);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.day3Check();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.day4Check);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.day4Check();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.day5Check);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.day5Check();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.day6Check);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.day6Check();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.selectClub);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.selectClub();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.send);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CaddiesMyScheduleActivity_.this.send();
                    }
                });
            }
        }
        // Called last, so init() can rely on every field and click handler above.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the call to the main thread, so background methods may call it; it has to go
        // through super, because calling this override again would only hand it off once more.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String message) {
        // Same hand-off to the main thread; the message is captured as a final parameter for the
        // runnable.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }


    @Override
    public void setupCaddieInfo() {
        // Routed to the main thread like the dialog helpers, so it can be called from the
        // background loaders.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.setupCaddieInfo();
            }
        }, 0L);
    }


    @Override
    public void showClubes() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.showClubes();
            }
        }, 0L);
    }


    @Override
    public void getCaddieSchedule() {
        // Runs the base method on a BackgroundExecutor thread with no delay; the caller returns at
        // once, and any UI work inside must go through the main-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCaddieSchedule", 0L, "") {

            @Override
            public void execute() {
                try {
                    CaddiesMyScheduleActivity_.super.getCaddieSchedule();
                } catch (Throwable e) {
                    // Failures are not swallowed: any Throwable is passed to the process's default
                    // uncaught-exception handler as if it had been thrown on this thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void getClubes() {
        // Same background pattern; the task id names the work for BackgroundExecutor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClubes", 0L, "") {

            @Override
            public void execute() {
                try {
                    CaddiesMyScheduleActivity_.super.getClubes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void sendSchedule() {
        // Sending also runs off the main thread, so the click that leads here returns before the
        // request is made.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendSchedule", 0L, "") {

            @Override
            public void execute() {
                try {
                    CaddiesMyScheduleActivity_.super.sendSchedule();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    /**
     * Builds and launches the intent, keeping whichever fragment it was created from so the result
     * goes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CaddiesMyScheduleActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CaddiesMyScheduleActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment has to be attached
            // when the builder is created.
            super(fragment.getActivity(), CaddiesMyScheduleActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CaddiesMyScheduleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then platform fragment, then an Activity context;
            // only the fragment that created the builder is non-null.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned whichever branch was taken, for whatever follows the start.
            return new PostActivityStarter(context);
        }
    }
}
