/*
 * Binds ClubCompensatoriesActivity to the AndroidAnnotations runtime. It creates the service bean,
 * looks up each annotated view and click target once a content view is set, and then calls init.
 * onCreate swaps in its own view-change notifier while init_ and the parent's onCreate run, and
 * sets the layout afterwards. Methods meant for the UI thread are posted through UiThreadExecutor
 * and the two network methods are queued on BackgroundExecutor, so callers may invoke them from
 * any thread. IntentBuilder_ starts the screen from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * These overrides replace the parent's thread-annotated methods, so even the parent's own calls to
 * getEndDate, setEndDateData or showProgressDialog go through the executors.
 */
public final class ClubCompensatoriesActivity_
        extends ClubCompensatoriesActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered in init_; each setContentView notifies it, which triggers
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    
    /**
     * Each factory returns a builder for a start intent; the fragment variants keep the fragment
     * so that results return to it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }


    /**
     * Runs while onViewChangedNotifier_ is the active notifier, so this activity registers on its
     * own notifier and not on one left active by another screen.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Every setContentView overload notifies the listeners, so the views are rebound and init runs
     * again whenever the content is replaced.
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
     * The notifier swap must surround init_ and super.onCreate, and the layout is set last, so
     * view binding and init run on a created activity whose service is already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_labor_compensatories);
    }

    /**
     * Per-activity bean store behind getBean and putBean; asking for a class that was never put
     * returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Fills each view field by id and attaches click listeners, skipping any id that the layout
     * lacks. init is called last, so it always sees bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        setdays = (EditText) hasViews.internalFindViewById(R.id.setdays);
        setDate = (EditText) hasViews.internalFindViewById(R.id.setDate);
        textEndDate = (TextView) hasViews.internalFindViewById(R.id.textEndDate);
        username = (TextView) hasViews.internalFindViewById(R.id.username);
        status = (TextView) hasViews.internalFindViewById(R.id.status);
        textInfo = (TextView) hasViews.internalFindViewById(R.id.textInfo);
        setComment = (EditText) hasViews.internalFindViewById(R.id.setComment);
        endDate = (TextView) hasViews.internalFindViewById(R.id.endDate);
        labelAttachFile = (TextView) hasViews.internalFindViewById(R.id.labelAttachFile);
        labelNameAttachFile = (TextView) hasViews.internalFindViewById(R.id.labelNameAttachFile);
        imagePreview = (ImageView) hasViews.internalFindViewById(R.id.imagePreview);
        imageRelativeParent = (RelativeLayout) hasViews.internalFindViewById(R.id.imageRelativeParent);
        parentAttachFile = (LinearLayout) hasViews.internalFindViewById(R.id.parentAttachFile);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        View view_attachFileButton = hasViews.internalFindViewById(R.id.attachFileButton);
        View view_calculateEndDate = hasViews.internalFindViewById(R.id.calculateEndDate);
        View view_cancelImage = hasViews.internalFindViewById(R.id.cancelImage);
        if (setdays != null) {
            setdays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCompensatoriesActivity_.this.setdays();
                }
            });
        }
        if (view_sendButton != null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCompensatoriesActivity_.this.sendButton();
                }
            });
        }
        if (view_attachFileButton != null) {
            view_attachFileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCompensatoriesActivity_.this.attachFileButton();
                }
            });
        }
        if (view_calculateEndDate != null) {
            view_calculateEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCompensatoriesActivity_.this.calculateEndDate();
                }
            });
        }
        if (setDate != null) {
            setDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCompensatoriesActivity_.this.setDate();
                }
            });
        }
        if (view_cancelImage != null) {
            view_cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCompensatoriesActivity_.this.cancelImage();
                }
            });
        }
        init();
    }

    /**
     * Posts the base call as a UI-thread task with no delay, so the worker-thread methods can show
     * or hide the progress view.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCompensatoriesActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    /**
     * Lets getEndDate and setActionServer report errors from their worker thread by moving the
     * dialog onto the UI thread.
     */
    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCompensatoriesActivity_.super.showDialogResponse(response);
            }
        }, 0);
    }

    /**
     * Same UI-thread posting for toast messages.
     */
    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCompensatoriesActivity_.super.showToastMesagge(response);
            }
        }, 0);
    }

    /**
     * Posts the parent's view updates to the UI thread. The task reads vEndDate when it runs, not
     * when it is posted.
     */
    @Override
    public void setEndDateData() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCompensatoriesActivity_.super.setEndDateData();
            }
        }, 0);
    }

    /**
     * Queues the lookup under id "getEndDate" with no delay and an empty serial; any throwable
     * escaping the parent method goes to the default uncaught exception handler.
     */
    @Override
    public void getEndDate() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getEndDate", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubCompensatoriesActivity_.super.getEndDate();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same pattern under id "setActionServer", which is the id that onStop and onDestroy cancel.
     */
    @Override
    public void setActionServer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setActionServer", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubCompensatoriesActivity_.super.setActionServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Keeps at most one fragment, chosen by the constructor used, and startForResult prefers it
     * over the context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubCompensatoriesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubCompensatoriesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubCompensatoriesActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the androidx fragment first, then the platform fragment, then an Activity context.
         * A context that is not an Activity cannot receive a result, so it falls back to
         * startActivity and the request code goes unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
