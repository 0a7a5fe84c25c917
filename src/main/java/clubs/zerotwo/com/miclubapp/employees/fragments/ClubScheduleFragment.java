/*
 * Shows the employee's bookings for one day, hour by hour. For each hour it can open the presence
 * or guest screens, or assign an extra element to all the hour's reservations. The day starts as
 * today; the calendar and the date picker both rewrite sDate and go through getUISchedule, which
 * shows the date and calls getSchedule to replace the list with the server's hours. The schedule
 * screens get the hour through ScheduleModuleContext. The extra-element path keeps the hour in
 * scheduleSelected and the choice in idExtraElement or extraText, and setExtraElements sends them
 * in one post.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities.KTClubScheduleAssistanParticipantsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities.KTClubScheduleGuestSelectionActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleExtraElementServer;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The employee's schedule of a day, chosen on a calendar or with a date field: each hour shows who
 * is booked and offers, as the server allows, the presence screen of its reservations, an extra
 * element for all of them or one for each person.
 */
public class ClubScheduleFragment extends ClubBaseFragment {

    EditText setEntryDate;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView tDate;
    CalendarView calendarView;
    ImageView imageCalendar;
    ViewGroup frameCalendar;
    ViewGroup searcherDate;

    ClubServiceClient service;

    /**
     * The signed-in member whose id goes with every request; while it is null, getSchedule and
     * setExtraElements do nothing.
     */
    ClubMember mMember;
    /**
     * The day shown, formatted by Utils.sdf; the initial value and both date inputs go through
     * that same format.
     */
    String sDate;
    /**
     * Replaced as a whole by each load; the adapter wraps the list it is given, so each load
     * builds a new adapter.
     */
    List<KTClubScheduleSection> schedules = new ArrayList<KTClubScheduleSection>();
    /** The hour and the element (or typed text) setExtraElements assigns. */
    KTClubScheduleSection scheduleSelected;
    /**
     * selectExtraElement sets one of these and clears the other to null: the id when the element
     * is picked from a list, the text when it is typed. This keeps a previous choice from being
     * sent again.
     */
    String idExtraElement;
    String extraText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, when the fragment is created.
        mMember = mContext.getMemberInfo(null);
        // Starts on today's date.
        sDate = Utils.sdf.format(Calendar.getInstance().getTime());
    }

    @Override
    protected void init() {
        super.init();
        // Points the base fragment's layout and progress fields at this screen's views so the
        // inherited progress helpers act on them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // Picking a day on the calendar reloads the list at once.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                sDate = getStringDate(year, month, dayOfMonth);
                getUISchedule();
            }
        });
        getUISchedule();
    }

    private String getStringDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set takes a 0-based month, as CalendarView reports it (month 0 is January); the
        // time of day stays the current one, but only the date is printed.
        calendar.set(year, month, day);
        return Utils.sdf.format(calendar.getTime());
    }

    /** Shows the date field instead of the calendar, or the other way round. */
    public void changeDateSelector() {
        // The calendar's current visibility decides both views, so they always end in opposite
        // states.
        boolean calendarShown = frameCalendar.getVisibility() == View.VISIBLE;
        frameCalendar.setVisibility(calendarShown ? View.GONE : View.VISIBLE);
        searcherDate.setVisibility(calendarShown ? View.VISIBLE : View.GONE);
    }

    public void setEntryDate() {
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The picked day also fills the date field before the list reloads.
                sDate = getStringDate(year, month, day);
                setEntryDate.setText(sDate);
                getUISchedule();
            }
        });
    }

    public void getUISchedule() {
        tDate.setText(sDate);
        getSchedule();
    }

    public void getSchedule() {
        // Without a member nothing is requested, and the list is left as it was.
        if (mMember == null) return;
        showProgressDialog(true);
        // Built fresh, so a failed load leaves an empty schedule instead of the previous day's
        // hours under the new date.
        List<KTClubScheduleSection> result = new ArrayList<KTClubScheduleSection>();
        try {
            // Each server hour is converted to the section type that the shared schedule screens
            // use; a null answer gives an empty list.
            List<ClubSchedule> hours = service.getSchedule(getActivity(), mMember.idMember, sDate);
            if (hours != null)
                for (ClubSchedule hour : hours)
                    result.add(hour.getSection());
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        schedules = result;
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        // The load can end after the fragment has left its activity, and then getActivity may be
        // null.
        if (!isAdded()) return;
        listView.setAdapter(new ArrayAdapter<KTClubScheduleSection>(getActivity(), R.layout.item_schedule_hour_cell, schedules) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows keep their views, so every text, visibility and listener below is
                // set again on each bind; otherwise a reused row would act on the hour it showed
                // before.
                View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_schedule_hour_cell, parent, false);
                final KTClubScheduleSection schedule = getItem(position);
                ((TextView) view.findViewById(R.id.title1)).setText(schedule.getHour());
                ((TextView) view.findViewById(R.id.title2)).setText(schedule.getName());
                Button present = (Button) view.findViewById(R.id.presentButton);
                Button extra = (Button) view.findViewById(R.id.extraElementButton);
                Button individual = (Button) view.findViewById(R.id.individualElementButton);
                // Each button appears only when the server's flag for that hour allows it.
                present.setVisibility(schedule.isAllowIsPresentButton() ? View.VISIBLE : View.GONE);
                extra.setVisibility(schedule.getAllowAddExtraObjectBtn() ? View.VISIBLE : View.GONE);
                extra.setText(Utils.getStringText(getString(R.string.add_element), schedule.getLabelExtraObjectBtn()));
                individual.setVisibility(schedule.getAllowAddIndividualExtraObjectBtn() ? View.VISIBLE : View.GONE);
                individual.setText(Utils.getStringText(getString(R.string.add_individually), schedule.getLabelIndividualExtraObjectBtn()));
                present.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presence button opens the attendance screen and the individual
                        // button opens guest selection; both receive the same hour and
                        // reservations.
                        openReservations(schedule, new Intent(getActivity(), KTClubScheduleAssistanParticipantsActivity.class));
                    }
                });
                extra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectExtraElement(schedule);
                    }
                });
                individual.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openReservations(schedule, new Intent(getActivity(), KTClubScheduleGuestSelectionActivity.class));
                    }
                });
                return view;
            }
        });
    }

    /**
     * Hands the hour and its reservations (its own, or else those of the people registered in it)
     * to the schedule screens through ScheduleModuleContext, then opens the screen.
     */
    private void openReservations(KTClubScheduleSection schedule, Intent intent) {
        ScheduleModuleContext scheduleContext = ScheduleModuleContext.getInstance();
        scheduleContext.setSelectedSchedule(schedule);
        // The shared list is cleared before it is filled, so reservations of an hour opened
        // earlier do not remain.
        scheduleContext.getScheduleHoursList().clear();
        scheduleContext.getScheduleHoursList().addAll(reservationsOf(schedule));
        startActivity(intent);
    }

    private static List<KTClubScheduleSection> reservationsOf(KTClubScheduleSection schedule) {
        List<KTClubScheduleSection> reservations = new ArrayList<KTClubScheduleSection>();
        // An hour booked directly gives one entry with its own member and reservation. Otherwise
        // each registered person with a reservation id gives one entry, and people without an id
        // are skipped. For example, users with ids "", "12" and "15" give two entries.
        if (!TextUtils.isEmpty(schedule.getIdReservation())) {
            reservations.add(new KTClubScheduleSection(schedule.getIdMember(), schedule.getIdReservation()));
        } else {
            for (KTReservationMember user : schedule.getUsersRegistered())
                if (!TextUtils.isEmpty(user.getIdReservation()))
                    reservations.add(new KTClubScheduleSection(user.getIdMember(), user.getIdReservation()));
        }
        return reservations;
    }

    /** Asks for the element to assign to all the hour's reservations: from its list, or typed. */
    private void selectExtraElement(final KTClubScheduleSection schedule) {
        // Saved before the dialog because the dialog answers later through a callback, and
        // setExtraElements reads the hour from this field.
        scheduleSelected = schedule;
        if (schedule.getElementType() == KTClubScheduleSection.ElementType.TEXT) {
            showInputDialog(Utils.getStringText(getString(R.string.write_extra_element), schedule.getLabelIntroExtraObject()), "",
                    R.string.dialog_ok, new AlertInputDialogFragmentListener() {
                        @Override
                        public void doButtonPositive(String text) {
                            // Empty text is refused with a message, and nothing is sent.
                            if (TextUtils.isEmpty(text)) {
                                showDialogResponse(getString(R.string.empty_field));
                                return;
                            }
                            idExtraElement = null;
                            extraText = text;
                            setExtraElements();
                        }

                        @Override
                        public void doButtonIntern() {
                        }
                    }, null);
            return;
        }
        final List<ScheduleExtraElementServer> elements = schedule.getExtraElements();
        // With no elements, no dialog opens and nothing is shown.
        if (elements.isEmpty()) return;
        String[] names = new String[elements.size()];
        for (int i = 0; i < names.length; i++) names[i] = elements.get(i).getName();
        // The chosen index maps back to elements because the names were built in the same order;
        // the first entry is preselected.
        showListChoiceDialog(names, 0, schedule.getLabelIntroExtraObject(), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int which) {
                idExtraElement = elements.get(which).getId();
                extraText = null;
                setExtraElements();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** Assigns the chosen element to every reservation of scheduleSelected. */
    public void setExtraElements() {
        // Nothing is sent without a member or without an hour stored by selectExtraElement.
        if (mMember == null || scheduleSelected == null) return;
        showProgressDialog(true);
        try {
            // Joins the reservation ids with commas, in the order reservationsOf finds them; the
            // example entries "12" and "15" give "12,15".
            StringBuilder reservations = new StringBuilder();
            for (KTClubScheduleSection reservation : reservationsOf(scheduleSelected)) {
                if (reservations.length() > 0) reservations.append(",");
                reservations.append(reservation.getIdReservation());
            }
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
            params.add("action", "setelementoadicionalasignadoagenda");
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.add("IDReserva", reservations.toString());
            // A missing id or text is sent as an empty string, so both keys are always in the
            // request.
            params.add("IDElementoAdicional", idExtraElement == null ? "" : idExtraElement);
            params.add("TextoElementoAdicional", extraText == null ? "" : extraText);
            ClubServerResponse response = service.sendPostAction(getActivity(), params);
            // Only a non-empty server message is shown; a success without one gives no feedback,
            // and the list is not reloaded.
            if (response != null && !TextUtils.isEmpty(response.message)) {
                showDialogResponse(response.message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }
}
