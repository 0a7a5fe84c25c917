/*
 * A subclass of ClubValetParkingEmployeeFragment that connects the valet parking screen's
 * lifecycle to the parent class. During onCreate it registers itself for view-change callbacks and
 * obtains the service client. onCreateView keeps the inflated root view, and onViewCreated then
 * triggers onViewChanged, which binds the view fields, attaches click handlers and finally calls
 * init(). The overrides below run the parent's view-updating methods on the main thread and run
 * getConfig and setValetParking on a background executor. onDestroyView drops every view reference
 * until the next view is created. The static builder creates instances of this subclass and passes
 * them their arguments.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public final class ClubValetParkingEmployeeFragment_ extends ClubValetParkingEmployeeFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned by this instance. It is installed as the current notifier only while onCreate runs, so
     * the registration in init_ attaches to this instance and not to another component.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets both init_ and super.onCreate, and the old notifier is put back
        // afterwards so that later registrations do not land on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so service is already set when the parent's onCreate
        // code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because contentView_ is null then.
     * The cast is unchecked, so a wrong target type fails with ClassCastException only when the
     * result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view, and the fallback layout is inflated only when it
        // returns null. attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_employee_valet_parking, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the old views be collected while the fragment instance
        // lives on. onViewChanged fills them in again when a new view is created.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        setMember = null;
        plate = null;
        plate2 = null;
        parkingNumber = null;
        parkingNumber2 = null;
        name = null;
        documentnumber = null;
        labelMember = null;
        labelOther = null;
        setMemberVehicle = null;
        setOtherVehicle = null;
        setVehicleTypePartner = null;
        setVehicleTypeExternal = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The fragment is attached by the time onCreate runs, so getActivity() returns the host
        // activity for the client.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent runs first, and then the registered listener, onViewChanged, binds the
        // fields. contentView_ is already set by onCreateView at this point, so the lookups
        // succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> id) {
        // Returns null when no bean has been stored under id.
        T result = ((T) beans_.get(id));
        return result;
    }

    @Override
    public <T> void putBean(Class<T> id, T result) {
        beans_.put(id, result);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        setMember = ((Button) hasViews.internalFindViewById(R.id.setMember));
        plate = ((EditText) hasViews.internalFindViewById(R.id.plate));
        plate2 = ((EditText) hasViews.internalFindViewById(R.id.plate2));
        parkingNumber = ((EditText) hasViews.internalFindViewById(R.id.parkingNumber));
        parkingNumber2 = ((EditText) hasViews.internalFindViewById(R.id.parkingNumber2));
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        documentnumber = ((EditText) hasViews.internalFindViewById(R.id.documentnumber));
        labelMember = ((TextView) hasViews.internalFindViewById(R.id.labelMember));
        labelOther = ((TextView) hasViews.internalFindViewById(R.id.labelOther));
        setMemberVehicle = ((Button) hasViews.internalFindViewById(R.id.setMemberVehicle));
        setOtherVehicle = ((Button) hasViews.internalFindViewById(R.id.setOtherVehicle));
        setVehicleTypePartner = ((TextView) hasViews.internalFindViewById(R.id.setVehicleTypePartner));
        setVehicleTypeExternal = ((TextView) hasViews.internalFindViewById(R.id.setVehicleTypeExternal));
        // showParkings is only given a click handler and is never kept in a field.
        View view_showParkings = hasViews.internalFindViewById(R.id.showParkings);

        // A handler is attached only when its id exists in the inflated layout; a missing view is
        // skipped silently and no error is raised.
        if (setMember != null) {
            setMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMember();
                }
            });
        }
        if (setMemberVehicle != null) {
            setMemberVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMemberVehicle();
                }
            });
        }
        if (setOtherVehicle != null) {
            setOtherVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setOtherVehicle();
                }
            });
        }
        if (setVehicleTypePartner != null) {
            setVehicleTypePartner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setVehicleTypePartner();
                }
            });
        }
        if (setVehicleTypeExternal != null) {
            setVehicleTypeExternal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setVehicleTypeExternal();
                }
            });
        }
        if (view_showParkings != null) {
            view_showParkings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showParkings();
                }
            });
        }
        // init() is called last, so it sees every field bound and every handler in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Passes the parent call to the main thread, so the background tasks below can update
        // views through this method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingEmployeeFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingEmployeeFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingEmployeeFragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void getUIConfig() {
        // Same main-thread hand-off as above, so configuration fetched in the background can be
        // applied to the views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingEmployeeFragment_.super.getUIConfig();
            }
        }, 0L);
    }

    @Override
    public void setupButtonsInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingEmployeeFragment_.super.setupButtonsInfo();
            }
        }, 0L);
    }

    @Override
    public void reloadVehiclesType() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingEmployeeFragment_.super.reloadVehiclesType();
            }
        }, 0L);
    }

    @Override
    public void showVehiclesType() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingEmployeeFragment_.super.showVehiclesType();
            }
        }, 0L);
    }

    @Override
    public void cleanFields() {
        // Clearing the inputs touches EditText views, so this also goes through the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingEmployeeFragment_.super.cleanFields();
            }
        }, 0L);
    }

    @Override
    public void getConfig() {
        // Returns at once, and the parent's getConfig runs on a worker thread. Any result must
        // reach the screen through the main-thread methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubValetParkingEmployeeFragment_.super.getConfig();
                } catch (Throwable e) {
                    // A failure is not swallowed; it is passed to the default uncaught-exception
                    // handler with the worker thread as its source.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setValetParking(final boolean member) {
        // member is final so the task can capture it. The parent call receives it unchanged on the
        // worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setValetParking", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubValetParkingEmployeeFragment_.super.setValetParking(member);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ClubValetParkingEmployeeFragment> {

        @Override
        public ClubValetParkingEmployeeFragment build() {
            // build always creates the subclass, so all the wiring above is active, and it
            // attaches the arguments collected by the builder.
            ClubValetParkingEmployeeFragment_ fragment_ = new ClubValetParkingEmployeeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
