/*
 * Adds to ClubExchangesFragment the lifecycle and threading wiring that its methods run under. The
 * service client is obtained before the base onCreate runs, and the fragment_club_exchanges layout
 * is inflated when the base returns no view. onViewChanged binds sixteen view fields, looks up two
 * more views used only for click handlers, and then calls init(). The five loaders
 * (getExchangesConfig, getMembersUser, getClubes, getCountries and getCities) run on
 * BackgroundExecutor, while the show, set and UI-building methods are posted to the main thread,
 * so a loader can pass its result to the screen by calling one of them. View fields are valid only
 * between onViewCreated and onDestroyView.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

public final class ClubExchangesFragment_
    extends ClubExchangesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-fragment notifier. Registration happens in init_ during onCreate, and firing happens in
     * onViewCreated, which is what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store for getBean and putBean. A lookup with no stored entry yields null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Set in onCreateView and cleared in onDestroyView, and internalFindViewById depends on it
     * being non-null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only for the length of onCreate, so the listener
        // registered by init_ goes to it. The prior notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must precede super.onCreate so the base class already has service during its own
        // creation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class takes priority. Otherwise the exchanges layout is
        // inflated without attaching, leaving the fragment manager to add it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_exchanges, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulls the root and each of the sixteen bound view fields, so no reference to the old
        // hierarchy survives while the fragment instance lives on.
        super.onDestroyView();
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        parentMembers = null;
        setClub = null;
        setCountry = null;
        setCity = null;
        setDate = null;
        setDays = null;
        setComment = null;
        parentFields = null;
        adImage = null;
        progressAdImage = null;
        adHeaderImage = null;
        progressAdHeaderImage = null;
        adImageParent = null;
        adHeaderImageParent = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The notification fires after super.onViewCreated, so binding, listener setup and init()
        // all follow the base class's handling of the view.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry point whose builder produces this wired subclass.
     */
    public static ClubExchangesFragment_.FragmentBuilder_ builder() {
        return new ClubExchangesFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // An unchecked cast that is consistent with putBean, which only accepts a value of the
        // key's type.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Every lookup can return null when an id is absent from the layout, and each listener below
     * is guarded, so a missing view is skipped rather than failing.
     */
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentMembers = ((LinearLayout) hasViews.internalFindViewById(R.id.parentMembers));
        setClub = ((Button) hasViews.internalFindViewById(R.id.setClub));
        setCountry = ((Button) hasViews.internalFindViewById(R.id.setCountry));
        setCity = ((Button) hasViews.internalFindViewById(R.id.setCity));
        setDate = ((Button) hasViews.internalFindViewById(R.id.setDate));
        setDays = ((Button) hasViews.internalFindViewById(R.id.setDays));
        setComment = ((EditText) hasViews.internalFindViewById(R.id.setComment));
        parentFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFields));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.adImage));
        progressAdImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdImage));
        adHeaderImage = ((ImageView) hasViews.internalFindViewById(R.id.adHeaderImage));
        progressAdHeaderImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdHeaderImage));
        adImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adImageParent));
        adHeaderImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adHeaderImageParent));
        // setChange and showMyExchanges are needed only for their click handlers, so they stay
        // local and are not among the fields cleared in onDestroyView.
        View viewSetChange = hasViews.internalFindViewById(R.id.setChange);
        View viewShowMyExchanges = hasViews.internalFindViewById(R.id.showMyExchanges);
        if (setClub!= null) {
            setClub.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Click handlers forward to the base-class method of the same name and ignore
                    // the view argument.
                    ClubExchangesFragment_.this.setClub();
                }

            }
            );
        }
        if (setDays!= null) {
            setDays.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.setDays();
                }

            }
            );
        }
        if (setDate!= null) {
            setDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.setDate();
                }

            }
            );
        }
        if (viewSetChange!= null) {
            viewSetChange.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.setChange();
                }

            }
            );
        }
        if (viewShowMyExchanges!= null) {
            viewShowMyExchanges.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.showMyExchanges();
                }

            }
            );
        }
        if (setCountry!= null) {
            setCountry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.setCountry();
                }

            }
            );
        }
        if (setCity!= null) {
            setCity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.setCity();
                }

            }
            );
        }
        // Runs after all bindings and listeners are set, and it runs again whenever the view is
        // recreated.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queued onto the main thread so background loaders may call it. show is final for capture
        // by the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.showProgressDialog(show);
            }

        }, 0);

    }

    @Override
    protected void showDialogResponse(final String response) {
        // Dialog and toast messages reach the main thread the same way, carrying the captured
        // response text.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.showDialogResponse(response);
            }

        }, 0);

    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.showToastMesagge(response);
            }

        }, 0);

    }

    @Override
    public void setConfigInfo() {
        // setConfigInfo and setupAds are deferred to the main thread, so their base versions may
        // update views even when a worker thread calls them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.setConfigInfo();
            }

        }, 0);

    }

    @Override
    public void setupAds() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.setupAds();
            }

        }, 0);

    }

    @Override
    public void showClubes() {
        // showClubes, showCountries and showCities are posted the same way, so calling them from a
        // background loader is allowed.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.showClubes();
            }

        }, 0);

    }

    @Override
    public void showCountries() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.showCountries();
            }

        }, 0);

    }

    @Override
    public void showCities() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.showCities();
            }

        }, 0);

    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // setListAdapter and getUIMembersUser also run their base logic on the main
                // thread.
                ClubExchangesFragment_.super.setListAdapter();
            }

        }, 0);

    }

    @Override
    public void getUIMembersUser() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.getUIMembersUser();
            }

        }, 0);

    }

    @Override
    public void getExchangesConfig() {
        // The base method runs on a worker thread, and this call returns before it finishes. A
        // thrown Throwable goes to the default uncaught-exception handler rather than staying
        // inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getExchangesConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubExchangesFragment_.super.getExchangesConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getMembersUser() {
        // getMembersUser uses the same background execution and failure forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembersUser", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubExchangesFragment_.super.getMembersUser();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getClubes() {
        // getClubes uses the same pattern. Its result must reach the UI through one of the
        // main-thread methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClubes", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubExchangesFragment_.super.getClubes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getCountries() {
        // getCountries runs in the background in the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCountries", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubExchangesFragment_.super.getCountries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getCities() {
        // getCities runs in the background in the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCities", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubExchangesFragment_.super.getCities();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds the arguments bundle until build(). Using it rather than constructing
     * ClubExchangesFragment keeps the binding and threading behaviour of this class.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubExchangesFragment_.FragmentBuilder_, ClubExchangesFragment>
    {


        @Override
        public ClubExchangesFragment build() {
            // The arguments are applied to the new instance before it is attached, which is the
            // only point where Android's Fragment.setArguments is allowed.
            ClubExchangesFragment_ fragment_ = new ClubExchangesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
