/*
 * Extends ClubEventsFragment with the view binding and thread switching that the base class's
 * methods run under. The service client is obtained before the base onCreate runs. After the view
 * exists, nineteen view fields are looked up, click handlers are attached and init() is called.
 * Methods that touch the UI are posted to the main thread through UiThreadExecutor, while
 * getConfig, getSections and getEvents run on BackgroundExecutor, so a background method can hand
 * its result to the screen by calling one of the UI methods. View fields hold values only between
 * onViewCreated and onDestroyView and are null outside that window.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;

import com.applandeo.materialcalendarview.CalendarView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubEventsFragment_
    extends ClubEventsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. init_ registers this fragment with it, and onViewCreated
     * fires it, so onViewChanged runs once for each created view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance store behind getBean and putBean, keyed by class. It holds one entry per class,
     * and a second put for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view returned from onCreateView. It is null before that call and after onDestroyView,
     * which makes internalFindViewById return null in those windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one, so the static register call inside
        // init_ attaches to it. The previous notifier is restored after super.onCreate, so later
        // registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service is already set when the base class's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may build its own view, and the default layout is inflated only when it
        // returns null. attachToRoot is false because the fragment manager adds the returned view
        // to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_events, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the root and every field bound in onViewChanged, so a fragment that outlives its
        // view, for example on the back stack, keeps no reference to the destroyed hierarchy. The
        // fields are bound again on the next onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        sectionScrollView = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        showMyInscriptions = null;
        tDate = null;
        filterEvent = null;
        removeFilter = null;
        parentFilter1 = null;
        calendarView = null;
        frameCalendar = null;
        parentFilter2 = null;
        arrowFilter = null;
        removeFilter2 = null;
        expandCalendar = null;
        relativeLayout2 = null;
        filterText = null;
        deleteFilter = null;
        filterButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, then the notifier calls onViewChanged, so views are bound and init()
        // runs only after the base class has handled the new view.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Creates the fragment through its builder, whose build() returns this subclass rather than a
     * plain ClubEventsFragment.
     */
    public static ClubEventsFragment_.FragmentBuilder_ builder() {
        return new ClubEventsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when nothing was stored for beanClass. The cast is unchecked, but putBean's
        // signature ties each stored value to the type of its key.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Each lookup yields null if the layout lacks the id, so every listener is attached behind a
     * null check. A missing view simply gets no handler.
     */
    public void onViewChanged(HasViews hasViews) {
        sectionScrollView = ((SectionScrollView) hasViews.internalFindViewById(R.id.sectionScrollView));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        showMyInscriptions = ((Button) hasViews.internalFindViewById(R.id.showMyInscriptions));
        tDate = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.tDate));
        filterEvent = ((TextView) hasViews.internalFindViewById(R.id.filterEvent));
        removeFilter = ((ImageButton) hasViews.internalFindViewById(R.id.removeFilter));
        parentFilter1 = ((ViewGroup) hasViews.internalFindViewById(R.id.parentFilter1));
        calendarView = ((CalendarView) hasViews.internalFindViewById(R.id.calendarView));
        frameCalendar = ((FrameLayout) hasViews.internalFindViewById(R.id.frameCalendar));
        parentFilter2 = ((ViewGroup) hasViews.internalFindViewById(R.id.parentFilter2));
        arrowFilter = ((ImageView) hasViews.internalFindViewById(R.id.arrowFilter));
        removeFilter2 = ((ImageButton) hasViews.internalFindViewById(R.id.removeFilter2));
        expandCalendar = ((TextView) hasViews.internalFindViewById(R.id.expandCalendar));
        relativeLayout2 = ((ViewGroup) hasViews.internalFindViewById(R.id.relativeLayout2));
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        deleteFilter = ((ViewGroup) hasViews.internalFindViewById(R.id.deleteFilter));
        filterButton = ((ShapeButtonSFUIDisplayBold) hasViews.internalFindViewById(R.id.filterButton));
        if (showMyInscriptions!= null) {
            showMyInscriptions.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Each handler calls the base-class method of the same name with no arguments
                    // and ignores the clicked view.
                    ClubEventsFragment_.this.showMyInscriptions();
                }

            }
            );
        }
        if (filterEvent!= null) {
            filterEvent.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.filterEvent();
                }

            }
            );
        }
        if (expandCalendar!= null) {
            expandCalendar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.expandCalendar();
                }

            }
            );
        }
        if (filterButton!= null) {
            filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.filterButton();
                }

            }
            );
        }
        if (deleteFilter!= null) {
            deleteFilter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.deleteFilter();
                }

            }
            );
        }
        if (removeFilter!= null) {
            removeFilter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.removeFilter();
                }

            }
            );
        }
        if (removeFilter2!= null) {
            removeFilter2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.removeFilter2();
                }

            }
            );
        }
        // Called last, so init() sees every view field and click handler already in place. It runs
        // again each time the view is recreated.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the base call to the main thread instead of running it inline, so background tasks
        // such as getEvents can call it. The flag is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.showProgressDialog(show);
            }

        }, 0);

    }

    @Override
    protected void showDialogResponse(final String response) {
        // Uses the same main-thread hop for dialogs and toasts, and each Runnable captures its
        // message string.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.showDialogResponse(response);
            }

        }, 0);

    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.showToastMesagge(response);
            }

        }, 0);

    }

    @Override
    public void setupConfigEvent() {
        // setupConfigEvent, setListAdapter, showAppSections, getUISections, setDateCalendarData
        // and clearDataCalendar all follow this pattern, so their base versions execute on the
        // main thread whichever thread calls them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.setupConfigEvent();
            }

        }, 0);

    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.setListAdapter();
            }

        }, 0);

    }

    @Override
    public void showAppSections() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.showAppSections();
            }

        }, 0);

    }

    @Override
    public void getUISections() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.getUISections();
            }

        }, 0);

    }

    @Override
    public void setDateCalendarData() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.setDateCalendarData();
            }

        }, 0);

    }

    @Override
    public void clearDataCalendar() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.clearDataCalendar();
            }

        }, 0);

    }

    @Override
    public void getConfig() {
        // Runs the base getConfig on a background thread and returns at once, so code after the
        // call cannot assume the result is ready. Any Throwable is passed to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubEventsFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getSections() {
        // Follows the same background pattern as getConfig, including the forwarding of failures
        // to the uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSections", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubEventsFragment_.super.getSections();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * fText is final so the task can capture the filter text, which is passed through unchanged.
     */
    @Override
    public void getEvents(final String fText) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getEvents", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubEventsFragment_.super.getEvents(fText);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder whose inherited args bundle becomes the fragment's arguments. Constructing
     * ClubEventsFragment directly would skip all of the wiring in this class.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubEventsFragment_.FragmentBuilder_, ClubEventsFragment>
    {


        @Override
        public ClubEventsFragment build() {
            // Arguments are set right after construction, before the fragment is attached, because
            // Android's Fragment.setArguments requires that order.
            ClubEventsFragment_ fragment_ = new ClubEventsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
