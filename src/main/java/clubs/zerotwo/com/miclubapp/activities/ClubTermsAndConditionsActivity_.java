/*
 * Subclass that AndroidAnnotations' runtime API drives to bind views, move calls between threads
 * and build start intents for the terms screen. onCreate registers this object as a view listener,
 * runs the base onCreate, then sets the layout. That makes onViewChanged look up the three views
 * and call init. UI calls are reposted to the main thread, so getFile can call them from its
 * worker. getFile itself is queued on BackgroundExecutor. IntentBuilder_ starts the screen from a
 * context, a platform fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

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

public final class ClubTermsAndConditionsActivity_ extends ClubTermsAndConditionsActivity implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while this notifier is current and fires them each time a
     * content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean with one bean per class, and a later put replaces the earlier one.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current before init_ puts the registration in it. The previous
        // notifier is restored before setContentView, so the base onCreate runs before any view is
        // bound or init is called.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_terms_and_conditions);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so onViewChanged, and with it init, runs again
        // every time a content view is set.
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
     * These factories return a builder bound to the caller, which IntentBuilder_ later uses to
     * start this class.
     */
    public static ClubTermsAndConditionsActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubTermsAndConditionsActivity_ .IntentBuilder_(context);
    }

    public static ClubTermsAndConditionsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubTermsAndConditionsActivity_ .IntentBuilder_(fragment);
    }

    public static ClubTermsAndConditionsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubTermsAndConditionsActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public < T > T getBean(Class<T> beanClass) {
        // Returns null for a class with no bean put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public < T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled from the current layout; an id that is not in the layout leaves the
        // field null, and init runs only after all three are set.
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The base method runs on the main thread with no delay, so getFile may call this from its
        // worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubTermsAndConditionsActivity_ .super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Posted to the main thread for the same reason, since getFile reports errors from its
        // worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubTermsAndConditionsActivity_ .super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubTermsAndConditionsActivity_ .super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void getFile(final String requestUrl) {
        // getFile runs on BackgroundExecutor under the task id "getFile" with no delay, while
        // callers return at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFile", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubTermsAndConditionsActivity_ .super.getFile(requestUrl);
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught exception handler instead of
                    // staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for this class and tracks which kind of fragment, if any, should start it
     * for a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubTermsAndConditionsActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ClubTermsAndConditionsActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubTermsAndConditionsActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubTermsAndConditionsActivity_ .class);
            fragmentSupport = fragment;
        }

        /**
         * The starter is chosen in this order: support fragment, then platform fragment, then an
         * Activity context. Any other context falls back to startActivity, which drops the request
         * code. lastOptions is passed on every path except the support fragment.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            }  else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                }  else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }  else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
