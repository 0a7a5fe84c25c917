/*
 * Prepares ClubWorkingToolsFragment for use: it creates the service client in onCreate, inflates
 * fragment_club_working_tools, and binds parentLayout, mServiceProgressView and listView before
 * calling init(). Binding runs through this fragment's own view notifier, which onCreate registers
 * on and onViewCreated fires. getWorkingTools(), started by the parent's onResume, runs on a
 * background thread. The progress, dialog, toast and adapter methods are sent to the main thread,
 * so the server call stays off the UI thread and the views are touched only from it.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
 * Subclass to start instead of ClubWorkingToolsFragment: it injects the service, binds views and runs the
 * background and UI-thread methods on their threads.
 */
public final class ClubWorkingToolsFragment_
    extends ClubWorkingToolsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This fragment's own notifier. It is current only while onCreate runs, which is when init_
     * registers on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view. It is null outside the span between onCreateView and onDestroyView, and
     * internalFindViewById then finds nothing.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored afterwards, so registration affects only this
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injects the service before the parent's onCreate reads the member.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after it is destroyed.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Used only when the parent returns no view. The inflated view is not attached here,
        // because the fragment manager adds it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_working_tools, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view along with the root, so a later setListAdapter must not rely on
        // listView.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Service client for this fragment, created with the activity and this fragment.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and init() run once per created view, after onCreateView has stored
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubWorkingToolsFragment_.FragmentBuilder_ builder() {
        // A builder whose build() sets its collected arguments on a new instance.
        return new ClubWorkingToolsFragment_.FragmentBuilder_();
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast. It yields null for classes that were never stored.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound first because init() installs the item click listener on listView.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // init() runs after every view creation, so the click listener is installed again each
        // time the view is recreated.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Reached from the background fetch, so the parent's version is run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubWorkingToolsFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Error dialogs from the background fetch are shown on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubWorkingToolsFragment_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        // Toasts requested from any thread are shown on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubWorkingToolsFragment_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // The adapter is set on the main thread because the list view may only be changed there.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubWorkingToolsFragment_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getWorkingTools() {
        // The blocking server call in the parent's getWorkingTools runs on a background thread, so
        // onResume returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getWorkingTools", 0, "") {

            @Override
            public void execute() {
                try {
                    ClubWorkingToolsFragment_.super.getWorkingTools();
                } catch (final Throwable e) {
                    // Errors other than those caught by the parent go to the default uncaught
                    // exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubWorkingToolsFragment_.FragmentBuilder_, ClubWorkingToolsFragment>
    {

        @Override
        public ClubWorkingToolsFragment build() {
            // Builds the subclass so that views and the service are bound when the fragment is
            // shown.
            ClubWorkingToolsFragment_ fragment_ = new ClubWorkingToolsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
