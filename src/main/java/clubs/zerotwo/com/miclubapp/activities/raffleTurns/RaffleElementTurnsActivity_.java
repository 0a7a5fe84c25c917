/*
 * Subclass that binds views, click handlers and the service bean, and routes each background or
 * UI-thread method to the right thread before calling the parent's version. onCreate swaps in this
 * class's notifier while the parent runs, then restores the previous one and sets the layout.
 * Setting the layout fires onViewChanged, which looks up the views, attaches the send and clear
 * click handlers and calls init. The nested builder creates the Intent that opens this screen from
 * a context or a fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement;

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

public final class RaffleElementTurnsActivity_ extends RaffleElementTurnsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives the view-changed callback each time a content view is set on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and the parent onCreate, so listeners
        // registered there go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate, so the load started there can run before
        // the views and the adapter exist.
        setContentView(R.layout.activity_raffle_elements_turns);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity so onViewChanged runs when the layout is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service bean is assigned before the parent onCreate starts the load that uses it.
        service = ClubServiceClient_.getInstance_(this, null);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listener after the view is in place, so
        // lookups can find it.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id and may be null if the layout lacks the id; the send handler
        // is attached only when its view is found.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        deleteSelections = ((Button) hasViews.internalFindViewById(R.id.deleteSelections));
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendButton();
                    }
                });
            }
        }
        {
            // The clear handler uses the deleteSelections field just found, so a missing button
            // gets no listener.
            View view = deleteSelections;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteSelections();
                    }
                });
            }
        }
        // init runs last, after every field and handler is set.
        init();
    }

    /**
     * Each factory returns a builder that targets this class, which is what can run the threading
     * wrappers below.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> type) {
        // Beans are kept in a map keyed by class; a type never put returns null.
        return ((T) beans.get(type));
    }

    @Override
    public <T> void putBean(Class<T> type, T instance) {
        beans.put(type, instance);
    }

    private final Map<Class<?>, Object> beans = new HashMap<>();

    @Override
    public void showProgressDialog(final boolean show) {
        // Always posted to the main thread, even when called from it, so the progress view changes
        // on a later pass.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setAdapter() {
        // On the main thread the adapter is built at once, so init has it before returning; from
        // another thread the build is posted.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            RaffleElementTurnsActivity_.super.setAdapter();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.setAdapter();
            }
        }, 0L);
    }

    @Override
    public void setNotifyAdapter() {
        // Always posted, so a click-triggered refresh runs after the current handler returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.setNotifyAdapter();
            }
        }, 0L);
    }

    @Override
    public void showTurns(final ClubRaffleElement element) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.showTurns(element);
            }
        }, 0L);
    }

    @Override
    public void startReservation() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.startReservation();
            }
        }, 0L);
    }

    @Override
    public void getElements() {
        // Runs on the background executor with id "getElements", the id used by the cancel calls
        // in onStop and onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getElements", 0L, "") {
            @Override
            public void execute() {
                try {
                    RaffleElementTurnsActivity_.super.getElements();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler instead of
                    // being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setRaffle() {
        // Sending uses its own id, "setRaffle", which the lifecycle methods do not cancel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setRaffle", 0L, "") {
            @Override
            public void execute() {
                try {
                    RaffleElementTurnsActivity_.super.setRaffle();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one fragment is set, by whichever constructor was used.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RaffleElementTurnsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RaffleElementTurnsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RaffleElementTurnsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is picked in order: support fragment, platform fragment, Activity
            // context, else a plain start, which delivers no result for requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent,requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
