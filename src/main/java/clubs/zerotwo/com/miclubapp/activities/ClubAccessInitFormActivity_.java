/*
 * Extends the guest-access form activity so that its views are bound, its click handlers attached
 * and its work methods sent to the right thread. During onCreate the activity registers itself
 * with a private view-change notifier and fetches the service client. The setContentView that
 * follows fires that notifier, which runs onViewChanged to look up each view, route clicks to the
 * parent's handler methods and then call init(). Methods that update the screen are posted to the
 * main thread, and the other work methods run on a background executor. A nested builder creates
 * the launch intent from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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

public final class ClubAccessInitFormActivity_
    extends ClubAccessInitFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: init_ registers this activity on it, and each setContentView variant
     * fires it, which runs onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class, so it holds at most one bean per class and a
     * later put replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's own notifier makes the registerOnViewChangedListener call
        // inside init_ land on onViewChangedNotifier_ rather than on whichever notifier was
        // current. The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service field is already assigned when the base
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate has returned. This call triggers
        // onViewChanged, so the bound view fields and the init() call exist only from this point
        // on, not inside the base onCreate.
        setContentView(R.layout.activity_club_access_initform);
    }

    /**
     * View lookup used by onViewChanged. It returns null for an id that is not in the current
     * layout, and the null checks there rely on that.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetches the service client through getInstance_ with this activity as context and null
        // as the second argument.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Every setContentView variant notifies only after the parent has installed the layout.
     * Replacing the layout therefore repeats the whole binding, including the listener wiring and
     * the init() call.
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
     * Static entry point for launching the activity from a Context; the Fragment overloads below
     * take their context from the fragment's activity.
     */
    public static ClubAccessInitFormActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubAccessInitFormActivity_.IntentBuilder_(context);
    }

    public static ClubAccessInitFormActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubAccessInitFormActivity_.IntentBuilder_(fragment);
    }

    public static ClubAccessInitFormActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubAccessInitFormActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Returns null when no bean of that class was stored. The cast is unchecked, so a wrongly
     * typed bean surfaces as a ClassCastException at the caller.
     */
    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Called through the notifier after each setContentView. It assigns every view field declared
     * in the parent, attaches the click handlers and finally calls init().
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // This view's id is taken from the clubs.zerotwo.com.pradera R class, while every other
        // view here uses the app's own R class.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        memberButtonsHeader = ((ViewGroup) hasViews.internalFindViewById(R.id.memberButtonsHeader));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        buttonGroupLoad = ((Button) hasViews.internalFindViewById(R.id.buttonGroupLoad));
        buttonGroupLoadSample = ((Button) hasViews.internalFindViewById(R.id.buttonGroupLoadSample));
        setEntryDate = ((Button) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((Button) hasViews.internalFindViewById(R.id.setExitDate));
        setDocumentType = ((Button) hasViews.internalFindViewById(R.id.setDocumentType));
        setGuestType = ((Button) hasViews.internalFindViewById(R.id.setGuestType));
        name = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.name));
        lastName = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.lastName));
        numDocument = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.numDocument));
        email = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.email));
        car = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.car));
        checkHeadGroup = ((CheckBox) hasViews.internalFindViewById(R.id.checkHeadGroup));
        headGroupParent = ((LinearLayout) hasViews.internalFindViewById(R.id.headGroupParent));
        checkSocialSecurity = ((CheckBox) hasViews.internalFindViewById(R.id.checkSocialSecurity));
        textViewHead = ((TextView) hasViews.internalFindViewById(R.id.textViewHead));
        textLabelGuest = ((TextView) hasViews.internalFindViewById(R.id.textLabelGuest));
        showMyPreviousGuest = ((Button) hasViews.internalFindViewById(R.id.showMyPreviousGuest));
        parentFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFields));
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
        buttonSearch = ((Button) hasViews.internalFindViewById(R.id.buttonSearch));
        // These two views are not kept in fields; they are looked up only so that click listeners
        // can be attached to them.
        View view_mShow = hasViews.internalFindViewById(R.id.showMyGuest);
        View view_mSend = hasViews.internalFindViewById(R.id.sendGuestButton);
        // Each listener is attached only when the lookup found the view, so a layout without a
        // given id loses that handler and does not throw.
        if (buttonSearch!= null) {
            buttonSearch.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.buttonSearch();
                }
            });
        }
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.setEntryDate();
                }
            });
        }
        if (checkHeadGroup!= null) {
            checkHeadGroup.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.checkHeadGroup();
                }
            });
        }
        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.setExitDate();
                }
            });
        }
        if (view_mShow!= null) {
            view_mShow.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.showMyGuest();
                }
            });
        }
        if (setDocumentType!= null) {
            setDocumentType.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.setDocumentType();
                }
            });
        }
        if (setGuestType!= null) {
            setGuestType.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.setGuestType();
                }
            });
        }
        if (view_mSend!= null) {
            view_mSend.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.sendGuestButton();
                }
            });
        }
        if (showMyPreviousGuest!= null) {
            showMyPreviousGuest.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.showMyPreviousGuest();
                }
            });
        }
        if (buttonGroupLoad!= null) {
            buttonGroupLoad.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.buttonGroupLoad();
                }
            });
        }
        // The seven day checkboxes, day0Check to day6Check, each route to a parent method of the
        // same name.
        if (day0Check!= null) {
            day0Check.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.day0Check();
                }
            });
        }
        if (day1Check!= null) {
            day1Check.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.day1Check();
                }
            });
        }
        if (day2Check!= null) {
            day2Check.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.day2Check();
                }
            });
        }
        if (day3Check!= null) {
            day3Check.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.day3Check();
                }
            });
        }
        if (day4Check!= null) {
            day4Check.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.day4Check();
                }
            });
        }
        if (day5Check!= null) {
            day5Check.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.day5Check();
                }
            });
        }
        if (day6Check!= null) {
            day6Check.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.day6Check();
                }
            });
        }
        if (buttonGroupLoadSample!= null) {
            buttonGroupLoadSample.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubAccessInitFormActivity_.this.buttonGroupLoadSample();
                }
            });
        }
        // Runs last, after every field has been assigned and every listener attached, so init()
        // can use the bound views. Any view missing from the layout is still null at this point.
        init();
    }

    /**
     * Posts the parent's showProgressDialog to the main thread through UiThreadExecutor with no
     * delay, so the background methods below can call it. The flag is final so the Runnable can
     * capture it.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessInitFormActivity_.super.showProgressDialog(show);
            } 
        }
        , 0L);
    }

    /**
     * Same pattern: the parent's showDialogResponse runs on the main thread with the captured
     * response string.
     */
    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessInitFormActivity_.super.showDialogResponse(response);
            } 
        }
        , 0L);
    }

    /**
     * Posts the parent's showToastMesagge to the main thread with the captured response string.
     */
    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessInitFormActivity_.super.showToastMesagge(response);
            } 
        }
        , 0L);
    }

    /**
     * Posts the parent's repaintFields to the main thread; the clear flag is passed through
     * unchanged.
     */
    @Override
    public void repaintFields(final boolean clear) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessInitFormActivity_.super.repaintFields(clear);
            } 
        }
        , 0L);
    }

    /**
     * Reads the form's views on the main thread. getFields, below, runs off the main thread
     * instead.
     */
    @Override
    public void getUIFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessInitFormActivity_.super.getUIFields();
            } 
        }
        , 0L);
    }

    /**
     * Runs the parent's addGroupGuest on the background executor under the task id
     * "addGroupGuest", with no delay. The caller returns at once and gets no result.
     */
    @Override
    public void addGroupGuest(final String mAccessgroupId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGroupGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessInitFormActivity_.super.addGroupGuest(mAccessgroupId);
                } catch (Throwable e) {
                    // Any Throwable from the parent method goes to the default uncaught-exception
                    // handler, so a failure is reported like an uncaught crash and is not dropped
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background wrapper for the parent's setContractorGuest, using the same executor call and
     * exception forwarding as addGroupGuest.
     */
    @Override
    public void setContractorGuest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessInitFormActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the parent's setAccessGuest in the background and passes the listener through
     * unchanged.
     */
    @Override
    public void setAccessGuest(final ClubAccessActivity.FinishSetGuestListener listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessInitFormActivity_.super.setAccessGuest(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the parent's setUpdateAccess in the background with the captured guest-access id.
     */
    @Override
    public void setUpdateAccess(final String mIdGuestAccess) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessInitFormActivity_.super.setUpdateAccess(mIdGuestAccess);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the parent's getFields in the background under the task id "getFields", with the same
     * exception forwarding as the other wrappers.
     */
    @Override
    public void getFields() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFields", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessInitFormActivity_.super.getFields();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent that targets this activity. It keeps the fragment it was created from, so
     * that startForResult can deliver the result to that fragment rather than to its host
     * activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubAccessInitFormActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used; with
         * the Context constructor both stay null.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubAccessInitFormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context for the intent. The fragment is
            // also kept, so the result goes back to the fragment itself.
            super(fragment.getActivity(), ClubAccessInitFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubAccessInitFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in a fixed order: a support fragment first, then a platform
         * fragment, then an Activity context. A plain context comes last.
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
                        // ActivityCompat starts the activity for a result from an Activity context
                        // and passes along any stored options bundle.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context so the caller can chain a follow-up step after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
