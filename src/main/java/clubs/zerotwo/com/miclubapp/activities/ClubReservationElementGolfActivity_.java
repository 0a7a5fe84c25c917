/*
 * Wires up the golf reservation element screen by subclassing its activity. onCreate installs this
 * instance's notifier, registers the activity as a view listener and gets the service client, all
 * before the parent onCreate runs; it then restores the previous notifier and sets the layout.
 * Every setContentView call notifies the listener, so onViewChanged binds the views and then calls
 * init(). Methods that touch the screen are handed to the main-thread executor, while network
 * methods run as BackgroundExecutor tasks whose errors go to the default uncaught handler.
 * IntentBuilder_ starts the screen from a Context, a platform Fragment or an androidx Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubReservationElementGolfActivity_
    extends ClubReservationElementGolfActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it collects the listeners registered while it is the current static
     * notifier, and setContentView fires them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class; putting the same class twice replaces the earlier bean, and
     * getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the static current one so that
        // registerOnViewChangedListener in init_ adds to it. It must happen before init_, and the
        // old notifier is restored afterwards so other screens are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service is already assigned when the parent's onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier swap is undone, but it notifies through the instance field, so
        // onViewChanged still fires and init() runs after the parent onCreate has finished.
        setContentView(R.layout.activity_club_reservation_hours_element);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return is an unchecked cast, so a view of the wrong type fails at the cast
        // in onViewChanged rather than here.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigns the inherited service field from the ClubServiceClient_ factory, for the parent
        // class and the background calls to use.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three setContentView variants notifies, so setting content again rebinds all
        // four views and calls init() a second time.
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
     * The three intent factories differ only in where the builder takes its context and which
     * starter it later uses for results.
     */
    public static ClubReservationElementGolfActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationElementGolfActivity_.IntentBuilder_(context);
    }

    public static ClubReservationElementGolfActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationElementGolfActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationElementGolfActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationElementGolfActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean of that class was put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks the id, and a cast fails if the view has
        // another type. init() is called only after all four fields are set, because it reads
        // them.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        tDate = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.tDate));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The call returns at once and the parent's method runs later on the main thread, so
        // callers on background tasks never touch views directly. The same pattern is used for the
        // dialog, toast, turn and adapter methods below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.showDialogResponse(message);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.showToastMesagge(message);
            }
        }, 0);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.setReservationTurn(currentState);
            }
        }, 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.releaseReservationTurn();
            }
        }, 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.setListAdapter();
            }
        }, 0);
    }

    @Override
    public void makeTurn(final String currentState) {
        // Queued with the id "setTurn" and no delay, so it can be cancelled by that id. Any
        // Throwable from the parent's method is passed to the default uncaught handler instead of
        // being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void makeTurnGuest(final ClubReservationMember member, final ClubResDateElement edate, final boolean fromMembersList) {
        // Its id "setTurnGuest" differs from makeTurn's, so each can be cancelled on its own.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.makeTurnGuest(member, edate, fromMembersList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurnGuest(final List<ClubReservationMember> guests) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.releaseTurnGuest(guests);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String idWaitingList, final Integer repeats) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.linkedReservations(idWaitingList, repeats);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String id, final String message) {
        // This overload and the one taking a callback share the id "getReservationsById", so
        // cancelling by that id affects both.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.getReservations(id, message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String id, final String message, final CallBackGuestWaitingList callBack) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.getReservations(id, message, callBack);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getElements() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getElements", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.getElements();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this activity. Only startForResult is overridden: it sends the
     * request through whichever caller the builder was made from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationElementGolfActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationElementGolfActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, which is used for the intent and for
            // the plain-start fallback.
            super(fragment.getActivity(), ClubReservationElementGolfActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationElementGolfActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks a starter in fixed order: the androidx fragment first, then the platform
            // fragment, then an Activity context, and finally any other context. The androidx path
            // does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the screen is started normally.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter wrapping the builder's context for any calls made
            // after the start.
            return new PostActivityStarter(context);
        }

    }

}
