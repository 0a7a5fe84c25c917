/*
 * Wires ClubHomeFragment to its views, services and saved state. onCreate swaps in a private
 * notifier, restores bCloseSession, registers this class and creates both service clients before
 * the base onCreate runs. onViewCreated then fires onViewChanged, which looks up the news, ad and
 * progress views, attaches four click handlers and calls init. checkParametersSystem runs the base
 * body on a background thread. The ad, info, module, notification-count and dialog methods are
 * handed to the main thread. One flag is carried across recreation, and onDestroyView clears the
 * bound views.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient_;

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
 * Subclass of ClubHomeFragment that binds its views, clicks, beans and saved state, loads the
 * club data in the background and posts the view updates to the main thread; create it through
 * ClubHomeFragment.newInstance or builder().
 */
public final class ClubHomeFragment_
    extends ClubHomeFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registrations made in init_ and fires them from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean cache keyed by class; getBean yields null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is installed, so this fragment's own notifier goes
        // in first. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base onCreate already sees the restored flag and both
        // clients set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no content view, every lookup gives null, both before onCreateView and after
        // onDestroyView.
        return ((contentView_ == null) ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only if the base onCreateView returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_club_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view bound in onViewChanged, so this fragment does not keep the destroyed
        // view tree alive.
        contentView_ = null;
        adImageParent = null;
        adImage = null;
        progressAdImage = null;
        adHeaderImageParent = null;
        adHeaderImage = null;
        progressAdHeaderImage = null;
        adHeaderNewsParent = null;
        adImageHeaderNews = null;
        progressAdImageHeaderNews = null;
        titleDateNews = null;
        titleNews = null;
        introNews = null;
        tagNews = null;
        parentLayout = null;
        newsList = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The saved flag is restored first, before registration and injection.
        restoreSavedInstanceState_(savedInstanceState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
        // A second client, from the paGo package; both clients get this fragment as their bean
        // holder.
        IAservice = IAPaGoServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // Only bCloseSession is saved; the other fields start over after recreation.
        bundle_.putBoolean("bCloseSession", bCloseSession);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first creation has no bundle, and the field then keeps its initial value.
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean returns false if the key is absent.
        bCloseSession = savedInstanceState.getBoolean("bCloseSession");
    }

    public static ClubHomeFragment_.FragmentBuilder_ builder() {
        return new ClubHomeFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        adImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adImageParent));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.adImage));
        progressAdImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdImage));
        adHeaderImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adHeaderImageParent));
        adHeaderImage = ((ImageView) hasViews.internalFindViewById(R.id.adHeaderImage));
        progressAdHeaderImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdHeaderImage));
        adHeaderNewsParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adHeaderNewsParent));
        adImageHeaderNews = ((ImageView) hasViews.internalFindViewById(R.id.adImageHeaderNews));
        progressAdImageHeaderNews = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdImageHeaderNews));
        titleDateNews = ((TextView) hasViews.internalFindViewById(R.id.titleDateNews));
        titleNews = ((TextView) hasViews.internalFindViewById(R.id.titleNews));
        introNews = ((TextView) hasViews.internalFindViewById(R.id.introNews));
        tagNews = ((TextView) hasViews.internalFindViewById(R.id.tagNews));
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        newsList = ((RecyclerView) hasViews.internalFindViewById(R.id.newsList));
        // The progress view id here is serviceProgressView from the app's own R class.
        mServiceProgressView = hasViews.internalFindViewById(R.id.serviceProgressView);
        // imgCover is not kept in a field; it is looked up only so a click on it can call
        // photoImage.
        View view_imgCover = hasViews.internalFindViewById(R.id.imgCover);
        // Each click listener is attached only when its view exists in the layout, and each
        // handler calls the base method of the same name.
        if (adImageParent != null) {
            adImageParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubHomeFragment_.this.adImageParent();
                }
            });
        }
        if (adHeaderImageParent != null) {
            adHeaderImageParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubHomeFragment_.this.adHeaderImageParent();
                }
            });
        }
        if (adHeaderNewsParent != null) {
            adHeaderNewsParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubHomeFragment_.this.adHeaderNewsParent();
                }
            });
        }
        if (view_imgCover != null) {
            view_imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubHomeFragment_.this.photoImage();
                }
            });
        }
        // init runs after all the fields above are bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Runs the base method on the main thread, whatever thread called it.
                ClubHomeFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHomeFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHomeFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setupHeaderAds() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread, so a background task may call it and return before
                // the ads are set; the same applies to setupBottomAds, setupInfo and paintModules.
                ClubHomeFragment_.super.setupHeaderAds();
            }
        }, 0L);
    }

    @Override
    public void setupBottomAds() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHomeFragment_.super.setupBottomAds();
            }
        }, 0L);
    }

    @Override
    public void setupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHomeFragment_.super.setupInfo();
            }
        }, 0L);
    }

    @Override
    public void paintModules() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHomeFragment_.super.paintModules();
            }
        }, 0L);
    }

    @Override
    public void setNotificationsCount(final int notifications) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // notifications is captured by the task, so the count passed at call time is the
                // one the base method receives.
                ClubHomeFragment_.super.setNotificationsCount(notifications);
            }
        }, 0L);
    }

    @Override
    public void checkParametersSystem() {
        // Runs the base checkParametersSystem on a background thread; the empty serial puts no
        // ordering on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("checkParametersSystem", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubHomeFragment_.super.checkParametersSystem();
                } catch (final Throwable e) {
                    // Throwables are forwarded to the default uncaught exception handler rather
                    // than lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubHomeFragment_.FragmentBuilder_, ClubHomeFragment>
    {

        @Override
        public ClubHomeFragment build() {
            // The builder yields this subclass rather than the bare base class, so the wiring
            // above applies, and it passes along the collected args.
            ClubHomeFragment_ fragment_ = new ClubHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
