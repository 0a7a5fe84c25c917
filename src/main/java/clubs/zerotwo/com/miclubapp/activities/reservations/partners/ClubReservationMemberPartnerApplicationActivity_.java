/*
 * A screen activity that wraps ClubReservationMemberPartnerApplicationActivity and handles view
 * binding, dependency setup and thread switching before delegating to the parent. onCreate
 * installs this instance's view notifier, sets up the service, runs the parent's onCreate and then
 * inflates the layout. Setting the layout fires onViewChanged, which looks up the views and calls
 * init(). Calls to the show methods are passed to the UI thread, and calls to the two network
 * methods run on a background executor. IntentBuilder_ launches the screen from a Context or from
 * either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationMember;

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

public final class ClubReservationMemberPartnerApplicationActivity_
    extends ClubReservationMemberPartnerApplicationActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The notifier shared by every setContentView overload and by init_; onViewChanged receives
     * its notifications.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds bean instances keyed by their class for the BeanHolder contract; there is one entry
     * per class, so a second putBean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed while init_ and super.onCreate run so that
        // registerOnViewChangedListener attaches this activity to its own notifier. The previous
        // notifier is restored afterwards so any enclosing owner keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ comes first, so service is already set when the parent's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so init() runs only after the layout exists
        // and the view fields are bound.
        setContentView(R.layout.activity_club_reservation_partner_member_application);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners after the view is attached, so the view
        // lookups in onViewChanged can find their targets.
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

    public static ClubReservationMemberPartnerApplicationActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationMemberPartnerApplicationActivity_.IntentBuilder_(context);
    }

    public static ClubReservationMemberPartnerApplicationActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubReservationMemberPartnerApplicationActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubReservationMemberPartnerApplicationActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubReservationMemberPartnerApplicationActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        // Returns null when no bean has been stored for that class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These casts assume the layout ids refer to a RecyclerView and a ViewGroup; a different
        // view type throws ClassCastException here.
        submodulesList = ((RecyclerView) hasViews.internalFindViewById(R.id.submodulesList));
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        // init() is called last because it uses the fields bound just above.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Passes the parent's call to the UI thread through UiThreadExecutor with no delay. The
        // same pattern is used by every show method below, so they can be called from background
        // tasks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMemberPartnerApplicationActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMemberPartnerApplicationActivity_.super.showDialogResponse(msg);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String mesagge) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMemberPartnerApplicationActivity_.super.showToastMesagge(mesagge);
            }

        }
        , 0L);
    }

    @Override
    public void showReservations(final List<PartnersReservationMember> result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMemberPartnerApplicationActivity_.super.showReservations(result);
            }

        }
        , 0L);
    }

    @Override
    public void showMessageConfirmDeleteReservation(final PartnersReservationMember module) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMemberPartnerApplicationActivity_.super.showMessageConfirmDeleteReservation(module);
            }

        }
        , 0L);
    }

    @Override
    public void showMessageDeleteeReservation(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMemberPartnerApplicationActivity_.super.showMessageDeleteeReservation(message);
            }

        }
        , 0L);
    }

    @Override
    public void geMyPartnerReservations() {
        // Runs the parent's fetch on BackgroundExecutor so the network call stays off the UI
        // thread. Any Throwable is handed to the default uncaught-exception handler instead of
        // being dropped silently.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("geMyPartnerReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationMemberPartnerApplicationActivity_.super.geMyPartnerReservations();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deletePartnerRequest(final PartnersReservationMember module) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deletePartnerRequest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationMemberPartnerApplicationActivity_.super.deletePartnerRequest(module);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationMemberPartnerApplicationActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationMemberPartnerApplicationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached to an activity, because its activity becomes the
            // builder's context.
            super(fragment.getActivity(), ClubReservationMemberPartnerApplicationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationMemberPartnerApplicationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is checked first, then a platform fragment, then an Activity
            // context, so the result goes back to whichever caller started the screen. A context
            // that is not an Activity cannot receive a result and falls back to a plain
            // startActivity.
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
