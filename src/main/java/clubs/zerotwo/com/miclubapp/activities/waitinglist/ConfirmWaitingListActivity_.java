/*
 * Subclass of ConfirmWaitingListActivity that supplies its wiring: it creates the service client,
 * sets the layout, binds every view field and click handler, and reroutes chosen methods onto the
 * UI thread or a background task. Order matters here. onCreate registers this activity as a view
 * listener, runs the parent onCreate to read extras, then sets the content view. Setting the
 * content view triggers onViewChanged, which binds the views and only then calls init. Callers
 * start the screen through the static intent builders.
 */
package clubs.zerotwo.com.miclubapp.activities.waitinglist;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class ConfirmWaitingListActivity_
    extends ConfirmWaitingListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives the view-changed callback registered in init_ and fires it after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for getBean and putBean, keyed by class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_ attaches to it; the
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after super.onCreate, so the extras are already read when onViewChanged runs init
        // and fills the form.
        setContentView(R.layout.activity_club_confirm_wl);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong target type fails only where the result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client exists before any view binding, and setWaitingList relies on it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so a new layout always rebinds the fields and
        // reruns init.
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
     * Entry points for building the launch intent from a context, a platform fragment or an
     * androidx fragment.
     */
    public static ConfirmWaitingListActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmWaitingListActivity_.IntentBuilder_(context);
    }

    public static ConfirmWaitingListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConfirmWaitingListActivity_.IntentBuilder_(fragment);
    }

    public static ConfirmWaitingListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ConfirmWaitingListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class never stored with putBean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // This view id is taken from a different R class than the other views.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        setInitHour = ((EditText) hasViews.internalFindViewById(R.id.setInitHour));
        setEndHour = ((EditText) hasViews.internalFindViewById(R.id.setEndHour));
        smsParent = ((LinearLayout) hasViews.internalFindViewById(R.id.smsParent));
        setInitDate = ((EditText) hasViews.internalFindViewById(R.id.setInitDate));
        setEndDate = ((EditText) hasViews.internalFindViewById(R.id.setEndDate));
        ePhone = ((EditText) hasViews.internalFindViewById(R.id.ePhone));
        acceptCheck = ((CheckBox) hasViews.internalFindViewById(R.id.acceptCheck));
        waitingListMsg = ((TextView) hasViews.internalFindViewById(R.id.waitingListMsg));
        waitingListAcceptMsg = ((TextView) hasViews.internalFindViewById(R.id.waitingListAcceptMsg));
        aceptWaitingListAllElements = ((CheckBox) hasViews.internalFindViewById(R.id.aceptWaitingListAllElements));
        {
            View view = hasViews.internalFindViewById(R.id.send);
            // A layout without this view simply gets no click handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConfirmWaitingListActivity_.this.send();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setInitHour);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConfirmWaitingListActivity_.this.setInitHour();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setEndHour);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConfirmWaitingListActivity_.this.setEndHour();
                    }

                }
                );
            }
        }
        // Runs last, because setWaitingListData writes into the fields bound above.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Handed to the UI thread with no delay, so the background post in setWaitingList can show
        // or hide progress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmWaitingListActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Also dispatched to the UI thread, since the background post reports errors through this
        // method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmWaitingListActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmWaitingListActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void setWaitingListData() {
        // Form filling is queued on the UI thread as well, even though init already calls it from
        // view binding.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmWaitingListActivity_.super.setWaitingListData();
            }

        }
        , 0);
    }

    @Override
    public void setWaitingList() {
        // Runs the blocking post on a background task with id "setWaitingList", the id cancelled
        // in onStop and onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setWaitingList", 0, "")
        {


            @Override
            public void execute() {
                try {
                    ConfirmWaitingListActivity_.super.setWaitingList();
                } catch (Throwable e) {
                    // Forwards any failure to the default uncaught handler, so the error is not
                    // lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this activity and starts it from whichever caller type it was
     * made with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConfirmWaitingListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmWaitingListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConfirmWaitingListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmWaitingListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is the androidx fragment, then the platform fragment, then an Activity
            // context; a plain context starts the screen without expecting a result.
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
            // Lets the caller chain a transition after the start.
            return new PostActivityStarter(context);
        }

    }

}
