/*
 * Employee screen that lists requested vehicles for valet delivery, filters them by typed text and
 * confirms a delivery to the server. After the views are bound, init reads the employee and valet
 * config and starts a fetch. getVehicles runs in the background and fills reqVehicles, then
 * setListAdapter shows them on the main thread. A row button opens a payment dialog whose answers
 * go into currentPaymentNumber and currentPaymentTypeId; setVehicle later reads those from a
 * background thread when posting the delivery. After the server replies, pressing OK on its
 * message closes the screen.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.valetparking;

import android.app.FragmentManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.ValetParkingPaymentNumberDialogFragment;
import clubs.zerotwo.com.miclubapp.employees.adapters.ValetParking.ValetParkingEmployeeReqVehiclesAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ValetParkingContext;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ValetParkingPaymentType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_employee_delivery_vehicle)
public class ClubListValetParkingActivity  extends ClubesActivity implements ClubListSectionListener {

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.filterText)
    EditText filterText;

    @Bean
    ClubServiceClient service;

    ValetParkingEmployeeReqVehiclesAdapter sAdapter;
    List<ClubReqVehicle> reqVehicles;
    ClubMember memberEmployee;
    ValetParkingPaymentNumberDialogFragment valetDialog;
    ClubParkingConfig config;

    ArrayList<ValetParkingPaymentType> paymentTypeArrayList;

    ValetParkingContext valetParkingContext;

    String currentPaymentTypeId;
    String currentPaymentNumber;

    /**
     * Sent as the "action" parameter in setVehicle to select the delivery operation on the server.
     */
    String setDeliveryVehicle = "setentregarvehiculo";

    @AfterViews
    protected void init() {
        // Hands this screen's layout and progress view to the base class fields, which its
        // progress and message helpers use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // May be null; setVehicle then returns without sending anything.
        memberEmployee = mContext.getMemberInfo(null);
        valetParkingContext = ValetParkingContext.getInstance();
        config = valetParkingContext.getConfig();
        // Copies the configured payment types so the dialog gets its own list; without a loaded
        // config the list is empty. A null list in a loaded config would throw here.
        paymentTypeArrayList = config == null ? new ArrayList<>() : new ArrayList(config.paymentTypeList);
        // Loads the list with no filter as soon as setup is done.
        getUIReqVehicles();
    }

    @UiThread
    public void getUIReqVehicles(  ) {
        // Empty filter for the first load; filterButton passes the typed text instead.
        getVehicles("");
    }

    @Background
    public void  getVehicles( String filter) {
        // Cleared first so any failure leaves it null, which makes setListAdapter keep the current
        // adapter instead of showing stale data.
        reqVehicles = null;
        showProgressDialog(true);
        try {

            reqVehicles = service.getVehicles(this, filter);
            // A null result with no exception is reported the same way as an unreachable server.
            if(reqVehicles==null) {
                showDialogResponse( getString(R.string.server_not_found));
            }
        }
        catch(IllegalStateException e){
            e.printStackTrace();
        }

        catch (IOException e) {
            showDialogResponse( getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse( getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached on success and on every caught error, so the progress indicator is always hidden
        // again.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter(  ) {
        showProgressDialog(false);
        // Captured in a local so row clicks index the list this adapter was built from, even if a
        // later fetch replaces reqVehicles.
        final List<ClubReqVehicle> adapterVehicles = reqVehicles;
        if(adapterVehicles==null)
            return;
        sAdapter = new ValetParkingEmployeeReqVehiclesAdapter(ClubListValetParkingActivity.this, adapterVehicles, colorClub,
                new ValetParkingEmployeeReqVehiclesAdapter.ValetParkingEmployeeReqVehiclesListener() {
                    @Override
                    public void onClickButton(int position) {
                        // position comes from the adapter built on this same list, so it is in
                        // range while that adapter is showing.
                        ClubReqVehicle vehicle  = adapterVehicles.get(position);
                        if(vehicle!=null) {
                            showNumberPaymentDialog( vehicle);
                        }
                    }
                });
        // The list view is only updated when it was bound; the adapter is still kept in sAdapter
        // for onClickCell.
        if(listView!=null) {
            listView.setAdapter(sAdapter);
            sAdapter.notifyDataSetChanged();
        }

    }

    @UiThread
    public void showNumberPaymentDialog(final ClubReqVehicle vehicle) {
        // The dialog gets the payment types copied in init plus two settings taken from the
        // vehicle's allowReqPaymentType and mandatoryReqPaymentType.
        valetDialog = ValetParkingPaymentNumberDialogFragment.newInstance(this.colorClub, getString(R.string.sure_delivery_vehicle), getString(R.string.number),  Utils.checkShowServiceField(vehicle.allowReqPaymentType), Utils.checkShowServiceField(vehicle.mandatoryReqPaymentType), paymentTypeArrayList, new ValetParkingPaymentNumberDialogFragment.ValetParkingPaymentDialogListener() {
            @Override
            public void onPositiveButton(String number, String paymentTypeId) {
                // Stored before setVehicle runs so the background request can include them.
                currentPaymentNumber= number;
                currentPaymentTypeId = paymentTypeId;
                valetDialog.dismiss();
                setVehicle(vehicle);
            }
            @Override
            public void onNegativeButton() {
                // Cleared on cancel so a later setVehicle does not send payment data from an
                // earlier confirmed dialog.
                currentPaymentNumber = null;
                currentPaymentTypeId = null;
            }
        });
        FragmentManager fm = getFragmentManager();
        // Shown only when a fragment manager is available; it cannot be dismissed by back or
        // outside touch, so one of the two buttons must be pressed.
        if (fm != null) {
            valetDialog.setCancelable(false);
            valetDialog.show(fm, "dialog_valet_parking_input");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Background
    public void setVehicle( final ClubReqVehicle vehicle) {

        // Nothing is sent and no progress is shown without the employee loaded in init.
        if(memberEmployee==null)
            return;
        showProgressDialog(true);
        try {
            // Posts vehicle id, employee id, member id and plate. The payment fields are added
            // only when non-null, for example only NumeroPago when a number was typed but no type
            // was picked.
            MultiValueMap parameters = new LinkedMultiValueMap();
            parameters.add("action", setDeliveryVehicle);
            parameters.add("IDValetParking", vehicle.id);
            parameters.add("IDUsuario", memberEmployee.idMember);
            parameters.add("IDSocio", vehicle.memberId);
            parameters.add("Placa", vehicle.plate);
            if(currentPaymentTypeId!=null)
                parameters.add("IDTipoPago", currentPaymentTypeId);
            if(currentPaymentNumber!=null)
                parameters.add("NumeroPago", currentPaymentNumber);
            ClubServerResponse sResponse = service.sendPostAction(this, parameters);
            // A null response shows no message; the progress indicator is still hidden below.
            if(sResponse!=null) {

                showMessageOneButton( sResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Closing after the server's message ends the flow; the list is not
                        // refreshed in place.
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        }  catch (IOException e) {
            showDialogResponse(  getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(  getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse( e.getMessage() );
        }
        // Also reached after each caught exception, so the indicator is cleared on handled
        // failures.
        showProgressDialog(false);
    }




    /**
     * Hides the soft keyboard from whichever view has focus, then refetches with the current text;
     * getVehicles runs in the background.
     */
    @Click(R.id.filterButton)
    public void filterButton() {
        // view is the view that is in focus and clicked on
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager in = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        getVehicles(filterText.getText().toString());
    }


    @Override
    public void onClickCellParent(int position) {

    }

    @Override
    public void onClickCellImageParent(int position) {

    }


    @Override
    public void onClickCellButton2(int position) {

    }

    @Override
    public void onClickCell(final int position) {
        // Asks for a plain yes/no confirmation, with no payment dialog. setVehicle then sends
        // whatever payment fields are currently stored.
        final ClubReqVehicle vehicle = (ClubReqVehicle) sAdapter.getItem(position);
        if(vehicle!=null) {
            showMessageTwoButton( getString(R.string.sure_delivery_vehicle), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setVehicle( vehicle);
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }
    }
}
