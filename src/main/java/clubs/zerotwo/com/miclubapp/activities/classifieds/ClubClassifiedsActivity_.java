/*
 * Binds ClubClassifiedsActivity to its layout and to the right threads. onCreate makes this
 * activity's notifier current, registers the activity and injects the service client, then
 * inflates activity_club_classifieds. That fires onViewChanged, which binds the fields, hooks up
 * the filter button and calls init. UI-facing methods are queued on the main thread through
 * UiThreadExecutor, while getClassifieds runs on a BackgroundExecutor task. The static intent
 * methods return a builder that starts this activity from a Context, a framework Fragment or an
 * androidx Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public final class ClubClassifiedsActivity_
    extends ClubClassifiedsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier and tells them each time the
     * content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class store behind BeanHolder; getBean returns null for any class never passed to
     * putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets init_ register the activity on it; the previous one is
        // put back after super.onCreate so later registrations elsewhere go to whatever was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service is already set while the superclass's onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout goes through the overridden setContentView, which notifies
        // onViewChanged, so fields are bound and init runs before onCreate returns.
        setContentView(R.layout.activity_club_classifieds);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookup used by onViewChanged; findViewById returns null when the id is not in the
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super means the views exist when onViewChanged looks them up; the three
        // overloads all do this, so every setContentView call rebinds the fields and runs init
        // again.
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

    public static ClubClassifiedsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubClassifiedsActivity_.IntentBuilder_(context);
    }

    public static ClubClassifiedsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubClassifiedsActivity_.IntentBuilder_(fragment);
    }

    public static ClubClassifiedsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubClassifiedsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T> T getBean(Class<T> beanName) {
        // The unchecked cast relies on putBean having stored an instance of the requested class
        // under that key.
        return ((T) beans_.get(beanName));
    }

    @Override
    public <T> void putBean(Class<T> beanName, T bean) {
        beans_.put(beanName, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A cast throws ClassCastException if the layout's view under that id has another type; a
        // missing id leaves the field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // This id comes from the clubs.zerotwo.com.pradera R class, not the app's own R.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        // The click hook is skipped when the layout has no filterButton view.
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedsActivity_.this.filterButton();
                }

            }
            );
        }
        // Called last so init sees every bound field.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the superclass call on the main thread with no delay, so callers on background
        // threads can use it; super is named to avoid re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubClassifiedsActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubClassifiedsActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubClassifiedsActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubClassifiedsActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getClassifieds(final String idCategory, final String filter) {
        // The task id "getClassifieds" is what BackgroundExecutor.cancelAll matches when
        // cancelling it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClassifieds", 0, "") {


            public void execute() {
                try {
                    ClubClassifiedsActivity_.super.getClassifieds(idCategory, filter);
                } catch (Throwable e) {
                    // Any Throwable from the superclass call goes to the default uncaught
                    // exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this activity; the constructor used decides which object
     * startForResult starts it from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubClassifiedsActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubClassifiedsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubClassifiedsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubClassifiedsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment first, then the framework fragment, then an
            // Activity context; a non-Activity context gets a plain startActivity, which ignores
            // requestCode since no result can come back.
            if (fragmentSupport_!= null) {
                // This branch passes no lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up steps with the same context.
            return new PostActivityStarter(context);
        }

    }

}
