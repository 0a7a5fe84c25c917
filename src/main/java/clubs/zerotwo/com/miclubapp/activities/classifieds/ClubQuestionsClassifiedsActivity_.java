/*
 * Binds ClubQuestionsClassifiedsActivity to its layout and to the right threads. onCreate makes
 * this activity's notifier current, registers the activity and injects the service client, then
 * inflates activity_club_questions_classifieds. That fires onViewChanged, which binds the image,
 * titles and RecyclerView and calls init. Progress, dialogs, toasts and setListAdapter are queued
 * on the main thread, while getClassified and setAnswer run as BackgroundExecutor tasks whose ids
 * match the ones the superclass cancels in onStop and onDestroy. The static intent methods return
 * a builder that starts this activity from a Context, a framework Fragment or an androidx
 * Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedQuestion;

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

public final class ClubQuestionsClassifiedsActivity_
    extends ClubQuestionsClassifiedsActivity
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
        // put back once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first so service is set before the superclass's onCreate and init use it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, so onViewChanged binds the fields and runs
        // init, which starts the first getClassified.
        setContentView(R.layout.activity_club_questions_classifieds);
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
        // Notifying after super means the views exist; any later setContentView call rebinds the
        // fields and runs init again, starting another fetch.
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

    public static ClubQuestionsClassifiedsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubQuestionsClassifiedsActivity_.IntentBuilder_(context);
    }

    public static ClubQuestionsClassifiedsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubQuestionsClassifiedsActivity_.IntentBuilder_(fragment);
    }

    public static ClubQuestionsClassifiedsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubQuestionsClassifiedsActivity_.IntentBuilder_(supportFragment);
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
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        // This id comes from the clubs.zerotwo.com.pradera R class, not the app's own R.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        // A cast throws ClassCastException if the view under that id has another type; a missing
        // id leaves the field null.
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        title2 = ((TextView) hasViews.internalFindViewById(R.id.title2));
        // Called last so init sees every bound field.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the superclass call on the main thread with no delay, which lets getClassified
        // and setAnswer call it from background tasks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubQuestionsClassifiedsActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubQuestionsClassifiedsActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubQuestionsClassifiedsActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // setListAdapter touches views, so it is queued on the main thread even though
                // getClassified calls it from a background task.
                ClubQuestionsClassifiedsActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getClassified() {
        // The "getClassified" id is the one cancelAll uses in the superclass's onStop and
        // onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClassified", 0, "") {


            public void execute() {
                try {
                    ClubQuestionsClassifiedsActivity_.super.getClassified();
                } catch (Throwable e) {
                    // Any Throwable from the superclass call goes to the default uncaught
                    // exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setAnswer(final ClassifiedQuestion question, final String answer) {
        // Runs the answer post off the main thread under the "setAnswer" id that the superclass
        // cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAnswer", 0, "") {


            public void execute() {
                try {
                    ClubQuestionsClassifiedsActivity_.super.setAnswer(question, answer);
                } catch (Throwable e) {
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
        extends ActivityIntentBuilder<ClubQuestionsClassifiedsActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubQuestionsClassifiedsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubQuestionsClassifiedsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubQuestionsClassifiedsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment first, then the framework fragment, then an
            // Activity context; a non-Activity context gets a plain startActivity, which ignores
            // requestCode.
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
