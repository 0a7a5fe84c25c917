/*
 * Runs the delivery history screen on top of ClubDeliveryMenHistoryActivity and supplies the view
 * binding, injection and threading that its annotations ask for. onCreate registers this activity
 * with its own view-change notifier and injects the service client. The setContentView call that
 * follows fires onViewChanged, which looks up the views and only then calls init. The UI-facing
 * methods run their parent code through UiThreadExecutor, and getMyDeliveries runs through
 * BackgroundExecutor, so the fetch leaves the main thread and its results come back to it.
 * IntentBuilder_ starts the screen from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.deliverymen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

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

public final class ClubDeliveryMenHistoryActivity_
    extends ClubDeliveryMenHistoryActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_; every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean; asking for a class that was never put returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so its registration lands on this instance's
        // notifier, and the previous one is restored afterwards so other screens keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers view binding, init and the first fetch, so it has to
        // come after the service is injected.
        setContentView(R.layout.activity_club_delivery_men_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies again, so replacing the content view rebinds the fields and runs
        // init once more, including a new fetch.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubDeliveryMenHistoryActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubDeliveryMenHistoryActivity_ .IntentBuilder_(context);
    }

    public static ClubDeliveryMenHistoryActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubDeliveryMenHistoryActivity_ .IntentBuilder_(fragment);
    }

    public static ClubDeliveryMenHistoryActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubDeliveryMenHistoryActivity_ .IntentBuilder_(supportFragment);
    }

    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast; the map holds only what putBean stored under the same class.
        return ((T) beans_.get(beanClass));
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks the ID, and the casts fail if a view has
        // another type; init runs last so it sees the bound fields.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posting to the UI thread lets getMyDeliveries show or hide progress from its worker
        // thread; the flag travels as a captured final copy.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Lets the background fetch report errors in a dialog while the view work happens on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void getUIMyDeliveries() {
        // The parent method calls getMyDeliveries, which this class overrides, so the request is
        // first posted to the UI thread and then moved to a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.getUIMyDeliveries();
            }
        }, 0L);
    }

    @Override
    public void setupConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.setupConfig();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        // Called at the end of the background fetch; posting it makes the adapter get attached on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getMyDeliveries() {
        // Any throwable from the parent method goes to the thread's default uncaught exception
        // handler instead of vanishing with the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMyDeliveries", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveryMenHistoryActivity_.super.getMyDeliveries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubDeliveryMenHistoryActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used; startForResult
         * checks them to decide what launches the screen.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubDeliveryMenHistoryActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent.
            super(fragment.getActivity(), ClubDeliveryMenHistoryActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDeliveryMenHistoryActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
            // The returned starter wraps the builder's context for whatever follows the launch.
            return new PostActivityStarter(context);
        }

    }

}
