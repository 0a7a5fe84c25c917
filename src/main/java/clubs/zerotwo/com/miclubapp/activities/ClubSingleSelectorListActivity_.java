/*
 * Subclass of ClubSingleSelectorListActivity that inflates its layout, binds its views, wires the
 * select button, moves several UI calls onto the main thread and supplies an intent builder for
 * launching it. In onCreate, this instance's view-change notifier is swapped in so that init_
 * registers this activity as the listener. The previous notifier is put back after super.onCreate.
 * setContentView then inflates the layout and fires onViewChanged, which looks up each view field
 * and finally calls init(). The bean map is a plain class-keyed store exposed through getBean and
 * putBean.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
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

public final class ClubSingleSelectorListActivity_ extends ClubSingleSelectorListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registration inside init_ land on onViewChangedNotifier_;
        // restoring the returned notifier at the end leaves the shared static slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the override below, so the notifier fires and onViewChanged
        // binds the views only after the base class's onCreate has run.
        setContentView(R.layout.activity_club_single_selector_list);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type picks T, so a view of a different class
        // surfaces as a ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after inflating, so the view fields are rebound
        // whichever form a caller uses.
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

    public static ClubSingleSelectorListActivity_.IntentBuilder_ intent(Context context) {
        return new ClubSingleSelectorListActivity_.IntentBuilder_(context);
    }

    public static ClubSingleSelectorListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubSingleSelectorListActivity_.IntentBuilder_(fragment);
    }

    public static ClubSingleSelectorListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubSingleSelectorListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when nothing was stored for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before init() at the end of this method, so init can rely on them;
        // an id missing from the layout leaves its field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        // The field is a plain View, so no cast is needed; the id comes from the R class of
        // another package.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        selectBtn = ((Button) hasViews.internalFindViewById(R.id.selectBtn));
        {
            View view = hasViews.internalFindViewById(R.id.selectBtn);
            // The listener is attached only if the layout actually contains the button.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        selectBtn();
                    }

                }
                );
            }
        }
        // init() runs last, after every field and the click listener are in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The delay of 0 queues the base-class call on the main thread, so background code can
        // call this method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSingleSelectorListActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSingleSelectorListActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSingleSelectorListActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSingleSelectorListActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    /**
     * Builds the launch intent for this activity and remembers which fragment, if any, should
     * start it so a result comes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubSingleSelectorListActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubSingleSelectorListActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSingleSelectorListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSingleSelectorListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher precedence: a support fragment first, then a platform fragment, then an
            // Activity context; any other context falls back to startActivity, which drops the
            // request code. The support-fragment path passes no options, so lastOptions is ignored
            // there.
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
            // The returned starter wraps the same context used to launch.
            return new PostActivityStarter(context);
        }

    }

}
