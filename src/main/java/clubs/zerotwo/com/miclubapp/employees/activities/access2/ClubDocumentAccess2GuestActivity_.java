/*
 * Extends ClubDocumentAccess2GuestActivity with view binding, service injection and thread
 * routing. init_ sets service before super.onCreate. Setting the activity_zags_module layout
 * afterwards fires onViewChanged, which binds header, parentGeneralFieldsLayout, guestList,
 * mServiceProgressView and parentLayout, makes btnCancel call exit(), and then calls init().
 * getGuests2, getStory2, setGuestRegister and setExitObject run their superclass bodies on
 * background threads. setupInfoData, showDialogResponse, showToastMesagge and showProgressDialog
 * are queued onto the main thread. IntentBuilder_ launches the activity from a context or from
 * either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Place;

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

public final class ClubDocumentAccess2GuestActivity_
    extends ClubDocumentAccess2GuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Gets the listener from init_. Every setContentView overload notifies it, which re-binds the
     * views and calls init() again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class store behind getBean and putBean; putting the same class key twice overwrites the
     * first object.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes init_ register this activity with its own notifier. The old notifier is put back
        // once super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes only after super.onCreate; this call triggers onViewChanged and, through it,
        // init().
        setContentView(R.layout.activity_zags_module);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate and before the layout is set, so service is ready by the
        // time init() runs.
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

    public static ClubDocumentAccess2GuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubDocumentAccess2GuestActivity_.IntentBuilder_(context);
    }

    public static ClubDocumentAccess2GuestActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubDocumentAccess2GuestActivity_.IntentBuilder_(fragment);
    }

    public static ClubDocumentAccess2GuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubDocumentAccess2GuestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Null when nothing was put for the class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks the id; btnCancel is the only view checked
        // before use.
        header = hasViews.internalFindViewById(R.id.header);
        parentGeneralFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGeneralFieldsLayout));
        guestList = ((RecyclerView) hasViews.internalFindViewById(R.id.guestList));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        // Without a btnCancel view no click listener is set, and exit() is never reached from
        // here.
        if (view_btnCancel != null) {
            view_btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // exit() is called directly on the main thread; it is not wrapped like the
                    // methods below.
                    ClubDocumentAccess2GuestActivity_.this.exit();
                }
            });
        }
        // Runs after the click listener and all the view fields are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queued with zero delay, so background callers can show or hide progress. The change
        // takes effect later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubDocumentAccess2GuestActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubDocumentAccess2GuestActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubDocumentAccess2GuestActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void setupInfoData() {
        // Whatever setupInfoData does to the views happens on the main thread, so background tasks
        // may call it; it runs after this method has returned.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubDocumentAccess2GuestActivity_.super.setupInfoData();
            }
        }, 0L);
    }

    @Override
    public void getGuests2() {
        // Returns at once, and the superclass getGuests2 runs as a background task with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuests2", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2GuestActivity_.super.getGuests2();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getStory2(final String idGuest, final String typeGuest) {
        // idGuest and typeGuest are captured as finals for the task; the caller gets no result
        // back from this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getStory2", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2GuestActivity_.super.getStory2(idGuest, typeGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setGuestRegister(final ClubAccess2Guest guest, final String generalFields, final boolean isEntry, final ClubAccess2Place place) {
        // All four arguments are captured when the task is created. guest and place are passed as
        // the same object references, so any change made to them before the task runs is seen by
        // it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setGuestRegister", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2GuestActivity_.super.setGuestRegister(guest, generalFields, isEntry, place);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setExitObject(final ClubAccess2Guest guest, final ClubAccess2Object object) {
        // The superclass setExitObject runs on a background thread with the given guest and
        // object; this call returns before it finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setExitObject", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2GuestActivity_.super.setExitObject(guest, object);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubDocumentAccess2GuestActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubDocumentAccess2GuestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubDocumentAccess2GuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDocumentAccess2GuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority and is started without lastOptions. Next comes a
            // framework fragment with the options, then an Activity through ActivityCompat.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot take a result, so requestCode is dropped
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Built from the launching context whichever branch ran.
            return new PostActivityStarter(context);
        }
    }
}
