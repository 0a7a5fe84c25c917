/*
 * Runs ClubListResultActivity with its views and extras bound. onCreate registers this object on
 * its own OnViewChangedNotifier and copies the intent extras into values, idForResult, showTitle
 * and titleText before super.onCreate, then sets the layout; setContentView fires the notifier, so
 * onViewChanged binds the three views and calls init(). setIntent copies the extras again from a
 * new intent. IntentBuilder_ writes the same four keys that injectExtras_ reads, and starts the
 * screen from a Context or a platform Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
 * Subclass of ClubListResultActivity that binds its views and extras; start it through intent(...)
 * or an Intent for this class.
 */
public final class ClubListResultActivity_
    extends ClubListResultActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This activity's own notifier. Only this activity registers on it, and setContentView fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current while init_ and super.onCreate run, so the listener registers
        // here. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout binds the views and calls init(); by then the extras have already
        // been copied into the fields.
        setContentView(R.layout.activity_club_list_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are copied before the views exist, so init() sees the values when it runs.
        injectExtras_();
    }

    private void injectExtras_() {
        // With no extras at all, every field keeps its default: values and idForResult stay null,
        // and showTitle stays false.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is read only when present, so an absent key keeps the field's current
            // value; this matters when setIntent reinjects.
            if (extras_.containsKey("VALUES_PARAM")) {
                values = extras_.getStringArray("VALUES_PARAM");
            }
            if (extras_.containsKey("PARAM_ID_FOR_RESULT")) {
                idForResult = extras_.getString("PARAM_ID_FOR_RESULT");
            }
            if (extras_.containsKey("PARAM_SHOW_TITLE")) {
                showTitle = extras_.getBoolean("PARAM_SHOW_TITLE");
            }
            // PARAM_TITLE fills titleText; it is shown only if PARAM_SHOW_TITLE is true and the
            // text is not empty.
            if (extras_.containsKey("PARAM_TITLE")) {
                titleText = extras_.getString("PARAM_TITLE");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The fields are refreshed from the new intent, but the views keep what init() last showed
        // until init() runs again.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the layout is installed, so onViewChanged finds the new views.
        // Each call runs init() again.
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
     * The factories return a builder for an Intent that targets this class.
     */
    public static ClubListResultActivity_.IntentBuilder_ intent(Context context) {
        return new ClubListResultActivity_.IntentBuilder_(context);
    }

    public static ClubListResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubListResultActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The cast is unchecked; a class never put returns null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is found by id; an id missing from the layout leaves its field null.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        titleList = ((TextView) hasViews.internalFindViewById(R.id.titleList));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // init() runs after all three views are assigned.
        init();
    }

    /**
     * Unlike the other builders, this one accepts only a Context or a platform Fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubListResultActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubListResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubListResultActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Each setter stores one extra under the key that injectExtras_ reads, for example
         * values(new String[]{"A","B"}) stores the array under VALUES_PARAM.
         */
        public ClubListResultActivity_.IntentBuilder_ values(String[] values) {
            return super.extra("VALUES_PARAM", values);
        }

        public ClubListResultActivity_.IntentBuilder_ idForResult(String idForResult) {
            return super.extra("PARAM_ID_FOR_RESULT", idForResult);
        }

        /**
         * The flag is stored as a boolean; a missing flag reads as false, which hides the title.
         */
        public ClubListResultActivity_.IntentBuilder_ showTitle(boolean showTitle) {
            return super.extra("PARAM_SHOW_TITLE", showTitle);
        }

        public ClubListResultActivity_.IntentBuilder_ titleText(String titleText) {
            return super.extra("PARAM_TITLE", titleText);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The platform fragment is tried first, then an Activity; both pass lastOptions.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // A plain Context gets an ordinary start, so no result comes back and requestCode
                // is not used.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

}
