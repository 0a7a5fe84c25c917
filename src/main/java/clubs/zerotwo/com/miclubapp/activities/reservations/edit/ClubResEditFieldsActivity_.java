/*
 * Extends the edit-fields screen with view binding, thread dispatch and a launch builder. onCreate
 * registers this screen with its own view notifier. setContentView then fires onViewChanged, which
 * looks up the views, wires the send button and only then calls init. The overrides of
 * showProgressDialog, showDialogResponse, showToastMesagge and paintFields post the inherited body
 * to the main thread, while getFieldsReservation and setEditForm run theirs on the background
 * executor. IntentBuilder_ starts the screen for a result from a context, a platform fragment or a
 * support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.edit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public final class ClubResEditFieldsActivity_
        extends ClubResEditFieldsActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Collects listeners during onCreate and tells them when content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans kept for this screen, keyed by class and read and written through getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate, so the registration made in
        // init_ lands on this screen's notifier. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and calls init. This call
        // has to follow registration, or the view fields stay null.
        setContentView(R.layout.activity_club_reservation_edit_fields);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained before any view is bound, since init starts a fetch that
        // uses it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each content setter notifies only after the layout is in place, so the lookups in
        // onViewChanged find the new views.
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

    public static ClubResEditFieldsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubResEditFieldsActivity_.IntentBuilder_(context);
    }

    public static ClubResEditFieldsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubResEditFieldsActivity_.IntentBuilder_(fragment);
    }

    public static ClubResEditFieldsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubResEditFieldsActivity_.IntentBuilder_(supportFragment);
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
        // Assigns every bound view by id, attaches the click handler to the send button if the
        // layout has one, and runs init last so that init sees bound views.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubResEditFieldsActivity_.this.sendButton();
                    }
                });
            }
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean showStatus) {
        // Posted to the main thread because the fetch and the submit call this from a background
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResEditFieldsActivity_.super.showProgressDialog(showStatus);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResEditFieldsActivity_.super.showDialogResponse(msg);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResEditFieldsActivity_.super.showToastMesagge(msg);
            }
        }, 0L);
    }

    @Override
    public void paintFields() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResEditFieldsActivity_.super.paintFields();
            }
        }, 0L);
    }

    @Override
    public void getFieldsReservation() {
        // Runs the inherited fetch on the background executor. Any Throwable it raises is passed
        // to the default uncaught exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFieldsReservation", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubResEditFieldsActivity_.super.getFieldsReservation();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setEditForm() {
        // Same dispatch for the submit, so its network call stays off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setEditForm", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubResEditFieldsActivity_.super.setEditForm();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this screen. The fragment field that is set decides which
     * object starts it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubResEditFieldsActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubResEditFieldsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResEditFieldsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResEditFieldsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an activity context,
            // and only the last two pass lastOptions. A context that is not an activity gets a
            // plain startActivity, so no result comes back and requestCode goes unused.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
            return new PostActivityStarter(context);
        }

    }

}
