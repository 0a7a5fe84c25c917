/*
 * Extends the polls screen so that its widgets are bound, its buttons are wired and its methods
 * run on the right thread. onCreate registers this object with its own view-change notifier and
 * obtains the service client. Once the view exists, onViewCreated fires onViewChanged, which looks
 * up every widget, attaches click handlers and then calls init(). Methods that touch widgets are
 * posted to the main thread, while the get, request and verify methods run on a background
 * executor; both kinds forward to the superclass and return without waiting. Instances come from
 * builder(), which puts its argument bundle on a new object of this class.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubPollsFragment_
    extends ClubPollsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_. onViewCreated fires it once for each created
     * view, so the widget fields are bound again whenever the view is rebuilt.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean cache keyed by class, with one entry per class. putBean with a class already present
     * replaces the old bean, and getBean returns null for a class that was never put.
     */
    private final  Map<Class<?> , Object> beans_ = ( new HashMap<Class<?> , Object>());
    /**
     * Root of the current layout. It is null before onCreateView and after onDestroyView, which
     * makes internalFindViewById return null during those periods.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one, so the registration inside init_
        // lands on onViewChangedNotifier_ and not on whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service field is already set when the superclass's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that objects created afterwards are unaffected.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Guards lookups made while no view is inflated. Callers in onViewChanged then get null
        // for every id and skip the wiring for it.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gives the superclass the first chance to build the view; fragment_club_polls is inflated
        // only if it returns null. attachToRoot is false because the fragment host adds the
        // returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_polls, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every bound widget after the superclass has torn down, so the
        // fragment, which can outlive its view, keeps no reference to the destroyed hierarchy. The
        // next onCreateView and onViewCreated bind fresh ones.
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        parVoting = null;
        showResults = null;
        refreshList = null;
        showHistory = null;
        parentLayoutPoll = null;
        parentLayoutOtp = null;
        textTitleOtp = null;
        subtitleOtp = null;
        editTextCode = null;
        textResendCode = null;
        verifyBtn = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Passes getActivity(), so this must run while the fragment is attached, which holds
        // inside onCreate.
        service = ClubServiceClient_.getInstance_(getActivity() , this );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the superclass's onViewCreated. contentView_ is already set by
        // onCreateView at this point, so the lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Creating the fragment through this builder yields this subclass, so the binding and thread
     * overrides below take effect.
     */
    public static ClubPollsFragment_.FragmentBuilder_ builder() {
        return new ClubPollsFragment_.FragmentBuilder_();
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each widget field by id. An id missing from the inflated layout leaves its field
        // null rather than throwing, but a view of a different type under that id makes the cast
        // throw.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        // This id is read from the R class of the clubs.zerotwo.com.pradera package, not from the
        // app's own R.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parVoting = ((ViewGroup) hasViews.internalFindViewById(R.id.parVoting));
        showResults = ((Button) hasViews.internalFindViewById(R.id.showResults));
        refreshList = ((Button) hasViews.internalFindViewById(R.id.refreshList));
        showHistory = ((Button) hasViews.internalFindViewById(R.id.showHistory));
        parentLayoutPoll = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayoutPoll));
        parentLayoutOtp = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayoutOtp));
        textTitleOtp = ((TextView) hasViews.internalFindViewById(R.id.textTitleOtp));
        subtitleOtp = ((TextView) hasViews.internalFindViewById(R.id.subtitleOtp));
        editTextCode = ((EditText) hasViews.internalFindViewById(R.id.editTextCode));
        textResendCode = ((TextView) hasViews.internalFindViewById(R.id.textResendCode));
        verifyBtn = ((Button) hasViews.internalFindViewById(R.id.verifyBtn));
        {
            // A handler is attached only when the view exists. Each handler calls the method of
            // the same name, and clicks are delivered on the main thread.
            View view = hasViews.internalFindViewById(R.id.refreshList);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPollsFragment_.this.refreshList();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.showResults);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPollsFragment_.this.showResults();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.showHistory);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPollsFragment_.this.showHistory();
                    }

                }
                );
            }
        }
        {
            // textResendCode is a TextView; setting a click listener on it also makes it
            // clickable.
            View view = hasViews.internalFindViewById(R.id.verifyBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPollsFragment_.this.verifyBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.textResendCode);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPollsFragment_.this.textResendCode();
                    }

                }
                );
            }
        }
        // Called last, after every field is bound and every listener is set, so init() can rely on
        // the widgets being in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean isprogress) {
        // Posts the superclass call to the main thread so background tasks can call it. The caller
        // returns before the call runs, so the dialog changes only after this method has returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.showProgressDialog(isprogress);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.showDialogResponse(message);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.showToastMesagge(success);
            }
        }
        , 0);
    }

    /**
     * getUIPolls, setupConfig, setListAdapter, setupOTPConfig, showOTPlayout and
     * showMessageImageOTPResult follow the same pattern. Their arguments are captured as final
     * values at call time and used later on the main thread.
     */
    @Override
    public void getUIPolls() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.getUIPolls();
            }
        }
        , 0);
    }

    @Override
    public void setupConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.setupConfig();
            }
        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.setListAdapter();
            }
        }
        , 0);
    }

    @Override
    public void setupOTPConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.setupOTPConfig();
            }
        }
        , 0);
    }

    @Override
    public void showOTPlayout(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.showOTPlayout(show);
            }
        }
        , 0);
    }

    @Override
    public void showMessageImageOTPResult(final String title, final String subtitle, final int mSrcImage, final boolean status) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.showMessageImageOTPResult(title, subtitle, mSrcImage, status);
            }
        }
        , 0);
    }

    @Override
    public void verifySecondPwd(final String pwd, final ClubPollResponse poll) {
        // Runs the superclass method on a background task whose id is the method name. The caller
        // returns at once and gets no result from this method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("verifySecondPwd", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPollsFragment_.super.verifySecondPwd(pwd, poll);
                } catch (Throwable e) {
                    // Any Throwable from the superclass goes to the process-wide default uncaught
                    // exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * getConfigVoting, getConfigPoll, getPolls, getPollOtpConfig and requestOtpCode wrap their
     * superclass calls the same way. Two calls in a row each submit their own task.
     */
    @Override
    public void getConfigVoting() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfigVoting", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPollsFragment_.super.getConfigVoting();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getConfigPoll() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfigPoll", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPollsFragment_.super.getConfigPoll();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getPolls() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPolls", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPollsFragment_.super.getPolls();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getPollOtpConfig() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPollOtpConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPollsFragment_.super.getPollOtpConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void requestOtpCode() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("requestOtpCode", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPollsFragment_.super.requestOtpCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void verifyOtpCode(final String code) {
        // The entered code is captured as a final value, so the background task sees the string
        // that was passed at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("verifyOtpCode", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPollsFragment_.super.verifyOtpCode(code);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build() returns the base type, but the object it creates is this subclass, so all the
     * overrides above apply to it.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubPollsFragment_.FragmentBuilder_, ClubPollsFragment>
    {


        @Override
        public ClubPollsFragment build() {
            ClubPollsFragment_ fragment_ = new ClubPollsFragment_();
            // args is the builder's argument bundle. It is set on a fragment that has just been
            // created and is not yet attached.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
