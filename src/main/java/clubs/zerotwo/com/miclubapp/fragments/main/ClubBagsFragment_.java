/*
 * Wraps ClubBagsFragment so that its view fields and history button are bound from the inflated
 * layout, its service client is set up, its bag loading runs on a background task and its display
 * methods run on the main thread. In onCreate, init_ registers this fragment with a notifier of
 * its own and assigns the service before super.onCreate runs. onCreateView keeps or inflates the
 * content view. onViewCreated then fires onViewChanged, which binds the fields and calls init().
 * onDestroyView drops every bound view, and the next view creation binds them again.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

/**
 * Subclass of ClubBagsFragment that binds its views and history button, creates the service client
 * and loads the bags in the background.
 */
public final class ClubBagsFragment_
        extends ClubBagsFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration inside init_ land on
        // onViewChangedNotifier_. The previous notifier is put back afterwards so later
        // registrations elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The service client is assigned before super.onCreate, so it is already set when the base
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ClubBagsFragment_.FragmentBuilder_ builder() {
        return new ClubBagsFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is null before onCreateView and after onDestroyView, so every lookup then yields
        // null and callers must allow for that.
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
        // A view returned by the superclass wins. Only when it returns null is fragment_club_bags
        // inflated, unattached, because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_bags, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the content view and the bound fields keeps the destroyed view tree from being
        // held while the fragment lives on without a view.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying only after the view exists lets onViewChanged find its children through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        // This id is taken from a different R class than the other ids in this method.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        {
            View view = hasViews.internalFindViewById(R.id.history);
            // The history button is optional; when the layout lacks it, no click handling is set
            // up.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubBagsFragment_.this.history();
                    }
                });
            }
        }
        // init() runs last, so it can rely on every field bound above.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // This and the next three overrides hand the superclass call to the main thread with no
        // delay, so background work such as getBags can call them safely.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubBagsFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubBagsFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubBagsFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }


    @Override
    public void showBags() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubBagsFragment_.super.showBags();
            }
        }, 0L);
    }


    @Override
    public void getBags() {
        // The superclass getBags runs on a background executor task with id "getBags" and no
        // delay; the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBags", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubBagsFragment_.super.getBags();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    public static class FragmentBuilder_
            extends FragmentBuilder<ClubBagsFragment_.FragmentBuilder_, ClubBagsFragment>
    {

        @Override
        public ClubBagsFragment build() {
            // The builder creates the subclass rather than ClubBagsFragment, so the binding and
            // threading above apply. It attaches the arguments gathered by the builder.
            ClubBagsFragment_ fragment_ = new ClubBagsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
