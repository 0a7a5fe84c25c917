/*
 * Subclass of RafflesTurnGuestActivity that injects the service client, binds views and clicks,
 * and moves annotated methods onto their threads. During onCreate a notifier for this instance is
 * installed, so setting the layout fires onViewChanged. onViewChanged looks up the views, attaches
 * the add and send handlers and then calls init. UI methods are posted to the main thread through
 * UiThreadExecutor, and validateGuests is queued on BackgroundExecutor. IntentBuilder_ launches
 * the screen from a Context, a framework Fragment or an AndroidX Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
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

public final class RafflesTurnGuestActivity_
    extends RafflesTurnGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Calls onViewChanged for this instance each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Storage behind getBean and putBean, keyed by class. getBean returns null for a class never
     * put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Order matters here. The local notifier is active while init_ registers this listener and
     * super.onCreate runs, and the previous notifier is restored afterwards. setContentView comes
     * last, so views are bound and init runs only once the layout exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_raffles_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registers with the notifier installed by onCreate and sets the shared service client before
     * super.onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each overload notifies after the layout is set, so any later setContentView looks up the
     * views again and runs init again.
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

    /**
     * Static entry points that return a builder for an Intent to this class.
     */
    public static RafflesTurnGuestActivity_.IntentBuilder_ intent(Context context) {
        return new RafflesTurnGuestActivity_.IntentBuilder_(context);
    }

    public static RafflesTurnGuestActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RafflesTurnGuestActivity_.IntentBuilder_(fragment);
    }

    public static RafflesTurnGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RafflesTurnGuestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Looks up each view by id. The add and send listeners are attached only when their views
     * exist. init is called last so every field is filled before it reads them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        parentGuestLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGuestLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        addGuessButton = ((Button) hasViews.internalFindViewById(R.id.addGuessButton));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        View viewSendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (addGuessButton!= null) {
            addGuessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RafflesTurnGuestActivity_.this.addGuessButton();
                }
            }
            );
        }
        if (viewSendButton!= null) {
            viewSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RafflesTurnGuestActivity_.this.sendButton();
                }
            }
            );
        }
        init();
    }

    /**
     * Posts to the main thread with no delay, because validateGuests calls this from a background
     * thread.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnGuestActivity_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    /**
     * Called from validateGuests' background thread on error or for a server message, so it is
     * posted to the main thread.
     */
    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnGuestActivity_.super.showDialogResponse(response);
            }

        }, 0L);
    }

    /**
     * Posted to the main thread like the other message methods, so callers on any thread can use
     * it.
     */
    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnGuestActivity_.super.showToastMesagge(response);
            }

        }, 0L);
    }

    /**
     * Reached from the background thread after a true status, so startActivity is posted to run on
     * the main thread.
     */
    @Override
    public void startSelectElement() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnGuestActivity_.super.startSelectElement();
            }

        }, 0L);
    }

    /**
     * Queues the parent's validateGuests and returns at once. Any Throwable on the worker thread
     * is passed to the default uncaught exception handler.
     */
    @Override
    public void validateGuests() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validateGuests", 0L, "") {
            @Override
            public void execute() {
                try {
                    RafflesTurnGuestActivity_.super.validateGuests();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for this activity and chooses how to launch it for a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RafflesTurnGuestActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RafflesTurnGuestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RafflesTurnGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RafflesTurnGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries an AndroidX fragment first, then a framework fragment, then an Activity context;
         * the AndroidX path passes no options. A non-Activity context has nowhere to deliver a
         * result, so it simply starts the activity and ignores requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
