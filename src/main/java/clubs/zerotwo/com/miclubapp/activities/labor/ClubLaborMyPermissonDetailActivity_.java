/*
 * Subclass of ClubLaborMyPermissonDetailActivity that binds its views through the
 * AndroidAnnotations view notifier and provides an intent builder to start it. onCreate registers
 * this instance with its own notifier, and setting the layout afterwards fires onViewChanged. That
 * method looks up each view, attaches the click on the file button to file(), and calls init()
 * last, so init sees bound fields. IntentBuilder_ launches the screen from a context, a platform
 * fragment or a support fragment, and sends the result back to whichever one started it.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views of ClubLaborMyPermissonDetailActivity and its open-file button.
 */
public final class ClubLaborMyPermissonDetailActivity_
        extends ClubLaborMyPermissonDetailActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier, so this instance's views are announced only to the listeners registered
     * during its own onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bean store for BeanHolder, keyed by class: one bean per class, and a later put replaces the
     * earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that init_ registers with this instance's notifier,
        // then restored so other instances are not affected; setContentView comes after the
        // restore and still notifies through the field.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_labor_my_permisson_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it returns null when the id is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so replacing the layout rebinds every view and
        // runs init() again.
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

    public static ClubLaborMyPermissonDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubLaborMyPermissonDetailActivity_.IntentBuilder_(context);
    }

    public static ClubLaborMyPermissonDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubLaborMyPermissonDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubLaborMyPermissonDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubLaborMyPermissonDetailActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; it returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout's view types; a different type throws ClassCastException
        // here.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        dateAproved = ((TextView) hasViews.internalFindViewById(R.id.dateAproved));
        status = ((TextView) hasViews.internalFindViewById(R.id.status));
        comment = ((TextView) hasViews.internalFindViewById(R.id.comment));
        commentAproved = ((TextView) hasViews.internalFindViewById(R.id.commentAproved));
        file = ((Button) hasViews.internalFindViewById(R.id.file));
        textLabel = ((TextView) hasViews.internalFindViewById(R.id.textLabel));
        // The click listener is attached only when the layout contains the file button.
        if (file != null) {
            file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubLaborMyPermissonDetailActivity_.this.file();
                }
            });
        }
        // Called last so that init works with every field already bound.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubLaborMyPermissonDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubLaborMyPermissonDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubLaborMyPermissonDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubLaborMyPermissonDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, so the result reaches
            // the onActivityResult of the fragment that launched it; the support path does not
            // pass lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Without a fragment, an Activity context starts the screen for a result; any
                    // other context can only start it, and no result comes back.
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
