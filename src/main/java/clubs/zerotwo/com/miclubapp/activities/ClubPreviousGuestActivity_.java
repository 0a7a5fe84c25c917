/*
 * Binds ClubPreviousGuestActivity to its layout and moves its work onto the right threads.
 * onCreate first sets up the service client; setting the layout then notifies onViewChanged, which
 * looks up the views, attaches the date button's click handler and finally calls init. The four
 * network methods are rerouted to BackgroundExecutor tasks. The progress, dialog, toast, adapter
 * and finish methods they call are posted to the UI thread, so the parent can call them from the
 * background. IntentBuilder_ starts the screen from a context, a platform fragment or a support
 * fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;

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

public final class ClubPreviousGuestActivity_
    extends ClubPreviousGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds this screen's view-change listeners. init_ registers onViewChanged on it, and every
     * setContentView overload notifies it after the layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean with one entry per class. A class never put reads back as null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // During init_ and super.onCreate, the static notifier is swapped for this instance's one
        // so that listeners registered then attach to this screen. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged and therefore init, after the service
        // client has been assigned.
        setContentView(R.layout.activity_club_previous_guest_v1);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service has to be in place here, before the layout triggers init, because init loads
        // the guests through it.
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

    /**
     * These overloads build an intent to this screen from a context, a platform fragment or a
     * support fragment.
     */
    public static ClubPreviousGuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubPreviousGuestActivity_.IntentBuilder_(context);
    }

    public static ClubPreviousGuestActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubPreviousGuestActivity_.IntentBuilder_(fragment);
    }

    public static ClubPreviousGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubPreviousGuestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are bound before the click handler and init below: init reads parentLayout,
        // mServiceProgressView and listView, and the handler needs setEntryDate.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        setEntryDate = ((Button) hasViews.internalFindViewById(R.id.setEntryDate));
        // If the layout has no such button, the field stays null and no handler is attached.
        if (setEntryDate != null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubPreviousGuestActivity_.this.setEntryDate();
                }
            });
        }
        // Every setContentView call ends here, so init runs again and reloads the guests if the
        // layout is replaced.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent calls this from background tasks, so the override posts the parent's version
        // to the main thread with no delay; the overrides below do the same.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubPreviousGuestActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubPreviousGuestActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubPreviousGuestActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubPreviousGuestActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void finishWithMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubPreviousGuestActivity_.super.finishWithMessage(message);
            }
        }, 0L);
    }

    @Override
    public void getGuests() {
        // Runs the parent's load as a background task with id "getGuests". Any throwable is handed
        // to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuests", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubPreviousGuestActivity_.super.getGuests();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendGuest(final ClubGuestMember guest) {
        // The send runs off the main thread. finishWithMessage and the response dialogs reach the
        // UI thread through their own overrides.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubPreviousGuestActivity_.super.sendGuest(guest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeGuest(final ClubGuestMember guest) {
        // The parent's removeGuest calls getGuests, which lands on this class's override, so the
        // removal and the reload run as two separate background tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubPreviousGuestActivity_.super.removeGuest(guest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getHistoryGuest(final ClubGuestMember guest) {
        // The history fetch runs in the background, and the parent starts the history screen from
        // that task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubPreviousGuestActivity_.super.getHistoryGuest(guest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The matching constructor sets at most one of the two fragment fields; the context
     * constructor sets neither.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubPreviousGuestActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubPreviousGuestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, and the fragment is kept so a
            // result can be delivered to it.
            super(fragment.getActivity(), ClubPreviousGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubPreviousGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses where the result goes: the support fragment first, then the platform fragment,
         * then an Activity context. A context that is not an Activity starts the screen without a
         * result, and the support-fragment call passes no options bundle.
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
