/*
 * Extends ClubDeliveryMenFragment with the same style of wiring for the fragment_club_delivery_men
 * layout: a RecyclerView, date, hour and delivery text fields, and titles. onCreate sets service
 * and registers on this fragment's notifier; onViewCreated then causes onViewChanged to bind the
 * fields, attach four click handlers and call init(). Overrides that refresh the screen (lists,
 * config, clearing the form, dialogs, toasts) are posted to the main thread, while
 * getConfiguration, getMyDeliveries and setDeliveryMenAction run the parent code on
 * BackgroundExecutor. onDestroyView nulls the bound views.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

public final class ClubDeliveryMenFragment_
        extends ClubDeliveryMenFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives the registration made in init_ and later calls onViewChanged once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for the BeanHolder methods; one bean per class, a later put overwriting an
     * earlier one.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * The root that internalFindViewById searches; reset to null in onDestroyView so lookups then
     * return null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the static current one while init_ registers, then puts
        // back the previous one so others are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ comes first so the parent's onCreate can already use service.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ClubDeliveryMenFragment_.FragmentBuilder_ builder() {
        return new ClubDeliveryMenFragment_.FragmentBuilder_();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_ .findViewById(id));
    }

    @Override
    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation of fragment_club_delivery_men happens only when the parent creates no view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_delivery_men, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulling after super keeps no view of the old hierarchy alive; onViewChanged rebinds all
        // of them for the next view.
        super.onDestroyView();
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        list = null;
        nameCompany = null;
        setDate = null;
        setHour = null;
        nameDelivery = null;
        documentDelivery = null;
        titleDay = null;
        titleDocument = null;
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_ .getInstance_(getActivity(), this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null for the field; a different view type under the id throws
        // ClassCastException at the cast.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        // Looked up with the id from the clubs.zerotwo.com.pradera R class.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        nameCompany = ((EditText) hasViews.internalFindViewById(R.id.nameCompany));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        setHour = ((EditText) hasViews.internalFindViewById(R.id.setHour));
        nameDelivery = ((EditText) hasViews.internalFindViewById(R.id.nameDelivery));
        documentDelivery = ((EditText) hasViews.internalFindViewById(R.id.documentDelivery));
        titleDay = ((TextView) hasViews.internalFindViewById(R.id.titleDay));
        titleDocument = ((TextView) hasViews.internalFindViewById(R.id.titleDocument));
        // Used only to attach handlers, not stored.
        View view_setDeliveryMen = hasViews.internalFindViewById(R.id.setDeliveryMen);
        View view_showMyDeliveryMen = hasViews.internalFindViewById(R.id.showMyDeliveryMen);
        // setDate and setHour are EditText fields, yet taps on them call the fragment methods of
        // the same name, not only focus the field.
        if (setDate!= null) {
            setDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveryMenFragment_.this.setDate();
                }
            });
        }
        if (setHour!= null) {
            setHour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveryMenFragment_.this.setHour();
                }
            });
        }
        // Each handler is attached only if its view was found, so a missing view simply gets no
        // handler.
        if (view_setDeliveryMen!= null) {
            view_setDeliveryMen.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveryMenFragment_.this.setDeliveryMen();
                }
            });
        }
        if (view_showMyDeliveryMen!= null) {
            view_showMyDeliveryMen.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveryMenFragment_.this.showMyDeliveryMen();
                }
            });
        }
        // Runs after all bindings, so init() can rely on the fields and handlers set above.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged; placed after super.onViewCreated so the parent's setup runs
        // first.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void getUIMyDeliveries() {
        // Queued on the main thread with no delay; it returns at once to the caller, usually a
        // background task, that needs the screen updated.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.getUIMyDeliveries();
            }
        }
                , 0);
    }

    @Override
    public void showProgressDialog(final boolean status) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.showProgressDialog(status);
            }
        }
                , 0);
    }

    @Override
    protected void showDialogResponse(final String messsage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.showDialogResponse(messsage);
            }
        }
                , 0);
    }

    @Override
    protected void showToastMesagge(final String messsage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.showToastMesagge(messsage);
            }
        }
                , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.setListAdapter();
            }
        }
                , 0);
    }

    @Override
    public void setConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.setConfig();
            }
        }
                , 0);
    }

    /**
     * Form clearing also touches views, so it too is sent to the main thread.
     */
    @Override
    public void cleanUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.cleanUI();
            }
        }
                , 0);
    }

    @Override
    public void getConfiguration() {
        // The parent method runs off the main thread under the id "getConfiguration"; any
        // Throwable it throws is passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfiguration", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveryMenFragment_.super.getConfiguration();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getMyDeliveries() {
        // Same pattern under its own id, so a getMyDeliveries task can be cancelled by id apart
        // from the others.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMyDeliveries", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveryMenFragment_.super.getMyDeliveries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setDeliveryMenAction() {
        // Runs setDeliveryMenAction away from the main thread; its results must reach the screen
        // through the main-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setDeliveryMenAction", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveryMenFragment_.super.setDeliveryMenAction();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Lets callers build the fragment with arguments while holding it as a
     * ClubDeliveryMenFragment.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ClubDeliveryMenFragment_.FragmentBuilder_ , ClubDeliveryMenFragment>
    {


        @Override
        public ClubDeliveryMenFragment build() {
            // The wired subclass is created so the lifecycle overrides above take effect; args
            // come from the inherited builder setters.
            ClubDeliveryMenFragment_ fragment_ = new ClubDeliveryMenFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
