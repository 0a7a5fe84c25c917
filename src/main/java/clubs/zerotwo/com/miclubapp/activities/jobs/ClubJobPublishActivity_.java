/*
 * Subclass of the job publishing screen that does its setup through the AndroidAnnotations
 * runtime. onCreate creates the service client, and setting the layout then binds every view field
 * by id, attaches click handlers and calls init(). The overridden progress, dialog, toast and
 * job-setup methods re-run the parent's version on the main thread, so they can be called from any
 * thread, while setJob runs the parent's version on a background thread. Static intent() factories
 * return IntentBuilder_, which starts the screen from a context, a platform fragment or a support
 * fragment. A class-keyed map holds beans for the BeanHolder contract.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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

public final class ClubJobPublishActivity_
    extends ClubJobPublishActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and is notified after each setContentView, so
     * onViewChanged rebinds the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder, holding one instance per class key; getBean returns null for a
     * class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate so that
        // registerOnViewChangedListener in init_ attaches this activity to its own notifier; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so views are bound and init() runs only
        // after init_ has assigned the service.
        setContentView(R.layout.activity_club_job_publish);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // service is assigned before any view is bound, so init() and the click handlers that run
        // later can use it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listeners, so replacing the content rebinds
        // each field to the views of the new layout.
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

    public static ClubJobPublishActivity_.IntentBuilder_ intent(Context context) {
        return new ClubJobPublishActivity_.IntentBuilder_(context);
    }

    public static ClubJobPublishActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubJobPublishActivity_.IntentBuilder_(fragment);
    }

    public static ClubJobPublishActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubJobPublishActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks the id; each cast assumes the view has the
        // named type, and a mismatch throws ClassCastException.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mainScroll = ((ScrollView) hasViews.internalFindViewById(R.id.mainScroll));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        register = ((Button) hasViews.internalFindViewById(R.id.register));
        eName = ((EditText) hasViews.internalFindViewById(R.id.eName));
        publishCompany = ((CheckBox) hasViews.internalFindViewById(R.id.publishCompany));
        position = ((EditText) hasViews.internalFindViewById(R.id.position));
        city = ((EditText) hasViews.internalFindViewById(R.id.city));
        positionName = ((EditText) hasViews.internalFindViewById(R.id.positionName));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        setInitDate = ((EditText) hasViews.internalFindViewById(R.id.setInitDate));
        setEndDate = ((EditText) hasViews.internalFindViewById(R.id.setEndDate));
        setIndustry = ((EditText) hasViews.internalFindViewById(R.id.setIndustry));
        setContractType = ((EditText) hasViews.internalFindViewById(R.id.setContractType));
        eDescription = ((EditText) hasViews.internalFindViewById(R.id.eDescription));
        eComments = ((EditText) hasViews.internalFindViewById(R.id.eComments));
        // Click handlers are attached only to views that were found, and each one just calls the
        // parent's method of the same name.
        if (setIndustry != null) {
            setIndustry.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ClubJobPublishActivity_.this.setIndustry();
                }

            }
            );
        }
        if (setContractType != null) {
            setContractType.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ClubJobPublishActivity_.this.setContractType();
                }

            }
            );
        }
        if (setInitDate != null) {
            setInitDate.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ClubJobPublishActivity_.this.setInitDate();
                }

            }
            );
        }
        if (setEndDate != null) {
            setEndDate.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ClubJobPublishActivity_.this.setEndDate();
                }

            }
            );
        }
        if (register != null) {
            register.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ClubJobPublishActivity_.this.register();
                }

            }
            );
        }
        // init() runs last, after every field is bound and every listener is attached.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's implementation to the main thread with no delay and an empty task id,
        // so this method can be called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_.super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_.super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void setupJobInformation() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_.super.setupJobInformation();
            }
        }
        , 0);
    }

    @Override
    public void showIndustries() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_.super.showIndustries();
            }
        }
        , 0);
    }

    @Override
    public void showContractTypes() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_.super.showContractTypes();
            }
        }
        , 0);
    }

    @Override
    public void setJob() {
        // Runs the parent's setJob on BackgroundExecutor under the id setJob, with no delay and an
        // empty serial, so this call returns at once and the work happens off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setJob", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubJobPublishActivity_.super.setJob();
                }
                catch (Throwable e) {
                    // Anything thrown is passed to the default uncaught exception handler, so a
                    // failure in the task is reported as an uncaught exception of the worker
                    // thread.
                    Thread currentThread = Thread.currentThread();
                    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    uncaughtExceptionHandler.uncaughtException(currentThread, e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent; which fragment field is set records the caller type, so
     * startForResult starts the screen from that component and the result goes back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubJobPublishActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubJobPublishActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ClubJobPublishActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubJobPublishActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is support fragment, then platform fragment, then the
            // context; for example, a builder made from an Activity context with request code 5
            // goes through ActivityCompat.startActivityForResult with 5.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the intent is started
                        // plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
