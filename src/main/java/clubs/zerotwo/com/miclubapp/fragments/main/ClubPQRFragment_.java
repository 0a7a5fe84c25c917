/*
 * Concrete ClubPQRFragment that binds its views, supplies the service client, and moves each call
 * onto the right thread. UI methods (progress, dialogs, getUIPQRs, setConfig, setListAdapter) are
 * posted to the main thread through UiThreadExecutor. The network methods getConfig and getPQRs
 * run on BackgroundExecutor. Because the base class calls these through overridable methods, its
 * chain alternates threads: getUIPQRs (UI) → getConfig (background) → setConfig (UI) → getPQRs
 * (background) → setListAdapter (UI). View fields are bound in onViewChanged and cleared in
 * onDestroyView.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class ClubPQRFragment_
    extends ClubPQRFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-fragment notifier, made the current one during onCreate so the listener registration in
     * init_ attaches to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is swapped out here and restored after super.onCreate, so
        // registrations made by others are not redirected to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate, because that call ends in getUIPQRs and then getConfig,
        // which uses service.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so onViewChanged sees null
        // views outside that window.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_club_pqrs only when the parent class returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_pqrs, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops all view references once the view is destroyed; code that runs later, such as a
        // late setListAdapter, finds these fields null.
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        textView3 = null;
        textIntro = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the fields and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Holder for objects keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @SuppressWarnings("unchecked")
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        textView3 = ((TextView) hasViews.internalFindViewById(R.id.textView3));
        textIntro = ((TextView) hasViews.internalFindViewById(R.id.textIntro));
        View view_createPQR = hasViews.internalFindViewById(R.id.createPQR);
        // The create button is optional in the layout and is wired to createPQR only when present.
        if (view_createPQR!= null) {
            view_createPQR.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubPQRFragment_.this.createPQR();
                }

            }
            );
        }
        // Runs after every field above is assigned, since init registers the click listener on
        // listView and sets textView3.
        init();
    }

    public void showProgressDialog(final boolean show) {
        // Posted with an empty id and zero delay, which lets getConfig and getPQRs toggle progress
        // from their background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRFragment_.super.showProgressDialog(show);
            }

        }
, 0);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRFragment_.super.showDialogResponse(message);
            }

        }
, 0);
    }

    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRFragment_.super.showToastMesagge(message);
            }

        }
, 0);
    }

    @Override
    public void getUIPQRs() {
        // Runs on the main thread; its call to getConfig then moves the network work off it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRFragment_.super.getUIPQRs();
            }

        }
, 0);
    }

    @Override
    public void setConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Running on the main thread is required because setConfig changes TextViews, even
                // though getConfig calls it from the background task.
                ClubPQRFragment_.super.setConfig();
            }

        }
, 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRFragment_.super.setListAdapter();
            }

        }
, 0);
    }

    @Override
    public void getConfig() {
        // Runs the blocking config request off the main thread. Any Throwable is passed to the
        // default uncaught-exception handler rather than being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPQRFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    @Override
    public void getPQRs() {
        // Same background handling as getConfig, for the list request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPQRs", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPQRFragment_.super.getPQRs();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    /**
     * Builds the fragment from whatever arguments were set on the builder; unlike newInstance, it
     * does not derive showDetail from idElement.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubPQRFragment>
    {


        @Override
        public ClubPQRFragment build() {
            ClubPQRFragment_ fragment_ = new ClubPQRFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
