/*
 * Lets an employee register a vehicle received for valet parking, either for a club member picked
 * from a search screen or for an outside person typed in by name and document number. init stores
 * the employee's own record and loads the parking config off the main thread. The config relabels
 * the buttons and decides whether vehicle-type selectors show and are mandatory. The member pick
 * and the vehicle-type pick both come back through onActivityResult. Submitting validates one form
 * into the shared s* fields; setValetParking then posts them, and after a success dialog is
 * confirmed, cleanFields resets both forms.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.valetparking.ClubListValetParkingActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ValetParkingContext;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ValetParkingVehicleType;

import java.io.IOException;
import java.util.HashMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;

public class ClubValetParkingEmployeeFragment extends ClubBaseFragment {

    /**
     * Kept distinct from REQUEST_CODE_VEHICLES_TYPE (12) so onActivityResult can tell which screen
     * answered.
     */
    private static final int SHOW_FILTER_MEMBER = 200;
    @ViewById
    ViewGroup parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextView labelMember;

    @ViewById
    Button setMember;

    @ViewById
    EditText plate;

    @ViewById
    EditText parkingNumber;

    @ViewById
    Button setMemberVehicle;

    @ViewById
    TextView labelOther;

    @ViewById
    EditText plate2;

    @ViewById
    EditText parkingNumber2;

    @ViewById
    EditText name;

    @ViewById
    EditText documentnumber;

    @ViewById
    Button setOtherVehicle;

    @ViewById
    TextView setVehicleTypePartner;

    @ViewById
    TextView setVehicleTypeExternal;

    /**
     * Sent as the "action" parameter of every submission.
     */
    String serverActionSetReceiveVehicle = "setrecibirvehiculo";

    ClubServiceClient service;

    private ClubMember memberSelected;
    ValetParkingContext valetParkingContext;
    ClubParkingConfig config;
    boolean mandatoryVehicleType = false;

    ClubMember mMemberEmployee;

    /**
     * Filled by the validate methods; both forms share sPlate and sParkingNumber, so the last
     * validation decides what setValetParking sends.
     */
    String sPlate, sParkingNumber, sName, sDocNumber;

    /**
     * After a pick, onActivityResult leaves at most one of these non-null.
     */
    private ValetParkingVehicleType mSelectedVehicleType, mSelectedVehicleTypeExt;

    private int REQUEST_CODE_VEHICLES_TYPE = 12;

    /**
     * Set by the selector click before the list opens, then read in onActivityResult to choose
     * which field gets the picked type.
     */
    boolean isPartner = true;

    @Override
    protected void init() {
        super.init();
        // Hands the base class this fragment's layout and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        valetParkingContext = ValetParkingContext.getInstance();

        // setValetParking returns without sending anything while this is null.
        mMemberEmployee = mContext.getMemberInfo(null);

        getUIConfig();
    }

    @UiThread
    public void getUIConfig(){
        getConfig();
    }

    @Background
    public void getConfig(){
        // The background task may run after the fragment has left its activity; it then returns
        // before touching the progress view.
        if(getActivity() == null || !isAdded())
            return;

        // Failures are only printed, config keeps its previous value and setupButtonsInfo is
        // skipped, but progress is hidden in every case because the hide call sits after the try.
        showProgressDialog(true);
        try {
            config = service.getParkingConfig(getActivity());
            valetParkingContext.setConfig(config);
            setupButtonsInfo();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClubServiceClient.TimeOutException e) {
            e.printStackTrace();
        } catch (ClubServiceClient.ServerDataException e) {
            e.printStackTrace();
        }
        showProgressDialog(false);
    }


    @UiThread
    public void setupButtonsInfo(){

        if(config == null)
            return;

        // Each label is replaced only when the config gives non-empty text; otherwise the layout's
        // text stays.
        if(!TextUtils.isEmpty(config.labelReceiveMember))
            labelMember.setText(config.labelReceiveMember);

        if(!TextUtils.isEmpty(config.findMemberButton))
            setMember.setText(config.findMemberButton);

        if(!TextUtils.isEmpty(config.receiveButtonMember))
            setMemberVehicle.setText(config.receiveButtonMember);

        if(!TextUtils.isEmpty(config.labelReciveOther))
            labelOther.setText(config.labelReciveOther);

        if(!TextUtils.isEmpty(config.receiveButtonOther))
            setOtherVehicle.setText(config.receiveButtonOther);

        if(config.vehicleTypeList == null) {
            setVehicleTypePartner.setVisibility(View.GONE);
            setVehicleTypeExternal.setVisibility(View.GONE);
        }

        // Whatever happened above, these two calls set the final visibility of both selectors from
        // allowRequestVehicleType.
        setVehicleTypePartner.setVisibility(Utils.checkShowServiceField(config.allowRequestVehicleType)
                ? View.VISIBLE : View.GONE);

        setVehicleTypeExternal.setVisibility(Utils.checkShowServiceField(config.allowRequestVehicleType)
                ? View.VISIBLE : View.GONE);

        // Read by both validations to require a vehicle type.
        mandatoryVehicleType = Utils.checkShowServiceField(config.mandatoryRequestVehicleType);
    }

    public void reloadVehiclesType(){
        // An unset type shows the placeholder text in gray; a chosen type shows its name in black.
        setVehicleTypePartner.setText(mSelectedVehicleType == null ?
                getString(R.string.select_vehicle_type) : mSelectedVehicleType.name);

        setVehicleTypeExternal.setText(mSelectedVehicleTypeExt == null ?
                getString(R.string.select_vehicle_type) : mSelectedVehicleTypeExt.name);

        setVehicleTypePartner.setTextColor(mSelectedVehicleType == null ?
                getActivity().getColor(R.color.gray_stronk) : getActivity().getColor(R.color.black));

        setVehicleTypeExternal.setTextColor(mSelectedVehicleTypeExt == null ?
                getActivity().getColor(R.color.gray_stronk) : getActivity().getColor(R.color.black));
    }


    public void showVehiclesType() {

        if(config == null)
            return;

        if(config.vehicleTypeList != null && config.vehicleTypeList.size() > 0){
            // Names are copied in list order so the position returned later indexes straight back
            // into vehicleTypeList; with types [Car, Moto], picking Moto returns "1".
            String [] list = new String[config.vehicleTypeList.size()];
            for(int i = 0;i < config.vehicleTypeList.size(); i++){
                list[i] = config.vehicleTypeList.get(i).name;
            }
            // With a null or empty list nothing opens.
            showIntentList(getActivity(), list, null, REQUEST_CODE_VEHICLES_TYPE);
        }
    }

    @Click
    public void setVehicleTypePartner(){
        isPartner = true;
        showVehiclesType();
    }

    @Click
    public void setVehicleTypeExternal(){
        isPartner = false;
        showVehiclesType();
    }

    @Click
    public void setMember(){
        Intent i = new Intent(getActivity(), ClubSimpleMemberFilterActivity_.class);
        startActivityForResult(i, SHOW_FILTER_MEMBER);
    }

    @Click
    public void setMemberVehicle(){
        // Validation also copies the form values into sPlate and sParkingNumber, which
        // setValetParking reads.
        if(validateVehicleMember())
            setValetParking(true);
    }

    @Click
    public void setOtherVehicle(){
        if(validateOtherVehicle()){
            setValetParking(false);
        }
    }

    @Click
    public void showParkings(){
        goToRequestedVehicles();
    }

    @Background
    public void setValetParking(boolean isMember){

        if(mMemberEmployee == null)
            return;

        showProgressDialog(true);

        try {

            // Collects the form parameters in insertion order for the POST.
            LinkedMultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
            params.add("action", serverActionSetReceiveVehicle);
            params.add("IDUsuario", mMemberEmployee.idMember);

            if (isMember) {
                // Only reached through setMemberVehicle, whose validation has already rejected a
                // null memberSelected.
                params.add("IDSocio", memberSelected.idMember);
            }else{
                params.add("Cedula", sDocNumber);
                params.add("Nombre", sName);
            }

            params.add("NumeroParqueadero", sParkingNumber);
            params.add("Placa", sPlate);

            // The type parameter is left out when nothing was picked; validation allows that
            // unless a type is required.
            if (isMember) {
                if(mSelectedVehicleType != null)
                    params.add("IDTipoVehiculo", mSelectedVehicleType.id);
            }else {
                if(mSelectedVehicleTypeExt != null)
                    params.add("IDTipoVehiculo", mSelectedVehicleTypeExt.id);
            }

            ClubServerResponse response = service.sendPostAction(getActivity(), params);

            // A null response shows no message at all.
            if (response != null && response.status){

                // Fields are cleared only when the dialog's positive button is pressed; the
                // negative button leaves them as typed.
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener(){

                    @Override
                    public void doButtonPositive() {
                        cleanFields();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            }

        } catch (IOException |ClubServiceClient.TimeOutException e) {
            // Network errors and timeouts get a generic connection message, while server data
            // errors show the server's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    public void cleanFields(){
        // Both forms are cleared whichever one was submitted.
        name.setText("");
        documentnumber.setText("");
        plate.setText("");
        parkingNumber.setText("");
        plate2.setText("");
        parkingNumber2.setText("");

        // Without a loaded config, the default label is used.
        if(config != null && !TextUtils.isEmpty(config.findMemberButton)) {
            setMember.setText(config.findMemberButton);
        }else{
            setMember.setText(getString(R.string.select_member_vehicle));
        }


        // Resetting the picks means the next member submission needs a fresh member search.
        memberSelected = null;
        mSelectedVehicleType = null;
        mSelectedVehicleTypeExt = null;
        reloadVehiclesType();
    }

    private boolean validateVehicleMember(){

        // Errors are cleared first, and the checks stop at the first empty field in the order
        // plate, parking number, member, vehicle type, so one problem is reported at a time.
        plate.setError(null);
        sPlate = plate.getText().toString();
        if(TextUtils.isEmpty(sPlate)){
            plate.setError(getString(R.string.empty_field));
            return false;
        }

        parkingNumber.setError(null);
        sParkingNumber = parkingNumber.getText().toString();
        if(TextUtils.isEmpty(sParkingNumber)){
            parkingNumber.setError(getString(R.string.empty_field));
            return false;
        }

        if(memberSelected == null){
            showToastMesagge(getString(R.string.member_can_not_be_null));
            return false;
        }

        // For members a type is required only when both allowRequestVehicleType and the mandatory
        // flag hold; validateOtherVehicle below checks the mandatory flag alone.
        if(config != null && Utils.checkShowServiceField(config.allowRequestVehicleType) && mandatoryVehicleType)
            if(mSelectedVehicleType == null){
                showToastMesagge(getString(R.string.must_select_vehicle_type));
                return false;
            }


        return true;
    }


    private boolean validateOtherVehicle(){

        plate2.setError(null);
        sPlate = plate2.getText().toString();
        if(TextUtils.isEmpty(sPlate)){
            plate2.setError(getString(R.string.empty_field));
            return false;
        }

        parkingNumber2.setError(null);
        sParkingNumber = parkingNumber2.getText().toString();
        if(TextUtils.isEmpty(sParkingNumber)){
            parkingNumber2.setError(getString(R.string.empty_field));
            return false;
        }

        name.setError(null);
        sName = name.getText().toString();
        if(TextUtils.isEmpty(sName)){
            name.setError(getString(R.string.empty_field));
            return false;
        }

        documentnumber.setError(null);
        sDocNumber = documentnumber.getText().toString();
        if(TextUtils.isEmpty(sDocNumber)){
            documentnumber.setError(getString(R.string.empty_field));
            return false;
        }

        if(mandatoryVehicleType)
            if(mSelectedVehicleTypeExt == null){
                showToastMesagge(getString(R.string.must_select_vehicle_type));
                return false;
            }


        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden for every returning result, including a cancelled one.
        showProgressDialog(false);

        if(resultCode==Activity.RESULT_OK) {
            if (requestCode == SHOW_FILTER_MEMBER) {
                // A null extra clears memberSelected but leaves the button text unchanged.
                memberSelected = (ClubMember)data.getParcelableExtra("REQUEST_FIELD_EXTRA");
                if(memberSelected != null){
                    setMember.setText(memberSelected.memberName);
                }
            }

            if(requestCode == REQUEST_CODE_VEHICLES_TYPE){
                // config is non-null here because showVehiclesType returns early without one, so
                // the list can only have been opened after config loaded.
                if(config.vehicleTypeList == null)
                    return;

                // The list screen answers with the index as a string, for example "0" for the
                // first type.
                int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));

                // Picking for one form clears the other form's choice.
                if(isPartner){
                    mSelectedVehicleType = config.vehicleTypeList.get(position);
                    mSelectedVehicleTypeExt = null;
                }else{
                    mSelectedVehicleType = null;
                    mSelectedVehicleTypeExt = config.vehicleTypeList.get(position);
                }
                reloadVehiclesType();
            }

        }
    }



    private static final String KEY_SHOW_DETAIL = "showDetail";
    private boolean showDetail;

    /**
     * Of params, only whether "idElement" holds a non-empty String reaches the arguments; null
     * params behave like an empty map and give showDetail false.
     */
    public static ClubValetParkingEmployeeFragment_ newInstance(HashMap<String, Object> params) {
        ClubValetParkingEmployeeFragment_ fragment = new ClubValetParkingEmployeeFragment_();

        if(params == null)
            params = new HashMap<>();

        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_DETAIL, !TextUtils.isEmpty((String) params.get("idElement")));

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args;
        // Without arguments showDetail stays false.
        if(getArguments() != null){
            args = getArguments();
            if(args != null){
                showDetail = args.getBoolean(KEY_SHOW_DETAIL);
            }
        }

        // Fragment arguments survive re-creation, so the list screen opens whenever onCreate runs
        // with the flag set.
        if(showDetail){
            goToRequestedVehicles();
        }
    }

    private void goToRequestedVehicles() {
        // Opened without a request code, since no result is read back.
        Intent intent = new Intent(getActivity(), ClubListValetParkingActivity_.class);
        startActivity(intent);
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
}
