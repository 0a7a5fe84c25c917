/*
 * Binds the annotated benefit-detail activity to its layout. onCreate registers this object as a
 * view-changed listener around super.onCreate, then sets the layout, and every setContentView
 * overload fires the notifier. That runs onViewChanged, which looks up each view field, attaches
 * click listeners that forward to the parent's handlers, and calls init last, after the parent's
 * onCreate has loaded moduleContext. Three dialog and toast methods are re-posted to the UI
 * thread. IntentBuilder_ launches this class from a context, a platform fragment or a support
 * fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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

public final class ClubBenefitDetailActivity_
    extends ClubBenefitDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; setContentView fires it so the listener registered in init_ can bind
     * the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean registry keyed by class; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so init_ registers on it, then puts the previous
        // one back after super.onCreate so later code sees the earlier notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the onViewChanged → init chain it triggers finds
        // moduleContext and configuration already loaded.
        setContentView(clubs.zerotwo.com.miclubapp.R.layout.activity_club_detail_benefit);
    }

    /**
     * View lookups in onViewChanged go through the activity's own findViewById.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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
     * Launches must target this subclass, since only it binds views and calls init. These
     * factories build intents that do so.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Fires on every content change. Each cast assumes the layout gives that id the matching
     * widget type, and a missing id leaves the field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        image = ((ImageView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.image));
        progressImage = ((ProgressBar) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.progressImage));
        parentExtraImage = ((CardView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.parentExtraImage));
        extraImage = ((ImageView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.extraImage));
        progressExtraImage = ((ProgressBar) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.progressExtraImage));
        title1 = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.title1));
        title2 = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.title2));
        title3 = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.title3));
        phone = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.phone));
        webpage = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.webpage));
        tag = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.tag));
        body = ((WebView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.body));
        button1 = ((Button) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.button1));
        button2 = ((Button) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.button2));
        buttonEmail = ((Button) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.buttonEmail));
        mapParent = ((RelativeLayout) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.mapParent));
        parentImageLayout = ((RelativeLayout) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.parentImageLayout));
        {
            // A listener is attached only when the view exists, so a layout without that id simply
            // has no click action.
            View view = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.showPhotos);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubBenefitDetailActivity_.this.showPhotos();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.parentExtraImage);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubBenefitDetailActivity_.this.parentExtraImage();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.buttonEmail);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubBenefitDetailActivity_.this.buttonEmail();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.button1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubBenefitDetailActivity_.this.button1();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.button2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubBenefitDetailActivity_.this.button2();
                    }

                });
            }
        }
        // Called last so every field and listener is bound before init reads them.
        init();
    }

    /**
     * Runs the parent's method through UiThreadExecutor with no delay, so it may be called off the
     * main thread. The next two overrides do the same.
     */
    @Override
    public void showProgressDialog(boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBenefitDetailActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBenefitDetailActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBenefitDetailActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    /**
     * Remembers which fragment, if any, started the launch so that result delivery goes back to
     * it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubBenefitDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubBenefitDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubBenefitDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Checks the support fragment first, then the platform fragment, then an Activity context
         * through ActivityCompat. A non-Activity context falls back to startActivity and gets no
         * result back. The support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

}
