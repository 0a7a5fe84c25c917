/*
 * Subclass of the partner-requests activity that wires up its views, its service client and its
 * threading through AndroidAnnotations. In onCreate it swaps in its own notifier, so that init_
 * registers the activity and injects the ClubServiceClient before the superclass onCreate runs.
 * The layout is then set, and the view-changed notification reaches onViewChanged, which binds the
 * view fields and calls init(). Methods that touch the screen post their superclass body to the
 * main thread through UiThreadExecutor, while the request methods run theirs on
 * BackgroundExecutor. IntentBuilder_ launches the activity from a Context, a platform Fragment or
 * a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersMyReservationData;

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

public final class ClubReservationMyReservationRequestsPartnerActivity_
    extends ClubReservationMyReservationRequestsPartnerActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_; setContentView fires it so that onViewChanged
     * binds the fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry read by getBean and written by putBean; nothing in this class fills it, so
     * getBean returns null until something puts a bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped before init_ so that registerOnViewChangedListener lands on this
        // instance's notifier. It is restored afterwards so that registrations made elsewhere go
        // back to the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers notifyViewChanged, so init() only ever
        // runs once every bound view exists.
        setContentView(R.layout.activity_club_reservation_partner_request);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through the HasViews interface; it is a plain Activity
        // findViewById on the current content view.
        return findViewById(id);
    }

    /**
     * Runs before super.onCreate, so service is already set when the superclass onCreate executes.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Every setContentView overload notifies after inflating, so the fields are re-bound and
     * init() runs again whenever the content view is replaced.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching the screen; each returns a builder tied to the given launcher.
     */
    public static ClubReservationMyReservationRequestsPartnerActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationMyReservationRequestsPartnerActivity_.IntentBuilder_(context);
    }

    public static ClubReservationMyReservationRequestsPartnerActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationMyReservationRequestsPartnerActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationMyReservationRequestsPartnerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationMyReservationRequestsPartnerActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Binds each field by id and casts it to its declared type; a view of another type under one
     * of these ids would fail the cast here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        submodulesList = ((RecyclerView) hasViews.internalFindViewById(R.id.submodulesList));
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        // This id comes from a different R class than the others, and it is left uncast as a plain
        // View.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        // Called last, so init() can rely on every field above being non-null when the layout
        // provides them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the superclass call to the main thread with no delay and no task id, so code on a
        // background thread, such as the request methods below, can safely update the progress
        // view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMyReservationRequestsPartnerActivity_.super.showProgressDialog(show);
            }
        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMyReservationRequestsPartnerActivity_.super.showDialogResponse(response);
            }
        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMyReservationRequestsPartnerActivity_.super.showToastMesagge(response);
            }
        }
        , 0L);
    }

    /**
     * Same main-thread posting as above; the superclass list refresh runs later on the UI thread,
     * not within this call.
     */
    @Override
    public void showReservations() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMyReservationRequestsPartnerActivity_.super.showReservations();
            }
        }
        , 0L);
    }

    @Override
    public void showMessageConfirmDeleteReservation(final PartnersMyReservationData module) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMyReservationRequestsPartnerActivity_.super.showMessageConfirmDeleteReservation(module);
            }
        }
        , 0L);
    }

    @Override
    public void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMyReservationRequestsPartnerActivity_.super.showMessage(message);
            }
        }
        , 0L);
    }

    /**
     * Returns at once, and the superclass request runs on a background task with no delay and the
     * default serial key "". Results must therefore come back through the UI-posting methods
     * above.
     */
    @Override
    public void getPartnersRequest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPartnersRequest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationMyReservationRequestsPartnerActivity_.super.getPartnersRequest();
                } catch (Throwable e) {
                    // Any Throwable from the background body is handed to the thread's default
                    // uncaught-exception handler instead of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deletePartnerRequest(final PartnersMyReservationData module) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deletePartnerRequest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationMyReservationRequestsPartnerActivity_.super.deletePartnerRequest(module);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The module and the approve flag are captured as finals, so the background task sees the
     * values passed at call time.
     */
    @Override
    public void approveRejectRequest(final PartnersMyReservationData module, final boolean approve) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("approveRejectRequest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationMyReservationRequestsPartnerActivity_.super.approveRejectRequest(module, approve);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder that carries the target class and remembers which kind of launcher created it, so
     * that startForResult can deliver the result to that launcher.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationMyReservationRequestsPartnerActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationMyReservationRequestsPartnerActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the intent context, and the fragment itself
            // is kept so that the result comes back to it.
            super(fragment.getActivity(), ClubReservationMyReservationRequestsPartnerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationMyReservationRequestsPartnerActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: the support fragment first, then the platform fragment with lastOptions,
         * then the context as an Activity. A context that is not an Activity gets a plain
         * startActivity, so the requestCode is dropped and no result is delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
            // The returned starter wraps the builder's context, whichever branch was taken.
            return new PostActivityStarter(context);
        }

    }

}
