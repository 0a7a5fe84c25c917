/*
 * Subclass that connects ClubCaddiesRequestFragment to the fragment lifecycle. In onCreate it
 * registers itself for view binding and creates the service client. In onViewCreated it finds each
 * view, attaches click listeners to the six buttons and only then calls init(). It overrides the
 * parent's UI methods to post them to the main thread and its loading methods to run on
 * BackgroundExecutor, with the super calls doing the real work. onDestroyView sets the bound views
 * to null, which the parent's UI methods check for.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Subclass of ClubCaddiesRequestFragment that binds its views and buttons, creates the service client
 * and loads and sends in the background.
 */
public final class ClubCaddiesRequestFragment_
        extends ClubCaddiesRequestFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate and notifies them once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class for getBean and putBean; putting a second bean of the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the registration in init_ lands here. It puts
        // the previous notifier back afterwards so that other objects being created are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the service exists before any parent lifecycle code
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Builds the fragment from the arguments collected by the builder.
     */
    public static ClubCaddiesRequestFragment_.FragmentBuilder_ builder() {
        return new ClubCaddiesRequestFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any view looked up then is
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it returns one; otherwise it inflates the layout without
        // attaching it, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_caddies_request, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the view fields to null stops a finished background call from updating a
        // destroyed view: the parent's showSelection checks setClub for this.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        textView = null;
        setClub = null;
        setService = null;
        setDate = null;
        setHour = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on every listener registered in onCreate, which is where views are
        // bound and init() starts.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null and its click listener unset.
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        textView = (TextView) hasViews.internalFindViewById(R.id.textView);
        setClub = (Button) hasViews.internalFindViewById(R.id.setClub);
        setService = (Button) hasViews.internalFindViewById(R.id.setService);
        setDate = (Button) hasViews.internalFindViewById(R.id.setDate);
        setHour = (Button) hasViews.internalFindViewById(R.id.setHour);
        {
            View view = hasViews.internalFindViewById(R.id.setClub);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubCaddiesRequestFragment_.this.setClub();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setService);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubCaddiesRequestFragment_.this.setService();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setDate);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubCaddiesRequestFragment_.this.setDate();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setHour);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubCaddiesRequestFragment_.this.setHour();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.searchCaddie);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubCaddiesRequestFragment_.this.searchCaddie();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.myRequests);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubCaddiesRequestFragment_.this.myRequests();
                    }
                });
            }
        }
        // Called last, so the parent's init() sees every view and listener in place.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's method to the main thread with no delay. Posts made from one thread
        // run in the order they were made, so "hide progress, then refresh" keeps its order.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubCaddiesRequestFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String message) {
        // Background methods call this, so the dialog is always opened on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubCaddiesRequestFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String message) {
        // Wrapped in the same way so the parent can show a toast from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubCaddiesRequestFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }


    @Override
    public void showSelection() {
        // getConfig, getOptions, selectOption and sendRequest all reach the parent's showSelection
        // through this post.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubCaddiesRequestFragment_.super.showSelection();
            }
        }, 0L);
    }


    @Override
    public void showOptions(final int step) {
        // Carries step into the posted task so the dialog is built on the main thread for the step
        // that was loaded.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubCaddiesRequestFragment_.super.showOptions(step);
            }
        }, 0L);
    }


    @Override
    public void getConfig() {
        // Queues the parent's network call off the main thread and returns at once, so init() does
        // not wait for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubCaddiesRequestFragment_.super.getConfig();
                } catch (Throwable e) {
                    // An unexpected error is handed to the thread's default uncaught-exception
                    // handler instead of being silently lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void getOptions(final int step) {
        // Several taps can queue several loads; each one replaces the option list for its step
        // when it finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getOptions", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubCaddiesRequestFragment_.super.getOptions(step);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void sendRequest() {
        // Started from onActivityResult, so the post runs without blocking the return from the
        // filter screen.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendRequest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubCaddiesRequestFragment_.super.sendRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    public static class FragmentBuilder_
            extends FragmentBuilder<ClubCaddiesRequestFragment_.FragmentBuilder_, ClubCaddiesRequestFragment>
    {

        @Override
        public ClubCaddiesRequestFragment build() {
            // Creates the subclass so that a built fragment has its views, listeners and
            // background methods wired.
            ClubCaddiesRequestFragment_ fragment_ = new ClubCaddiesRequestFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
