/*
 * Subclass that does the wiring for ClubMailDeliveryFormActivity, and is the class that should
 * actually be launched. onCreate registers it for view-change notices and obtains the service
 * client, then setContentView triggers onViewChanged. onViewChanged binds every view field,
 * attaches the click handlers and only then calls init. It overrides the dialog and update methods
 * to queue them on the main thread, and runs setMailData on a background executor. IntentBuilder_
 * starts the screen from a context, a platform fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.mail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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
 * Besides the view wiring, it acts as a small bean container keyed by class through getBean and
 * putBean.
 */
public final class ClubMailDeliveryFormActivity_
    extends ClubMailDeliveryFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Carries the view-change listener registered in init_ and is fired by every setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class; putBean with the same class replaces the earlier entry.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current so the registration in init_ lands in it; the previous
        // notifier is put back once the parent's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged, and through it init, runs after the parent's
        // onCreate has finished.
        setContentView(R.layout.activity_club_mail_delivery);
    }

    /**
     * Unchecked cast: a view of the wrong type only fails with ClassCastException where the result
     * is assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Must run before the layout is set, otherwise no listener would be registered when
     * setContentView notifies.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each setContentView overload notifies the listener, so any later call rebinds the views and
     * runs init again.
     */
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

    /**
     * Entry points for building a launch intent, each choosing the matching IntentBuilder_
     * constructor.
     */
    public static ClubMailDeliveryFormActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubMailDeliveryFormActivity_ .IntentBuilder_(context);
    }

    public static ClubMailDeliveryFormActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubMailDeliveryFormActivity_ .IntentBuilder_(fragment);
    }

    public static ClubMailDeliveryFormActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubMailDeliveryFormActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Returns null for a class that was never stored with putBean.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    /**
     * Binds all view fields, then attaches click handlers only to the views found in the layout,
     * and calls init at the end so it sees bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        setEntryDate = ((Button) hasViews.internalFindViewById(R.id.setEntryDate));
        setHour = ((Button) hasViews.internalFindViewById(R.id.setHour));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        textDelivery = ((TextView) hasViews.internalFindViewById(R.id.textDelivery));
        name = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.name));
        setSignaturePad = ((Button) hasViews.internalFindViewById(R.id.setSignaturePad));
        signaturePreviewParent = ((RelativeLayout) hasViews.internalFindViewById(R.id.signaturePreviewParent));
        signaturePreview = ((ImageView) hasViews.internalFindViewById(R.id.signaturePreview));
        setPhoto = ((Button) hasViews.internalFindViewById(R.id.setPhoto));
        parentPhoto = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentPhoto));
        imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
        // These three views are needed only for their click handlers, so they are kept as locals
        // rather than fields.
        View view_deliveryTo = hasViews.internalFindViewById(R.id.deliveryTo);
        View view_photoDeleteLinear = hasViews.internalFindViewById(R.id.photoDeleteLinear);
        View view_send = hasViews.internalFindViewById(R.id.send);
        if (view_photoDeleteLinear!= null) {
            view_photoDeleteLinear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.photoDeleteLinear();
                }
            }
            );
        }
        if (setPhoto!= null) {
            setPhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.setPhoto();
                }
            }
            );
        }
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.setEntryDate();
                }
            }
            );
        }
        if (view_deliveryTo!= null) {
            view_deliveryTo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.deliveryTo();
                }
            }
            );
        }
        if (setHour!= null) {
            setHour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.setHour();
                }
            }
            );
        }
        if (setSignaturePad!= null) {
            setSignaturePad.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.setSignaturePad();
                }
            }
            );
        }
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.send();
                }
            }
            );
        }
        // init runs last, after every field and handler is in place.
        init();
    }

    /**
     * Each of these overrides posts the parent's method as a Runnable to the main thread with no
     * delay, so it is safe to call from setMailData's worker thread.
     */
    @Override
    public void showProgressDialog(final boolean isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailDeliveryFormActivity_.super.showProgressDialog(isShow);
            }
        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailDeliveryFormActivity_.super.showDialogResponse(message);
            }
        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailDeliveryFormActivity_.super.showToastMesagge(message);
            }
        }
        , 0L);
    }

    @Override
    public void updateUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailDeliveryFormActivity_.super.updateUI();
            }
        }
        , 0L);
    }

    @Override
    void cleanFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailDeliveryFormActivity_.super.cleanFields();
            }
        }
        , 0L);
    }

    /**
     * Moves the parent's network call onto BackgroundExecutor under the id "setMailData" so send
     * can call it from a click handler.
     */
    @Override
    public void setMailData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setMailData", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubMailDeliveryFormActivity_.super.setMailData();
                } catch (final Throwable e) {
                    // Any exception that escapes the parent method goes to the thread's default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Remembers which kind of fragment, if any, it was built from so startForResult can send the
     * result back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubMailDeliveryFormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubMailDeliveryFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubMailDeliveryFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context. The
         * support-fragment branch passes no launch options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the screen is started normally.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
