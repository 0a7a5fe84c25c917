/*
 * Adds AndroidAnnotations wiring to ClubPollHistoryActivity. onCreate assigns the service client,
 * registers a view-change listener and sets the history layout; that fires onViewChanged, which
 * binds the list, date field, filter views and progress view, attaches click handlers for
 * filtering, date picking and clearing the category filter, then calls init. setAdapter and the
 * dialog and toast methods are moved onto the UI thread, while getHistoryPolls runs the inherited
 * fetch on a background thread. The nested IntentBuilder_ launches the activity from a context or
 * either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public final class ClubPollHistoryActivity_ extends ClubPollHistoryActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload, so view binding repeats whenever the content view is
     * replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class key.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ lands on it; the old
        // notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Assigns the service before the inherited onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers onViewChanged, so init runs after super.onCreate with all
        // views bound.
        setContentView(R.layout.activity_club_polls_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id the current layout lacks.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is installed, so the lookups find the new views.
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

    public static ClubPollHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new ClubPollHistoryActivity_.IntentBuilder_(context);
    }

    public static ClubPollHistoryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubPollHistoryActivity_.IntentBuilder_(fragment);
    }

    public static ClubPollHistoryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubPollHistoryActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Null when nothing was stored for the class; the cast is unchecked.
     */
    public<T> T getBean(Class<T> clazz) {
        @SuppressWarnings("unchecked")
        T result = ((T) beans_.get(clazz));
        return result;
    }

    public<T> void putBean(Class<T> clazz, T bean) {
        // Replaces any bean already stored for the same class.
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and a widget of another type makes the cast throw
        // ClassCastException.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        deleteFilterCategory = ((ViewGroup) hasViews.internalFindViewById(R.id.deleteFilterCategory));
        filterButton = ((Button) hasViews.internalFindViewById(R.id.filterButton));
        {
            // The same view is stored in filterButton above and looked up again here to attach its
            // handler; if the id is absent, neither the field nor the handler is set.
            View view = hasViews.internalFindViewById(R.id.filterButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPollHistoryActivity_.this.filterButton();
                    }

                }
                );
            }
        }
        {
            // A tap on the date field calls setDate() instead of only focusing it for typing.
            View view = hasViews.internalFindViewById(R.id.setDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPollHistoryActivity_.this.setDate();
                    }

                }
                );
            }
        }
        {
            // The whole deleteFilterCategory group is clickable and calls deleteFilterCategory().
            View view = hasViews.internalFindViewById(R.id.deleteFilterCategory);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPollHistoryActivity_.this.deleteFilterCategory();
                    }

                }
                );
            }
        }
        // Runs last, after every field and handler above is in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean shouldShow) {
        // Routes the inherited call through UiThreadExecutor so views are touched only on the UI
        // thread, whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubPollHistoryActivity_.super.showProgressDialog(shouldShow);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubPollHistoryActivity_.super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubPollHistoryActivity_.super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void setAdapter() {
        // Rebinding the adapter is moved onto the UI thread, so it can be requested from the
        // background fetch without touching the ListView off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubPollHistoryActivity_.super.setAdapter();
            }
        }
        , 0);
    }

    @Override
    public void getHistoryPolls() {
        // Queues the inherited fetch on BackgroundExecutor under the id getHistoryPolls, so the
        // caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryPolls", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubPollHistoryActivity_.super.getHistoryPolls();
                } catch (Throwable e) {
                    // Hands any throwable to the default uncaught-exception handler rather than
                    // losing it on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds the intent for ClubPollHistoryActivity_ and remembers which fragment, if any,
     * launched it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubPollHistoryActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubPollHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment so the result is
            // delivered to it.
            super(fragment.getActivity(), ClubPollHistoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubPollHistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins over the platform fragment, which wins over an Activity
            // context; a non-Activity context can only start the activity without a result.
            if (fragmentSupport_!= null) {
                // No options are passed on this branch, so lastOptions are not used.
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
