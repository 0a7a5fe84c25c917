/*
 * Lets a caddie view and edit a weekly availability schedule (working days, up to five entry and
 * exit hour blocks, a chosen club and a turbo caddie flag) and post it to the server. init loads
 * the shared config and the member, shows the day check boxes the config allows, then fetches the
 * saved schedule and copies it into the check boxes, slot fields and hour buttons. The handlers
 * for days, hours and clearing each call setDayHourCheck, which rebuilds the day list, the hour
 * JSON array and the summary label from the widgets and slot fields. send requires a club, and
 * sendSchedule posts the strings left by the most recent rebuild. The five hour slots are kept as
 * parallel field sets, and an index from 1 to 5 tells the shared helpers which set to write.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.caddies;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestClubes;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesScheduleCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesScheduleHour;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Uses members it does not declare, such as service, mContext, parentClubLayout and mProgressView,
 * together with dialog and picker helpers such as showProgressDialog and showHourPickerDialog.
 */
public class CaddiesMyScheduleActivity extends ClubTurnRerservationActivity {
    CaddiesModulesContext modulesContext;
    CaddiesRequestConfig config;
    /**
     * Handed to the inherited parentClubLayout in init, together with the progress view below,
     * before setupClubInfo runs.
     */
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ClubMember mMember;
    CaddiesScheduleCaddie schedule;
    /**
     * Comma-separated quoted day numbers without brackets, for example "1","3"; sendSchedule adds
     * the surrounding brackets.
     */
    String sdaysSelected;
    /**
     * Either a JSON array text of the complete hour blocks or an empty string when no block has
     * both hours; rebuilt by getHourPost.
     */
    String sHoursSelected;
    /**
     * Day names joined by commas, in Sunday-to-Saturday order, shown at the top of the summary
     * label.
     */
    String textDaysShow;
    List<CaddiesRequestClubes> clubes;
    /**
     * Null until the user picks a club from the dialog or the loaded schedule supplies both an id
     * and a name; send refuses to post while it is null.
     */
    CaddiesRequestClubes clubSelected;

    /**
     * Each hour string gets this value and a space in front of it, so an entry and an exit can be
     * compared as full date-hour strings.
     */
    String todayDay;//Fecha del día en que se edita el horario

    //Variables visuales
    CheckBox day0Check;
    /**
     * Boxes 0 to 6 map to Sunday through Saturday, both in setupConfig/setupCaddieInfo and in the
     * labels chosen by setDayHourCheck.
     */
    CheckBox day1Check;
    CheckBox day2Check;
    CheckBox day3Check;
    CheckBox day4Check;
    CheckBox day5Check;
    CheckBox day6Check;


    //Horarios seleccionados str
    String sDateEntryHour1;
    /**
     * For each slot N, sEntryHourN and sExitHourN hold the hour text shown on the buttons, and
     * sDateEntryHourN and sDateExitHourN hold todayDay plus a space plus that hour for
     * comparisons. Null or empty means the side is unset, and a slot counts only when both hour
     * fields are non-empty.
     */
    String sDateExitHour1;
    String sEntryHour1;
    String sExitHour1;

    String sDateEntryHour2;
    String sDateExitHour2;
    String sEntryHour2;
    String sExitHour2;

    String sDateEntryHour3;
    String sDateExitHour3;
    String sEntryHour3;
    String sExitHour3;

    String sDateEntryHour4;
    String sDateExitHour4;
    String sEntryHour4;
    String sExitHour4;

    String sDateEntryHour5;
    String sDateExitHour5;
    String sEntryHour5;
    String sExitHour5;

    TextView introSchedule;
    TextView textLabelSelectedDays;

    /**
     * Each entry and exit pair shows the chosen hours; cleanDataHours puts back the placeholder
     * labels and clears any error mark.
     */
    Button setEntryHour1;
    Button setExitHour1;
    Button setEntryHour2;
    Button setExitHour2;
    Button setEntryHour3;
    Button setExitHour3;
    Button setEntryHour4;
    Button setExitHour4;
    Button setEntryHour5;
    Button setExitHour5;
    Button selectClub;
    /**
     * Sent as "S" when checked and "N" otherwise.
     */
    CheckBox turbocaddieCheck;


    /**
     * The order matters: config and member must be loaded before setupConfig and getCaddieSchedule
     * read them, and todayDay must be set before setupCaddieInfo builds date strings from the
     * loaded hours.
     */
    protected void init() {
        //Inicializamos las variables del layout y del progreso usadas por la actividad base
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        //Mostramos los datos de cabecera del club
        setupClubInfo(true,null);
        // setupConfig does nothing when this config is null, so no day check box is made visible.
        modulesContext=CaddiesModulesContext.getInstance();
        config=modulesContext.getConfig();
        //Buscamos la información del usuario actual
        mMember=mContext.getMemberInfo("");

        // Computed once here, so every date-hour string built while the screen is open shares the
        // same date part.
        todayDay=getServerDateFormat("");

        // Runs before the schedule loads: this method makes allowed days visible, and
        // setupCaddieInfo only ticks boxes.
        setupConfig();

        getCaddieSchedule();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //Obtención del horario seleccionado por el jugador
    public void getCaddieSchedule(){
        if(mMember==null){
            return;
        }
        showProgressDialog(true);//Mostramos el loading
        try{
            schedule=service.getCaddiesSchedule();//Obtenemos el horario
        }catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setupCaddieInfo();//Mostramos los datos del horario en las etiquetas correspondientes
    }

    //Obtenemos los clubes disponibles para reservar caddies
    public void getClubes(){
        if(mMember==null){
            return;
        }
        showProgressDialog(true);
        try{
            clubes=service.getClubesCaddies();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showClubes();
        showProgressDialog(false);
    }

    //Al presionar el botón de selección de club
    public void selectClub(){
        getClubes();
    }

    //Mostramos los clubes disponibles para reservar turnos
    public void showClubes(){
        if(clubes==null){
            return;
        }
        //La lista de clubes disponibles
        String[] clubesArray=new String[clubes.size()];
        //El club seleccionado
        int checkedclub=0;

        // A null entry leaves a null label at that index, keeping the positions of both arrays
        // aligned.
        for (int i=0;i<clubes.size();i++){
            CaddiesRequestClubes club=clubes.get(i);
            if(club!=null){
                clubesArray[i]=club.name;
                // Matches on id, not on object identity; for example, with the selected id found
                // at position 2 the dialog opens with row 2 marked. With no match the first row,
                // 0, is marked.
                if(clubSelected!=null && clubSelected.id.equals(club.id)){
                    checkedclub=i;
                }
            }
        }

        showListChoiceDialog(clubesArray, checkedclub, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int itemIndex) {
                // Picking a row stores that club and updates the button text; cancelling leaves
                // the previous selection as it was.
                if(clubes!=null){
                    clubSelected=clubes.get(itemIndex);
                    selectClubUI();
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    //Actualizamos el apartado visual para poner el club correspondiente conforme al seleccionado por el jugador
    private void selectClubUI(){
        if(clubSelected!=null){
            selectClub.setText(clubSelected.name);
        }
    }

    //Mostramos los datos de la respuesta del servidor en el apartado correspondiente
    public void setupCaddieInfo(){
        if(schedule==null){
            return;
        }
        try{
            // Days are only ticked, never unticked, so boxes already checked stay checked. Numbers
            // outside 0 to 6 are ignored, but a non-numeric entry throws and skips the hours, club
            // and turbo flag below.
            if(schedule.days!=null){
                for(String sday:schedule.days){
                    int day=Integer.parseInt(sday);
                    switch (day){
                        case 0:
                            day0Check.setChecked(true);
                            break;
                        case 1:
                            day1Check.setChecked(true);
                            break;
                        case 2:
                            day2Check.setChecked(true);
                            break;
                        case 3:
                            day3Check.setChecked(true);
                            break;
                        case 4:
                            day4Check.setChecked(true);
                            break;
                        case 5:
                            day5Check.setChecked(true);
                            break;
                        case 6:
                            day6Check.setChecked(true);
                            break;
                        default:break;
                    }
                }
            }
            if(schedule.hour!=null){
                // List position i fills slot i+1, so only the first five entries are used. An
                // entry with either hour empty is skipped and leaves that slot as it was.
                for(int i=0;i<schedule.hour.size();i++){
                    CaddiesScheduleHour hour=schedule.hour.get(i);
                    if(hour!=null){
                        if(!TextUtils.isEmpty(hour.initHour) && !TextUtils.isEmpty(hour.endHour)){
                            switch (i){
                                case 0:
                                    sEntryHour1=hour.initHour;
                                    // For example, an initHour of 08:00 gives sEntryHour1 = 08:00
                                    // and sDateEntryHour1 = todayDay followed by a space and
                                    // 08:00.
                                    sDateEntryHour1=todayDay+" "+sEntryHour1;
                                    sExitHour1=hour.endHour;
                                    sDateExitHour1=todayDay+" "+sExitHour1;
                                    setDataButton(setEntryHour1,sEntryHour1,setExitHour1,sExitHour1);
                                    break;
                                case 1:
                                    sEntryHour2=hour.initHour;
                                    sDateEntryHour2=todayDay+" "+sEntryHour2;
                                    sExitHour2=hour.endHour;
                                    sDateExitHour2=todayDay+" "+sExitHour2;
                                    setDataButton(setEntryHour2,sEntryHour2,setExitHour2,sExitHour2);
                                    break;
                                case 2:
                                    sEntryHour3=hour.initHour;
                                    sDateEntryHour3=todayDay+" "+sEntryHour3;
                                    sExitHour3=hour.endHour;
                                    sDateExitHour3=todayDay+" "+sExitHour3;
                                    setDataButton(setEntryHour3,sEntryHour3,setExitHour3,sExitHour3);
                                    break;
                                case 3:
                                    sEntryHour4=hour.initHour;
                                    sDateEntryHour4=todayDay+" "+sEntryHour4;
                                    sExitHour4=hour.endHour;
                                    sDateExitHour4=todayDay+" "+sExitHour4;
                                    setDataButton(setEntryHour4,sEntryHour4,setExitHour4,sExitHour4);
                                    break;
                                case 4:
                                    sEntryHour5=hour.initHour;
                                    sDateEntryHour5=todayDay+" "+sEntryHour5;
                                    sExitHour5=hour.endHour;
                                    sDateExitHour5=todayDay+" "+sExitHour5;
                                    setDataButton(setEntryHour5,sEntryHour5,setExitHour5,sExitHour5);
                                    break;
                            }
                        }
                    }
                }
            }

            // Without this call the summary label and the post strings would not reflect the
            // loaded days and hours until the user changes something.
            setDayHourCheck();//Mostramos los días y los horarios con su formato correspondiente

            // The club is restored only when both id and name are present; otherwise any earlier
            // selection is kept.
            if(!TextUtils.isEmpty(schedule.idClubSelected) && !TextUtils.isEmpty(schedule.nameClubSelected)){
                clubSelected=new CaddiesRequestClubes(schedule.idClubSelected,schedule.nameClubSelected);
                selectClubUI();
            }
            // The server flag goes through Utils.checkShowServiceField to get the checked state.
            turbocaddieCheck.setChecked(Utils.checkShowServiceField(schedule.turboCaddieEnabled));

        }catch (Exception e){
            Log.d("test","Test");
        }

    }

    //Actualizamos los botones de hora inicial y final
    private void setDataButton(Button btnDate, String sDate, Button btnHour, String sHour){
        btnDate.setText(sDate);
        btnHour.setText(sHour);
    }

    //Mostramos días de la semana disponibles para reservar horarios
    private void setupConfig(){
        if(config!=null){
            String ctx=getString(R.string.select_days_for_schedule);
            introSchedule.setText(Utils.getStringText(ctx,config.introScheduleCaddie));
            try{
                if(config.daysAvalaibles!=null){
                    for(String sday:config.daysAvalaibles){
                        int day=Integer.parseInt(sday);
                        switch (day){
                            case 0:
                                day0Check.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                day1Check.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                day2Check.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                day3Check.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                day4Check.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                day5Check.setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                day6Check.setVisibility(View.VISIBLE);
                                break;
                            default:break;
                        }
                    }
                }
            }catch (Exception ex){

            }
        }
    }

    /*Mostramos el timePickerDialog de selección de hora inicial*/
    public void setEntryHour1(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int selectedHour, int selectedMinute) {
                checkInitHour(selectedHour,selectedMinute,sDateExitHour1,setEntryHour1,1);
            }
        });
    }

    /*Mostramos el timePickerDialog de selección de hora final*/
    public void setExitHour1(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int selectedHour, int selectedMinute) {
                checkEndHour(selectedHour,selectedMinute,sDateEntryHour1,setExitHour1,1);
            }
        });
    }

    public void setEntryHour2(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int selectedHour, int selectedMinute) {
                checkInitHour(selectedHour,selectedMinute,sDateExitHour2,setEntryHour2,2);
            }
        });
    }

    public void setExitHour2(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int selectedHour, int selectedMinute) {
                checkEndHour(selectedHour,selectedMinute,sDateEntryHour2,setExitHour2,2);
            }
        });
    }

    public void setEntryHour3(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int selectedHour, int selectedMinute) {
                checkInitHour(selectedHour,selectedMinute,sDateExitHour3,setEntryHour3,3);
            }
        });
    }

    public void setExitHour3(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int selectedHour, int selectedMinute) {
                checkEndHour(selectedHour,selectedMinute,sDateEntryHour3,setExitHour3,3);
            }
        });
    }

    public void setEntryHour4(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int selectedHour, int selectedMinute) {
                checkInitHour(selectedHour,selectedMinute,sDateExitHour4,setEntryHour4,4);
            }
        });
    }

    public void setExitHour4(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int selectedHour, int selectedMinute) {
                checkEndHour(selectedHour,selectedMinute,sDateEntryHour4,setExitHour4,4);
            }
        });
    }

    public void setEntryHour5(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int selectedHour, int selectedMinute) {
                checkInitHour(selectedHour,selectedMinute,sDateExitHour5,setEntryHour5,5);
            }
        });
    }

    public void setExitHour5(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int selectedHour, int selectedMinute) {
                checkEndHour(selectedHour,selectedMinute,sDateEntryHour5,setExitHour5,5);
            }
        });
    }

    /**
     * clean1 to clean5 reset slot 1 to 5 respectively through cleanDataHours.
     */
    public void clean1(){
        cleanDataHours(setEntryHour1,setExitHour1,1);
    }

    public void clean2(){
        cleanDataHours(setEntryHour2,setExitHour2,2);
    }

    public void clean3(){
        cleanDataHours(setEntryHour3,setExitHour3,3);
    }

    public void clean4(){
        cleanDataHours(setEntryHour4,setExitHour4,4);
    }

    public void clean5(){
        cleanDataHours(setEntryHour5,setExitHour5,5);
    }

    /*limpieza de botones de hora inicial y final del bloque seleccionado por el jugador*/
    private void cleanDataHours(Button btnEntry,Button btnExit,int index){
        btnEntry.setError(null);
        btnExit.setError(null);
        btnEntry.setText(getString(R.string.caddie_init_hour));
        btnExit.setText(getString(R.string.caddie_end_hour));
        switch (index){
            case 1:
                sEntryHour1=sExitHour1=sDateEntryHour1=sDateExitHour1="";
                break;
            case 2:
                sEntryHour2=sExitHour2=sDateEntryHour2=sDateExitHour2="";
                break;
            case 3:
                sEntryHour3=sExitHour3=sDateEntryHour3=sDateExitHour3="";
                break;
            case 4:
                sEntryHour4=sExitHour4=sDateEntryHour4=sDateExitHour4="";
                break;
            case 5:
                sEntryHour5=sExitHour5=sDateEntryHour5=sDateExitHour5="";
                break;
        }
        setDayHourCheck();
    }


    /**
     * Validates a picked entry hour against the slot's exit hour, if there is one, and stores it
     * in the slot chosen by index. If the time is rejected, a toast and an error mark on the
     * button appear, and the slot fields and button text are left unchanged.
     */
    private void checkInitHour(int hour, int minute,String sDateToExit,Button btnCheckHour,int index){

        // Clears any earlier rejection mark before the new pick is checked.
        btnCheckHour.setError(null);

        // The same formatted text is used for the button label, the slot field and the comparison
        // string, so all three stay consistent.
        String sHourFormat=getStringHourNotSecondsFormat(hour,minute);
        String sSelectANTDate=todayDay+" "+sHourFormat;
        String msgError=getString(R.string.date_hour_caddies_not_valid);
        //Analize date against the exit hour, if there is one
        if(!TextUtils.isEmpty(sDateToExit)){
            if(sSelectANTDate.equals(sDateToExit)){
                showToastMesagge(msgError);
                btnCheckHour.setError(msgError);
                return;
            }else if(hourDateIsAfter(sDateToExit,sSelectANTDate)){
                showToastMesagge(msgError);
                btnCheckHour.setError(msgError);
                return;
            }
        }
        // Reached only when the pick is accepted; updates the button, then the slot, then rebuilds
        // the summary and post strings.
        btnCheckHour.setText(sHourFormat);
        switch (index){
            case 1:
                sEntryHour1=sHourFormat;
                sDateEntryHour1=todayDay+" "+sEntryHour1;
                break;
            case 2:
                sEntryHour2=sHourFormat;
                sDateEntryHour2=todayDay+" "+sEntryHour2;
                break;
            case 3:
                sEntryHour3=sHourFormat;
                sDateEntryHour3=todayDay+" "+sEntryHour3;
                break;
            case 4:
                sEntryHour4=sHourFormat;
                sDateEntryHour4=todayDay+" "+sEntryHour4;
                break;
            case 5:
                sEntryHour5=sHourFormat;
                sDateEntryHour5=todayDay+" "+sEntryHour5;
                break;
        }
        setDayHourCheck();

    }

    /**
     * Validates a picked exit hour against the slot's entry hour and stores it in the slot chosen
     * by index. A rejection shows a toast and an error mark and leaves the slot unchanged.
     */
    private void checkEndHour(int hour, int minute,String sDateFromInit,Button btnCheckHour,int index){
        //Without an init hour the end hour can't be set
        if(TextUtils.isEmpty(sDateFromInit)){
            return;
        }
        btnCheckHour.setError(null);

        String sHourFormat=getStringHourNotSecondsFormat(hour,minute);
        String sSelectPOSTDate=todayDay+" "+sHourFormat;
        String msgError=getString(R.string.date_hour_caddies_not_valid);
        //Init and end date equals
        if(sDateFromInit.equals(sSelectPOSTDate)){
            showToastMesagge(msgError);
            btnCheckHour.setError(msgError);
        }else if(hourDateIsAfter(sSelectPOSTDate,sDateFromInit)){
            showToastMesagge(msgError);
            btnCheckHour.setError(msgError);
        }else{
            // Only this accepted branch writes the slot and rebuilds the strings.
            btnCheckHour.setText(sHourFormat);
            switch (index){
                case 1:
                    sExitHour1=sHourFormat;
                    sDateExitHour1=todayDay+" "+sExitHour1;
                    break;
                case 2:
                    sExitHour2=sHourFormat;
                    sDateExitHour2=todayDay+" "+sExitHour2;
                    break;
                case 3:
                    sExitHour3=sHourFormat;
                    sDateExitHour3=todayDay+" "+sExitHour3;
                    break;
                case 4:
                    sExitHour4=sHourFormat;
                    sDateExitHour4=todayDay+" "+sExitHour4;
                    break;
                case 5:
                    sExitHour5=sHourFormat;
                    sDateExitHour5=todayDay+" "+sExitHour5;
                    break;
            }
            setDayHourCheck();
        }
    }

    /**
     * Every day box handler only rebuilds the strings, because the selected days are read straight
     * from the check box states.
     */
    public void day0Check(){
        setDayHourCheck();
    }

    public void day1Check(){
        setDayHourCheck();
    }

    public void day2Check(){
        setDayHourCheck();
    }

    public void day3Check(){
        setDayHourCheck();
    }

    public void day4Check(){
        setDayHourCheck();
    }

    public void day5Check(){
        setDayHourCheck();
    }

    public void day6Check(){
        setDayHourCheck();
    }

    /*Mostrar los días y horarios seleccionados por el jugador en el apartado correspondiente a ellos*/
    private void setDayHourCheck(){
        // Resetting first keeps repeated calls from appending duplicate days.
        sdaysSelected="";
        sHoursSelected="";
        textDaysShow="";

        // Days are visited Sunday to Saturday, whatever the click order; with boxes 3 and 1
        // ticked, sdaysSelected becomes "1","3" and the Monday label comes before the Wednesday
        // label.
        if(day0Check.isChecked()){
            selectedDayString("0",getString(R.string.day_sunday));
        }

        if(day1Check.isChecked()){
            selectedDayString("1",getString(R.string.day_monday));
        }

        if(day2Check.isChecked()){
            selectedDayString("2",getString(R.string.day_tuesday));
        }

        if(day3Check.isChecked()){
            selectedDayString("3",getString(R.string.day_wedenesday));
        }

        if(day4Check.isChecked()){
            selectedDayString("4",getString(R.string.day_thursday));
        }

        if(day5Check.isChecked()){
            selectedDayString("5",getString(R.string.day_friday));
        }

        if(day6Check.isChecked()){
            selectedDayString("6",getString(R.string.day_saturday));
        }

        // Rebuilds sHoursSelected so the post data matches the slots shown below.
        getHourPost();

        // The summary is the day names followed by one line per complete slot in slot order, for
        // example the day names, then a new line with 08:00 - 10:00.
        String textAllShow=textDaysShow;

        if(!TextUtils.isEmpty(sEntryHour1) && !TextUtils.isEmpty(sExitHour1)){
            textAllShow+="\n"+sEntryHour1+" - "+sExitHour1;
        }

        if(!TextUtils.isEmpty(sEntryHour2) && !TextUtils.isEmpty(sExitHour2)){
            textAllShow+="\n"+sEntryHour2+" - "+sExitHour2;
        }

        if(!TextUtils.isEmpty(sEntryHour3) && !TextUtils.isEmpty(sExitHour3)){
            textAllShow+="\n"+sEntryHour3+" - "+sExitHour3;
        }

        if(!TextUtils.isEmpty(sEntryHour4) && !TextUtils.isEmpty(sExitHour4)){
            textAllShow+="\n"+sEntryHour4+" - "+sExitHour4;
        }

        if(!TextUtils.isEmpty(sEntryHour5) && !TextUtils.isEmpty(sExitHour5)){
            textAllShow+="\n"+sEntryHour5+" - "+sExitHour5;
        }


        textLabelSelectedDays.setText(getString(R.string.schedule_caddies_selected)+textAllShow);
    }

    //Horas seleccionadas para caddies en formato JSON, concatenando los bloques completos
    public void getHourPost(){
        sHoursSelected="";
        String hoursSelectedpost="";
        if(!TextUtils.isEmpty(sEntryHour1) && !TextUtils.isEmpty(sExitHour1)){
            hoursSelectedpost+=getPostObjHour(sEntryHour1,sExitHour1);
        }

        if(!TextUtils.isEmpty(sEntryHour2) && !TextUtils.isEmpty(sExitHour2)){
            // A comma is added only when something already precedes this block, so no leading
            // comma appears when earlier slots are empty.
            if(!TextUtils.isEmpty(hoursSelectedpost)){
                hoursSelectedpost+=",";
            }
            hoursSelectedpost+=getPostObjHour(sEntryHour2,sExitHour2);
        }

        if(!TextUtils.isEmpty(sEntryHour3) && !TextUtils.isEmpty(sExitHour3)){
            if(!TextUtils.isEmpty(hoursSelectedpost)){
                hoursSelectedpost+=",";
            }
            hoursSelectedpost+=getPostObjHour(sEntryHour3,sExitHour3);
        }

        if(!TextUtils.isEmpty(sEntryHour4) && !TextUtils.isEmpty(sExitHour4)){
            if(!TextUtils.isEmpty(hoursSelectedpost)){
                hoursSelectedpost+=",";
            }
            hoursSelectedpost+=getPostObjHour(sEntryHour4,sExitHour4);
        }

        if(!TextUtils.isEmpty(sEntryHour5) && !TextUtils.isEmpty(sExitHour5)){
            if(!TextUtils.isEmpty(hoursSelectedpost)){
                hoursSelectedpost+=",";
            }
            hoursSelectedpost+=getPostObjHour(sEntryHour5,sExitHour5);
        }

        // When no slot is complete, sHoursSelected stays an empty string, not [].
        if(!TextUtils.isEmpty(hoursSelectedpost)){
            sHoursSelected="["+hoursSelectedpost+"]";
        }
    }

    /**
     * Builds one JSON object text by concatenation, with the keys HoraInicial and HoraFinal, and
     * inserts the hour values as they are.
     */
    private String getPostObjHour(String init,String ending){
        return "{\"HoraInicial\":\""+init+"\"," +
                "\"HoraFinal\":\""+ending+"\""+
                "}";
    }

    //Se agrega el día seleccionado a los días a enviar y al texto a mostrar
    private void selectedDayString(String toPost,String dayToshow){
        if(!TextUtils.isEmpty(sdaysSelected)){
            sdaysSelected+=",";
            textDaysShow+=",";
        }
        sdaysSelected+="\""+toPost+"\"";
        textDaysShow+=dayToshow;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }
    //Al dar click en el botón siguiente
    public void send(){
        selectClub.setError(null);
        if(clubSelected==null){
            selectClub.setError(getString(R.string.must_select_club));
            showToastMesagge(getString(R.string.must_select_club));
            return;
        }

        sendSchedule();

    }

    //Enviando el horario seleccionado por el jugador hacia el servidor
    public void sendSchedule(){
        if(mMember==null){
            return;
        }
        showProgressDialog(true);

        // LinkedMultiValueMap keeps the parameters in insertion order.
        MultiValueMap<String,String> postData=new LinkedMultiValueMap<>();
        postData.add("action","setagendacaddie");
        postData.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        // The brackets turn the day list into an array text, for example ["1","3"], or [] when no
        // day is ticked.
        postData.add("DiasSeleccionados", "["+sdaysSelected+"]");

        // May be an empty string when no slot has both hours.
        postData.add("HorasSeleccionadas", sHoursSelected);

        // clubSelected is non-null here only because send checks it first; calling this method
        // directly skips that check.
        postData.add("IDClubSeleccionado", clubSelected.id);
        postData.add("TurboCaddieActivado",turbocaddieCheck.isChecked()?"S":"N");

        try {
            ClubServerResponse response=service.sendPostAction(this,postData);
            // A message is shown only when status is true; with a false status nothing is shown
            // here.
            if(response.status){
                showDialogResponse(response.message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }


        // Runs after success or after any caught failure, so the progress always closes in those
        // cases.
        showProgressDialog(false);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
