/*
 * Subclass of ClubContractorFragment that binds its form views, attaches click handlers and routes
 * chosen base methods onto the main thread or a background thread. The order is fixed by the
 * lifecycle. onCreate installs this fragment's notifier and registers it, onCreateView supplies
 * the root view, and onViewCreated fires the notifier so onViewChanged looks up every view field,
 * wires the listeners and then calls init(). The overridden UI methods post the base call to the
 * main thread, and the data methods run the base call in a background task. onDestroyView drops
 * every view reference again.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Adds a class-keyed bean map (BeanHolder), id lookup against its own root view (HasViews), and a
 * callback that runs once views exist (OnViewChangedListener).
 */
public final class ClubContractorFragment_
    extends ClubContractorFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier during onCreate. Its
     * notifyViewChanged is called only from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView. It is null before inflation and after onDestroyView,
     * and internalFindViewById returns null for every id while it is null.
     */
    private View contentView_;
    /**
     * Bean store for putBean/getBean. A repeated key replaces the earlier value, and an absent key
     * gives null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Runs while onViewChangedNotifier_ is the current notifier, so the static register call adds
     * this fragment to its own notifier. The service client is obtained here, before
     * super.onCreate, so the base onCreate can already use it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets the registration. Without it, this listener would go into whatever
        // notifier was current, and onViewChanged would never run for this fragment. Restoring the
        // previous notifier afterwards leaves any outer setup in progress undisturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class gets first say over the root view. Only when it returns null is the
        // contractor form layout inflated. It is passed attachToRoot false because the fragment
        // framework attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_contractor_initform, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The base teardown runs first while fields are still set. Then every bound reference is
        // cleared so the destroyed view tree is not kept alive by the fragment. A later
        // onViewCreated refills them through onViewChanged.
        super.onDestroyView();
        contentView_ = null;
        mServiceProgressView = null;
        parentLayout = null;
        setEntryDate = null;
        setExitDate = null;
        buttonGroupLoad = null;
        buttonGroupLoadSample = null;
        showMyPreviousGuest = null;
        setEntryHour = null;
        setExitHour = null;
        setDocumentType = null;
        setGuestType = null;
        name = null;
        lastName = null;
        numDocument = null;
        email = null;
        car = null;
        comment = null;
        checkSocialSecurity = null;
        checkTerms = null;
        parentTerms = null;
        showTermsConditions = null;
        adImage = null;
        progressAdImage = null;
        adHeaderImage = null;
        progressAdHeaderImage = null;
        adImageParent = null;
        adHeaderImageParent = null;
        buttonSearch = null;
        parentFields = null;
        parentSelectDays = null;
        textLabelSelectDaysGuest = null;
        textLabelSelectedDays = null;
        day0Check = null;
        day1Check = null;
        day2Check = null;
        day3Check = null;
        day4Check = null;
        day5Check = null;
        day6Check = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base onViewCreated runs before notification, so its own setup is complete when
        // onViewChanged binds fields and calls init().
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments, for example builder().build(). It
     * always yields this subclass, so the binding and threading above are in effect.
     */
    public static ClubContractorFragment_.FragmentBuilder_ builder() {
        return new ClubContractorFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> key) {
        // Unchecked cast. putBean's signature ties each value to its key's type, so the cast holds
        // for values stored through putBean.
        return ((T) beans_.get(key));
    }

    @Override
    public<T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    /**
     * Called once per created view through the notifier. Each field is looked up by id in
     * contentView_ and cast to its declared widget type. A layout whose id maps to a different
     * widget class fails here with a ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        setEntryDate = ((Button) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((Button) hasViews.internalFindViewById(R.id.setExitDate));
        buttonGroupLoad = ((Button) hasViews.internalFindViewById(R.id.buttonGroupLoad));
        buttonGroupLoadSample = ((Button) hasViews.internalFindViewById(R.id.buttonGroupLoadSample));
        showMyPreviousGuest = ((Button) hasViews.internalFindViewById(R.id.showMyPreviousGuest));
        setEntryHour = ((Button) hasViews.internalFindViewById(R.id.setEntryHour));
        setExitHour = ((Button) hasViews.internalFindViewById(R.id.setExitHour));
        setDocumentType = ((Button) hasViews.internalFindViewById(R.id.setDocumentType));
        setGuestType = ((Button) hasViews.internalFindViewById(R.id.setGuestType));
        name = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.name));
        lastName = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.lastName));
        numDocument = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.numDocument));
        email = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.email));
        car = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.car));
        comment = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.comment));
        checkSocialSecurity = ((CheckBox) hasViews.internalFindViewById(R.id.checkSocialSecurity));
        checkTerms = ((CheckBox) hasViews.internalFindViewById(R.id.checkTerms));
        parentTerms = ((ViewGroup) hasViews.internalFindViewById(R.id.parentTerms));
        showTermsConditions = ((TextView) hasViews.internalFindViewById(R.id.showTermsConditions));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.adImage));
        progressAdImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdImage));
        adHeaderImage = ((ImageView) hasViews.internalFindViewById(R.id.adHeaderImage));
        progressAdHeaderImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdHeaderImage));
        adImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adImageParent));
        adHeaderImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adHeaderImageParent));
        buttonSearch = ((Button) hasViews.internalFindViewById(R.id.buttonSearch));
        parentFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFields));
        parentSelectDays = ((ViewGroup) hasViews.internalFindViewById(R.id.parentSelectDays));
        textLabelSelectDaysGuest = ((TextView) hasViews.internalFindViewById(R.id.textLabelSelectDaysGuest));
        textLabelSelectedDays = ((TextView) hasViews.internalFindViewById(R.id.textLabelSelectedDays));
        day0Check = ((CheckBox) hasViews.internalFindViewById(R.id.day0Check));
        day1Check = ((CheckBox) hasViews.internalFindViewById(R.id.day1Check));
        day2Check = ((CheckBox) hasViews.internalFindViewById(R.id.day2Check));
        day3Check = ((CheckBox) hasViews.internalFindViewById(R.id.day3Check));
        day4Check = ((CheckBox) hasViews.internalFindViewById(R.id.day4Check));
        day5Check = ((CheckBox) hasViews.internalFindViewById(R.id.day5Check));
        day6Check = ((CheckBox) hasViews.internalFindViewById(R.id.day6Check));
        // These two views only need a click handler, so they are held in locals rather than
        // fields.
        View _view_showMyGuest = hasViews.internalFindViewById(R.id.showMyGuest);
        View _view_sendGuestButton = hasViews.internalFindViewById(R.id.sendGuestButton);
        // Each listener is attached only when its view was found. A layout lacking one of these
        // ids leaves that field null and simply has no handler, instead of failing.
        if (buttonSearch!= null) {
            buttonSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Every handler in this method forwards the click to the base method of the
                    // same name with no arguments, so all behaviour for the click lives in
                    // ClubContractorFragment.
                    ClubContractorFragment_.this.buttonSearch();
                }

            }
            );
        }
        if (showTermsConditions!= null) {
            showTermsConditions.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.showTermsConditions();
                }

            }
            );
        }
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.setEntryDate();
                }

            }
            );
        }
        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.setExitDate();
                }

            }
            );
        }
        if (setEntryHour!= null) {
            setEntryHour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.setEntryHour();
                }

            }
            );
        }
        if (setExitHour!= null) {
            setExitHour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.setExitHour();
                }

            }
            );
        }
        // The button ids bound as locals above get the same forwarding handlers as the field-bound
        // views.
        if (_view_showMyGuest!= null) {
            _view_showMyGuest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.showMyGuest();
                }

            }
            );
        }
        if (setDocumentType!= null) {
            setDocumentType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.setDocumentType();
                }

            }
            );
        }
        if (setGuestType!= null) {
            setGuestType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.setGuestType();
                }

            }
            );
        }
        if (showMyPreviousGuest!= null) {
            showMyPreviousGuest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.showMyPreviousGuest();
                }

            }
            );
        }
        if (_view_sendGuestButton!= null) {
            _view_sendGuestButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.sendGuestButton();
                }

            }
            );
        }
        if (buttonGroupLoad!= null) {
            buttonGroupLoad.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.buttonGroupLoad();
                }

            }
            );
        }
        // The seven day check boxes each forward to their own dayNCheck method, numbered 0 to 6 in
        // step with the view ids.
        if (day0Check!= null) {
            day0Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.day0Check();
                }

            }
            );
        }
        if (day1Check!= null) {
            day1Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.day1Check();
                }

            }
            );
        }
        if (day2Check!= null) {
            day2Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.day2Check();
                }

            }
            );
        }
        if (day3Check!= null) {
            day3Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.day3Check();
                }

            }
            );
        }
        if (day4Check!= null) {
            day4Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.day4Check();
                }

            }
            );
        }
        if (day5Check!= null) {
            day5Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.day5Check();
                }

            }
            );
        }
        if (day6Check!= null) {
            day6Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.day6Check();
                }

            }
            );
        }
        // The sample-load button is wired last among the handlers but still before init(), like
        // every other listener.
        if (buttonGroupLoadSample!= null) {
            buttonGroupLoadSample.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.buttonGroupLoadSample();
                }

            }
            );
        }
        // init() runs only after every field lookup and listener attachment above, so it can rely
        // on all views found in the layout being bound.
        init();
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        // The lookup is scoped to this fragment's root, not the activity. The cast to T is
        // unchecked, so a wrong type surfaces as a ClassCastException where the caller assigns the
        // result.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The base call is queued on the main thread with zero delay and an empty id. It may
        // therefore run after this method returns, even when called from the main thread. The flag
        // is captured as a final parameter for the runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // The response text is captured and shown by the base method on the main thread, so
        // background tasks can call this directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        // Same main-thread hand-off as the dialog above, so the toast is shown from the UI thread
        // whatever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_.super.showToastMesagge(response);
            }

        }
        , 0L);
    }

    @Override
    public void getUIAccessParameters() {
        // Lets background code trigger the base method's UI work without touching views off the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_.super.getUIAccessParameters();
            }

        }
        , 0L);
    }

    @Override
    public void repaintFields(final boolean clean) {
        // The clean flag is captured and passed unchanged to the base method once it runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_.super.repaintFields(clean);
            }

        }
        , 0L);
    }

    @Override
    public void getUIFields() {
        // Queued like the other UI methods. Calls made from one thread reach the main thread in
        // the order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_.super.getUIFields();
            }

        }
        , 0L);
    }

    @Override
    public void setupAds() {
        // The base ad setup runs later on the main thread. A caller must not assume the ad views
        // are updated when this returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_.super.setupAds();
            }

        }
        , 0L);
    }

    @Override
    public void setupParamsAccessConfig() {
        // Deferred to the main thread like the methods above, with the base method doing the
        // actual configuration.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_.super.setupParamsAccessConfig();
            }

        }
        , 0L);
    }

    @Override
    public void cleanFields() {
        // Field clearing is posted rather than run inline, so it happens after any UI tasks
        // already queued ahead of it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_.super.cleanFields();
            }

        }
        , 0L);
    }

    @Override
    public void getAccessParameters() {
        // The base method runs in a background task named after it, with zero delay, and this call
        // returns at once. Results must reach the screen through the main-thread methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessParameters", 0L, "") {


            @Override
            public void execute() {
                // Any throwable from the base method is passed to the default uncaught-exception
                // handler with the worker thread. A failure therefore reaches the app's crash
                // handling instead of ending silently inside the executor.
                try {
                    ClubContractorFragment_.super.getAccessParameters();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getFields() {
        // Background task with the same wrapping as getAccessParameters. A failure in the base
        // method goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFields", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorFragment_.super.getFields();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setContractorGuest() {
        // Runs the base submission off the main thread. The caller gets no result or exception
        // back directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorFragment_.super.setContractorGuest();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addGroupGuest() {
        // Background task like the others. Any throwable from the base method is reported through
        // the default uncaught-exception handler, never returned to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGroupGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorFragment_.super.addGroupGuest();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder bound to the base fragment type, with argument handling inherited from
     * FragmentBuilder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubContractorFragment_.FragmentBuilder_, ClubContractorFragment>
    {


        @Override
        public ClubContractorFragment build() {
            // The instance built is always this subclass, with args from the builder applied as
            // the fragment arguments before it is returned.
            ClubContractorFragment_ fragment_ = new ClubContractorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
