/*
 * Connects ClubTextDetailActivity to AndroidAnnotations. onCreate registers this screen with a
 * view-change notifier and copies the TEXT_PARAM and TITLE_PARAM extras into text and titleText.
 * Setting the layout then fires onViewChanged, which binds parentLayout, titleDetail and
 * textDetail and calls init to show the content. IntentBuilder_ writes the same two keys, so
 * callers need not spell them out.
 */
package clubs.zerotwo.com.miclubapp.activities.web;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
 * Subclass of ClubTextDetailActivity that binds its views and its extras TEXT_PARAM and TITLE_PARAM; start it through intent(...) or an Intent for this class.
 */
public final class ClubTextDetailActivity_
    extends ClubTextDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and calls it back whenever content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier while init_ runs is what routes the registration to this
        // activity. The previous notifier comes back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before the layout exists, so the text and title are in place when init
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_text_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each key is copied only when present, so a missing TITLE_PARAM leaves titleText null and
     * init skips the title.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("TEXT_PARAM")) {
                text = extras_.getString("TEXT_PARAM");
            }
            if (extras_.containsKey("TITLE_PARAM")) {
                titleText = extras_.getString("TITLE_PARAM");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The fields follow the new intent, but the views keep the old text until init runs again.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after the base call, so binding and init follow
        // whichever overload is used.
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

    public static ClubTextDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubTextDetailActivity_.IntentBuilder_(context);
    }

    public static ClubTextDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubTextDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class with no stored bean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume these ids belong to these widget types; any other type fails here with
        // a ClassCastException.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        titleDetail = ((TextView) hasViews.internalFindViewById(R.id.titleDetail));
        textDetail = ((TextView) hasViews.internalFindViewById(R.id.textDetail));
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubTextDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubTextDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubTextDetailActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Stores the value under TEXT_PARAM, the key that injectExtras_ reads into text.
         */
        public ClubTextDetailActivity_.IntentBuilder_ text(String text) {
            return super.extra("TEXT_PARAM", text);
        }

        /**
         * Stores the value under TITLE_PARAM; when it is left out, init shows no title.
         */
        public ClubTextDetailActivity_.IntentBuilder_ titleText(String titleText) {
            return super.extra("TITLE_PARAM", titleText);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the fragment first, then an activity context; for any other context the screen
            // is started with no result delivered.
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
