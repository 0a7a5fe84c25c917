/*
 * Subclass that wires the detail screen: it creates the service client, sets the layout, looks up
 * the views, connects the three buttons and then calls init. onCreate registers this instance as
 * the view listener before super.onCreate, so the setContentView call that follows triggers
 * onViewChanged. That means init runs only after the views and the service exist. The network
 * methods getDataPayEvent and removeEvent move to a background executor, while dialog, toast and
 * startPayProcess calls are posted to the UI thread. A nested builder starts the screen from a
 * context or from either fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayEventLaterReservation;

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

public final class ClubMyEventsDetailActivity_
    extends ClubMyEventsDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; every setContentView overload reports to it, so the view
     * fields are looked up again after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this one while init_ and super.onCreate run, so
        // registration in init_ targets this instance; the previous one is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. Its notification runs onViewChanged and then
        // init, by which point eventContext and eventAction are already read.
        setContentView(R.layout.activity_club_my_events_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is assigned before super.onCreate and before any view binding, so
        // init and the click handlers find it set.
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

    public static ClubMyEventsDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubMyEventsDetailActivity_.IntentBuilder_(context);
    }

    public static ClubMyEventsDetailActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ClubMyEventsDetailActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubMyEventsDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubMyEventsDetailActivity_.IntentBuilder_(fragment);
    }

    /**
     * Type-keyed store behind BeanHolder; getBean casts without a check and returns null for a
     * class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks the id; listeners below are attached only to
        // views that were found.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        parentQR = ((ViewGroup) hasViews.internalFindViewById(R.id.parentQR));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        text2 = ((TextView) hasViews.internalFindViewById(R.id.text2));
        text3 = ((TextView) hasViews.internalFindViewById(R.id.text3));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        payButton = ((Button) hasViews.internalFindViewById(R.id.payButton));
        removeButton = ((Button) hasViews.internalFindViewById(R.id.removeButton));
        // The download button is looked up only to attach its listener and is not kept in a field.
        View view_downloadButton = hasViews.internalFindViewById(R.id.downloadButton);
        if (payButton != null) {
            payButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMyEventsDetailActivity_.this.payButton();
                }

            }
            );
        }
        if (view_downloadButton!= null) {
            view_downloadButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMyEventsDetailActivity_.this.downloadButton();
                }

            }
            );
        }
        if (removeButton != null) {
            removeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMyEventsDetailActivity_.this.removeButton();
                }

            }
            );
        }
        // init is called last, after every field and listener is set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean start) {
        // Posts to the UI thread with no delay, so getDataPayEvent and removeEvent can toggle the
        // progress dialog from their background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMyEventsDetailActivity_.super.showProgressDialog(start);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMyEventsDetailActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMyEventsDetailActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    /**
     * Moved to the UI thread because it starts an activity and finishes this one, while its caller
     * getDataPayEvent runs in the background.
     */
    @Override
    public void startPayProcess(final PayEventLaterReservation reservationPayRes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMyEventsDetailActivity_.super.startPayProcess(reservationPayRes);
            }
        }, 0L);
    }

    @Override
    public void getDataPayEvent() {
        // Runs the network work on BackgroundExecutor under the id "getDataPayEvent" with no
        // delay. Any throwable goes to the thread's default uncaught-exception handler rather than
        // staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDataPayEvent", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubMyEventsDetailActivity_.super.getDataPayEvent();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeEvent() {
        // Same background handling for removal; the confirmation dialog's positive button reaches
        // this method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeEvent", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubMyEventsDetailActivity_.super.removeEvent();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder that keeps the fragment it was created from, so startForResult can deliver the
     * result to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubMyEventsDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubMyEventsDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubMyEventsDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubMyEventsDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an activity context.
         * A context that is not an activity falls back to startActivity, which returns no result.
         * The support-fragment path does not pass lastOptions.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
