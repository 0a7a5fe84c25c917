/*
 * Subclass of ClubExchangeDetailActivity that does the wiring its annotations ask for. It creates
 * the ClubServiceClient bean, looks up the views once a content view is set, hooks the delete
 * button and then calls init. onCreate swaps in this activity's OnViewChangedNotifier around
 * super.onCreate. Every setContentView variant fires that notifier, which leads to onViewChanged.
 * The UI helpers are reposted to the main thread and removeExchange is queued on
 * BackgroundExecutor, so the parent's network method can run off the main thread and still show
 * dialogs. IntentBuilder_ builds intents that start this class from a context or from either
 * fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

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

public final class ClubExchangeDetailActivity_ extends ClubExchangeDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_ and is fired by each setContentView; it belongs to
     * this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Store behind BeanHolder, keyed by class, so there is one bean per class and a later putBean
     * replaces the earlier one.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced only while init_ and super.onCreate run, then restored.
        // Registrations made in that window therefore go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored triggers onViewChanged, so init runs
        // only after the parent's onCreate has finished.
        setContentView(R.layout.activity_club_exchange_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view found, or the assignment
        // throws ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // service is assigned before any view is bound, so init and removeExchange can rely on it.
        service = ClubServiceClient_.getInstance_(this, null);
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

    public static ClubExchangeDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubExchangeDetailActivity_.IntentBuilder_(context);
    }

    public static ClubExchangeDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubExchangeDetailActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubExchangeDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubExchangeDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns whatever the layout holds for the id; only delete is null-checked
        // before use.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        textResume = ((TextView) hasViews.internalFindViewById(R.id.textResume));
        textNumber = ((TextView) hasViews.internalFindViewById(R.id.textNumber));
        delete = ((Button) hasViews.internalFindViewById(R.id.delete));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        if (delete!= null) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubExchangeDetailActivity_.this.delete();
                }
            });
        }
        // Called last, so every view field above is bound before setupInfo uses them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean isShow) {
        // Posts to the main thread with no delay, so background code such as removeExchange can
        // call it; the call returns before the view changes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubExchangeDetailActivity_.super.showProgressDialog(isShow);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubExchangeDetailActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubExchangeDetailActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void removeExchange() {
        // Queues the parent's body on BackgroundExecutor under id "removeExchange", so it leaves
        // the UI thread before any network call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeExchange", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubExchangeDetailActivity_.super.removeExchange();
                } catch (final Throwable e) {
                    // Any throwable goes to the default uncaught handler rather than being dropped
                    // silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this activity that remembers which kind of caller it came from, so
     * results go back to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubExchangeDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ClubExchangeDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context; the fragment is kept so
            // startForResult can route the result back to it.
            super(fragment.getActivity(), ClubExchangeDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubExchangeDetailActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain transition settings on the same context.
            return new PostActivityStarter(context);
        }

    }

}
