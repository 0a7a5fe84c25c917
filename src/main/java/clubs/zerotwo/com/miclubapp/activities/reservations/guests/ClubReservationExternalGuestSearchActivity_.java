/*
 * Subclass of ClubReservationExternalGuestSearchActivity that binds eight views and three click
 * handlers, supplies the service client, and sends each of the parent's methods to the thread it
 * needs. onCreate sets service and registers for view changes before the parent's onCreate, then
 * sets the layout. Setting the layout runs onViewChanged and, once all fields are bound, the
 * parent's init. Eight methods are posted to the main thread. Nine run as BackgroundExecutor
 * tasks, each catching any throwable and passing it to the default uncaught handler.
 * IntentBuilder_ starts the screen from a context or a fragment, for a result when it can.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.guests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubReservationGuestExternalPreviusHolder;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResGuestPrev;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.app.Activity;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

public final class ClubReservationExternalGuestSearchActivity_
    extends ClubReservationExternalGuestSearchActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keeps the listeners run after each setContentView. onCreate makes it current only while this
     * activity registers and the parent's onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Store behind getBean and putBean. Nothing here puts into it, so getBean returns null for any
     * key a caller has not put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's notifier and not on the
        // one current before. The earlier notifier is restored once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last. This call runs onViewChanged, which binds every field and click and then calls
        // init, so init never sees unbound views because of ordering.
        setContentView(R.layout.activity_club_reservation_external_guest_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A view of the wrong type fails with ClassCastException where it is
        // assigned, and an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client exists before the parent's onCreate and before init, so any request the
        // parent starts from either already has a service.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Every setContentView variant notifies again. A later call rebinds all eight fields, attaches
     * fresh click listeners and runs init once more.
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

    public static ClubReservationExternalGuestSearchActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationExternalGuestSearchActivity_.IntentBuilder_(context);
    }

    public static ClubReservationExternalGuestSearchActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationExternalGuestSearchActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationExternalGuestSearchActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationExternalGuestSearchActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All eight fields are assigned before any listener is attached and before init. An id
        // absent from the layout leaves its field null.
        parentLayoutres = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayoutres));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        recyclerGuestList = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerGuestList));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        addGuessButton = ((Button) hasViews.internalFindViewById(R.id.addGuessButton));
        // This id comes from the R class of the clubs.zerotwo.com.pradera package, while the other
        // views use the app package's R.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        // addGuessButton is both a field and a click target. The null check skips the listener
        // when the layout lacks the button, so the parent's addGuessButton method is then never
        // called by a click.
        if (addGuessButton != null) {
            addGuessButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationExternalGuestSearchActivity_.this.addGuessButton();
                }
            });
        }
        // filterButton and removeFilter are looked up only to attach clicks and are not kept in
        // fields. Each listener is attached only when its view exists.
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        if (view_filterButton != null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationExternalGuestSearchActivity_.this.filterButton();
                }
            });
        }
        View view_removeFilter = hasViews.internalFindViewById(R.id.removeFilter);
        if (view_removeFilter != null) {
            view_removeFilter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationExternalGuestSearchActivity_.this.removeFilter();
                }
            });
        }
        // Runs only after every field and click listener above is in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread with no delay, so the background tasks below may show or hide
        // progress. Even from the main thread, the parent's method runs later from the queue, not
        // inline.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationExternalGuestSearchActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String mjs) {
        // Posted in the same way, so messages raised inside a background task reach the screen on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationExternalGuestSearchActivity_.super.showDialogResponse(mjs);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String mjs) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationExternalGuestSearchActivity_.super.showToastMesagge(mjs);
            }
        }, 0L);
    }

    @Override
    public void setReservationTurn(final String state) {
        // setReservationTurn and the four methods after it are posted like the message helpers, so
        // a worker thread may call them. Their arguments are captured as final and used when the
        // runnable runs.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationExternalGuestSearchActivity_.super.setReservationTurn(state);
            }
        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationExternalGuestSearchActivity_.super.releaseReservationTurn();
            }
        }, 0L);
    }

    @Override
    public void setAdapter(final List<ClubResGuestPrev> guess) {
        // The list reference is captured, not copied. Changes made to the list before the runnable
        // runs are what the parent's setAdapter receives.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationExternalGuestSearchActivity_.super.setAdapter(guess);
            }
        }, 0L);
    }

    @Override
    public void setUserReservation(final ClubResGuestPrev guest) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationExternalGuestSearchActivity_.super.setUserReservation(guest);
            }
        }, 0L);
    }

    @Override
    public void removeReservationIfExists(final ClubResGuestPrev guest) {
        // Posted with the same zero delay, so if several of these calls are made in a row on one
        // thread, they run on the main thread in the order they were made.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationExternalGuestSearchActivity_.super.removeReservationIfExists(guest);
            }
        }, 0L);
    }

    @Override
    public void makeTurn(final String action) {
        // The task id is setTurn, not the method name, so cancelling these tasks by id has to use
        // setTurn. The empty serial key lets them run alongside other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestSearchActivity_.super.makeTurn(action);
                } catch (Throwable e) {
                    // Every throwable from the parent's method, checked or not, goes to the
                    // default uncaught handler, which on Android by default ends the app.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void makeTurnGuest(final clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember member, final ClubResDateElement element, final boolean parentIsTurn) {
        // The task id is setTurnGuest. member, element and parentIsTurn are captured as final and
        // reach the parent unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestSearchActivity_.super.makeTurnGuest(member, element, parentIsTurn);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurnGuest(final List<clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember> reservationsMadeByGuest) {
        // The task id is releaseTurnGuest. The list is handed over by reference, so the parent
        // reads it on the worker thread while other code may still hold it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestSearchActivity_.super.releaseTurnGuest(reservationsMadeByGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String action, final Integer idParentReservation) {
        // idParentReservation is an Integer, so null can be passed through to the parent
        // unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestSearchActivity_.super.linkedReservations(action, idParentReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurn() {
        // The task id is releaseTurn, separate from the main-thread releaseReservationTurn, which
        // is posted rather than run in the background.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestSearchActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idReservation, final String resTitle) {
        // Both getReservations overloads share the id getReservationsById, so cancelling that id
        // affects tasks from either overload.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestSearchActivity_.super.getReservations(idReservation, resTitle);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idReservation, final String resTitle, final ClubTurnRerservationActivity.CallBackGuestWaitingList callBackGuestWaitingList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The callback object is passed to the parent as is. Which thread it is later
                    // called on depends on the parent's code.
                    ClubReservationExternalGuestSearchActivity_.super.getReservations(idReservation, resTitle, callBackGuestWaitingList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getExternalGuest() {
        // The task id is getExternalGuest. With no arguments, repeated calls start independent
        // tasks that may overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getExternalGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestSearchActivity_.super.getExternalGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setFavorite(final String guessId, final boolean favorite) {
        // The task id is setFavorite. guessId and favorite are captured as final, so each call
        // sends the values it was made with.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setFavorite", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationExternalGuestSearchActivity_.super.setFavorite(guessId, favorite);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationExternalGuestSearchActivity_.IntentBuilder_>
    {
        private android.app.Fragment fragment_;
        /**
         * At most one of these is set, by the matching constructor. Both stay null for the context
         * constructor.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationExternalGuestSearchActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context is fragment.getActivity(), which is null for a fragment that is not
            // attached to an activity.
            super(fragment.getActivity(), ClubReservationExternalGuestSearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationExternalGuestSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins over the platform fragment, which wins over the context.
            // Only the support path omits lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity, the screen opens with startActivity, so no result
                        // reaches the caller and requestCode is unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
