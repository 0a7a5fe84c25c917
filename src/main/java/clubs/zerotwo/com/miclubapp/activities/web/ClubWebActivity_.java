/*
 * Hooks ClubWebActivity into AndroidAnnotations. During onCreate the activity registers for view
 * changes and takes the PARAM_URL extra into url. Setting the layout then calls onViewChanged,
 * which binds the root layout, the progress view and the WebView and runs init to configure and
 * load the page. IntentBuilder_.url writes that same extra key.
 */
package clubs.zerotwo.com.miclubapp.activities.web;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
 * Subclass of ClubWebActivity that binds its views and its extra PARAM_URL; start it through intent(...) or an Intent for this class.
 */
public final class ClubWebActivity_
    extends ClubWebActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this screen; the listener goes into it during onCreate, and it fires on
     * each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is replaced only for the span of init_ and super.onCreate, so the
        // registration in init_ lands here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // url has to be set before the layout is inflated, because init loads it as soon as the
        // views are bound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_web);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Without the key, url stays null, init loads nothing and the WebView stays blank.
            if (extras_.containsKey("PARAM_URL")) {
                url = extras_.getString("PARAM_URL");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates url only; the WebView keeps the earlier page until init runs again.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the base call so that the new view tree can be searched.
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

    public static ClubWebActivity_.IntentBuilder_ intent(Context context) {
        return new ClubWebActivity_.IntentBuilder_(context);
    }

    public static ClubWebActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubWebActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // A class with no stored bean gives null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        // init runs after body is bound because it reads the WebView's settings.
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubWebActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubWebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubWebActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Writes PARAM_URL, the same key that injectExtras_ looks for.
         */
        public ClubWebActivity_.IntentBuilder_ url(String url) {
            return super.extra("PARAM_URL", url);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the fragment, then an activity context; any other context starts the page
            // without a result.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

}
