/*
 * Wires ClubAccessFragment into the AndroidAnnotations runtime: it binds views, click handlers and
 * the service client, and routes chosen methods to the right thread. The lifecycle drives it.
 * onCreate registers the fragment for view notifications and creates the service, and onCreateView
 * supplies the layout. onViewCreated then fires onViewChanged, which looks up the views, attaches
 * listeners and finally calls init. UI-side methods are posted to the UI thread,
 * getAccessParameters runs on a background executor, and onDestroyView clears every view
 * reference.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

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

public final class ClubAccessFragment_
    extends ClubAccessFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. Registration during onCreate goes to it, and onViewCreated
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one only while init_ runs, so
        // registerOnViewChangedListener targets it. It then puts back whichever notifier was
        // active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no content view, so every lookup
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the inherited onCreateView wins. Otherwise fragment_club_access is
        // inflated without attaching, as the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_access, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view fields lets setupButtons notice a destroyed view through its check on
        // individualButton.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        individualButton = null;
        groupButton = null;
        contractorButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is created in onCreate, before any view exists, so it is ready when
        // init starts the parameter request.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so view binding and init happen only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubAccessFragment_.FragmentBuilder_ builder() {
        return new ClubAccessFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        // Unchecked cast: a key gives back the value stored with putBean for that class, or null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null when the id is not in the inflated layout. Click listeners
        // are attached only to buttons that were found.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        individualButton = ((Button) hasViews.internalFindViewById(R.id.individualButton));
        groupButton = ((Button) hasViews.internalFindViewById(R.id.groupButton));
        contractorButton = ((Button) hasViews.internalFindViewById(R.id.contractorButton));
        if (individualButton != null) {
            individualButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessFragment_.this.individualButton();
                }
            });
        }
        if (groupButton != null) {
            groupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessFragment_.this.groupButton();
                }
            });
        }
        if (contractorButton != null) {
            contractorButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubAccessFragment_.this.contractorButton();
                }
            });
        }
        // init runs last, once the fields and listeners are in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the inherited method on the UI thread through UiThreadExecutor with zero delay, so
        // background work can show or hide progress.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubAccessFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Dialogs and toasts raised from background work are moved to the UI thread the same way.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubAccessFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubAccessFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void getUIAccessParameters() {
        // The parameter request is started from the UI thread, like the other UI-side calls here.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubAccessFragment_.super.getUIAccessParameters();
            }
        }, 0L);
    }

    @Override
    public void repaintFields(final boolean isReset) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubAccessFragment_.super.repaintFields(isReset);
            }
        }, 0L);
    }

    @Override
    public void setupButtons() {
        // Reached from callPostInitParameters. Posting it keeps the visibility and text changes on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubAccessFragment_.super.setupButtons();
            }
        }, 0L);
    }

    @Override
    public void getAccessParameters() {
        // The inherited request runs in a BackgroundExecutor task named getAccessParameters, with
        // no delay, off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessParameters", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubAccessFragment_.super.getAccessParameters();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler, which on
                    // Android normally ends the process, rather than being lost in the worker.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubAccessFragment_.FragmentBuilder_, ClubAccessFragment>
    {

        @Override
        public ClubAccessFragment build() {
            // Builds this subclass so the wiring above runs, passing it the arguments collected by
            // the builder.
            ClubAccessFragment_ fragment_ = new ClubAccessFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
