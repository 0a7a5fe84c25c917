package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class ClubCreatePQRActivity_ extends ClubCreatePQRActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Backing store for BeanHolder, keyed by class. getBean returns null for a class never put,
     * and putBean with a class already present replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Owned by this activity. It collects listeners only while installed as the current notifier
     * in onCreate, and it fires them after every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's progress toggle to the main thread with no delay, so it can be called
        // from the BackgroundExecutor tasks below without touching views off the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Same main-thread hop as showProgressDialog; the response string is captured as final for
        // the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        // Same main-thread hop, for the parent's toast.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void showAreas() {
        // The four show* list methods below all use the same hop, so background loaders can call
        // them directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showAreas();
            }

        }
        , 0);
    }

    @Override
    public void showPQRTypes() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showPQRTypes();
            }

        }
        , 0);
    }

    @Override
    public void showServices() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showServices();
            }

        }
        , 0);
    }

    @Override
    public void showCategories() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showCategories();
            }

        }
        , 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current before init_ runs, so the registerOnViewChangedListener
        // call inside it lands on this activity's notifier. Whatever notifier was current before
        // is put back right after super.onCreate, so later registrations elsewhere are not
        // captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the parent's onCreate already sees service set, but no view fields
        // yet.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below fires onViewChanged from here. View fields, click handlers and init()
        // are therefore only ready after this line, not during super.onCreate.
        setContentView(R.layout.activity_club_create_pqr);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is built with this activity as its context and a null second
        // argument.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place, so the lookups in onViewChanged can find
        // views. The other two overloads do the same.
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
     * Usage: intent(context).start() or startForResult(code) opens this screen; the fragment
     * overloads route results back to that fragment.
     */
    public static ClubCreatePQRActivity_.IntentBuilder_ intent(Context context) {
        return new ClubCreatePQRActivity_.IntentBuilder_(context);
    }

    public static ClubCreatePQRActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubCreatePQRActivity_.IntentBuilder_(fragment);
    }

    public static ClubCreatePQRActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubCreatePQRActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A mismatched type surfaces as a ClassCastException at the caller's
        // assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanRawClass, T bean) {
        beans_.put(beanRawClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the id is not in the inflated layout. Fields are assigned
        // regardless, but listeners below are only attached to non-null views.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        setType = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setType));
        setCategory = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setCategory));
        setTitle = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setTitle));
        setComment = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setComment));
        setArea = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setArea));
        setService = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setService));
        setFile = ((Button) hasViews.internalFindViewById(R.id.setFile));
        imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        // The send button is not kept in a field; only its click is routed to sendButton().
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubCreatePQRActivity_.this.sendButton();
                }

            }
            );
        }
        if (setArea!= null) {
            setArea.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubCreatePQRActivity_.this.setArea();
                }

            }
            );
        }
        if (setType!= null) {
            setType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubCreatePQRActivity_.this.setType();
                }

            }
            );
        }
        if (setCategory!= null) {
            setCategory.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubCreatePQRActivity_.this.setCategory();
                }

            }
            );
        }
        if (setService!= null) {
            setService.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubCreatePQRActivity_.this.setService();
                }

            }
            );
        }
        if (setFile!= null) {
            setFile.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubCreatePQRActivity_.this.setFile();
                }

            }
            );
        }
        // Called last, after every field and listener is bound, so init can rely on them.
        init();
    }

    @Override
    public void getPQRTypes() {
        // Runs the parent's request on a worker thread under the id "getPQRTypes", so
        // BackgroundExecutor.cancelAll with that id can stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPQRTypes", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCreatePQRActivity_.super.getPQRTypes();
                } catch (Throwable e) {
                    // Any Throwable, including Errors, is handed to the default uncaught-exception
                    // handler on the worker thread instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setPQR() {
        // Same worker-thread pattern under the id "setPQR".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPQR", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCreatePQRActivity_.super.setPQR();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getAreas() {
        // Same worker-thread pattern under the id "getAreas".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAreas", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCreatePQRActivity_.super.getAreas();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getServices() {
        // Same worker-thread pattern under the id "getServices".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getServices", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCreatePQRActivity_.super.getServices();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getCategories(final String idType) {
        // idType is captured as final so the task can pass it to the parent when it runs later.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCategories", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCreatePQRActivity_.super.getCategories(idType);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this activity. It remembers which fragment, if any, should receive the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubCreatePQRActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, chosen by the constructor; both stay null for the Context
         * constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubCreatePQRActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context. A fragment not attached to an
            // activity gives getActivity() null here.
            super(fragment.getActivity(), ClubCreatePQRActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubCreatePQRActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then platform fragment, then Activity context. The
            // result returns to whichever object started the activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so it falls back to a
                        // plain start and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain follow-up actions, such as a transition, on the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
