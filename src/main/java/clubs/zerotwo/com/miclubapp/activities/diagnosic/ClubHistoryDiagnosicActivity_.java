/*
 * Puts ClubHistoryDiagnosicActivity together at run time: its layout, bound views, injected
 * service client and threading. onCreate ties the activity to a private view-change notifier and
 * injects the client. The later setContentView call fires onViewChanged, which fills the view
 * fields, hooks the refresh view's click to refresh and then calls init. setAdapter and the
 * message and progress helpers are pushed onto the UI thread with UiThreadExecutor, while
 * getHistoryDiagnosic runs as a BackgroundExecutor task. IntentBuilder_ launches the screen from a
 * context, a framework fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.diagnosic;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class ClubHistoryDiagnosicActivity_
    extends ClubHistoryDiagnosicActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener during init_ and is notified by each setContentView
     * variant.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean storage behind getBean and putBean; a lookup for an unknown class gives null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, or the registration would go to whichever
        // notifier was active; the old one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; this call binds the views and runs init, so no
        // view field is usable before it.
        setContentView(R.layout.activity_club_diagnosic_history);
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
        // Any later content change repeats the binding, the click hookup and init.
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

    public static ClubHistoryDiagnosicActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubHistoryDiagnosicActivity_ .IntentBuilder_(context);
    }

    public static ClubHistoryDiagnosicActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubHistoryDiagnosicActivity_ .IntentBuilder_(fragment);
    }

    public static ClubHistoryDiagnosicActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubHistoryDiagnosicActivity_ .IntentBuilder_(supportFragment);
    }

    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever putBean stored for that class.
        return ((T) beans_.get(beanClass));
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // The casts require parentLayout to be a RelativeLayout, listView a ListView and textLabel
        // a TextView in the layout.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        textLabel = ((TextView) hasViews.internalFindViewById(R.id.textLabel));
        {
            // A layout without a refresh view simply gets no click handler; when the view is
            // present, clicks call refresh on this instance, so the overrides here apply to it.
            View view = hasViews.internalFindViewById(R.id.refresh);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubHistoryDiagnosicActivity_.this.refresh();
                    }

                }
                );
            }
        }
        // init comes last, after every field and the listener are in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Lets the background task show or hide progress while the view work itself runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryDiagnosicActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Error dialogs and toasts raised from the worker are posted to the main thread in the
        // same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryDiagnosicActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryDiagnosicActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void setAdapter() {
        // The adapter is always attached on the main thread, whichever thread asks for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryDiagnosicActivity_.super.setAdapter();
            }
        }, 0L);
    }

    @Override
    public void getHistoryDiagnosic() {
        // getHistoryDiagnosic runs on a worker; any throwable is handed to the default uncaught
        // exception handler rather than dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryDiagnosic", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubHistoryDiagnosicActivity_.super.getHistoryDiagnosic();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubHistoryDiagnosicActivity_ .IntentBuilder_>
    {

        /**
         * Only the matching constructor sets one of these; both stay null when the builder is made
         * from a context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubHistoryDiagnosicActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubHistoryDiagnosicActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHistoryDiagnosicActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, framework fragment, activity, then plain
            // startActivity, which returns no result and ignores the request code; the support
            // fragment call leaves out lastOptions.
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
            // Built on the builder's context whichever branch launched the screen.
            return new PostActivityStarter(context);
        }

    }

}
