/*
 * Runs ClubGeoCheckActivity with its views and buttons in place. onCreate registers this object on
 * its own OnViewChangedNotifier around super.onCreate, then sets the layout; each setContentView
 * overload fires the notifier, so onViewChanged binds parentLayout, logoClub and
 * mServiceProgressView, attaches the accept and cancel handlers, and calls init(). The three
 * dialog and toast overrides queue the superclass call on the main thread, so code on any thread
 * may call them. IntentBuilder_ starts the screen from a Context, a platform Fragment or a support
 * Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires ClubGeoCheckActivity to its views and its accept and cancel buttons.
 */
public final class ClubGeoCheckActivity_
        extends ClubGeoCheckActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This activity's own notifier. It is current only during init_ and super.onCreate, and it is
     * fired by each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in this activity's notifier so registerOnViewChangedListener in
        // init_ attaches here. The old notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so button wiring and init() happen at the end
        // of onCreate.
        setContentView(R.layout.activity_club_geo_check);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to whatever type the caller assigns it to. A wrong type fails there
        // with ClassCastException.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Only the listener is registered; this screen injects no beans and reads no extras.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the view is installed. A second setContentView rebinds the
        // fields, reattaches the click handlers and runs init() again.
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
     * Each factory builds an Intent for this class, not for ClubGeoCheckActivity.
     */
    public static ClubGeoCheckActivity_.IntentBuilder_ intent(Context context) {
        return new ClubGeoCheckActivity_.IntentBuilder_(context);
    }

    public static ClubGeoCheckActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubGeoCheckActivity_.IntentBuilder_(fragment);
    }

    public static ClubGeoCheckActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubGeoCheckActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The cast is unchecked; a class with no stored bean returns null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound by id; an id absent from the layout leaves its field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        // The buttons are kept as local views, not fields, because only their click handlers are
        // needed.
        View view_acept = hasViews.internalFindViewById(R.id.acept);
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        // The null checks let a layout without an accept or cancel view still load; that button
        // then simply has no handler.
        if (view_acept != null) {
            view_acept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler calls through ClubGeoCheckActivity_.this so it runs acept() on
                    // this activity.
                    ClubGeoCheckActivity_.this.acept();
                }
            });
        }
        if (view_cancel != null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubGeoCheckActivity_.this.cancel();
                }
            });
        }
        // init() runs after the handlers are attached, once every field is set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The call is posted to the main thread with zero delay, so it returns before the progress
        // view changes, even on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubGeoCheckActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    /**
     * The dialog and toast calls are queued the same way, so they reach the superclass in the
     * order they were called.
     */
    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubGeoCheckActivity_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubGeoCheckActivity_.super.showToastMesagge(response);
            }
        }, 0);
    }

    /**
     * The builder remembers the fragment it was created from so startForResult returns the result
     * there.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubGeoCheckActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubGeoCheckActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubGeoCheckActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubGeoCheckActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Targets are tried in this order: support fragment (without lastOptions), platform
            // fragment, Activity, then plain Context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // There is no Activity to receive a result, so the screen is started
                        // normally and requestCode has no effect.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter lets the caller chain a transition.
            return new PostActivityStarter(context);
        }

    }

}
