/*
 * Subclass that wires ClubSimpleMemberFilterActivity into the AndroidAnnotations runtime. onCreate
 * installs its own view-change notifier, registers itself, gets the shared ClubServiceClient, runs
 * the parent's onCreate, and then sets the layout. Setting the layout triggers onViewChanged,
 * which finds the views, attaches the filter-button click and finally calls init. The UI helper
 * methods are re-routed to the UI thread, and getMembers is re-routed to a background task tagged
 * "getMembers", the id the parent cancels. IntentBuilder_ starts this screen from a context, a
 * platform fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.employees.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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

public final class ClubSimpleMemberFilterActivity_
        extends ClubSimpleMemberFilterActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Collects view-change listeners registered during onCreate, so that setContentView can notify
     * them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    /**
     * Beans stored per class for this activity.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * The parent's onCreate runs before setContentView, so the launch extras are already read when
     * onViewChanged calls init. The previous global notifier is put back so registrations made
     * elsewhere are not sent to this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_simple_member_filter);
    }

    /**
     * Unchecked cast. A caller that asks for the wrong view type fails with ClassCastException at
     * the point where the result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);

    }

    /**
     * Each setContentView variant notifies the listeners right after the layout is set, which is
     * what binds the views and runs init.
     */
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

    public static ClubSimpleMemberFilterActivity_.IntentBuilder_ intent(Context context) {
        return new ClubSimpleMemberFilterActivity_.IntentBuilder_(context);
    }

    public static ClubSimpleMemberFilterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubSimpleMemberFilterActivity_.IntentBuilder_(fragment);
    }

    public static ClubSimpleMemberFilterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_.IntentBuilder_(fragment);
    }

    /**
     * Returns null when no bean was stored for the class.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Views are looked up by id. A layout without the filter button simply gets no click handler.
     * init is called last, so every field it uses is already assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        filterText = (EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText);
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        textView = (TextView) hasViews.internalFindViewById(R.id.textView);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        if (view_filterButton != null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterButton();
                }
            });
        }
        init();
    }

    /**
     * Posted to the UI thread with no delay, so getMembers can call this safely from its
     * background thread.
     */
    @Override
    public void showProgressDialog(final boolean showProgressS) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSimpleMemberFilterActivity_.super.showProgressDialog(showProgressS);
            }
        }, 0L);
    }

    /**
     * Same UI-thread posting, used for the error and not-found messages from the background
     * search.
     */
    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSimpleMemberFilterActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSimpleMemberFilterActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    /**
     * Runs the parent's adapter update on the UI thread after the background search finishes.
     */
    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSimpleMemberFilterActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    /**
     * Queued on BackgroundExecutor with the id "getMembers" and no delay. That is the id onStop
     * and onDestroy pass to cancelAll.
     */
    @Override
    public void getMembers(final String filterText) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubSimpleMemberFilterActivity_.super.getMembers(filterText);
                } catch (Throwable e) {
                    // Errors thrown in the task go to the default uncaught-exception handler
                    // instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this screen and remembers which kind of caller to start it
     * from.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubSimpleMemberFilterActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubSimpleMemberFilterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSimpleMemberFilterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in order: support fragment, then platform fragment, then activity. A
         * context that is not an Activity uses plain startActivity, so no result is delivered
         * back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
