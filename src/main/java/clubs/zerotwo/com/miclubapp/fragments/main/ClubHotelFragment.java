/*
 * Hotel reservation search screen: the member picks a reservation type and an entry and exit date,
 * then is sent either to a rooms screen or, after a server check, to a day-use screen.
 * getHotelConfig fetches the configuration from ClubServiceClient, caches a non-null result in the
 * HotelManager singleton and hands it to setConfig, which applies it to the views. setConfig can
 * run before the views are bound, so it returns early while infoRes is null, and init applies the
 * configuration again once the views exist. The picker callbacks write the dates to sEntryDate and
 * sExitDate, and consult reads them together with typeReservationSelected.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelMemberReservationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelOnlyDayReservationActivity_;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelRoomsActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.CalendarDatePickerDialog;
import clubs.zerotwo.com.miclubapp.dialogs.CalendarDialogDatePickerListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.activities.HotelHistoryActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelDate;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResType;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelOnlyDay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * A simple {@link ClubBaseFragment} subclass.
 */
public class ClubHotelFragment extends ClubBaseFragment {

    /**
     * View references are assigned from the layout after the view is created and set back to null
     * when it is destroyed, so code that can run outside the view's lifetime must check them
     * first.
     */
    ViewGroup parentLayout;

    View mServiceProgressView;

    ImageView logoClub;

    TextView infoRes;

    ViewGroup parentTypeSelector;

    Button selectTypes;

    EditText setInitDate;

    EditText setFinalDate;

    Button showMyHistory;

    /**
     * Network client for the hotel endpoints; it must be set before onCreate runs, because
     * onCreate starts the configuration request.
     */
    ClubServiceClient service;

    /**
     * Selected dates as text in the format produced by getStringDateFormat; they stay null until
     * the member picks a date, and consult rejects a missing one.
     */
    String sEntryDate, sExitDate;

    /**
     * Days for the colored calendar, filled by getAvailableDates; it starts as an empty list
     * rather than null.
     */
    List<ClubHotelDate> coloredDaysList;

    /**
     * Reservation type used by consult and by the available-dates request; it is null until
     * setConfig or the type dialog sets it.
     */
    public ClubHotelResType typeReservationSelected;

    /**
     * Value of the action parameter sent by validateDateOnlyDay.
     */
    String validateDayReservation = "validafechapasadia";

    ClubMember mMember;

    String idReservation;

    /**
     * Set from the arguments when an idElement was passed; init opens the reservations screen for
     * it once and then clears the flag, so a later view recreation does not open it again.
     */
    private boolean showDetail;
    private String idElement;

    /**
     * Calendar mode chosen by setConfig: showCalendarDialog picks the calendar dialog over the
     * plain date picker, and showCalendarColored also fetches the available dates before that
     * dialog opens.
     */
    boolean showCalendarDialog = false;
    boolean showCalendarColored = false;

    ClubHotelConfiguration configuration;

    /**
     * Written by whichever thread runs getHotelConfig and read in init; volatile makes that write
     * visible to the reading thread.
     */
    private volatile boolean configLoaded;

    boolean showHistoryBtn = false;

    public ClubHotelFragment() {
        // Required empty public constructor
        coloredDaysList = new ArrayList<>();
    }

    /**
     * Runs once the views are bound: it hands the views to the base class, loads the member and
     * reapplies the configuration if it arrived before the views existed, since setConfig skipped
     * the views then.
     */
    @Override
    protected void init() {
        super.init();

        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        mMember = mContext.getMemberInfo(null);

        if (configLoaded) {
            setConfig();
        }

        if (showDetail) {
            showDetail = false;
            goToMyReservations(idElement);
        }

    }

    public void getUIConfigHotel() {
        getHotelConfig();
    }

    /**
     * On any caught failure the configuration keeps its previous value (null on the first load),
     * and setConfig still runs and falls back to the default type.
     */
    public void getHotelConfig() {
        showProgressDialog(true);
        try {
            configuration = service.getConfigHotel();

            if (configuration != null) {
                HotelManager.getInstance().setConfigHotel(configuration);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } catch (ClubServiceClient.TimeOutException e) {
        } catch (ClubServiceClient.ServerDataException e) {
        }

        showProgressDialog(false);
        // The flag is set before setConfig so that init, if it runs later, applies the
        // configuration as well.
        configLoaded = true;
        setConfig();
    }

    /**
     * Does nothing until the views are bound or when there is no member.
     */
    public void setConfig() {

        if (infoRes == null) {
            return;
        }

        if (mMember != null) {

            // Default label; it is replaced below by the member name plus the configured header
            // when that header is non-empty.
            String infoLabel = String.format(getString(R.string.hotel_intro), mMember.memberName);

            if (configuration != null) {
                if (!TextUtils.isEmpty(configuration.selectDatesHeaderLabel)) {
                    infoLabel = mMember.memberName + "\n" + configuration.selectDatesHeaderLabel;
                }

                // Exactly one type is selected automatically and the selector is hidden; with
                // several, the selector is shown and typeReservationSelected keeps its current
                // value until the member picks one.
                if (configuration.types != null && configuration.types.size() > 0) {
                    if (configuration.types.size() == 1) {
                        typeReservationSelected = configuration.types.get(0);
                        parentTypeSelector.setVisibility(View.GONE);
                    } else {
                        parentTypeSelector.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no configured types, a default type is used and the selector is hidden.
                    typeReservationSelected = new ClubHotelResType("Estadia", "Habitacion");
                    parentTypeSelector.setVisibility(View.GONE);
                }

                if (configuration.allowCalendarView != null) {
                    showCalendarDialog = Utils.checkShowServiceField(configuration.allowCalendarView);
                } else {
                    showCalendarDialog = false;
                }

                showCalendarColored = Utils.checkShowServiceField(configuration.allowCalendarWithColoredDates);
                // The history button is shown only when the configuration enables it; its text
                // comes from Utils.getStringText, given the default string and the configured
                // label.
                showMyHistory.setVisibility(Utils.checkShowServiceField(configuration.showHistoryButton) ? View.VISIBLE : View.GONE);
                showMyHistory.setText(Utils.getStringText(getString(R.string.show_history), configuration.labelHistoryButton));
            } else {

                // Without any configuration the history button is hidden, the calendar flags keep
                // their values and the default type is used.
                typeReservationSelected = new ClubHotelResType("Estadia", "Habitacion");
                parentTypeSelector.setVisibility(View.GONE);
                showMyHistory.setVisibility(View.GONE);
            }

            infoRes.setText(infoLabel);
        }
    }

    public void selectTypes() {
        showTypes();
    }

    /**
     * Builds the labels in the order of configuration.types and preselects the entry whose type
     * equals the current selection, or index 0 if none matches. A null entry leaves a null label
     * at its position. The callback's which indexes the same list, so it maps straight back to
     * configuration.types.
     */
    public void showTypes() {

        if (configuration == null) {
            return;
        }

        if (configuration.types == null) {
            return;
        }

        String[] list = new String[configuration.types.size()];
        int indexSelected = 0;

        for (int i = 0; i < configuration.types.size(); i++) {
            ClubHotelResType mType = configuration.types.get(i);

            if (mType != null) {
                list[i] = mType.label;

                if (typeReservationSelected != null && typeReservationSelected.type.equals(mType.type)) {
                    indexSelected = i;
                }
            }
        }

        showListChoiceDialog(list, indexSelected, getString(R.string.select_type), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String tag, int which) {
                if (configuration.types != null) {
                    typeReservationSelected = configuration.types.get(which);
                    selectTypes.setText(typeReservationSelected.label);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Null params count as an empty map, and the values read here must be Strings or the casts
     * throw. Example: {idElement: "7"} gives showDetail true and idElement "7", and idReservation
     * is stored as null.
     */
    public static ClubHotelFragment_ newInstance(HashMap<String, Object> params) {

        ClubHotelFragment_ mFrag = new ClubHotelFragment_();

        boolean showReserve = false;

        if (params == null) {
            params = new HashMap<>();
        }

        Bundle mParams = new Bundle();

        if (!TextUtils.isEmpty((String) params.get("idElement"))) {
            showReserve = true;
            mParams.putString("idElement", (String) params.get("idElement"));
        }

        mParams.putString("idReservation", (String) params.get("idReservation"));

        mParams.putBoolean("showDetail", showReserve);

        mFrag.setArguments(mParams);

        return mFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An idReservation opens the reservations screen right away, while an idElement is kept
        // until init so that it opens after the views exist.
        if (getArguments() != null) {

            showDetail = getArguments().getBoolean("showDetail");

            if (showDetail) {
                idElement = getArguments().getString("idElement");
            }

            idReservation = getArguments().getString("idReservation");

            if (!TextUtils.isEmpty(idReservation)) {
                goToMyReservations(idReservation);
            }
        }

        mMember = mContext.getMemberInfo(null);

        // Starts the configuration load; if it finishes before the views are bound, setConfig
        // returns early and init applies the configuration instead.
        getUIConfigHotel();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Methods
    public void consult() {

        // Checks the type, then the entry date, then the exit date, and stops at the first one
        // missing with an error on its field; setError(null) first clears any error left from an
        // earlier attempt.
        if (typeReservationSelected == null) {
            showToastMesagge(getString(R.string.must_select_type_reservation));
            return;
        }

        setInitDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)) {
            setInitDate.setError(getString(R.string.invalid_field));
            setInitDate.requestFocus();
            return;
        }

        setFinalDate.setError(null);
        if (TextUtils.isEmpty(sExitDate)) {
            setFinalDate.setError(getString(R.string.invalid_field));
            setFinalDate.requestFocus();
            return;
        }

        if (typeReservationSelected != null) {

            // The type is stored in the HotelManager singleton before either route is taken.
            HotelManager.getInstance().setTypeReservation(typeReservationSelected);

            // Validations Type of res
            if (typeReservationSelected.type.equalsIgnoreCase("Estadia")) {

                // Types whose type equals Estadia, ignoring case, go straight to room selection
                // with both dates; every other type goes through the server check in
                // validateDateOnlyDay.
                Intent mIntent = new Intent(getActivity(), ClubHotelRoomsActivity_.class);
                mIntent.putExtra("PARAM_ENTRY_DATE", sEntryDate);
                mIntent.putExtra("PARAM_EXIT_DATE", sExitDate);
                startActivity(mIntent);
            } else {

                validateDateOnlyDay();
            }
        }
    }

    /**
     * There are three paths: the colored calendar fetches the available dates first and shows the
     * dialog afterwards, the plain calendar opens at once with the current list, and otherwise the
     * date picker opens. Picking an entry date resets the exit date to one day later, replacing
     * any exit date already chosen.
     */
    public void setInitDate() {

        if (showCalendarDialog) {
            if (showCalendarColored) {
                getAvailableDates(true);
            } else {
                showCalendarDialog(false, getDateFromString(sEntryDate), false, coloredDaysList);
            }
        } else {
            showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {

                @Override
                public void onDateSelected(int year, int month, int day) {
                    sEntryDate = getStringDateFormat(year, month, day);
                    setInitDate.setText(sEntryDate);

                    sExitDate = addDayToDate(sEntryDate, 1);
                    setFinalDate.setText(sExitDate);
                }

            }, getDateFromString(sEntryDate));
        }
    }

    /**
     * Takes the same three paths as setInitDate, but here only sExitDate changes.
     */
    public void setFinalDate() {

        if (showCalendarDialog) {
            if (showCalendarColored) {
                getAvailableDates(false);
            } else {
                showCalendarDialog(true, getDateFromString(sExitDate), false, coloredDaysList);
            }
        } else {
            showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {

                @Override
                public void onDateSelected(int year, int month, int day) {
                    sExitDate = getStringDateFormat(year, month, day);
                    setFinalDate.setText(sExitDate);
                }

            }, getDateFromString(sExitDate));
        }
    }

    /**
     * Opens the colored calendar once getAvailableDates has refreshed coloredDaysList; isStartDate
     * true maps to isFinal false.
     */
    public void showDialogAfterServices(boolean isStartDate) {

        if (isStartDate) {
            showCalendarDialog(false, getDateFromString(sEntryDate), true, coloredDaysList);
        } else {
            showCalendarDialog(true, getDateFromString(sExitDate), true, coloredDaysList);
        }
    }

    public void showMyReservations() {
        goToMyReservations("");
    }

    public void showMyHistory() {
        goToMyHotelHistory();
    }

    /**
     * isFinal false edits the entry date and moves the exit date to the following day, while true
     * edits only the exit date; datefinal is the date the calendar opens on.
     */
    public void showCalendarDialog(boolean isFinal, Date datefinal, boolean showColored, List<ClubHotelDate> listDays) {

        CalendarDialogDatePickerListener listener = new CalendarDialogDatePickerListener() {

            @Override
            public void onSelectedDate(int year, int month, int day) {
                if (!isFinal) {
                    sEntryDate = getStringDateFormat(year, month, day);
                    setInitDate.setText(sEntryDate);

                    sExitDate = addDayToDate(sEntryDate, 1);
                    setFinalDate.setText(sExitDate);
                } else {
                    sExitDate = getStringDateFormat(year, month, day);
                    setFinalDate.setText(sExitDate);
                }
            }
        };

        DialogFragment newFragment = CalendarDatePickerDialog.newInstance(listener, isFinal, datefinal, false, null, showColored, listDays);

        // The dialog is shown only when the fragment has a fragment manager.
        if (getFragmentManager() != null && newFragment != null)
            newFragment.show(this.getActivity().getFragmentManager(), "dialog_calendar");
    }

    public void goToMyReservations(String idReservation) {

        Intent mIntent = new Intent(getActivity(), ClubHotelMemberReservationsActivity_.class);
        // The id travels as PARAM_ID_RESERVATION; showMyReservations passes an empty string.
        mIntent.putExtra("PARAM_ID_RESERVATION", idReservation);
        startActivity(mIntent);
    }

    public void goToMyHotelHistory() {
        startActivity(new Intent(getContext(), HotelHistoryActivity.class));
    }

    /**
     * Asks the server whether the day-use dates are valid, and does nothing without a member. A
     * response with status true has its data cast to HotelOnlyDay and passed to setIntentOnlyDay,
     * while status false shows nothing. Connection and timeout failures show a generic error,
     * server data errors show the exception's message, and the progress indicator is hidden in
     * each of these cases.
     */
    public void validateDateOnlyDay() {

        if (mMember == null) {
            return;
        }

        showProgressDialog(true);

        MultiValueMap<String, Object> mParams = new LinkedMultiValueMap<>();
        // The name of the user-id key comes from the context, so it is not fixed here.
        mParams.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        mParams.add("action", validateDayReservation);
        mParams.add("FechaInicio", sEntryDate);
        mParams.add("FechaFin", sExitDate);

        try {
            ClubServerResponse serverResponse = service.verifyOnlyDayResAction(mParams);
            if (serverResponse != null && serverResponse.status) {
                setIntentOnlyDay((HotelOnlyDay) serverResponse.data);
            }

        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    /**
     * Refreshes coloredDaysList for the selected type and then shows the colored dialog. On a
     * caught failure the previous list is kept (empty on first use) and the dialog still opens.
     */
    public void getAvailableDates(boolean isStartDate) {

        showProgressDialog(true);

        try {
            coloredDaysList = service.getAvailableHotelDates(typeReservationSelected);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } catch (ClubServiceClient.TimeOutException e) {
        } catch (ClubServiceClient.ServerDataException e) {
        }

        showProgressDialog(false);
        showDialogAfterServices(isStartDate);
    }

    /**
     * A null onlyDay does nothing. Otherwise the HotelManager timer starts and the day-use
     * reservation is seeded with the server data and both dates before the day-use screen opens.
     */
    public void setIntentOnlyDay(HotelOnlyDay onlyDay) {

        if (onlyDay != null) {
            HotelManager.getInstance().startTimer();
            HotelManager.getInstance().initOnlyDayReservation(onlyDay, sEntryDate, sExitDate);
            Intent mIntent = new Intent(getActivity(), ClubHotelOnlyDayReservationActivity_.class);
            mIntent.putExtra("PARAM_ENTRY_DATE", sEntryDate);
            mIntent.putExtra("PARAM_EXIT_DATE", sExitDate);
            startActivity(mIntent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
