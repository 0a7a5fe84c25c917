/*
 * Extends ClubApprovalDetailActivity to supply what its annotations ask for. The service client is
 * set before the parent's onCreate runs. Once a layout is set, view fields are looked up, click
 * listeners are attached and init() is called. Several parent methods are rerouted to the main
 * thread or to a background executor. The nested IntentBuilder_ starts this screen from a Context,
 * a platform Fragment or an AndroidX Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public final class ClubApprovalDetailActivity_ extends ClubApprovalDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; it holds the listeners that init_ registers and is fired by each
     * setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Lookup table for getBean and putBean, keyed by class, so each class maps to at most one
     * stored object.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while init_ and the parent's onCreate run, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored right
        // after, which limits the swap to this creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the listener is registered and service is assigned. That
        // is what fires onViewChanged, and so the view binding and init(), with service already
        // set.
        setContentView(R.layout.activity_club_approval_vacations_detail);
    }

    /**
     * The cast is unchecked, so the caller's expected type decides T; a wrong view type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate so the field is ready by the time init() runs from
        // onViewChanged.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies listeners only after the parent has attached the view, so
        // findViewById in onViewChanged searches the new hierarchy.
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

    /**
     * The Fragment overloads keep a reference to the fragment, so a result started from the
     * builder goes back to that fragment rather than to its activity.
     */
    public static ClubApprovalDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubApprovalDetailActivity_.IntentBuilder_(context);
    }

    public static ClubApprovalDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubApprovalDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubApprovalDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubApprovalDetailActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        // Returns null for a class never passed to putBean; the unchecked cast holds because
        // putBean's signature ties each key to a value of that type.
        return ((T) beans_.get(beanClass));
    }

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled from the current layout by id; an id missing from it leaves that
        // field null, since findViewById returns null.
        this.parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        this.mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        this.data = ((TextView) hasViews.internalFindViewById(R.id.data));
        this.name = ((TextView) hasViews.internalFindViewById(R.id.name));
        this.docNumber = ((TextView) hasViews.internalFindViewById(R.id.docNumber));
        this.charge = ((TextView) hasViews.internalFindViewById(R.id.charge));
        this.body = ((WebView) hasViews.internalFindViewById(R.id.body));
        this.labelToApproved = ((TextView) hasViews.internalFindViewById(R.id.labelToApproved));
        this.labelrejected = ((TextView) hasViews.internalFindViewById(R.id.labelrejected));
        this.photoImage = ((ImageView) hasViews.internalFindViewById(R.id.photoImage));
        this.progressPhoto = hasViews.internalFindViewById(R.id.progressPhoto);
        this.eComments = ((EditText) hasViews.internalFindViewById(R.id.eComments));
        this.payDay = ((RadioGroup) hasViews.internalFindViewById(R.id.payDay));
        this.file = ((Button) hasViews.internalFindViewById(R.id.file));
        this.rYes = ((RadioButton) hasViews.internalFindViewById(R.id.rYes));
        this.rNo = ((RadioButton) hasViews.internalFindViewById(R.id.rNo));
        this.responseOptions = ((RadioGroup) hasViews.internalFindViewById(R.id.responseOptions));
        this.parentrejected = hasViews.internalFindViewById(R.id.parentrejected);
        // send and photoParent have no fields; their views are fetched only to attach click
        // listeners, and each null check skips the listener when the layout lacks that view.
        View view_send = hasViews.internalFindViewById(R.id.send);
        View view_photoParent = hasViews.internalFindViewById(R.id.photoParent);
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubApprovalDetailActivity_.this.send();
                }

            }
            );
        }
        if (view_photoParent!= null) {
            view_photoParent.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubApprovalDetailActivity_.this.photoParent();
                }

            }
            );
        }
        // file is a field, so this check reads the value assigned just above.
        if (file != null) {
            file.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubApprovalDetailActivity_.this.file();
                }

            }
            );
        }
        // Runs after every field and listener is set, so the parent's init() sees bound views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's method to the main thread with no delay, so the background methods
        // below can call it from a worker.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalDetailActivity_.super.showProgressDialog(show);
            }

        }


        , 0);
    }

    @Override
    protected void showDialogResponse(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalDetailActivity_.super.showDialogResponse(mes);
            }

        }


        , 0);
    }

    @Override
    protected void showToastMesagge(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalDetailActivity_.super.showToastMesagge(mensaje);
            }

        }


        , 0);
    }

    @Override
    public void setInfoPermission() {
        // setInfoPermission is also moved to the main thread, because it touches views while its
        // callers may be on a worker.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalDetailActivity_.super.setInfoPermission();
            }

        }


        , 0);
    }

    @Override
    public void getTypeRejectsLabor() {
        // The parent's body runs on a worker thread, so this call returns at once. Any Throwable
        // is handed to the default uncaught-exception handler, so a failure surfaces as a normal
        // crash report instead of ending silently with the worker task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getTypeRejectsLabor", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubApprovalDetailActivity_.super.getTypeRejectsLabor();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }


        );
    }

    @Override
    public void setSaveApproval() {
        // Routed to a worker in the same way; the caller gets no result or exception back, only
        // what the parent method shows through the main-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setSaveApproval", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubApprovalDetailActivity_.super.setSaveApproval();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }


        );
    }

    /**
     * Each constructor records at most one origin. startForResult checks them in a fixed order:
     * the AndroidX fragment, then the platform fragment, then the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubApprovalDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubApprovalDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity() is read at construction, so the fragment has to be attached to an
            // activity at that moment or the builder's context is null.
            super(fragment.getActivity(), ClubApprovalDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubApprovalDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // For example, a builder made from an AndroidX fragment sends the result to that
            // fragment's onActivityResult. A plain Context that is not an Activity cannot receive
            // a result, so the last branch uses startActivity and requestCode is not used.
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
            // The returned starter is tied to the same context the intent was launched from.
            return new PostActivityStarter(context);
        }

    }

}
