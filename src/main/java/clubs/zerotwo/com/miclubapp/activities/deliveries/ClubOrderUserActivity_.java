/*
 * Sets up ClubOrderUserActivity in a fixed order. onCreate creates the service client and reads
 * bDate, bHour and idModule before super.onCreate, and setContentView then fires onViewChanged,
 * which binds fourteen views, attaches the bConfirm, bCancel, setDate and setHour clicks and calls
 * init last. getDates, getHours and setOrder are queued on BackgroundExecutor, while showDates,
 * showHours, showProducts, dialogs, toasts and the progress view are queued on the main thread.
 * IntentBuilder_ puts the two flags and the module id into the launch intent and starts the screen
 * for a result from a context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

/**
 * Subclass of ClubOrderUserActivity that binds its views and clicks, reads the SET_DATE, SET_HOUR and
 * PARAM_ID_MODULE extras, creates the service client and runs the annotated methods on the main or
 * a background thread.
 */
public final class ClubOrderUserActivity_
    extends ClubOrderUserActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys come from the parent's SET_DATE, SET_HOUR and PARAM_ID_MODULE constants, so the builder
     * and injectExtras_ always agree with them.
     */
    public static final String BDATE_EXTRA = SET_DATE;
    public static final String BHOUR_EXTRA = SET_HOUR;
    public static final String IDMODULE_EXTRA = PARAM_ID_MODULE;
    /**
     * Per-instance notifier, current only during onCreate's registration step.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean; a class never stored gives null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With the own notifier current, init_ attaches this activity to it; the previous notifier
        // is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Service client and extras are ready before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so binding, the click listeners and init all happen at
        // this call.
        setContentView(R.layout.activity_order_user);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before the extras are read and before init, so anything init starts finds the
        // client in place.
        service = ClubServiceClient_.getInstance_(this, null);
        injectExtras_();
    }


    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each flag is set only when its key is present, so a missing key keeps false on a
            // fresh instance; Bundle.getBoolean also gives false when the key holds another type.
            if (extras_.containsKey(BDATE_EXTRA)) {
                bDate = extras_.getBoolean(BDATE_EXTRA);
            }
            if (extras_.containsKey(BHOUR_EXTRA)) {
                bHour = extras_.getBoolean(BHOUR_EXTRA);
            }
            if (extras_.containsKey(IDMODULE_EXTRA)) {
                idModule = extras_.getInt(IDMODULE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes the three fields, but init does not run again on its own.
        injectExtras_();
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any setContentView variant notifies, so a later one rebinds every view and runs init
        // again.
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

    public static ClubOrderUserActivity_.IntentBuilder_ intent(Context context) {
        return new ClubOrderUserActivity_.IntentBuilder_(context);
    }

    public static ClubOrderUserActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubOrderUserActivity_.IntentBuilder_(fragment);
    }

    public static ClubOrderUserActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubOrderUserActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; right only when putBean stored a bean of that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        // This layout supplies the progress view under the mProgressBar id.
        mServiceProgressView = hasViews.internalFindViewById(R.id.mProgressBar);
        mTurnTimerTextView = (TextView) hasViews.internalFindViewById(R.id.mTurnTimerTextView);
        // No cast here: the generic internalFindViewById takes the field's declared type.
        clockContainerLayout = hasViews.internalFindViewById(R.id.clockContainerLayout);
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        deliveryText = (TextView) hasViews.internalFindViewById(R.id.deliveryText);
        deliveryCharge = (TextView) hasViews.internalFindViewById(R.id.deliveryCharge);
        date = (LinearLayout) hasViews.internalFindViewById(R.id.date);
        hour = (LinearLayout) hasViews.internalFindViewById(R.id.hour);
        totalParent = (LinearLayout) hasViews.internalFindViewById(R.id.totalParent);
        deliveryChargeParent = (LinearLayout) hasViews.internalFindViewById(R.id.deliveryChargeParent);
        setDate = (Button) hasViews.internalFindViewById(R.id.setDate);
        value = (TextView) hasViews.internalFindViewById(R.id.value);
        // A layout that gives any of these ids to another widget type fails with a
        // ClassCastException; a missing id leaves the field null.
        setHour = (Button) hasViews.internalFindViewById(R.id.setHour);
        {
            // Each of the four buttons gets a listener only if the layout has it, and each
            // listener calls the method of the same name on this activity.
            View view = hasViews.internalFindViewById(R.id.bConfirm);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubOrderUserActivity_.this.bConfirm();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.bCancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubOrderUserActivity_.this.bCancel();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setDate);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubOrderUserActivity_.this.setDate();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setHour);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubOrderUserActivity_.this.setHour();
                    }
                });
            }
        }
        // init runs last, so it sees every bound view and working buttons.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // The spinner is switched on the main thread whichever thread asks.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubOrderUserActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String message) {
        // Dialog messages are shown on the main thread even when a background task sends them.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubOrderUserActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String message) {
        // Toasts get the same main-thread hand-off.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubOrderUserActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }


    @Override
    public void showDates() {
        // showDates, showHours and showProducts are each queued on the main thread with no delay,
        // so the background tasks can call them directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubOrderUserActivity_.super.showDates();
            }
        }, 0L);
    }


    @Override
    public void showHours() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubOrderUserActivity_.super.showHours();
            }
        }, 0L);
    }


    @Override
    public void showProducts() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubOrderUserActivity_.super.showProducts();
            }
        }, 0L);
    }


    @Override
    public void getDates() {
        // Queues the base getDates and returns at once; its results arrive after the caller goes
        // on.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubOrderUserActivity_.super.getDates();
                } catch (Throwable e) {
                    // Errors that escape the base method go to the default uncaught-exception
                    // handler instead of stopping silently in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void getHours(final String date) {
        // date is final so that the queued task passes the base method the value given at the
        // call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubOrderUserActivity_.super.getHours(date);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void setOrder() {
        // Unlike getDates and getHours, this task carries the id "setOrder", so
        // BackgroundExecutor.cancelAll can find it by that id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setOrder", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubOrderUserActivity_.super.setOrder();
                } catch (Throwable e) {
                    // Same routing of escaped errors as getDates.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubOrderUserActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor used; startForResult checks them in
         * turn.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubOrderUserActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubOrderUserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubOrderUserActivity_.class);
            fragmentSupport_ = fragment;
        }

        public ClubOrderUserActivity_.IntentBuilder_ bDate(boolean bDate) {
            // Boolean extra under SET_DATE, read back by injectExtras_ into bDate.
            return super.extra(BDATE_EXTRA, bDate);
        }

        public ClubOrderUserActivity_.IntentBuilder_ bHour(boolean bHour) {
            // Boolean extra under SET_HOUR, read back into bHour.
            return super.extra(BHOUR_EXTRA, bHour);
        }

        public ClubOrderUserActivity_.IntentBuilder_ idModule(int idModule) {
            // Int extra under PARAM_ID_MODULE, read back into idModule.
            return super.extra(IDMODULE_EXTRA, idModule);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context, so the
            // result reaches the caller that built the intent; the support-fragment path passes no
            // launch options.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the screen starts
                        // plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
