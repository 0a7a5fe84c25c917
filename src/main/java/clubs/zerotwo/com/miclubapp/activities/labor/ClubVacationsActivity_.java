/*
 * Subclass of ClubVacationsActivity that binds its views and clicks, supplies the service client
 * and moves selected calls between threads. onCreate injects the service and registers with this
 * instance's notifier before super.onCreate. Setting the layout then fires onViewChanged, which
 * binds every field, wires the date, send, attach and cancel-image clicks, and calls init().
 * getEndDate and setActionServer run the superclass code on a background executor, while the
 * progress, dialog, toast and end-date display calls are handed to the main thread, so the
 * background work can report to the views. IntentBuilder_ launches the screen from a context or a
 * fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
 * Binds the views and clicks of ClubVacationsActivity, injects the service client and runs the end
 * date request and the save off the UI thread.
 */
public final class ClubVacationsActivity_
        extends ClubVacationsActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier, so only listeners registered during this instance's onCreate receive its
     * view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * BeanHolder store keyed by class, holding one bean per class; a later put replaces the
     * earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so init_ registers with this instance, and restored
        // before setContentView, which still notifies through the field.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_labor_vacations);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the client exists before any superclass lifecycle code or
        // init() runs.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so a new layout rebinds all views and reruns
        // init().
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

    public static ClubVacationsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubVacationsActivity_.IntentBuilder_(context);
    }

    public static ClubVacationsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubVacationsActivity_.IntentBuilder_(fragment);
    }

    public static ClubVacationsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubVacationsActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; it returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // This id is read from the clubs.zerotwo.com.pradera R class, not from the imported R.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        // Casts assume the layout's view types; a mismatch throws ClassCastException during
        // binding.
        username = ((TextView) hasViews.internalFindViewById(R.id.username));
        status = ((TextView) hasViews.internalFindViewById(R.id.status));
        textInfo = ((TextView) hasViews.internalFindViewById(R.id.textInfo));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        endDate = ((TextView) hasViews.internalFindViewById(R.id.endDate));
        textEndDate = ((TextView) hasViews.internalFindViewById(R.id.textEndDate));
        daysMoneyParent = ((ViewGroup) hasViews.internalFindViewById(R.id.daysMoneyParent));
        daysTaken = ((TextView) hasViews.internalFindViewById(R.id.daysTaken));
        seekDays = ((SeekBar) hasViews.internalFindViewById(R.id.seekDays));
        moneyTaken = ((TextView) hasViews.internalFindViewById(R.id.moneyTaken));
        seekMoney = ((SeekBar) hasViews.internalFindViewById(R.id.seekMoney));
        setComment = ((EditText) hasViews.internalFindViewById(R.id.setComment));
        parentAttachFile = ((LinearLayout) hasViews.internalFindViewById(R.id.parentAttachFile));
        labelAttachFile = ((TextView) hasViews.internalFindViewById(R.id.labelAttachFile));
        labelNameAttachFile = ((TextView) hasViews.internalFindViewById(R.id.labelNameAttachFile));
        imageRelativeParent = ((RelativeLayout) hasViews.internalFindViewById(R.id.imageRelativeParent));
        imagePreview = ((ImageView) hasViews.internalFindViewById(R.id.imagePreview));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        // These two views are needed only for their clicks, so they are kept in locals rather than
        // fields.
        View view_attachFileButton = hasViews.internalFindViewById(R.id.attachFileButton);
        View view_cancelImage = hasViews.internalFindViewById(R.id.cancelImage);
        // Each listener is attached only when its view is present in the layout.
        if (setDate != null) {
            setDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubVacationsActivity_.this.setDate();
                }
            });
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubVacationsActivity_.this.sendButton();
                }
            });
        }
        if (view_attachFileButton != null) {
            view_attachFileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubVacationsActivity_.this.attachFileButton();
                }
            });
        }
        if (view_cancelImage != null) {
            view_cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubVacationsActivity_.this.cancelImage();
                }
            });
        }
        // Called after every field and listener is bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the base call to the main thread under an empty id with no delay, so getEndDate or
        // setActionServer can show progress from the background.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVacationsActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // The same main-thread hand-off applies to the response dialog.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVacationsActivity_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        // The same main-thread hand-off applies to the toast.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVacationsActivity_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void setEndDateData() {
        // Runs the superclass's end-date display on the main thread, so the background end-date
        // request can pass its result to the views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVacationsActivity_.super.setEndDateData();
            }
        }, 0);
    }

    @Override
    public void getEndDate(final boolean calculateDays) {
        // Runs the superclass request off the UI thread under the task id getEndDate; its empty
        // serial means it is not queued behind other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getEndDate", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubVacationsActivity_.super.getEndDate(calculateDays);
                } catch (Throwable e) {
                    // Any Throwable goes to the thread's default uncaught-exception handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setActionServer() {
        // The serial key setActionServer makes repeated saves run one after another, in the order
        // they were submitted.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setActionServer", 0, "setActionServer") {
            @Override
            public void execute() {
                try {
                    ClubVacationsActivity_.super.setActionServer();
                } catch (Throwable e) {
                    // A failed save is reported the same way as a failed end-date request.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubVacationsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubVacationsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubVacationsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubVacationsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment comes first, then a platform fragment, so the result returns to
            // the fragment that launched the screen; the support path drops lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // With no fragment, an Activity context waits for a result; any other context
                    // only starts the screen, and no result is delivered.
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
