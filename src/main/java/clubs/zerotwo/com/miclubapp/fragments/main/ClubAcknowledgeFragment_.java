/*
 * Adds view binding and threading to the acknowledgement fragment. onCreate registers this object
 * for view callbacks and gets the service client. onCreateView inflates the default layout when
 * the base class returns no view. onViewCreated fires the notifier, so onViewChanged binds every
 * widget field, wires the detail and history buttons and then calls init(). Selected base methods
 * are overridden so their bodies run either on the main thread (view updates) or on a background
 * executor (loading), and onDestroyView drops all bound views.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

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
 * Final subclass to instantiate in place of the base fragment; it supplies the view lookup, bean
 * store and view-change callback that the annotations runtime calls.
 */
@SuppressWarnings("unused")
public final class ClubAcknowledgeFragment_
    extends ClubAcknowledgeFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Per-instance notifier; onViewChanged runs only when onViewCreated fires this notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind BeanHolder: one bean per class, a later putBean replaces the
     * earlier one, and getBean returns null for a class never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root of the current view lifecycle; null before onCreateView and after onDestroyView, and
     * then internalFindViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the listener registration in init_ lands on it
        // rather than on whatever notifier was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service is already assigned when the base onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the previously current notifier so other components keep theirs.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked: a widget of another type under this id fails with
        // ClassCastException at the caller's assignment, not here.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class wins; only null falls through to inflating the
        // default layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_aknowledge_club, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound widget lets the old hierarchy be collected while the
        // fragment instance lives on; the next onViewCreated binds them again.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        aknowledgeList = null;
        aknowledgeList2 = null;
        parentTopButtons = null;
        parentTopCategoriesButtons = null;
        parentBottomButtons = null;
        parentCategorySecurity = null;
        parentSecurity = null;
        title = null;
        title2 = null;
        title3 = null;
        title4 = null;
        historyButton = null;
        detailButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this object as the view source, so every lookup goes through
        // contentView_, which onCreateView has just set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubAcknowledgeFragment_.FragmentBuilder_ builder() {
        return new ClubAcknowledgeFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // This id comes from a different R class than the other lookups, and its result is
        // assigned without a cast.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        aknowledgeList = ((RecyclerView) hasViews.internalFindViewById(R.id.aknowledgeList));
        aknowledgeList2 = ((RecyclerView) hasViews.internalFindViewById(R.id.aknowledgeList2));
        parentTopButtons = ((LinearLayout) hasViews.internalFindViewById(R.id.parentTopButtons));
        parentTopCategoriesButtons = ((LinearLayout) hasViews.internalFindViewById(R.id.parentTopCategoriesButtons));
        parentBottomButtons = ((LinearLayout) hasViews.internalFindViewById(R.id.parentBottomButtons));
        parentCategorySecurity = ((LinearLayout) hasViews.internalFindViewById(R.id.parentCategorySecurity));
        parentSecurity = ((LinearLayout) hasViews.internalFindViewById(R.id.parentSecurity));
        title = ((Button) hasViews.internalFindViewById(R.id.title));
        title2 = ((Button) hasViews.internalFindViewById(R.id.title2));
        title3 = ((Button) hasViews.internalFindViewById(R.id.title3));
        title4 = ((Button) hasViews.internalFindViewById(R.id.title4));
        historyButton = ((Button) hasViews.internalFindViewById(R.id.historyButton));
        detailButton = ((Button) hasViews.internalFindViewById(R.id.detailButton));
        {
            // The listener is attached only if the button exists in the layout; a missing id
            // leaves the field null and the click unhandled.
            if (detailButton!= null) {
                detailButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubAcknowledgeFragment_.this.detailButton();
                    }

                });
            }
        }
        {
            if (historyButton!= null) {
                historyButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubAcknowledgeFragment_.this.historyButton();
                    }

                });
            }
        }
        // Called last, after every field is bound and both listeners are set, so init() can use
        // any widget.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubAcknowledgeFragment_.FragmentBuilder_, ClubAcknowledgeFragment>
    {


        @Override
        public ClubAcknowledgeFragment build() {
            // Creates this subclass, not the base, so the threading overrides apply; args is the
            // bundle filled by the builder's setters.
            ClubAcknowledgeFragment_ fragment_ = new ClubAcknowledgeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the base body to the main thread with a 0 ms delay, so this returns at once and
        // may be called from the background tasks below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void showCategories() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.showCategories();
            }
        }, 0);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.getUIConfig();
            }
        }, 0);
    }

    @Override
    public void setLabels() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.setLabels();
            }
        }, 0);
    }

    @Override
    public void getCategoryDetail() {
        // Queues the base method on a worker thread under the id "getCategoryDetail"; the call
        // returns before loading finishes, and any view work from inside it belongs in the
        // main-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCategoryDetail", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAcknowledgeFragment_.super.getCategoryDetail();
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler so it
                    // surfaces instead of dying silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void geAkwnoledgeConfig() {
        // Same background dispatch, under its own task id, for the acknowledgement configuration
        // load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("geAkwnoledgeConfig", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAcknowledgeFragment_.super.geAkwnoledgeConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
