/*
 * Adds view binding, service injection and threading to ClubHandicapFragment. onCreate installs a
 * private notifier, registers this class and creates the service before the base onCreate runs.
 * onViewCreated then fires onViewChanged, which looks up every view, hooks up the send button and
 * calls init. getFedegolfConfig and getUsers run the base bodies on background threads. The label,
 * ad, user and dialog methods, and onActivityResult, are handed to the main thread so that code on
 * a background thread may call them. onDestroyView clears every bound view.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the handicap search views and the send click, injects the service, runs the
 * user search in the background (serial "serialNotes") and the screen updates on the main thread.
 */
public final class ClubHandicapFragment_
    extends ClubHandicapFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while this fragment's onCreate is running.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * One bean per class; putBean replaces any earlier bean of the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that init_ registers with this fragment's notifier;
        // the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // service is already set when the base onCreate runs, because init_ came first.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no content view exists, and the null check on sendButton in
        // onViewChanged relies on that.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the base onCreateView returns null.
            contentView_ = inflater.inflate(R.layout.fragment_club_handicap, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Every field bound in onViewChanged is cleared here, so the fragment holds no view
        // references after its view is gone.
        parentLayout = null;
        logoClub = null;
        mServiceProgressView = null;
        labelcode = null;
        labelname = null;
        labelhelp = null;
        code = null;
        name = null;
        sendButton = null;
        adImage = null;
        adImageParent = null;
        progressAdImage = null;
        adHeaderImage = null;
        adHeaderImageParent = null;
        progressAdHeaderImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view exists, rather than in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        // This id is taken from the clubs.zerotwo.com.pradera R class; the other ids come from the
        // imported app R class.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        labelcode = ((TextView) hasViews.internalFindViewById(R.id.labelcode));
        labelname = ((TextView) hasViews.internalFindViewById(R.id.labelname));
        labelhelp = ((TextView) hasViews.internalFindViewById(R.id.labelhelp));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.adImage));
        adImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adImageParent));
        progressAdImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdImage));
        adHeaderImage = ((ImageView) hasViews.internalFindViewById(R.id.adHeaderImage));
        adHeaderImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adHeaderImageParent));
        progressAdHeaderImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdHeaderImage));
        // The listener is attached only when the layout contains sendButton, and a click calls the
        // base sendButton method.
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubHandicapFragment_.this.sendButton();
                }
            });
        }
        // init runs last, so it sees every field bound above.
        init();
    }

    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Whatever thread calls showProgressDialog, the base version runs on the main
                // thread.
                ClubHandicapFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHandicapFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    public void getFedegolfConfig() {
        // Empty id and serial mean this task is not ordered against any other task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubHandicapFragment_.super.getFedegolfConfig();
                } catch (final Throwable e) {
                    // Throwables go to the default uncaught exception handler instead of vanishing
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setupAds() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread, which makes it legal to call from a background task;
                // the same applies to setupLabels below.
                ClubHandicapFragment_.super.setupAds();
            }
        }, 0L);
    }

    @Override
    public void setupLabels() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHandicapFragment_.super.setupLabels();
            }
        }, 0L);
    }

    @Override
    public void showUser() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread, so a background caller returns before the screen
                // changes; showUsers behaves the same way.
                ClubHandicapFragment_.super.showUser();
            }
        }, 0L);
    }

    @Override
    public void showUsers() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHandicapFragment_.super.showUsers();
            }
        }, 0L);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The base handling runs in a later main-thread task rather than inside this
                // callback, so it sees the fragment state as it is at that time.
                ClubHandicapFragment_.super.onActivityResult(requestCode, resultCode, data);
            }
        }, 0L);
    }

    @Override
    public void getUsers(final boolean byName) {
        // Tasks that share the serial "serialNotes" run one at a time in submission order, so a
        // second search waits until the first has finished. byName is captured by the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getUsers", 0L, "serialNotes") {
            @Override
            public void execute() {
                try {
                    ClubHandicapFragment_.super.getUsers(byName);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubHandicapFragment>
    {

        @Override
        public ClubHandicapFragment build() {
            // Builds this subclass, so the injection and threading above apply, and passes the
            // collected args as the fragment's arguments.
            ClubHandicapFragment_ fragment_ = new ClubHandicapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
