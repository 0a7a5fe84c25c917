/*
 * Subclass started by the intent builders below; at runtime it wires up ClubJobApplyActivity's
 * annotated fields and methods. onCreate registers for view-change notices and injects the service
 * client, so the later setContentView triggers onViewChanged. That method looks up every view,
 * attaches the three click handlers and then calls init. setJob is moved onto BackgroundExecutor,
 * while the progress, response and toast calls are posted to the UI thread, so setJob can call
 * them safely from its worker thread.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class ClubJobApplyActivity_
    extends ClubJobApplyActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier that announces content-view changes to this activity so the views get bound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds injected beans keyed by their class, through getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ registers the listener, then
        // restores the previous notifier so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so views are bound and init runs after
        // super.onCreate has finished.
        setContentView(R.layout.activity_club_job_apply);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's type parameter has to match the real view class.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injects the shared ClubServiceClient used by setJob.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listeners, so views are looked up again
        // whenever the content changes.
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
     * Entry points for building a launch intent from a context, a framework fragment or an
     * androidx fragment.
     */
    public static ClubJobApplyActivity_.IntentBuilder_ intent(Context context) {
        return new ClubJobApplyActivity_.IntentBuilder_(context);
    }

    public static ClubJobApplyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubJobApplyActivity_.IntentBuilder_(fragment);
    }

    public static ClubJobApplyActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubJobApplyActivity_.IntentBuilder_(fragment);
    }

    /**
     * Returns null for a class that was never stored with putBean.
     */
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every annotated view field. A view missing from the layout leaves its field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        eName = ((EditText) hasViews.internalFindViewById(R.id.eName));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        phone = ((EditText) hasViews.internalFindViewById(R.id.phone));
        workPosition = ((EditText) hasViews.internalFindViewById(R.id.workPosition));
        reason = ((EditText) hasViews.internalFindViewById(R.id.reason));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        introJob = ((TextView) hasViews.internalFindViewById(R.id.introJob));
        contactDataName = ((TextView) hasViews.internalFindViewById(R.id.contactDataName));
        tFile = ((TextView) hasViews.internalFindViewById(R.id.tFile));
        namemember = ((TextView) hasViews.internalFindViewById(R.id.namemember));
        regards = ((TextView) hasViews.internalFindViewById(R.id.regards));
        pphone = ((LinearLayout) hasViews.internalFindViewById(R.id.pphone));
        pemail = ((LinearLayout) hasViews.internalFindViewById(R.id.pemail));
        pWorkPosition = ((LinearLayout) hasViews.internalFindViewById(R.id.pWorkPosition));
        pReason = ((LinearLayout) hasViews.internalFindViewById(R.id.pReason));
        pFile = ((LinearLayout) hasViews.internalFindViewById(R.id.pFile));
        pFile2 = ((LinearLayout) hasViews.internalFindViewById(R.id.pFile2));
        textView27 = ((TextView) hasViews.internalFindViewById(R.id.textView27));
        textView26 = ((TextView) hasViews.internalFindViewById(R.id.textView26));
        tFile2 = ((TextView) hasViews.internalFindViewById(R.id.tFile2));
        {
            View view = hasViews.internalFindViewById(R.id.loadCurriculum);
            // A click handler is attached only when the view exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubJobApplyActivity_.this.loadCurriculum();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.loadDocument);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubJobApplyActivity_.this.loadDocument();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.apply);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubJobApplyActivity_.this.apply();
                    }

                }
                );
            }
        }
        // Called last so that init sees every view field already bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent's version on the UI thread with no delay, which lets background code
        // call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobApplyActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobApplyActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobApplyActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setJob() {
        // Queues the parent's setJob on BackgroundExecutor with task id "setJob" and no delay, so
        // the network call stays off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setJob", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubJobApplyActivity_.super.setJob();
                } catch (Throwable e) {
                    // Any error that setJob does not catch goes to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this activity and remembers which fragment, if any, should
     * receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubJobApplyActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubJobApplyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubJobApplyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubJobApplyActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the androidx fragment first, then the framework fragment, then an Activity
            // context. Only the androidx path leaves out the launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and the request code is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
