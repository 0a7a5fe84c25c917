/*
 * Extends the pre-exit screen with view binding, click wiring and thread dispatch. onCreate
 * registers this object on its own view-change notifier and obtains the service client. After the
 * view is created, onViewChanged binds the widgets, attaches handlers for filterButton,
 * showMyClassifieds, exit and story, and then calls init(). setUIpreexit, setDataAdapter and the
 * dialog and toast methods are posted to the main thread, while getGuestDocument and
 * setGuestRegister run on a background executor. Each of these forwards to the superclass and
 * returns without waiting.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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

public final class ClubPreExitFragment_
    extends ClubPreExitFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Fired once for each created view, so the fields are bound again whenever the view is
     * rebuilt.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class. Putting the same class twice replaces the earlier bean, and an unknown
     * class yields null.
     */
    private final  Map<Class<?> , Object> beans_ = ( new HashMap<Class<?> , Object>());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ runs, so its listener registration
        // attaches here. The old notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Sets service before the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view is inflated yet or the view has been destroyed, so every
        // lookup made then yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_club_preexit is inflated only when the superclass supplies no view. It is not
        // attached to the container because the host does that with the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_preexit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed root and all ten bound widgets so that none outlive the view. They
        // are bound again on the next onViewCreated.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        textLoading = null;
        exit = null;
        parentData = null;
        filterText = null;
        parentImage = null;
        progressImage = null;
        photoParent = null;
        title1 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity() , this );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the superclass; by then contentView_ holds the view returned from
        // onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubPreExitFragment_.FragmentBuilder_ builder() {
        return new ClubPreExitFragment_.FragmentBuilder_();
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
        // Binds fields by id, and a missing id leaves its field null. filterText is cast to
        // EditViewSFUIDisplayThin, so the view under that id must be of that class or the cast
        // throws.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        textLoading = ((TextView) hasViews.internalFindViewById(R.id.textLoading));
        exit = ((Button) hasViews.internalFindViewById(R.id.exit));
        parentData = ((ViewGroup) hasViews.internalFindViewById(R.id.parentData));
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        parentImage = ((ImageView) hasViews.internalFindViewById(R.id.parentImage));
        progressImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressImage));
        photoParent = ((RelativeLayout) hasViews.internalFindViewById(R.id.photoParent));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        {
            // filterButton and showMyClassifieds have no bound field. Their views are looked up
            // only to attach handlers, and a view that is absent simply gets none.
            View view = hasViews.internalFindViewById(R.id.filterButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPreExitFragment_.this.filterButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.showMyClassifieds);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPreExitFragment_.this.showMyClassifieds();
                    }

                }
                );
            }
        }
        {
            // exit is bound to a field above and also given a handler here.
            View view = hasViews.internalFindViewById(R.id.exit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPreExitFragment_.this.exit();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.story);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPreExitFragment_.this.story();
                    }

                }
                );
            }
        }
        // Runs only after all widgets are bound and all handlers are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean isprogress) {
        // Posted to the main thread so background work can call it. This method returns before the
        // superclass method runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreExitFragment_.super.showProgressDialog(isprogress);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreExitFragment_.super.showDialogResponse(message);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreExitFragment_.super.showToastMesagge(success);
            }
        }
        , 0);
    }

    /**
     * The flag is captured at call time and handed to the superclass later on the main thread.
     */
    @Override
    public void setUIpreexit(final boolean isBlacklist) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreExitFragment_.super.setUIpreexit(isBlacklist);
            }
        }
        , 0);
    }

    @Override
    public void setDataAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreExitFragment_.super.setDataAdapter();
            }
        }
        , 0);
    }

    @Override
    public void getGuestDocument() {
        // Runs on a background task whose id is getGuestDocument. The caller gets no result back
        // from this method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuestDocument", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPreExitFragment_.super.getGuestDocument();
                } catch (Throwable e) {
                    // Sends any Throwable to the default uncaught exception handler rather than
                    // letting the executor swallow it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setGuestRegister() {
        // Runs on its own background task in the same way, with failures routed to the same
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setGuestRegister", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPreExitFragment_.super.setGuestRegister();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build() creates this subclass and gives it the builder's argument bundle, so the overrides
     * above apply to it.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubPreExitFragment_.FragmentBuilder_, ClubPreExitFragment>
    {


        @Override
        public ClubPreExitFragment build() {
            ClubPreExitFragment_ fragment_ = new ClubPreExitFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
