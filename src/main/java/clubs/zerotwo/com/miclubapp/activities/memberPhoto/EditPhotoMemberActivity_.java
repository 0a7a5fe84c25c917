/*
 * Concrete subclass that supplies the annotated behaviour of EditPhotoMemberActivity at runtime.
 * onCreate registers this activity as a view-change listener and creates the service client. After
 * the content view is set, onViewChanged binds the view fields, attaches the click handlers and
 * then calls init. The UI helpers are re-posted to the UI thread and setPhoto is moved onto a
 * background executor. IntentBuilder_ launches the screen from a Context, a platform Fragment or
 * an androidx Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.memberPhoto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public final class EditPhotoMemberActivity_ extends EditPhotoMemberActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so the registration in init_ goes to this instance's
        // notifier; the previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers notifyViewChanged, then onViewChanged, then init, so the view fields are
        // null until here. Android calls onRestoreInstanceState after onCreate, so restored values
        // replace those init reads from the intent.
        setContentView(R.layout.activity_school_security_card);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each setContentView variant notifies listeners, so views are rebound and init runs again
     * whenever the content is replaced.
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

    public static EditPhotoMemberActivity_.IntentBuilder_ intent(Context context) {
        return new EditPhotoMemberActivity_.IntentBuilder_(context);
    }

    public static EditPhotoMemberActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EditPhotoMemberActivity_.IntentBuilder_(fragment);
    }

    public static EditPhotoMemberActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new EditPhotoMemberActivity_.IntentBuilder_(fragment);
    }

    /**
     * Backs BeanHolder: getBean returns null for a class never stored, and putBean replaces any
     * bean already stored for that class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        changePhoto = ((Button) hasViews.internalFindViewById(R.id.changePhoto));
        mServiceProgressView = ((ProgressBar) hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView));
        imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
        progressPhoto = ((ProgressBar) hasViews.internalFindViewById(R.id.progressPhoto));
        {
            View view = hasViews.internalFindViewById(R.id.send);
            // The listener is attached only if the layout has a send view, and the changePhoto
            // button is handled the same way below.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EditPhotoMemberActivity_.this.send();
                    }

                }
                );
            }
        }
        if (changePhoto!= null) {
            changePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditPhotoMemberActivity_.this.changePhoto();
                }

            }
            );
        }
        // Runs last so init sees the bound parentLayout and mServiceProgressView.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posting to the UI thread lets setPhoto call this from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EditPhotoMemberActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EditPhotoMemberActivity_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EditPhotoMemberActivity_.super.showToastMesagge(response);
            }

        }
        , 0L);
    }

    @Override
    public void setPhoto() {
        // Each call submits a new task, so repeated taps on send queue separate uploads.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPhoto", 0L, "") {

            @Override
            public void execute() {
                try {
                    EditPhotoMemberActivity_.super.setPhoto();
                } catch (final Throwable e) {
                    // Any throwable from the body goes to the default uncaught-exception handler
                    // instead of staying inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditPhotoMemberActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment field is set, and that choice decides how startForResult launches
         * the activity.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, EditPhotoMemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EditPhotoMemberActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EditPhotoMemberActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence runs androidx fragment, then platform fragment, then an Activity context
            // through ActivityCompat; any other Context falls back to startActivity, which
            // delivers no result, so requestCode is unused there.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Always returns a starter bound to the builder's context, whichever launch path was
            // taken.
            return new PostActivityStarter(context);
        }

    }

}
