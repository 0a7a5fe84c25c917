/*
 * Wires ClubAccessPreviousGuestActivity into AndroidAnnotations for the guest-access screen, which
 * has date buttons, a search box, a guest list and seven day checkboxes. During onCreate it
 * registers itself as a view-change listener and fills the inherited service field. It then sets
 * the layout, and that layout change makes onViewChanged bind every view field, attach click
 * handlers and call init(). Overridden display methods forward the parent's code to the UI thread.
 * Overridden data methods run the parent's code on BackgroundExecutor. IntentBuilder_ starts the
 * screen from a Context or either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubAccessPreviousGuestActivity_
    extends ClubAccessPreviousGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_; each setContentView overload fires it after the
     * content view changes, so onViewChanged rebinds fields whenever the layout is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store keyed by class; a class never put yields null from getBean, and
     * putting the same class again overwrites the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this
        // activity's notifier is swapped in first; the previous one is restored right after
        // super.onCreate so later registrations elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service field is already set while the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last on purpose: this call fires notifyViewChanged, which runs onViewChanged and
        // then init(), so init() only ever sees bound views and a non-null service.
        setContentView(R.layout.activity_club_access_previous_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it searches the current content view and returns null for
        // an id the layout lacks.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited service field before any view binding or background task can use it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView guarantees the new views exist when onViewChanged
        // looks them up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Context variant: the builder keeps no fragment, so startForResult goes through the Activity
     * or plain-start path.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Fragment variants remember the fragment so startForResult routes the result back to it
     * instead of to its host activity.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @SuppressWarnings(value = {
        "unchecked"
    })
    public<T >T getBean(Class<T> beanClass) {
        // The unchecked cast holds because putBean only stores a bean under its own class key.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings(value = {
        "unchecked"
    })
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Called once per content-view change; any id missing from the layout leaves its field null,
     * which is why every listener below is attached behind a null check.
     */
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        setEntryDate = ((Button) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((Button) hasViews.internalFindViewById(R.id.setExitDate));
        setSearch = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setSearch));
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
        // These two buttons only need click handlers, so they stay local instead of being stored
        // in fields.
        View view_bSearch = hasViews.internalFindViewById(R.id.bSearch);
        View view_bSend = hasViews.internalFindViewById(R.id.bSend);
        // Each click is forwarded to the parent method of the same name on the UI thread, where
        // click callbacks already run.
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.setEntryDate();
                }

            }
            );
        }
        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.setExitDate();
                }

            }
            );
        }
        if (view_bSearch!= null) {
            view_bSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.bSearch();
                }

            }
            );
        }
        if (view_bSend!= null) {
            view_bSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.bSend();
                }

            }
            );
        }
        // day0Check through day6Check each call their own parent handler; clicking a box has
        // already toggled it by the time the handler runs.
        if (day0Check!= null) {
            day0Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.day0Check();
                }

            }
            );
        }
        if (day1Check!= null) {
            day1Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.day1Check();
                }

            }
            );
        }
        if (day2Check!= null) {
            day2Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.day2Check();
                }

            }
            );
        }
        if (day3Check!= null) {
            day3Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.day3Check();
                }

            }
            );
        }
        if (day4Check!= null) {
            day4Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.day4Check();
                }

            }
            );
        }
        if (day5Check!= null) {
            day5Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.day5Check();
                }

            }
            );
        }
        if (day6Check!= null) {
            day6Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccessPreviousGuestActivity_.this.day6Check();
                }

            }
            );
        }
        // Runs after every field and listener above is in place, so the parent's init() can read
        // and change any bound view.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent call is posted to the main thread with zero delay, so the background tasks
        // below can call it without touching views off the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessPreviousGuestActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessPreviousGuestActivity_.super.showDialogResponse(message);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessPreviousGuestActivity_.super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    @Override
    public void repaintFields(final boolean repaintRoot) {
        // Same UI-thread forwarding as the dialog and toast methods; the flag is captured as final
        // so the posted Runnable can read it later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessPreviousGuestActivity_.super.repaintFields(repaintRoot);
            }

        }
        , 0L);
    }

    @Override
    public void setListAdapter() {
        // Adapter work touches the ListView, so it is routed to the UI thread even when a
        // background task triggers it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessPreviousGuestActivity_.super.setListAdapter();
            }

        }
        , 0L);
    }

    @Override
    public void addGroupGuest(final String reason) {
        // The parent's network work runs on BackgroundExecutor under the task id "addGroupGuest"
        // with no delay; the call returns at once, so callers must not expect the result to be
        // ready.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGroupGuest", 0L, "") {


            @Override
            public void execute() {
                // Without this catch, an exception in the parent's code would be held by the
                // executor's worker; passing it to the default uncaught-exception handler reports
                // it as a crash of the current thread.
                try {
                    ClubAccessPreviousGuestActivity_.super.addGroupGuest(reason);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setContractorGuest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessPreviousGuestActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The listener is passed to the parent unchanged; when and on which thread it is invoked
     * depends on the parent's code.
     */
    @Override
    public void setAccessGuest(final ClubAccessActivity.FinishSetGuestListener listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessPreviousGuestActivity_.super.setAccessGuest(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setUpdateAccess(final String idGuestInvitation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessPreviousGuestActivity_.super.setUpdateAccess(idGuestInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The search text is captured as final so the background task sees the value from the moment
     * of the call, even if the field changes afterwards.
     */
    @Override
    public void getPreviousGuestFilter(final String searchAux) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPreviousGuestFilter", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessPreviousGuestActivity_.super.getPreviousGuestFilter(searchAux);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeGuest(final String idGuest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessPreviousGuestActivity_.super.removeGuest(idGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getHistoryGuest(final ClubAccessGuest clubAccessGuest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessPreviousGuestActivity_.super.getHistoryGuest(clubAccessGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getAccessTypeList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessTypeList", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessPreviousGuestActivity_.super.getAccessTypeList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Collects intent extras and options in the ActivityIntentBuilder base and chooses the start
     * route in startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubAccessPreviousGuestActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor was used; with the
         * Context constructor both stay null.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubAccessPreviousGuestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubAccessPreviousGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubAccessPreviousGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context,
            // then a plain start. For example, a builder made from an androidx Fragment always
            // takes the first branch.
            if (fragmentSupport_!= null) {
                // On this path lastOptions is not passed along; only the intent and request code
                // reach the fragment.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the screen is started
                        // plainly and requestCode has no effect.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context so the caller can chain post-start calls such as transition
            // animations.
            return new PostActivityStarter(context);
        }

    }

}
