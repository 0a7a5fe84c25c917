/*
 * Extends the FEDEGOLF handicap screen with the wiring its base class relies on. onCreate injects
 * the service client and the ARG_PAR_FEDEGOLF_USER extra. Setting the layout then fires
 * onViewChanged, which binds the views, attaches the click handlers and finally calls the base
 * init(). The data loaders and calculateHandicap are moved to a worker thread through
 * BackgroundExecutor, while the show methods, showProgressDialog and showDialogResponse are posted
 * to the main thread through UiThreadExecutor, so the base class can fetch on one thread and paint
 * on the other. IntentBuilder_ starts the screen and writes the user extra under the same key the
 * injection reads.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;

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

/**
 * Subclass of ClubFedeGolfHandicapActivity that binds its views, clicks, extra ARG_PAR_FEDEGOLF_USER
 * and service, runs the server calls in the background and the screen updates on the main thread.
 */
public final class ClubFedeGolfHandicapActivity_
    extends ClubFedeGolfHandicapActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_ and is fired from each setContentView
     * override, so views are bound again whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Objects stored through putBean, keyed by their class; getBean returns null for any class
     * that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in before init_ so that
        // registerOnViewChangedListener attaches this activity to it; the previous notifier is
        // restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service and user are already set when the base class's
        // onCreate and, later, init() read them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and calls init(); init
        // therefore runs after super.onCreate and only once the views exist.
        setContentView(R.layout.activity_club_fedegolf_handicap);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged for every bound view; returns null for an id that is not in the
        // current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injects the service client that the background calls of the base class use.
        service = ClubServiceClient_.getInstance_(this, null);
        injectExtras_();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras; user then keeps its previous
        // value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // The key must match the one IntentBuilder_.user writes; an intent without it leaves
            // user untouched.
            if (extras_.containsKey("ARG_PAR_FEDEGOLF_USER")) {
                user = extras_.getParcelable("ARG_PAR_FEDEGOLF_USER");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so user follows a replacement intent; a new intent without the key
        // keeps the old user.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies the listeners, so any later setContentView call binds the views
        // again and runs init() again.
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
     * Entry point for starting this screen from a Context; chain user(...) before starting it so
     * the extra is present.
     */
    public static ClubFedeGolfHandicapActivity_.IntentBuilder_ intent(Context context) {
        return new ClubFedeGolfHandicapActivity_.IntentBuilder_(context);
    }

    /**
     * Same as the Context overload, but a result from startForResult is delivered to the given
     * platform fragment.
     */
    public static ClubFedeGolfHandicapActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubFedeGolfHandicapActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Casts to T; the value was stored by putBean under that same class, so it has that type.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout are bound as null; only the clickable ones are checked for
        // null before use.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        userCode = ((TextView) hasViews.internalFindViewById(R.id.userCode));
        clubText = ((TextView) hasViews.internalFindViewById(R.id.clubText));
        fieldText = ((TextView) hasViews.internalFindViewById(R.id.fieldText));
        brandText = ((TextView) hasViews.internalFindViewById(R.id.brandText));
        handicapText = ((TextView) hasViews.internalFindViewById(R.id.handicapText));
        calculateButton = ((Button) hasViews.internalFindViewById(R.id.calculateButton));
        gamesList = ((ListView) hasViews.internalFindViewById(R.id.gamesList));
        // Each click handler is attached only if its view exists, and forwards to the base method
        // with the same name.
        if (clubText != null) {
            clubText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubFedeGolfHandicapActivity_.this.clubText();
                }
            });
        }
        if (fieldText != null) {
            fieldText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubFedeGolfHandicapActivity_.this.fieldText();
                }
            });
        }
        if (brandText != null) {
            brandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubFedeGolfHandicapActivity_.this.brandText();
                }
            });
        }
        if (calculateButton != null) {
            calculateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubFedeGolfHandicapActivity_.this.calculateButton();
                }
            });
        }
        // Called last so the base init() sees every view field already bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the call to the main thread with no delay, so worker code such as getClubs can
        // show or hide the progress view; the UI changes after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Posted the same way, so the worker-thread calls can report errors in a dialog.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    public void showClubs() {
        // Posted like the other show methods, so the views are touched only on the main thread
        // even when the request finished on a worker.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_.super.showClubs();
            }
        }, 0L);
    }

    @Override
    public void showFields() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_.super.showFields();
            }
        }, 0L);
    }

    @Override
    public void showBrands() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_.super.showBrands();
            }
        }, 0L);
    }

    @Override
    public void showSelection() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_.super.showSelection();
            }
        }, 0L);
    }

    @Override
    public void showGames() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedeGolfHandicapActivity_.super.showGames();
            }
        }, 0L);
    }

    @Override
    public void getClubs() {
        // Every worker task of this screen uses the id "fedegolf", so they can be cancelled
        // together through BackgroundExecutor.cancelAll with that id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("fedegolf", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubFedeGolfHandicapActivity_.super.getClubs();
                } catch (final Throwable e) {
                    // Any throwable, including runtime errors, is passed to the default
                    // uncaught-exception handler with the worker thread as its source.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getFields() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("fedegolf", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubFedeGolfHandicapActivity_.super.getFields();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getBrands() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("fedegolf", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubFedeGolfHandicapActivity_.super.getBrands();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void calculateHandicap() {
        // Returns at once; the calculation runs later on a worker thread, so callers cannot read
        // its outcome right after the call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("fedegolf", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubFedeGolfHandicapActivity_.super.calculateHandicap();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getGames() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("fedegolf", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubFedeGolfHandicapActivity_.super.getGames();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds a launch intent for ClubFedeGolfHandicapActivity_ itself, so the injection and
     * threading above apply to the started screen.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubFedeGolfHandicapActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when present, startForResult delivers the result
         * to that fragment.
         */
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubFedeGolfHandicapActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since the intent is built from its activity.
            super(fragment.getActivity(), ClubFedeGolfHandicapActivity_.class);
            fragment_ = fragment;
        }

        public ClubFedeGolfHandicapActivity_.IntentBuilder_ user(ClubFedegolfUser user) {
            // Stores the user under ARG_PAR_FEDEGOLF_USER, which injectExtras_ reads back with
            // getParcelable.
            return super.extra("ARG_PAR_FEDEGOLF_USER", user);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: fragment, then an Activity context, then any other context; only
            // the first two get a result back, and with a plain Context the requestCode is
            // dropped.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

}
