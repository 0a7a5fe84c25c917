/*
 * Adds view binding, service wiring, click handling and thread routing to
 * CarpoolMyPublicationDetailActivity. onCreate installs its own view-change notifier while init_
 * and the parent onCreate run. It then sets the layout, and setContentView fires onViewChanged,
 * which looks up views, binds the cancel, chat and markAttendance clicks and finally calls init().
 * The dialog, toast and repaint overrides hand the parent's method to UiThreadExecutor.
 * setApprovedService and setCancel run the parent's method through BackgroundExecutor instead.
 * IntentBuilder_ builds the launch intent and chooses how to start the screen from whichever
 * caller it was created with.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolRequest;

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

public final class CarpoolMyPublicationDetailActivity_
    extends CarpoolMyPublicationDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier that this activity registers with in init_ and fires from each setContentView
     * override, which drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store keyed by class, backing getBean and putBean; getBean returns null
     * for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current static notifier so the registration in init_
        // lands on it; the previous notifier is restored right after so later registrations
        // elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the view lookups and init() in
        // onViewChanged see state the parent's onCreate already prepared.
        setContentView(R.layout.activity_carpool_my_publication);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged resolve views by id through HasViews; yields null when the id is not
        // in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is assigned before super.onCreate, so the parent can use it from its
        // own onCreate onwards.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the layout is inflated is what makes the findViewById calls in
        // onViewChanged succeed.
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

    public static CarpoolMyPublicationDetailActivity_.IntentBuilder_ intent(Context context) {
        return new CarpoolMyPublicationDetailActivity_.IntentBuilder_(context);
    }

    public static CarpoolMyPublicationDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CarpoolMyPublicationDetailActivity_.IntentBuilder_(fragment);
    }

    public static CarpoolMyPublicationDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CarpoolMyPublicationDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = hasViews.internalFindViewById(R.id.textView);
        // This id is resolved through the pradera package's R class rather than this module's R.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        requestsParent = ((ViewGroup) hasViews.internalFindViewById(R.id.requestsParent));
        headerRequests = ((ViewGroup) hasViews.internalFindViewById(R.id.headerRequests));
        state = ((TextView) hasViews.internalFindViewById(R.id.state));
        chat = ((Button) hasViews.internalFindViewById(R.id.chat));
        cancel = ((Button) hasViews.internalFindViewById(R.id.cancel));
        markAttendance = ((Button) hasViews.internalFindViewById(R.id.markAttendance));
        {
            // The null check means a layout without this button just skips the listener instead of
            // throwing.
            View view = hasViews.internalFindViewById(R.id.cancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CarpoolMyPublicationDetailActivity_.this.cancel();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.chat);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CarpoolMyPublicationDetailActivity_.this.chat();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.markAttendance);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CarpoolMyPublicationDetailActivity_.this.markAttendance();
                    }

                }
                );
            }
        }
        // Called last, after every view field is assigned and the click listeners are bound, so
        // init() can use them freely.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's method to the main thread with no delay, so background tasks such as
        // setCancel can call it to touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyPublicationDetailActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String s) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyPublicationDetailActivity_.super.showDialogResponse(s);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String s) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyPublicationDetailActivity_.super.showToastMesagge(s);
            }

        }
        , 0);
    }

    @Override
    public void setupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyPublicationDetailActivity_.super.setupInfo();
            }

        }
        , 0);
    }

    @Override
    public void rePaintStates(final boolean approved, final ImageView rbYes, final ImageView rbNo) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyPublicationDetailActivity_.super.rePaintStates(approved, rbYes, rbNo);
            }

        }
        , 0);
    }

    @Override
    public void setApprovedService(final CarpoolRequest request, final boolean newStatus, final ImageView rbYes, final ImageView rbNo) {
        // Runs the parent's network work off the main thread; the parent's UI calls come back
        // through the overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setApprovedService", 0, "") {


            @Override
            public void execute() {
                try {
                    CarpoolMyPublicationDetailActivity_.super.setApprovedService(request, newStatus, rbYes, rbNo);
                } catch (Throwable e) {
                    // Throwables are passed to the default uncaught handler instead of being lost
                    // inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setCancel() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setCancel", 0, "") {


            @Override
            public void execute() {
                try {
                    CarpoolMyPublicationDetailActivity_.super.setCancel();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for the launch intent; at most one of the two fragment fields is set,
     * depending on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarpoolMyPublicationDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarpoolMyPublicationDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), CarpoolMyPublicationDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolMyPublicationDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then platform fragment, then an Activity
            // context; a non-Activity context falls back to startActivity, where requestCode is
            // ignored and no result is returned.
            if (fragmentSupport_!= null) {
                // This path passes no options bundle, unlike the other three.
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
