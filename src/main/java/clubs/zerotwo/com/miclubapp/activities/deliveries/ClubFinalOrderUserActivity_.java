/*
 * Puts ClubFinalOrderUserActivity's setup into a fixed order. onCreate reads idModule from the
 * extras, and setContentView then fires onViewChanged, which binds the nine views, attaches the
 * two clicks and only then calls init. Dialog, toast and progress calls are passed to the main
 * thread. IntentBuilder_ puts the module id into the launch intent and starts the screen for a
 * result from a context, a platform fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

/**
 * Subclass of ClubFinalOrderUserActivity that binds its views and clicks and reads the module extra.
 */
public final class ClubFinalOrderUserActivity_
    extends ClubFinalOrderUserActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Same key as PARAM_ID_MODULE, so the builder and injectExtras_ agree with the key the parent
     * class declares.
     */
    public static final String IDMODULE_EXTRA = PARAM_ID_MODULE;
    /**
     * Per-instance notifier; onCreate makes it the current one while init_ registers this activity
     * as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Objects stored through putBean, keyed by class; getBean gives null for a class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier must be current before init_, or registerOnViewChangedListener would
        // attach this activity elsewhere; restoring the previous one afterwards leaves the earlier
        // notifier current again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so idModule already holds its value when the base
        // class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which fires onViewChanged, so init runs at this point
        // with views and extras in place.
        setContentView(R.layout.activity_final_order_user);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged finds every view through this, in the activity's own content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }


    /**
     * A field is overwritten only when its key is present; without PARAM_ID_MODULE, idModule keeps
     * its current value, which is 0 on a fresh instance.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(IDMODULE_EXTRA)) {
                idModule = extras_.getInt(IDMODULE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent refreshes idModule, but init does not run again, so the inputs already
        // built stay as they are.
        super.setIntent(newIntent);
        injectExtras_();
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so any of them rebinds the views and runs init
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

    public static ClubFinalOrderUserActivity_.IntentBuilder_ intent(Context context) {
        return new ClubFinalOrderUserActivity_.IntentBuilder_(context);
    }

    public static ClubFinalOrderUserActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubFinalOrderUserActivity_.IntentBuilder_(fragment);
    }

    public static ClubFinalOrderUserActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubFinalOrderUserActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; the result is right only if putBean stored a bean of that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout that gives these ids to other widget types fails here with a
        // ClassCastException; a missing id leaves the field null.
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        comment = (EditText) hasViews.internalFindViewById(R.id.comment);
        table = (EditText) hasViews.internalFindViewById(R.id.table);
        address = (EditText) hasViews.internalFindViewById(R.id.address);
        cellphone = (EditText) hasViews.internalFindViewById(R.id.cellphone);
        tip = (EditText) hasViews.internalFindViewById(R.id.tip);
        setPayType = (Button) hasViews.internalFindViewById(R.id.setPayType);
        parentFieldsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout);
        {
            // A listener is attached only when the layout has the button.
            View view = hasViews.internalFindViewById(R.id.setPayType);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubFinalOrderUserActivity_.this.setPayType();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.send);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubFinalOrderUserActivity_.this.send();
                    }
                });
            }
        }
        // init comes last so that it sees every bound view.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the base call to the main thread with no delay, so callers on any thread reach the
        // base method on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFinalOrderUserActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String message) {
        // send shows its missing-pay-type message through this hand-off.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFinalOrderUserActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String message) {
        // Same main-thread hand-off for toasts.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubFinalOrderUserActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }


    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubFinalOrderUserActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor;
         * startForResult checks them to choose who starts the screen.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubFinalOrderUserActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFinalOrderUserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFinalOrderUserActivity_.class);
            fragmentSupport_ = fragment;
        }

        public ClubFinalOrderUserActivity_.IntentBuilder_ idModule(int idModule) {
            // Stores the id under the PARAM_ID_MODULE key that injectExtras_ reads.
            return super.extra(IDMODULE_EXTRA, idModule);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context, so
            // the result returns to whatever built the intent; the support-fragment path passes no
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
                        // A context that is not an Activity cannot receive a result, so the screen
                        // starts plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
