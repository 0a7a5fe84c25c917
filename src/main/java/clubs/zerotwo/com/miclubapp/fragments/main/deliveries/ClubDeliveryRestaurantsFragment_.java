/*
 * Prepares ClubDeliveryRestaurantsFragment for use: it creates the service client, inflates
 * fragment_club_delivery_restaurants, and binds parentLayout, mServiceProgressView and listView
 * before calling init(). onCreate registers this fragment on its own view notifier, and
 * onViewCreated fires it, so binding waits until the view exists. getRestaurants() runs on a
 * background thread. The progress, dialog, toast and setListAdapter calls it makes are sent to the
 * main thread, which lets a background fetch update the screen safely.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.deliveries;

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
 * Subclass of ClubDeliveryRestaurantsFragment that binds its views, creates the service client and
 * loads the restaurants in the background.
 */
public final class ClubDeliveryRestaurantsFragment_
        extends ClubDeliveryRestaurantsFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier used only by this fragment. It is made current in onCreate so init_ registers here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean store, read by getBean and filled by putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Root view. It is set in onCreateView and cleared in onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers both init_ and super.onCreate, then the previous notifier comes
        // back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The service must exist before init() calls getRestaurants, and it is set here, well
        // before the view is created.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ClubDeliveryRestaurantsFragment_.FragmentBuilder_ builder() {
        // Returns a fresh builder. build() creates the subclass with the builder's arguments.
        return new ClubDeliveryRestaurantsFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no tree to search, so lookups yield
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast. It returns null for a class that was never stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the first.
        beans_.put(beanClass, bean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only if the parent returned no view. The container attaches
        // it later.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_delivery_restaurants, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and the bound views. setListAdapter checks listView for null for this
        // reason.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is available because onCreate runs after attachment.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts binding and init(), and init() then starts loading the restaurants.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The container is bound as a RelativeLayout, matching the parent's field type.
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        // init() follows binding so the click listener and the load see the bound list.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // Sent to the main thread because getRestaurants calls it from its worker thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubDeliveryRestaurantsFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String message) {
        // Error dialogs raised by the background load are shown on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubDeliveryRestaurantsFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String message) {
        // Toasts are shown on the main thread, whichever thread asks for them.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubDeliveryRestaurantsFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }


    @Override
    public void setListAdapter() {
        // The parent's null checks run on the main thread, where the adapter is set.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubDeliveryRestaurantsFragment_.super.setListAdapter();
            }
        }, 0L);
    }


    @Override
    public void getRestaurants() {
        // Runs the parent's load on a worker thread so init() returns without waiting for the
        // server.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubDeliveryRestaurantsFragment_.super.getRestaurants();
                } catch (Throwable e) {
                    // Errors other than those the parent catches are passed to the default
                    // uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    public static class FragmentBuilder_
            extends FragmentBuilder<ClubDeliveryRestaurantsFragment_.FragmentBuilder_, ClubDeliveryRestaurantsFragment>
    {

        @Override
        public ClubDeliveryRestaurantsFragment build() {
            // Creates the subclass, then sets the arguments gathered by the builder.
            ClubDeliveryRestaurantsFragment_ fragment_ = new ClubDeliveryRestaurantsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
