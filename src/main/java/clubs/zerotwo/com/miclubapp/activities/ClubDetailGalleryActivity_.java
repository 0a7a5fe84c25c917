/*
 * Extends ClubDetailGalleryActivity with AndroidAnnotations wiring. onCreate registers this
 * activity for view-change callbacks and inflates the gallery layout. That triggers onViewChanged,
 * which binds the title texts, the RecyclerView grid and the parent layout, then calls init. The
 * three show* overrides post the parent's dialog, toast and progress work to the main thread.
 * IntentBuilder_ starts the screen from a Context or from either fragment type.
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
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubDetailGalleryActivity_
    extends ClubDetailGalleryActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * BeanHolder store keyed by class. A missing class yields null, and a repeated put replaces
     * the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Collects this activity as listener while current in onCreate. It is fired after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent call to the main thread with no delay, so callers on other threads can
        // toggle progress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDetailGalleryActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDetailGalleryActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDetailGalleryActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current before init_ so the registration inside it targets it. The
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, so the grid and titles are bound only after this
        // line.
        setContentView(R.layout.activity_club_detail_gallery);
    }

    /**
     * Only registers the listener; unlike the PQR screen, this activity has no service to inject.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after inflating, so the lookups in onViewChanged
        // find the new views.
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

    public static ClubDetailGalleryActivity_.IntentBuilder_ intent(Context context) {
        return new ClubDetailGalleryActivity_.IntentBuilder_(context);
    }

    public static ClubDetailGalleryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubDetailGalleryActivity_.IntentBuilder_(fragment);
    }

    public static ClubDetailGalleryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubDetailGalleryActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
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
        // A missing id leaves the field null. The fields are assigned without null checks, and
        // init() receives them as found.
        title = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.title));
        title2 = ((TextViewSFUIDisplayRegular) hasViews.internalFindViewById(R.id.title2));
        gridView = ((RecyclerView) hasViews.internalFindViewById(R.id.gridView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // init() runs only after all four views are bound.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubDetailGalleryActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment field is set; the Context constructor leaves both null.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubDetailGalleryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() is null for a fragment not attached to an activity, and that null
            // becomes the builder's context.
            super(fragment.getActivity(), ClubDetailGalleryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDetailGalleryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then Activity context; the result
            // goes back to whichever started it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot get results, so requestCode is ignored on this
                        // path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
