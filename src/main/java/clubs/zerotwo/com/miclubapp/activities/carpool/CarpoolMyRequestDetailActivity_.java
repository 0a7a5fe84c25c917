/*
 * Screen creation runs through an OnViewChangedNotifier. onCreate registers this instance, lets
 * the base onCreate run, and then sets the content view, which fires onViewChanged. That call
 * looks up the views, attaches click handlers to four buttons and calls init() last. The dialog,
 * toast, progress and setupInfo methods are re-posted to the main thread, while setCancel and
 * setRatingService run the base versions on a background executor, so the base methods can show
 * results from either thread. IntentBuilder_ starts the screen from a Context or from either kind
 * of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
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
 * Subclass of CarpoolMyRequestDetailActivity that binds its views and buttons, creates the service
 * client and sends the cancel and the rating in the background.
 */
public final class CarpoolMyRequestDetailActivity_
    extends CarpoolMyRequestDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The notifier this instance swaps in during onCreate. Each setContentView overload fires it,
     * so view lookups rerun whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class. A second putBean for the same class replaces the
     * first, and getBean for a class never stored returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, and it is put back right after
        // super.onCreate. init_ has to register between the two calls so this listener lands on
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called only after the base onCreate, so the notification it triggers, and with it
        // onViewChanged and init(), runs once the base setup is done.
        setContentView(R.layout.activity_carpool_my_request);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through the activity. An id absent from the current
        // layout yields null, which the click-handler blocks check for.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate runs, so the client is already set when the base onCreate
        // and init() run.
        service = ClubServiceClient_.getInstance_(this, null);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change triggers onViewChanged again, so the fields are rebound and init()
        // runs once more each time.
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

    public static CarpoolMyRequestDetailActivity_.IntentBuilder_ intent(Context context) {
        return new CarpoolMyRequestDetailActivity_.IntentBuilder_(context);
    }

    public static CarpoolMyRequestDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CarpoolMyRequestDetailActivity_.IntentBuilder_(fragment);
    }

    public static CarpoolMyRequestDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CarpoolMyRequestDetailActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The unchecked cast holds because putBean only accepts a bean of the key's own type.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is missing from the layout. A cast fails with
        // ClassCastException if a view of another type has that id.
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        textView = (TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView);
        cancel = (Button) hasViews.internalFindViewById(R.id.cancel);
        callDriver = (Button) hasViews.internalFindViewById(R.id.callDriver);
        chat = (Button) hasViews.internalFindViewById(R.id.chat);
        textViewRating = (TextView) hasViews.internalFindViewById(R.id.textViewRating);
        checkboxParent = (ViewGroup) hasViews.internalFindViewById(R.id.checkboxParent);
        ratingBar = (RatingBar) hasViews.internalFindViewById(R.id.ratingBar);
        ratingParent = (ViewGroup) hasViews.internalFindViewById(R.id.ratingParent);
        state = (TextView) hasViews.internalFindViewById(R.id.state);
        {
            // Handlers are attached only when the view exists, so a layout without one of these
            // buttons leaves that action unreachable instead of throwing.
            View view = hasViews.internalFindViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarpoolMyRequestDetailActivity_.this.cancel();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.callDriver);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarpoolMyRequestDetailActivity_.this.callDriver();
                    }
                });
            }
        }
        {
            // Unlike the other three buttons, the setRating view is not kept in a field; it only
            // gets its click handler.
            View view = hasViews.internalFindViewById(R.id.setRating);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarpoolMyRequestDetailActivity_.this.setRating();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.chat);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarpoolMyRequestDetailActivity_.this.chat();
                    }
                });
            }
        }
        // Runs last, after every field is bound and every handler is attached, so init() can rely
        // on them.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the base method on the main thread with no delay, so background tasks such as
        // setCancel can show or hide the progress view.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolMyRequestDetailActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The base dialog is likewise queued on the main thread, whichever thread asked
                // for it.
                CarpoolMyRequestDetailActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Toasts are queued on the main thread the same way.
                CarpoolMyRequestDetailActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }


    @Override
    public void setupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // setupInfo is also moved to the main thread, so a background task can call it to
                // refresh the shown data.
                CarpoolMyRequestDetailActivity_.super.setupInfo();
            }
        }, 0L);
    }


    @Override
    public void setCancel() {
        // Runs the base setCancel off the main thread with no delay, under the task id
        // "setCancel".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setCancel", 0L, "") {

            @Override
            public void execute() {
                try {
                    CarpoolMyRequestDetailActivity_.super.setCancel();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler, so it is
                    // treated as uncaught on this thread instead of ending inside the executor's
                    // task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void setRatingService() {
        // The rating request follows the same path: the base setRatingService runs on a background
        // thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setRatingService", 0L, "") {

            @Override
            public void execute() {
                try {
                    CarpoolMyRequestDetailActivity_.super.setRatingService();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    /**
     * Holds an intent aimed at this class. The constructor that is used decides which component
     * startForResult launches from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarpoolMyRequestDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarpoolMyRequestDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context of the intent, and the fragment itself
            // is kept so the result can come back to it.
            super(fragment.getActivity(), CarpoolMyRequestDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolMyRequestDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, and its onActivityResult gets the result.
            // lastOptions is not passed on this branch.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // With neither fragment set, an Activity context launches for a result. Any
                    // other context falls back to startActivity, where requestCode is dropped and
                    // no result comes back.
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
