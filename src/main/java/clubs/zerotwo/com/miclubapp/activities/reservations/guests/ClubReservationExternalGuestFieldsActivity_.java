/*
 * Wires the layout views and click handlers of the external-guest fields screen, sets up its
 * service client, and sends its overridden methods to the main thread or to a background pool.
 * onCreate makes this instance's notifier current while init_ registers the activity as its
 * listener. setContentView then fires onViewChanged, which binds every view field and click
 * handler before calling init(). Methods that touch the UI call the superclass body through
 * UiThreadExecutor. Network-style methods run it through BackgroundExecutor and pass any Throwable
 * to the default uncaught handler. IntentBuilder_ starts the screen from a Context, a framework
 * Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.guests;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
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

public final class ClubReservationExternalGuestFieldsActivity_ extends ClubReservationExternalGuestFieldsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; listeners registered while it is the current notifier (during init_)
     * are the ones it notifies on each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier as the current one and returns the
        // previous one, so the registration inside init_ lands here; it is restored right after so
        // later components are not registered into this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service field is already set when the superclass
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView notifies listeners after inflating, which triggers
        // onViewChanged and therefore init(); the layout must be set only after the notifier has
        // been swapped and restored.
        setContentView(R.layout.activity_club_reservation_fields_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails with ClassCastException at the
        // caller's assignment, and a missing id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, so lookups in onViewChanged find the
        // new views; the two overloads below follow the same order.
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
     * Entry points for building the launch intent; each overload picks the IntentBuilder_
     * constructor that decides later who receives the result.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is absent from the layout; casting null succeeds,
        // so the field is simply left null.
        parentLayoutres = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayoutres));
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        // This id comes from the resource class of the clubs.zerotwo.com.pradera package rather
        // than the app's own R.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        cc = ((EditText) hasViews.internalFindViewById(R.id.cc));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        birthDate = ((Button) hasViews.internalFindViewById(R.id.birthDate));
        labelGuestPay = ((TextView) hasViews.internalFindViewById(R.id.labelGuestPay));
        labelGuestValue = ((TextView) hasViews.internalFindViewById(R.id.labelGuestValue));
        labelParentPayText = ((ViewGroup) hasViews.internalFindViewById(R.id.labelParentPayText));
        {
            View view = hasViews.internalFindViewById(R.id.addGuessButton);
            // The listener is attached only if the view exists, so a layout without this id skips
            // the handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(android.view.View view) {
                        ClubReservationExternalGuestFieldsActivity_.this.addGuessButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.birthDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(android.view.View view) {
                        ClubReservationExternalGuestFieldsActivity_.this.birthDate();
                    }

                }
                );
            }
        }
        // Called last, after every field is bound and both click handlers are attached, so init()
        // can rely on them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The superclass body is handed to the main-thread executor with an empty id and zero
        // delay, which lets the background tasks below call this safely from a pool thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationExternalGuestFieldsActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationExternalGuestFieldsActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationExternalGuestFieldsActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationExternalGuestFieldsActivity_.super.setReservationTurn(currentState);
            }

        }
        , 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationExternalGuestFieldsActivity_.super.releaseReservationTurn();
            }

        }
        , 0);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationExternalGuestFieldsActivity_.super.repaintFields();
            }

        }
        , 0);
    }

    @Override
    public void makeTurn(final String currentState) {
        // The task id "setTurn" differs from the method name; ids like this are what
        // BackgroundExecutor uses to cancel queued tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestFieldsActivity_.super.makeTurn(currentState);
                } catch (final Throwable e) {
                    // Any failure on the pool thread, checked or not, is forwarded to the
                    // process-wide default handler instead of disappearing with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void makeTurnGuest(final ClubReservationMember mTurnGuess, final ClubResDateElement resDateElement, final boolean reserveGuess) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestFieldsActivity_.super.makeTurnGuest(mTurnGuess, resDateElement, reserveGuess);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void releaseTurnGuest(final List<ClubReservationMember> Guess) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestFieldsActivity_.super.releaseTurnGuest(Guess);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void linkedReservations(final String currentState, final Integer id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestFieldsActivity_.super.linkedReservations(currentState, id);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestFieldsActivity_.super.releaseTurn();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName) {
        // Both getReservations overloads share the task id "getReservationsById", so cancelling by
        // that id affects either one.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestFieldsActivity_.super.getReservations(idReservation, partnerName);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The callback is passed through unchanged to the superclass on the background thread;
     * whatever thread it expects is the superclass's concern.
     */
    @Override
    public void getReservations(final String idReservation, final String partnerName, final ClubTurnRerservationActivity.CallBackGuestWaitingList addGuestToTurn) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestFieldsActivity_.super.getReservations(idReservation, partnerName, addGuestToTurn);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getOriginalFieldsService() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getOriginalFieldsService", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestFieldsActivity_.super.getOriginalFieldsService();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Starts the activity and remembers which fragment, if any, launched it so that a
     * request-for-result is routed back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationExternalGuestFieldsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context, and the fragment is kept so
            // results return to it rather than to the activity.
            super(fragment.getActivity(), ClubReservationExternalGuestFieldsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationExternalGuestFieldsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence is support fragment, then framework fragment, then Activity context; a
         * non-Activity context falls back to plain startActivity, which has no request code, so no
         * result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support-fragment path is the only one that does not pass lastOptions.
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
            // Returned for chaining post-start actions on the same context.
            return new PostActivityStarter(context);
        }

    }

}
