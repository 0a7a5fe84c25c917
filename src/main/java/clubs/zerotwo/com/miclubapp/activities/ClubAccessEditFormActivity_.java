/*
 * Adds view binding, threading and an intent builder to ClubAccessEditFormActivity. onCreate
 * installs this instance's view notifier while the parent onCreate runs, then inflates the layout;
 * setContentView fires onViewChanged. onViewChanged looks up every form view, attaches the click
 * handlers and only then calls init, so init always sees bound views. The four UI helpers are run
 * on the main thread through UiThreadExecutor, and the four service calls run their parent bodies
 * on BackgroundExecutor threads, so those calls return at once. IntentBuilder_ starts the screen
 * from a Context, a framework Fragment or an AndroidX Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;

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
 * The class that is actually started (ClubAccessDetailGuestActivity opens
 * ClubAccessEditFormActivity_.class), so the hooks below are always in place.
 */
public final class ClubAccessEditFormActivity_
    extends ClubAccessEditFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; its onViewChanged listeners are the ones registered while it is the
     * current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class; getBean gives null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the previous one, which is put
        // back after the parent onCreate so later activities are not bound to this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs while onViewChangedNotifier_ is current, so the registration in init_ goes to this
        // activity's notifier; service is also set before the parent onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged through the override below, which ends by calling
        // init().
        setContentView(R.layout.activity_club_access_edit_form);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained from ClubServiceClient_ with this activity as its
        // context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the fields are bound again whenever the
        // content is replaced.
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
     * Each intent overload returns a builder whose start target is this subclass, not the parent
     * activity.
     */
    public static ClubAccessEditFormActivity_.IntentBuilder_ intent(Context context) {
        return new ClubAccessEditFormActivity_.IntentBuilder_(context);
    }

    public static ClubAccessEditFormActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubAccessEditFormActivity_.IntentBuilder_(fragment);
    }

    public static ClubAccessEditFormActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubAccessEditFormActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // The unchecked cast relies on putBean having stored a value of the requested class under
        // that key.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the inflated layout leaves its field null; the listener blocks
        // below skip null views, but init and the parent methods may still read them.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFields));
        setEntryDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setExitDate));
        setDocumentType = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setDocumentType));
        setGuestType = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setGuestType));
        name = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.name));
        lastName = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.lastName));
        numDocument = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.numDocument));
        email = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.email));
        car = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.car));
        checkSocialSecurity = ((CheckBox) hasViews.internalFindViewById(R.id.checkSocialSecurity));
        parentSelectDays = ((ViewGroup) hasViews.internalFindViewById(R.id.parentSelectDays));
        textLabelSelectDaysGuest = ((TextView) hasViews.internalFindViewById(R.id.textLabelSelectDaysGuest));
        textLabelSelectedDays = ((TextView) hasViews.internalFindViewById(R.id.textLabelSelectedDays));
        day0Check = ((CheckBox) hasViews.internalFindViewById(R.id.day0Check));
        day1Check = ((CheckBox) hasViews.internalFindViewById(R.id.day1Check));
        day2Check = ((CheckBox) hasViews.internalFindViewById(R.id.day2Check));
        day3Check = ((CheckBox) hasViews.internalFindViewById(R.id.day3Check));
        day4Check = ((CheckBox) hasViews.internalFindViewById(R.id.day4Check));
        day5Check = ((CheckBox) hasViews.internalFindViewById(R.id.day5Check));
        day6Check = ((CheckBox) hasViews.internalFindViewById(R.id.day6Check));
        // The send button is kept only as a local, because it needs nothing but a click handler.
        View view_sendGuestButton = hasViews.internalFindViewById(R.id.sendGuestButton);
        // Each handler only forwards to the parent method of the same name, so the behaviour lives
        // in ClubAccessEditFormActivity.
        if (setEntryDate != null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.setEntryDate();
                }
            });
        }
        if (setExitDate != null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.setExitDate();
                }
            });
        }
        // Opens the document-type choice through the parent's setDocumentType.
        if (setDocumentType != null) {
            setDocumentType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.setDocumentType();
                }
            });
        }
        // Opens the guest-type choice through the parent's setGuestType.
        if (setGuestType != null) {
            setGuestType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.setGuestType();
                }
            });
        }
        // Sends the form through the parent's sendGuestButton.
        if (view_sendGuestButton != null) {
            view_sendGuestButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.sendGuestButton();
                }
            });
        }
        // The seven day checkboxes, day0Check to day6Check, each call their matching dayNCheck
        // method on every click.
        if (day0Check != null) {
            day0Check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.day0Check();
                }
            });
        }
        if (day1Check != null) {
            day1Check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.day1Check();
                }
            });
        }
        if (day2Check != null) {
            day2Check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.day2Check();
                }
            });
        }
        if (day3Check != null) {
            day3Check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.day3Check();
                }
            });
        }
        if (day4Check != null) {
            day4Check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.day4Check();
                }
            });
        }
        if (day5Check != null) {
            day5Check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.day5Check();
                }
            });
        }
        if (day6Check != null) {
            day6Check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.day6Check();
                }
            });
        }
        // Called last so the parent's init runs with every field bound and every click handler
        // attached.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent body on the main thread with no delay, so background tasks can call this
        // helper safely.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubAccessEditFormActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Same main-thread hand-off for the response dialog.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubAccessEditFormActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        // Same main-thread hand-off for toasts, which the parent's validation may raise from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubAccessEditFormActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void repaintFields(final boolean cleanValues) {
        // Repainting touches views, so it is also moved to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubAccessEditFormActivity_.super.repaintFields(cleanValues);
            }
        }, 0L);
    }

    @Override
    public void addGroupGuest(final String action) {
        // Queues the parent body as a background task named addGroupGuest with no delay; the
        // caller returns before it runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGroupGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubAccessEditFormActivity_.super.addGroupGuest(action);
                } catch (Throwable e) {
                    // A failure is passed to the thread's default uncaught-exception handler
                    // instead of being lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setContractorGuest() {
        // setContractorGuest also runs its parent body on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubAccessEditFormActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setAccessGuest(final ClubAccessActivity.FinishSetGuestListener listener) {
        // Because the parent body runs in the background, callers should not assume the listener
        // is called on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubAccessEditFormActivity_.super.setAccessGuest(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setUpdateAccess(final String idInvitation) {
        // The update request runs in the background, so the caller returns before the server has
        // answered.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubAccessEditFormActivity_.super.setUpdateAccess(idInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for intents that open this subclass.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubAccessEditFormActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor was used;
         * both are null for a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubAccessEditFormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context; Fragment.getActivity() is null
            // when the fragment is not attached.
            super(fragment.getActivity(), ClubAccessEditFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubAccessEditFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragments are tried first so the result reaches the fragment's onActivityResult;
            // otherwise the host Activity receives it.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result, so the screen is
                        // started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain further calls on the started screen.
            return new PostActivityStarter(context);
        }
    }
}
