/*
 * Lets the member and each guest of a club reservation pick additional services and a caddie,
 * either while a new reservation is being made or while an existing one is edited. On start it
 * picks the reservation from the shared context, loads the service characteristics in the
 * background, then builds the guest list and binds it to the recycler on the UI thread. Tapping a
 * row opens a selection screen that edits the shared member objects in place. Sending checks
 * caddies and required services, then either moves the reservation flow on or posts the edited
 * services to the server.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubReservationGuestServiceHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.UiThread;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_show_services_reservation)
public class ClubReservationGuestServicesActivity extends ClubTurnRerservationActivity {

  /**
   * Intent extra key, also reused as the saved-state key for the edition flag.
   */
  public static String PARAM_FROM_EDITION="PARAM_FROM_EDITION";

  private boolean bFromEdition=false;

  /**
   * Request code passed to startActivityForResult and matched again in onActivityResult.
   */
  private static final int SELECT_SERVICES = 777771;

  @ViewById(R.id.parentTabLayout)
  RelativeLayout parentLayout;

  @ViewById(R.id.parentTabLayouTime)
  ViewGroup parentLayoutres;

  @ViewById(R.id.serviceProgressBar)
  View mServiceProgressView;

  @ViewById(R.id.timeExpiredLabel)
  TextView timerTextView;

  @ViewById(R.id.header_text)
  TextView textView;

  @ViewById(R.id.header_subtext)
  TextView textView2;

  @ViewById(R.id.listGuest)
  RecyclerView recyclerGuestList;

  List<ServiceCharacteristics> serviceCharacteristics;
  RecyclerFilterAdapter<ClubReservationMember, ClubReservationGuestServiceHolder> mAdapter;
  ArrayList<ClubReservationMember> guestList;

  ClubReservation mService;

  /**
   * Value of the "action" field in the edit request sent by setEditServicesGuest.
   */
  String serverActionEditServices="seteditarserviciosreserva";

  /**
   * Set by setAdapter in group edition, and sent as both the top-level and the guest reservation
   * id.
   */
  String idGeneralReservationMemberGuest;

  /**
   * Default currency symbol, replaced by the reservation's own symbol when that is not empty, and
   * handed to every row.
   */
  String formatMoneySymbol="$";

  @AfterViews
  void init(){

    // Hands this layout's parent and progress views to the inherited fields before setupClubInfo
    // runs.
    parentClubLayout=parentLayout;
    mProgressView=mServiceProgressView;
    setupClubInfo(true,null);

    guestList=new ArrayList<>();

    bFromEdition=getIntent().getBooleanExtra(PARAM_FROM_EDITION,false);

    // Edition mode takes the stored detail reservation and hides the timer row; the booking flow
    // takes the service from the current strategy and shows the timer.
    if(bFromEdition){

      mService=mContext.getCurrentDetailReservation();

      if(mService!=null)
        getCharacteristics();

      parentLayoutres.setVisibility(View.GONE);
      mTurnTimerTextView=null;

    }else{

      mStrategy=mContext.getCurrentReservation();

      if(mStrategy!=null){

        mService=mStrategy.getService();

        if(mService!=null){
          // Clears any guest left selected by an earlier visit before the characteristics are
          // loaded.
          mService.setCurrentGuestToEditServices(null);
          getCharacteristics();
        }
      }
      parentLayoutres.setVisibility(View.VISIBLE);
      mTurnTimerTextView=timerTextView;
    }

    if(mService!=null){
      textView.setText(Utils.getStringText(getString(R.string.select_services_reservations), mService.aditionalsLabel));
      if(!TextUtils.isEmpty(mService.moneySimbol))
        formatMoneySymbol=mService.moneySimbol;
      textView2.setText(Utils.getStringText(getString(R.string.select_services_reservations_subtext),mService.headerAditionals));
    }

  }

  @Background
  public void getCharacteristics(){
    showProgressDialog(true);
    try {

      // Stays empty when no turn type is selected, so the request still gets a turn argument.
      String idTurn="";

      if(mService.mTurnTypeSelected !=null)
        idTurn= mService.mTurnTypeSelected.id;

      serviceCharacteristics=service.getCharacteristicsServiceReservation(mService.id, mService.elementSelected.id, mService.dateSelected,mService.memberReservation.idMember,mService.idClubAssociatedReservation,idTurn);

    } catch (IOException | ClubServiceClient.TimeOutException e) {
      showDialogResponse(getString(R.string.conection_error));
    } catch (ClubServiceClient.ServerDataException e) {
      showDialogResponse(e.getMessage());
    }
    // Runs after both success and failure, so the adapter is built even when loading failed;
    // setupAdapter is posted to the UI thread.
    showProgressDialog(false);
    setupAdapter();
  }


  public void setAdapter(){
    // Does nothing until setupAdapter has created the adapter, which calls this right afterwards.
    if(mAdapter!=null){
      if(guestList!=null)
        guestList.clear();

      // In edition the owner always comes first; outside a group the external guests and then the
      // member guests follow. In a group only the owner is listed, and the loop keeps the id of
      // the last guest member: with guests A then B, the stored id is B's.
      if(bFromEdition){

        guestList.add(mService.serviceMemberReservation);

        if(!mService.isInGroup){

          if(mService.guestExternList!=null)
            guestList.addAll(mService.guestExternList);

          if(mService.guestMemberList!=null)
            guestList.addAll(mService.guestMemberList);

        }else{

          if(mService.guestMemberList!=null) {

            for(ClubReservationMember reservationMember:mService.guestMemberList){
              idGeneralReservationMemberGuest=reservationMember.idReservationGeneral;
            }
          }

        }

      }else{

        // The booking flow builds the owner's entry from the loaded characteristics and gives each
        // guest the same characteristics, in the order owner, external guests, member guests.
        guestList.add(mService.initServicesForOwnerReservation(serviceCharacteristics));

        if(mService.guestExternList!=null){

          for(ClubReservationMember reservationMember:mService.guestExternList){
            reservationMember.initCharacteristicsToGuest(serviceCharacteristics);
            guestList.add(reservationMember);
          }
        }

        if(mService.guestMemberList!=null){

          for(ClubReservationMember reservationMember:mService.guestMemberList){
            reservationMember.initCharacteristicsToGuest(serviceCharacteristics);
            guestList.add(reservationMember);
          }
        }
      }

      // The adapter holds this same list object, so clearing and refilling it and then notifying
      // shows the new rows.
      mAdapter.notifyDataSetChanged();
    }
  }

  @UiThread
  public void setupAdapter(){
    mAdapter= new RecyclerFilterAdapter<ClubReservationMember, ClubReservationGuestServiceHolder>(guestList,R.layout.item_services_guest_reservation_cell,ClubReservationGuestServiceHolder.class) {
      @Override
      protected void populateViewHolder(ClubReservationGuestServiceHolder viewHolder, final ClubReservationMember model, int position) {
        // Row callbacks either open the selection screen or remove the member's caddie.
        viewHolder.setData(ClubReservationGuestServicesActivity.this,colorClub,mService.bAllowShowDecimal,formatMoneySymbol,mService.bAllowSelectCaddie, model, new ClubReservationGuestServiceHolder.OnItemListener() {
          @Override
          public void onItemAddService(ClubReservationMember member) {
            // The chosen member and the whole list are stored on the shared reservation so that
            // the selection screen can edit those objects directly.
            mService.setCurrentGuestToEditServices(member);
            mService.setCurrentListGuestToEditionCaddies(guestList);
            Intent intent=new Intent(ClubReservationGuestServicesActivity.this,ClubReservationGuestServicesSelectionActivity_.class);
            intent.putExtra(ClubReservationGuestServicesSelectionActivity.PARAM_FROM_EDITION,bFromEdition);
            startActivityForResult(intent, SELECT_SERVICES);
          }

          @Override
          public void onDeleteCaddie(ClubReservationMember member) {
            deleteCaddie(member);
          }
        });
      }
    };

    recyclerGuestList.setAdapter(mAdapter);

    setAdapter();
  }

  /**
   * Only the caddie reference is cleared; if a caddie is mandatory, sendButton will refuse until a
   * new one is chosen.
   */
  private void deleteCaddie(ClubReservationMember member) {
    member.caddieSelected=null;
    mAdapter.notifyDataSetChanged();
  }



   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
     // Members were already changed in place through the shared reservation, so a redraw is
     // enough; other results leave the list as it was.
     if (resultCode == Activity.RESULT_OK) {
       switch (requestCode) {
         case SELECT_SERVICES:
           mAdapter.notifyDataSetChanged();
           break;
       }
     }
  }

  @Click
  public void sendButton(){
    // Both checks must pass, and the caddie check runs first, so when it fails its toast is the
    // only one shown.
    if(verifyCaddiesInAllUsers() && verifyIsMandatoryFillServices())
    if(bFromEdition){
      setEditServicesGuest();
    }else{
      nextStep(ClubReservationState.SERVICES_GUESTS_FILLING.toString());
    }
  }

  /**
   * Returns true at once when no caddie is required; otherwise it stops at the first listed member
   * without a caddie and shows the toast, and a null list fails.
   */
  private boolean verifyCaddiesInAllUsers() {
    if(!mService.mandatorySelectCaddie)
      return true;

    if(guestList!=null){
      for(ClubReservationMember member:guestList){
        if(member.caddieSelected==null){
          showToastMesagge(Utils.getStringText(getString(R.string.must_select_caddie_all_members),mService.caddieMandatoryMessage));
          return false;
        }
      }
    }else{
      return false;
    }
     return true;
  }

  /**
   * True as soon as one loaded characteristic is required; a null or empty list gives false.
   */
  private boolean verifyCharacteristicsMandatories(){

    if(serviceCharacteristics!=null){
      for(ServiceCharacteristics characteristic:serviceCharacteristics){
        if(characteristic.isRequired())
          return true;
      }
    }
    return false;
  }

  /**
   * Passes when filling is not mandatory or no characteristic is required. Otherwise it checks the
   * owner, then the external guests, then the member guests, stopping at the first one without
   * additionals; only the owner's message uses the reservation's custom text.
   */
  private boolean verifyIsMandatoryFillServices() {
    if(!mService.mandatoryFillServicesGuest)
      return true;

    if(!verifyCharacteristicsMandatories())
      return true;

    if(mService.serviceMemberReservation !=null){
      if(!mService.serviceMemberReservation.hasSelectAditionals()){
        showToastMesagge(Utils.getStringText(getString(R.string.must_fill_all_guests_aditionals),mService.aditionalsMandatoryMessage));
        return false;
      }
    }

    if(mService.guestExternList!=null){
      for(ClubReservationMember member:mService.guestExternList){
        if(!member.hasSelectAditionals()){
          showToastMesagge(getString(R.string.must_fill_all_guests_aditionals));
          return false;
        }
      }
    }
    if(mService.guestMemberList!=null){
      for(ClubReservationMember member:mService.guestMemberList){
        if(!member.hasSelectAditionals()){
          showToastMesagge(getString(R.string.must_fill_all_guests_aditionals));
          return false;
        }
      }
    }
    return true;
  }


  @Background
  public void setEditServicesGuest() {
    showProgressDialog(true);
    try {

      MultiValueMap<String, Object> requestBody = new LinkedMultiValueMap<>();

      // Builds a multi-value form body; the reservation id is added only when it is not empty.
      requestBody.add("action", serverActionEditServices);

      if (!TextUtils.isEmpty(mService.idReservation))
        requestBody.add("IDReserva", mService.idReservation);

      List<GuestParam> guests=new ArrayList<>();

      // Outside a group the guest id field is sent empty, the owner's additionals and caddie go as
      // separate fields, and every guest becomes a GuestParam. Member guests send empty strings
      // for the document, email and birth date that external guests provide.
      if(!mService.isInGroup){

        requestBody.add("IDReservaGeneralInvitado", "");

        if(mService.serviceMemberReservation !=null){

          if(mService.serviceMemberReservation.serviceCharacteristics !=null)
            requestBody.add("AdicionalesSocio", mService.serviceMemberReservation.getJsonFormatCharacterists());

          if(mService.serviceMemberReservation.caddieSelected!=null)
            requestBody.add("IDCaddieSocio", mService.serviceMemberReservation.caddieSelected.id);
        }

        if(mService.guestExternList!=null){
          for (int i = 0; i < mService.guestExternList.size(); i++) {

            ClubReservationMember member = mService.guestExternList.get(i);

            guests.add(new GuestParam(member.idReservationGeneral,member.idMember,member.memberName,member.cc,member.email,member.birthDate,member.getCharacteristicsToPaint(),member.caddieSelected,member.dinamicFields));

          }
        }

        if(mService.guestMemberList!=null){
          for (int i = 0; i < mService.guestMemberList.size(); i++) {

            ClubReservationMember member = mService.guestMemberList.get(i);

            guests.add(new GuestParam(member.idReservationGeneral,member.idMember,member.memberName,"","","",member.getCharacteristicsToPaint(),member.caddieSelected,member.dinamicFields));

          }
        }

      }else{

        // In a group only the owner is sent, as one GuestParam carrying the id recorded by
        // setAdapter.
        if(mService.serviceMemberReservation !=null){

          requestBody.add("IDReservaGeneralInvitado", idGeneralReservationMemberGuest);

          guests.add(new GuestParam(idGeneralReservationMemberGuest,mService.serviceMemberReservation.idMember,mService.serviceMemberReservation.memberName,"","","",mService.serviceMemberReservation.getCharacteristicsToPaint(),mService.serviceMemberReservation.caddieSelected,mService.serviceMemberReservation.dinamicFields));
        }
      }

      // An empty guest list is sent as the literal "[]" instead of the list's string form.
      if(guests.size()>0)
        requestBody.add("Invitados", guests.toString());
      else
        requestBody.add("Invitados", "[]");

      requestBody.add("IDClubAsociado", mService.idClubAssociatedReservation);

      ClubServerResponse response = service.sendPostAction(this, requestBody);

      if (response != null) {

        String serverMessages = response.message;

        // On success the server message goes back in the launching intent with RESULT_OK and the
        // screen closes; a false status or a null response keeps the screen open.
        if (response.status) {
          Intent intent = getIntent();
          intent.putExtra("message", serverMessages);
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
      }
    } catch (IOException | ClubServiceClient.TimeOutException e) {
      showDialogResponse(getString(R.string.conection_error));
    } catch (ClubServiceClient.ServerDataException e) {
      showDialogResponse(e.getMessage());
    }
    // Runs after success, failure and an error dialog alike.
    showProgressDialog(false);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the edition flag across activity recreation, under the same key the intent uses.
    outState.putBoolean(PARAM_FROM_EDITION,bFromEdition);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    bFromEdition=savedInstanceState.getBoolean(PARAM_FROM_EDITION);
  }
}
