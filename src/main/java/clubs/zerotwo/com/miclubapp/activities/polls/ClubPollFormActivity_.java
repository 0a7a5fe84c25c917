/*
 * Adds AndroidAnnotations wiring to ClubPollFormActivity. onCreate assigns the service client and
 * registers a view-change listener, and setting the content view then fires onViewChanged, which
 * binds the layout's views into inherited fields, attaches the send button's handler and calls
 * init. The dialog, toast and repaint overrides hand the inherited call to the UI thread. setPoll
 * runs the inherited body on a background thread and forwards any throwable to the default
 * uncaught-exception handler. The nested IntentBuilder_ builds the launching intent from a context
 * or from either kind of fragment, and picks how to start it.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public final class ClubPollFormActivity_ extends ClubPollFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance alone; each setContentView overload fires it, so onViewChanged runs
     * again whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry keyed by class, holding at most one object per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration inside init_
        // attaches to it; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service field is already assigned while the inherited
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the notifier is restored; inflating the layout triggers onViewChanged, so
        // init runs only once super.onCreate has finished and every view field is bound.
        setContentView(R.layout.activity_club_poll_form);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this activity's content view and yields null when the id is not in the
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the superclass has installed the layout, so the lookups in onViewChanged
        // find the new views.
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

    public static ClubPollFormActivity_.IntentBuilder_ intent(Context context) {
        return new ClubPollFormActivity_.IntentBuilder_(context);
    }

    public static ClubPollFormActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubPollFormActivity_.IntentBuilder_(fragment);
    }

    public static ClubPollFormActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubPollFormActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Returns null when no bean was stored for the class; the cast is unchecked, so a mismatched
     * type only fails where the caller uses the result.
     */
    public<T> T getBean(Class<T> clazz) {
        @SuppressWarnings("unchecked")
        T result = ((T) beans_.get(clazz));
        return result;
    }

    public<T> void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the id belongs to a different widget type, and an
        // id missing from the layout leaves its field null.
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        title = ((Button) hasViews.internalFindViewById(R.id.title));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            // If the layout has no sendButton, no handler is attached and sendButton() cannot be
            // reached by a tap.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPollFormActivity_.this.sendButton();
                    }

                }
                );
            }
        }
        // Called last, so init can rely on every field above being assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean shouldShow) {
        // Routes the inherited call through UiThreadExecutor, so callers on any thread, such as
        // background tasks, touch views only on the UI thread; the empty id and zero delay mean no
        // grouping and no added wait.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubPollFormActivity_.super.showProgressDialog(shouldShow);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubPollFormActivity_.super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubPollFormActivity_.super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void repaintFields() {
        // Reaches the inherited repaint through two nested UI-thread tasks, so it runs only after
        // the outer task has itself been dispatched.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        ClubPollFormActivity_.super.repaintFields();
                    }
                }
                , 0);
            }
        }
        , 0);
    }

    @Override
    public void setPoll() {
        // Queues the inherited body on BackgroundExecutor under the id setPoll with no delay, so
        // the caller returns before the work is done.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPoll", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubPollFormActivity_.super.setPoll();
                } catch (Throwable e) {
                    // Forwards the failure to the default handler, so it is not silently lost on
                    // the background thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubPollFormActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubPollFormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that
            // startForResult can deliver the result back to it.
            super(fragment.getActivity(), ClubPollFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubPollFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context.
            // For example, a builder made from an application context falls through to plain
            // startActivity, so the requestCode is ignored and no result comes back.
            if (fragmentSupport_!= null) {
                // This branch passes no options, so any lastOptions set on the builder are not
                // used here.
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
