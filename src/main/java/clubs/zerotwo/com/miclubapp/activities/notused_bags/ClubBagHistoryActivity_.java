/*
 * Wires the annotated history screen at runtime. onCreate injects the service bean, and any
 * setContentView call then fires onViewChanged, which looks up each bound view, attaches the click
 * handlers and calls init. The methods the parent marks for the main thread or a background thread
 * are overridden here, so each call posts the parent's body to UiThreadExecutor or
 * BackgroundExecutor. IntentBuilder_ builds an Intent for this class and starts it from a Context,
 * a platform Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.notused_bags;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public final class ClubBagHistoryActivity_
    extends ClubBagHistoryActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's own notifier is installed while init_ registers this activity as a
        // listener. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate. Its notification runs onViewChanged and therefore init,
        // which starts the first load.
        setContentView(R.layout.activity_club_bags_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is set here, before any view exists, so the load that init starts always
        // finds it assigned.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listener again, so calling any of them a
        // second time rebinds the views and runs init again, which starts another load.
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

    public static ClubBagHistoryActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubBagHistoryActivity_ .IntentBuilder_(context);
    }

    public static ClubBagHistoryActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubBagHistoryActivity_ .IntentBuilder_(fragment);
    }

    public static ClubBagHistoryActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubBagHistoryActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored with putBean.
        return((T) beans_ .get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id. A view missing from the layout leaves its field null, and
        // click handlers are attached only to views that were found.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        deleteFilterCategory = ((ViewGroup) hasViews.internalFindViewById(R.id.deleteFilterCategory));
        filterButton = ((Button) hasViews.internalFindViewById(R.id.filterButton));
        if (filterButton!= null) {
            filterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubBagHistoryActivity_ .this.filterButton();
                }

            }
            );
        }
        if (setDate!= null) {
            setDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubBagHistoryActivity_ .this.setDate();
                }

            }
            );
        }
        if (deleteFilterCategory!= null) {
            deleteFilterCategory.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubBagHistoryActivity_ .this.deleteFilterCategory();
                }

            }
            );
        }
        // init runs last, after every field and handler is set, so it can use all bound views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's body to the main thread with no delay, so the background load can
        // show or hide the progress view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBagHistoryActivity_ .super.showProgressDialog(show);
            }
        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Also reached from the background load when it fails, so the dialog is shown on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBagHistoryActivity_ .super.showDialogResponse(response);
            }
        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBagHistoryActivity_ .super.showToastMesagge(response);
            }
        }
        , 0L);
    }

    @Override
    public void setAdapter() {
        // getHistoryBag calls this from its background thread; the list is filled on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBagHistoryActivity_ .super.setAdapter();
            }
        }
        , 0L);
    }

    @Override
    public void getHistoryBag() {
        // The task id "getHistoryBag" is what the cancelAll calls in onStop and onDestroy match.
        // There is no delay and the serial is empty.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryBag", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubBagHistoryActivity_.super.getHistoryBag();
                } catch (Throwable e) {
                    // Any exception thrown by the load is passed to the default uncaught-exception
                    // handler instead of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for this activity. When a fragment is given, its host activity serves as
     * the context and the fragment is kept so results go back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubBagHistoryActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubBagHistoryActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubBagHistoryActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubBagHistoryActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in a fixed order: support fragment, then platform fragment, then an
         * Activity context, then a plain start. The support-fragment path passes no launch
         * options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_ .startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_ .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
