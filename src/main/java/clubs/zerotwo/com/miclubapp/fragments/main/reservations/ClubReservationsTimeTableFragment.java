/*
 * Drives a three-step picker over one shared ReservationsTimeTableContext. load runs each server
 * call as a background task and posts show back to the UI thread, and show picks the next screen
 * from what the context holds. load(true) at view creation fetches the module config and children,
 * and fetches services at once only when there are no children. Picking a child clears the chosen
 * service and loads that child's services; tapping a service stores it and loads its elements'
 * hours, which show turns into a multi-choice dialog. The picked hours are written to the context
 * before the summary activity starts.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableSummaryActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableAvailability;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableElements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

/**
 * Reservations by timetable: loads the module's settings, lets the member pick the child the
 * reservation is for (when the club lists children), then a service and the hours of its elements,
 * and hands them to ReservationsTimeTableSummaryActivity through ReservationsTimeTableContext.
 */
public class ClubReservationsTimeTableFragment extends ClubBaseFragment {

    /**
     * Bundle key for the module id; newInstance puts it in the arguments so onCreateView can read
     * it again when the system recreates the fragment.
     */
    private static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    Button childButton;
    ListView listView;

    ClubServiceClient service;
    /**
     * Shared singleton: the child, service and dates written to it are what load, show and the
     * next screen read, so they persist between calls.
     */
    ReservationsTimeTableContext moduleContext;
    String idModule;
    /**
     * These lists are filled on the background thread by load and read on the UI thread only after
     * the posted show runs; services stays null until a services call returns, which leaves the
     * list empty.
     */
    List<ReservationsTimeTableChild> children;
    List<ClubReservationsTimeTableService> services;
    List<ReservationsTimeTableAvailability> hours;

    public static ClubReservationsTimeTableFragment newInstance(String idModule) {
        ClubReservationsTimeTableFragment fragment = new ClubReservationsTimeTableFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_ID_MODULE, idModule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservations_time_table, container, false);
        parentClubLayout = view.findViewById(R.id.parentLayout);
        mProgressView = view.findViewById(R.id.mServiceProgressView);
        childButton = view.findViewById(R.id.childButton);
        listView = view.findViewById(R.id.listView);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
        moduleContext = ReservationsTimeTableContext.getInstance();
        // Relies on the fragment being built through newInstance, since getArguments returns null
        // when no arguments were set.
        idModule = getArguments().getString(PARAM_ID_MODULE);
        setupClubInfo();
        childButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChild();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into services because show builds the rows in the
                // same order; with a service now selected, load(false) takes the hours branch.
                moduleContext.setServiceSelected(services.get(position));
                load(false);
            }
        });
        load(true);
        return view;
    }

    /**
     * Returns "" when the context holds no child, so the service and element calls never receive
     * null.
     */
    private String idChild() {
        ReservationsTimeTableChild child = moduleContext.getChildSelected();
        return child == null ? "" : child.idChild;
    }

    /**
     * Off the main thread: the settings, children and services of the module (start), or the
     * hours of the chosen service's elements.
     */
    void load(final boolean start) {
        // Taken on the main thread before the task starts, because the background code needs it
        // for the error string and getActivity can return null once the fragment is detached.
        final Activity activity = getActivity();
        // Hidden again first thing in show, on success and on error alike.
        showProgressDialog(true);
        BackgroundExecutor.execute(new BackgroundExecutor.Task("loadTimeTable", 0L, "") {
            @Override
            public void execute() {
                String error = null;
                try {
                    if (start) {
                        moduleContext.setModule(idModule, ReservationsTimeTableContext.TypeReservationTimeTableModule.NORMAL,
                                service.getReservationsTimeTableConfig(idModule));
                        children = service.getReservationsTimeTableChild(idModule);
                        // With no children there is nothing to choose, so services load right
                        // away; when children exist, the services wait for selectChild.
                        if (children == null || children.isEmpty())
                            services = service.getReservationsTimeTableServices(idModule, idChild());
                    } else if (moduleContext.getChildSelected() != null && moduleContext.getServiceSelected() == null) {
                        services = service.getReservationsTimeTableServices(idModule, idChild());
                    } else {
                        // Otherwise a service was tapped: hours is rebuilt from scratch, elements
                        // without hours are skipped, and each element's hours are appended in
                        // order. An hour lacking its own idElement or nameElement takes the
                        // parent's, e.g. an hour with an empty nameElement under an element named
                        // Court 1 gets Court 1, which selectHours then shows in its label.
                        hours = new ArrayList<>();
                        List<ReservationsTimeTableElements> elements = service.getReservationsTimeTableElements(idModule,
                                moduleContext.getServiceSelected().idService, idChild());
                        if (elements != null) {
                            for (ReservationsTimeTableElements element : elements) {
                                if (element.hours == null) continue;
                                for (ReservationsTimeTableAvailability hour : element.hours) {
                                    if (TextUtils.isEmpty(hour.idElement)) hour.idElement = element.idElement;
                                    if (TextUtils.isEmpty(hour.nameElement)) hour.nameElement = element.name;
                                    hours.add(hour);
                                }
                            }
                        }
                    }
                } catch (IOException | ClubServiceClient.TimeOutException e) {
                    error = activity.getString(R.string.conection_error);
                } catch (ClubServiceClient.ServerDataException e) {
                    error = e.getMessage();
                }
                final String message = error;
                // show touches views, so it is posted to the UI thread with no delay.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        show(start, message);
                    }
                }, 0L);
            }
        });
    }

    void show(boolean start, String error) {
        showProgressDialog(false);
        // The fragment may have left its activity while the request ran; the progress view is
        // still hidden, but nothing else is drawn.
        if (!isAdded()) return;
        if (error != null) {
            showDialogResponse(error);
            return;
        }
        // A non-start load with a service selected means hours were just fetched, so the hours
        // dialog opens instead of the list being redrawn.
        if (!start && moduleContext.getServiceSelected() != null) {
            selectHours();
            return;
        }
        // The child button appears only when the config load returned children.
        childButton.setVisibility(children != null && !children.isEmpty() ? View.VISIBLE : View.GONE);
        List<String> rows = new ArrayList<>();
        if (services != null) {
            for (ClubReservationsTimeTableService item : services)
                rows.add(item.name);
        }
        // A new adapter replaces the old rows on each call; the list is empty while services is
        // null.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    void selectChild() {
        // Guard for modules with no children, where the button is hidden anyway.
        if (children == null || children.isEmpty()) return;
        String[] names = new String[children.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = children.get(i).nameChild;
        // Position 0 is preselected. On a pick, the service is cleared before the child is set, so
        // that load(false) takes the services branch and not the hours one.
        showListChoiceDialog(names, 0, getString(R.string.rtt_select_child), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                moduleContext.setServiceSelected(null);
                moduleContext.setChildSelected(children.get(position));
                childButton.setText(choice);
                load(false);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    void selectHours() {
        // options[i] is built from hours.get(i), and that shared index is how the ticked labels
        // are mapped back to hours.
        final String[] options = new String[hours.size()];
        for (int i = 0; i < options.length; i++) {
            ReservationsTimeTableAvailability hour = hours.get(i);
            options[i] = Utils.getvisualFormatDate(hour.date, Utils.FORMAT_DATE) + " " + hour.hour + " - " + hour.nameElement;
        }
        showMultiChoiceDialog(options, null, getString(R.string.rtt_select_hours), new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(ArrayList<String> choices) {
                List<ReservationsTimeTableAvailability> dates = new ArrayList<>();
                for (int i = 0; i < options.length; i++) {
                    // Choices come back as label strings and are matched by equal text, so two
                    // hours with identical labels are both taken when either is ticked.
                    if (choices.contains(options[i])) dates.add(hours.get(i));
                }
                // When nothing is ticked, the must-select message is shown and the summary screen
                // does not open.
                if (dates.isEmpty()) {
                    showDialogResponse(getString(R.string.rtt_must_select_hour));
                    return;
                }
                // The dates go into the shared context before startActivity, because the intent
                // carries no extras.
                moduleContext.setDatesList(dates);
                startActivity(new Intent(getActivity(), ReservationsTimeTableSummaryActivity_.class));
            }
        });
    }
}
