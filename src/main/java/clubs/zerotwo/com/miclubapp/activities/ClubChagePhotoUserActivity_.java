/*
 * Wires ClubChagePhotoUserActivity into AndroidAnnotations for the photo-change screen. The same
 * onCreate sequence is used: register as view-change listener and set the service field, then set
 * the layout. Setting the layout triggers onViewChanged, which binds the image, button and
 * progress fields, attaches the change, cancel and send click handlers, and then calls init().
 * Message methods are forwarded to the UI thread, while isUserChangedPhoto and setPhoto run the
 * parent's code on BackgroundExecutor. IntentBuilder_ launches it from a Context or from either
 * Fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class ClubChagePhotoUserActivity_
    extends ClubChagePhotoUserActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Fires onViewChanged after each setContentView overload, so layout replacement rebinds the
     * fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean store; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the registration inside init_ attach to this activity; the
        // old notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call binds the views and then runs init(), after both service and views are ready.
        setContentView(R.layout.activity_club_change_photo_user);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the inherited service field before super.onCreate and before init() can use it.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @SuppressWarnings(value = {
        "unchecked"
    })
    public<T >T getBean(Class<T> beanClass) {
        // The cast holds because putBean keys each bean by its own class.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings(value = {
        "unchecked"
    })
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Unlike the other two buttons, changePhoto is stored in a field, so the parent can change it
     * after binding; cancel and send stay local.
     */
    public void onViewChanged(HasViews hasViews) {
        changePhoto = ((Button) hasViews.internalFindViewById(R.id.changePhoto));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (changePhoto!= null) {
            changePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubChagePhotoUserActivity_.this.changePhoto();
                }

            }
            );
        }
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubChagePhotoUserActivity_.this.cancelButton();
                }

            }
            );
        }
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubChagePhotoUserActivity_.this.sendButton();
                }

            }
            );
        }
        // Called only after all bindings and listeners above are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's UI work to the main thread with zero delay, so background tasks may
        // call these methods.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubChagePhotoUserActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubChagePhotoUserActivity_.super.showDialogResponse(message);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubChagePhotoUserActivity_.super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    /**
     * The response string is captured as final for the posted Runnable; the parent's
     * show-and-go-back logic then runs on the main thread.
     */
    @Override
    public void showMessageAndBack(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubChagePhotoUserActivity_.super.showMessageAndBack(response);
            }

        }
        , 0L);
    }

    @Override
    public void isUserChangedPhoto() {
        // Returns immediately; the parent's check runs on a BackgroundExecutor task named
        // "isUserChangedPhoto", so any view update must come back through the UI-thread methods
        // above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("isUserChangedPhoto", 0L, "") {


            @Override
            public void execute() {
                // Exceptions from the parent are handed to the default uncaught-exception handler
                // instead of being held by the executor.
                try {
                    ClubChagePhotoUserActivity_.super.isUserChangedPhoto();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setPhoto() {
        // Upload work runs off the main thread under the task id "setPhoto"; repeated calls each
        // start a new task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPhoto", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubChagePhotoUserActivity_.super.setPhoto();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubChagePhotoUserActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubChagePhotoUserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubChagePhotoUserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubChagePhotoUserActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Routes the start through the support fragment, the framework fragment, an Activity
         * context or a plain start, in that order of precedence.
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
                        // A non-Activity context gets a plain start, so the request code is
                        // dropped and no result returns.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
