/*
 * Extends the pay-start activity so that its view fields and click handlers are bound whenever a
 * layout is set, its service client is fetched, and chosen superclass methods run on the main
 * thread or a background pool. onCreate installs this instance's notifier while init_ and the
 * superclass onCreate run, then sets the layout. Each setContentView overload fires the notifier,
 * which calls onViewChanged to look up views, attach listeners and finally call init(). UI
 * overrides post the superclass call through UiThreadExecutor, while validation, removal and
 * pay-process overrides run it through BackgroundExecutor. IntentBuilder_ builds the launch intent
 * and starts it from a fragment or a context.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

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

public final class ClubStartPayActivity_
    extends ClubStartPayActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: it holds the listener registered in init_ and is fired after every
     * setContentView, so view lookup is redone each time the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder, keyed by class; a second putBean with the same class replaces the
     * earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one so that registerOnViewChangedListener in init_
        // attaches to it; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the service field is already set when the
        // superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Although the previous notifier is back in place, the overridden setContentView fires
        // onViewChangedNotifier_ directly, which triggers onViewChanged and thus init().
        setContentView(R.layout.activity_club_start_pay);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain activity lookup; findViewById returns null for an id not in the current layout,
        // which is why onViewChanged null-checks views before adding listeners.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the new view tree is in place, so onViewChanged re-binds every field
        // to the new views; the other two overloads do the same.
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
     * Launch entry from a Context; startForResult on the returned builder decides how the activity
     * is started.
     */
    public static ClubStartPayActivity_.IntentBuilder_ intent(Context context) {
        return new ClubStartPayActivity_.IntentBuilder_(context);
    }

    public static ClubStartPayActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubStartPayActivity_.IntentBuilder_(fragment);
    }

    /**
     * Support-library variant; the builder remembers the fragment so a result is delivered back to
     * it.
     */
    public static ClubStartPayActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubStartPayActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast; the result is null if no bean was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is reassigned on each content change and is null if its id is absent from
        // the layout.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        // This id is taken from a different R class than the other lookups.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        notshowscreen = ((ViewGroup) hasViews.internalFindViewById(R.id.notshowscreen));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        payButton = ((Button) hasViews.internalFindViewById(R.id.payButton));
        payPercentButton = ((Button) hasViews.internalFindViewById(R.id.payPercentButton));
        payLaterButton = ((Button) hasViews.internalFindViewById(R.id.payLaterButton));
        payBonusButton = ((Button) hasViews.internalFindViewById(R.id.payBonusButton));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // The cancel view is only needed for its listener, so it stays a local rather than a
        // field.
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
        // Listeners are attached only to views present in the layout; each forwards to the
        // same-named method on this activity.
        if (payBonusButton!= null) {
            payBonusButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubStartPayActivity_.this.payBonusButton();
                }

            }
            );
        }
        if (payPercentButton!= null) {
            payPercentButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubStartPayActivity_.this.payPercentButton();
                }

            }
            );
        }
        if (payButton!= null) {
            payButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubStartPayActivity_.this.payButton();
                }

            }
            );
        }
        if (payLaterButton!= null) {
            payLaterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubStartPayActivity_.this.payLaterButton();
                }

            }
            );
        }
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubStartPayActivity_.this.cancelButton();
                }

            }
            );
        }
        // init() runs last, after all fields and listeners are bound, so it can use the view
        // fields set above.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the superclass call to the main thread, so this method may be called from the
        // background tasks below; the other UI overrides follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches ClubStartPayActivity's body; an unqualified
                // call would re-enter this override and post again.
                ClubStartPayActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubStartPayActivity_ .super.showDialogResponse(res);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubStartPayActivity_ .super.showToastMesagge(res);
            }

        }
        , 0);
    }

    @Override
    public void setupPayInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubStartPayActivity_ .super.setupPayInfo();
            }

        }
        , 0);
    }

    @Override
    public void showPaysPercent() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubStartPayActivity_ .super.showPaysPercent();
            }

        }
        , 0);
    }

    @Override
    public void hideParent() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubStartPayActivity_ .super.hideParent();
            }

        }
        , 0);
    }

    @Override
    public void getWompiInfo() {
        // Runs the superclass request on BackgroundExecutor's pool with zero delay and an empty
        // serial, so it isn't queued behind other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.getWompiInfo();
                } catch (Throwable e) {
                    // Any Throwable, runtime errors included, goes to the default uncaught handler
                    // so a failure in the superclass call is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeDelivery(final String idDelivery, final int idModule, final String idRestaurant) {
        // Parameters are final so the anonymous task can capture them; the task id names the
        // operation.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeDelivery", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.removeDelivery(idDelivery, idModule, idRestaurant);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeReservation(final String idService) {
        // Same background pattern as removeDelivery, with the single service id captured.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeReservation", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.removeReservation(idService);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeTicketBuy(final String idService) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeTicketBuy", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.removeTicketBuy(idService);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeResHotel(final String idReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeResHotel", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.removeResHotel(idReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeGuest(final String idGuest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeGuest", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.removeGuest(idGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeEvent(final String idEvent, final String originNav, final String idsGuestReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeEvent", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.removeEvent(idEvent, originNav, idsGuestReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Delivery validation runs off the main thread; results that touch the UI go through the
     * main-thread overrides above.
     */
    @Override
    public void validatePayDelivery(final String idService, final int idModule, final String idRestaurant) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayDelivery", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayDelivery(idService, idModule, idRestaurant);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void validatePayReservation(final String idService) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayReservation", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayReservation(idService);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void validatePayEvent(final String idEvent, final String originNav, final String idsGuestReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayEvent", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayEvent(idEvent, originNav, idsGuestReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void validatePayHotel(final String idHotelReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayHotel", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayHotel(idHotelReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void validatePayTicketService(final String idHotelReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayTicketService", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayTicketService(idHotelReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Captures the module number and form id for the superclass call.
     */
    @Override
    public void validatePayDynamicForm(final int module, final String idForm) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayDynamicForm", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayDynamicForm(module, idForm);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Captures the module number and billing id for the superclass call.
     */
    @Override
    public void validatePayBilling(final int module, final String idBiling) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayBilling", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayBilling(module, idBiling);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void validatePayGuest(final String idGuest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayGuest", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayGuest(idGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Captures the reload id for the superclass call.
     */
    @Override
    public void validatePayDigitalWallet(final String idReload) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayDigitalWallet", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayDigitalWallet(idReload);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setPayBonusCompletePayProcess() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPayBonusCompletePayProcess", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.setPayBonusCompletePayProcess();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setPayLaterProcess() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPayLaterProcess", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.setPayLaterProcess();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The chosen PayType is captured and passed unchanged to the superclass process on the
     * background pool.
     */
    @Override
    public void setPayProcess(final PayType paySelected) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPayProcess", 0L , "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.setPayProcess(paySelected);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds at most one origin besides the base context: a platform fragment or a support
     * fragment, each set only by its own constructor.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubStartPayActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ClubStartPayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must be
            // attached to an activity when the builder is created.
            super(fragment.getActivity(), ClubStartPayActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubStartPayActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment is checked first, then the platform fragment, then the context.
            if (fragmentSupport!= null) {
                // The support-fragment overload used here takes no options Bundle.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result; any other context falls back to
                    // startActivity and requestCode is not used.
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
