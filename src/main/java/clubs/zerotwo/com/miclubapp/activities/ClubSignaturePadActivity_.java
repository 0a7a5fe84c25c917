/*
 * Subclass of ClubSignaturePadActivity that binds its views and click handlers and posts its
 * dialog, toast and progress methods to the main thread. onCreate makes this activity's notifier
 * current while init_ and the parent onCreate run, restores the old one, and then sets the
 * signature layout. Setting the layout fires onViewChanged, which finds the pad and progress
 * views, wires the clear and save buttons to cleanSignature and saveSignature, and calls init()
 * once those fields are set. IntentBuilder_ starts this class from a Context or a fragment,
 * normally with startForResult so the returned path reaches the caller.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubSignaturePadActivity_ extends ClubSignaturePadActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered in init_ and notifies them after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, one instance per class; no bean is put here by this class itself.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while init_ and the parent onCreate run attach to this activity's
        // notifier; the previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the parent's onCreate sees no bound views; they are bound
        // from this call through onViewChanged.
        setContentView(R.layout.activity_signature);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's declared type is taken on trust, so a wrong view type fails with
        // ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only registers the view listener; unlike other screens, this one needs no service bean.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call lets onViewChanged search the hierarchy just set; both
        // other overloads keep this order.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Use startForResult on the returned builder so that PARAM_PATH_IMAGE comes back in
     * onActivityResult.
     */
    public static ClubSignaturePadActivity_.IntentBuilder_ intent(Context context) {
        return new ClubSignaturePadActivity_.IntentBuilder_(context);
    }

    public static ClubSignaturePadActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubSignaturePadActivity_.IntentBuilder_(fragment);
    }

    public static ClubSignaturePadActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubSignaturePadActivity_.IntentBuilder_(supportFragment);
    }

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
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        // Null when the layout has no such id; init() then fails on its first use of the pad.
        signature = ((SignaturePad) hasViews.internalFindViewById(R.id.signature));
        View view_cleanSignature = hasViews.internalFindViewById(R.id.cleanSignature);
        View view_saveSignature = hasViews.internalFindViewById(R.id.saveSignature);
        // The clear and save buttons are found as plain views and wired only if present, so a
        // layout without them just gets no handler.
        if (view_cleanSignature != null) {
            view_cleanSignature.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubSignaturePadActivity_.this.cleanSignature();
                }
            });
        }
        if (view_saveSignature != null) {
            view_saveSignature.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubSignaturePadActivity_.this.saveSignature();
                }
            });
        }
        // Called last, so init() finds the pad already set and can attach its signed listener.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent method is posted to the main thread, so any thread can call it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubSignaturePadActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubSignaturePadActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubSignaturePadActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    /**
     * Keeps the fragment that built it, so a result is delivered to that fragment rather than its
     * activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubSignaturePadActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubSignaturePadActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSignaturePadActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSignaturePadActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher order: support fragment, then framework fragment, then an Activity context;
            // each receives onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context gets a plain start, so no result returns for
                        // requestCode.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets the caller chain further calls, such as a transition animation, on the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
