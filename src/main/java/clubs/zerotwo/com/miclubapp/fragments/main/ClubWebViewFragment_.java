/*
 * Prepares ClubWebViewFragment for use: it creates the service client, inflates
 * fragment_club_web_view, binds parentLayout, mServiceProgressView and body, and then calls
 * init(). onCreate registers this fragment on its own view notifier. onViewCreated fires that
 * notifier, so binding and init() happen only once the view exists. The server fetch in
 * getWebInfo() runs on a background thread, while the progress, dialog and setDataWeb calls it
 * makes are sent back to the main thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
 * Subclass of ClubWebViewFragment that binds its views and service, loads the module's page in
 * the background and shows it on the main thread; create it through newInstance or builder().
 */
public final class ClubWebViewFragment_
    extends ClubWebViewFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier that belongs to this fragment alone. onCreate makes it the current one so init_
     * registers this fragment on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * BeanHolder store, keyed by class. It stays empty until putBean is called.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * This fragment's root view. It is null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while init_ and super.onCreate run, then restores the
        // previous one so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the service exists before the parent's onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, and otherwise searches only this fragment's view tree.
        return ((contentView_ == null) ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the parent supplied no view. attachToRoot is false because
        // the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_web_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every bound view reference so the old view tree is not held. A later
        // setDataWeb then finds body null and returns.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        body = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is usable here because a fragment is attached before onCreate is called.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment now that the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubWebViewFragment_.FragmentBuilder_ builder() {
        // Arguments collected by the builder are copied into the fragment by build().
        return new ClubWebViewFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast. It returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three views are found before init() so it can configure body and the progress view.
        // An id missing from the layout leaves its field null.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent's version on the main thread, so getWebInfo can call it from its
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubWebViewFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Dialogs must be shown on the main thread, and this is reached from the background fetch.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubWebViewFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    public void setDataWeb() {
        // Sent to the main thread because WebView calls must be made there. getWebInfo calls this
        // from the background at its end.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubWebViewFragment_.super.setDataWeb();
            }
        }, 0L);
    }

    @Override
    public void getWebInfo() {
        // The parent's getWebInfo makes a blocking server call, so it runs here on a background
        // thread. Its UI calls come back through the overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getWebInfo", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubWebViewFragment_.super.getWebInfo();
                } catch (final Throwable e) {
                    // Any other error goes to the default uncaught exception handler, so it ends
                    // the same way as an uncaught throw on this thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubWebViewFragment_.FragmentBuilder_, ClubWebViewFragment>
    {

        @Override
        public ClubWebViewFragment build() {
            // Builds the subclass rather than the parent so that the views and the service get
            // bound.
            ClubWebViewFragment_ fragment_ = new ClubWebViewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
