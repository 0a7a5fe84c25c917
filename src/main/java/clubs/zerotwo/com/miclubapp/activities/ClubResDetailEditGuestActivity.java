/*
 * Lets the user review and change the guest list of the current detail reservation, then send the
 * whole list to the server. The reservation object mService is shared state: adding and removing
 * guests change its external and member guest lists in place. Every change ends by calling
 * setupReservationInfo, which rebuilds the guest rows. Adding a guest goes to member selection,
 * external guest search, a dynamic fields screen or an inline input dialog, and the screens it
 * opens report back through onActivityResult. Sending first checks minimum counts, then posts the
 * lists on a background thread and closes with RESULT_OK once the user confirms the server
 * message.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestSearchActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestSearchActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;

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
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity
public class ClubResDetailEditGuestActivity extends ClubesActivity {

  @ViewById
  TextViewSFUIDisplayThin textView;

  @ViewById
  LinearLayout parentGuestLayout;

  @ViewById
  View mServiceProgressView;

  @ViewById
  ImageView logoClub;

  @ViewById
  Button addGuessButton;

  @ViewById
  RelativeLayout parentLayout;

  @Bean
  ClubServiceClient service;

  GuestReservationInputDialogFragment guestFragment;

  /**
   * Reservation being edited, taken from the shared context in init; all guest additions and
   * removals are applied directly to its lists.
   */
  ClubReservation mService;

  /**
   * Sent as the value of the action form field in setGuestInvitation.
   */
  String serverActionEditGuests = "setinvitadoservicio";

  @AfterViews
  void init(){
    // Copies this layout's container, logo and progress view into the inherited fields before
    // setupClubInfo is called. If there is no current detail reservation, mService stays null and
    // neither labels nor guest rows are drawn.
    parentClubLayout = parentLayout;
    parentClubLogo = logoClub;
    mProgressView = mServiceProgressView;
    setupClubInfo(true, null);
    if((mService = mContext.getCurrentDetailReservation())!=null){
      setupReservationInfo();
    }
  }

  private void setupReservationInfo(){
    // The button label is the localized template filled with the reservation's own guest label,
    // and the header text comes from the reservation's long descriptor. This runs after every
    // change, so both texts and the guest rows are redrawn from mService.
    String guestAddText = Utils.getStringText(getString(R.string.reservation_guess_add), mService.labelGuess);
    addGuessButton.setText(guestAddText);
    textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_guess_text, mService.labelGuestHeader));
    repaintGuests();
  }

  @Click
  public void addGuessButton(){
    // Server-provided labels replace the default member and external type names only when they are
    // non-empty; validateMinGuests repeats the same fallback.
    String guestTextMember = getString(R.string.reservation_guess_member_type);
    String guestTextextern = getString(R.string.reservation_guess_extern_type);
    if(!TextUtils.isEmpty(mService.labelMemberGuestRes)){
      guestTextMember = mService.labelMemberGuestRes;
    }
    if(!TextUtils.isEmpty(mService.labelExternalGuestRes)){
      guestTextextern = mService.labelExternalGuestRes;
    }
    // Two-button choice: the positive button picks a member guest and the negative button an
    // external guest.
    showMessageTwoButton(getString(R.string.reservation_guess_type), guestTextMember, guestTextextern, new AlertMessageDialogFragmentListener() {
      @Override
      public void doButtonPositive() {
        // The registered count must be below the capacity. For example, capacity 2 with 2
        // registered shows the max error instead of opening the member filter under request code
        // 1.
        if(mService.getMembersNumberRegistered()<mService.getMembersNumber()){
          Class activity = ClubResDetailMemberFilterActivity_.class;
          Intent intent = new Intent(ClubResDetailEditGuestActivity.this, activity);
          startActivityForResult(intent, 1);
        } else {
          showDialogResponse(getString(R.string.max_member_error));
        }
      }

      @Override
      public void doButtonNegative() {
        // The same capacity rule applies to external guests. When searching previous guests is
        // allowed, the search screen opens first and may later ask for guest creation; otherwise
        // creation starts right away.
        if(mService.getGuessNumberRegistered()<mService.getGuestsNumber()){
          if(mService.allowSearchPrevExternalGuest) {
            Class activity = ClubReservationExternalGuestSearchActivity_.class;
            Intent intent = new Intent(ClubResDetailEditGuestActivity.this, activity);
            intent.putExtra("PARAM_FROM_EDITION", true);
            // request code of the external guest search
            startActivityForResult(intent, ClubReservationExternalGuestSearchActivity.REQUEST_GUEST_EXTERNAL_SEARCH);
          } else {
            createGuestFlow();
          }
        } else {
          showDialogResponse(getString(R.string.max_member_error));
        }
      }
    });

  }

  private void createGuestFlow(){
      // Clearing the flag makes showGuestInput show the dialog immediately rather than only mark
      // it pending.
      mIsStateAlreadySaved = false;
      // With dynamic fields, guest data is collected on a separate screen whose result is read in
      // onActivityResult. Otherwise the input dialog adds the guest straight into mService and
      // repaints.
      if(mService.allowDynamicGuestExternalFields){
        Class guestFields = ClubReservationExternalGuestFieldsActivity_.class;
        Intent intent = new Intent(this, guestFields);
        intent.putExtra(ClubReservationExternalGuestFieldsActivity.PARAM_FROM_EDITION, true);
        startActivityForResult(intent, ClubReservationExternalGuestFieldsActivity.REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS);
      } else {
        showGuestInput(new GuestReservationInputDialogFragmentListener() {
          @Override
          public void doButtonPositive(String name, String cc, String email, String birthDate) {
            mService.addGuestExternReservation(name, cc, email, birthDate);
            repaintGuests();
          }

          @Override
          public void doButtonNegativeFields() {
            // Only a toast is shown here; nothing is added to the reservation.
            showToastMesagge(getString(R.string.error_guest_fields_must_completed));
          }

          @Override
          public void doBirthDateShow() {
            setGuestBirthdate();
          }
        });
      }
  }

  public void setGuestBirthdate() {
    showTimePickerDialog(new DateDialogFragmentListener() {
      @Override
      public void onDateSelected(int year, int month, int day) {
        // The picked date is formatted and pushed into the input dialog; if no dialog has been
        // created yet, the selection is dropped.
        String guestDate = getStringDateFormat(year, month, day);
        if(guestFragment!=null){
          guestFragment.setBirthDate(guestDate);
        }
      }
    });
  }

  public void showGuestInput(GuestReservationInputDialogFragmentListener listener) {
    // While instance state is saved, a fragment transaction would fail, so only the pending flag
    // is set and no dialog is built.
    if (mIsStateAlreadySaved) {
      mPendingShowDialog = true;
    } else {
      // The dialog's visible fields and pay option follow the reservation's flags and labels. The
      // fragment is kept so setGuestBirthdate can reach it.
      guestFragment = GuestReservationInputDialogFragment.newInstance(colorClub, getString(R.string.reservation_guess_dialog_message), mService.allowExternalGuestPay,
              mService.allowExternalGuestEmail, mService.allowExternalGuestId, mService.allowExternalGuestBirthdate, mService.labelExternalGuestPay,
              mService.payExternalGuestValue, mService.labelDocumentGuestExternal, listener);
      if(getFragmentManager()!=null){
        guestFragment.show(getFragmentManager(), "dialog_reservation_guestinput");
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Check which request we're responding to
    if (resultCode == RESULT_OK) {
      // The dynamic fields screen leaves the new guest in
      // currentGuestExternalReservationFieldsEdit. It is added only on RESULT_OK and only when
      // that value is set.
      if (requestCode == ClubReservationExternalGuestFieldsActivity.REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS) {
        if (mService.currentGuestExternalReservationFieldsEdit != null) {
          mService.addGuestExternReservationFromFields(mService.currentGuestExternalReservationFieldsEdit);
        }
      }
    }
    // The search screen comes back with RESULT_CANCELED and PARAM_CREATE_GUEST true when the user
    // asks to create a new guest instead. A cancel without that extra, or without data, starts
    // nothing.
    if(resultCode == RESULT_CANCELED && requestCode == ClubReservationExternalGuestSearchActivity.REQUEST_GUEST_EXTERNAL_SEARCH){
      if(data!=null){
        if(data.getBooleanExtra("PARAM_CREATE_GUEST", false)){
          createGuestFlow();
        }
      }
    }
    // Runs for every result, including member selection under request code 1, so labels and rows
    // are rebuilt from whatever mService now holds.
    setupReservationInfo();
  }

  /**
   * Rebuilds every row from scratch, external guests first and then members; each row keeps its
   * index within its own list.
   */
  private void repaintGuests() {
    if(mService!=null){
      parentGuestLayout.removeAllViews();
      if (mService.guestExternList != null) {
        for (int index = 0; index < mService.guestExternList.size(); index++) {
          String nametoPaint = mService.guestExternList.get(index).getExternalTextDesc();
          View guestView = createView(nametoPaint, index, true);
          if (guestView != null) {
            parentGuestLayout.addView(guestView);
          }
        }
      }
      if (mService.guestMemberList != null) {
        for (int index = 0; index < mService.guestMemberList.size(); index++) {
          String nametoPaint = mService.guestMemberList.get(index).memberName;
          View guestView = createView(nametoPaint, index, false);
          if (guestView != null) {
            parentGuestLayout.addView(guestView);
          }
        }
      }
    }
  }

  /**
   * Inflates one guest row whose delete button captures the list kind and index. The index stays
   * correct because every removal triggers a full repaint. Returns null when no inflater is
   * available, and callers skip that row.
   */
  private View createView(String guestName, final int pos, final boolean isExternGuess) {
    LayoutInflater inflater = getLayoutInflater();

    if (inflater != null) {
      RelativeLayout guestView = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);
      setColor(guestView);
      TextView nameViewText = (TextView) guestView.findViewById(R.id.guessText);
      nameViewText.setText(guestName);
      View delete = guestView.findViewById(R.id.deleteButton);
      delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(isExternGuess){
            removeExternGuest(pos);
          } else {
            removeMemberGuest(pos);
          }
        }
      });
      return guestView;
    }
    return null;
  }

  public void removeExternGuest(int position){
    // Removes by index from the external list. For example, deleting row 0 of [A, B] leaves [B],
    // and the repaint renumbers B to 0.
    mService.guestExternList.remove(position);
    setupReservationInfo();
  }

  public void removeMemberGuest(int position){
    // Member removal goes through the reservation's own method, passing the member object rather
    // than the index.
    mService.removeGuesMemberReservation(mService.guestMemberList.get(position));
    setupReservationInfo();
  }

  @Click
  public void sendButton(){
    // Sends only when the minimums pass and the reservation has an id. A missing id posts nothing
    // and shows no message.
    if(validateMinGuests()){
      if(!TextUtils.isEmpty(mService.idReservation)){
        setGuestInvitation();
      }
    }
  }
  private boolean validateMinGuests(){
    String guestTextMember = getString(R.string.reservation_guess_member_type);
    String guestTextextern = getString(R.string.reservation_guess_extern_type);
    if(!TextUtils.isEmpty(mService.labelMemberGuestRes)){
      guestTextMember = mService.labelMemberGuestRes;
    }
    if(!TextUtils.isEmpty(mService.labelExternalGuestRes)){
      guestTextextern = mService.labelExternalGuestRes;
    }
    // A minimum of 0 disables the check. For example, minimum 3 with 1 member registered shows the
    // error with "3" and the member label and blocks sending. Members are checked before external
    // guests, so only the first failure is reported.
    if(mService.getMembersNumberrMin() != 0 && mService.getMembersNumberRegistered() < mService.getMembersNumberrMin()){
      showDialogResponse(String.format(getString(R.string.min_member_error), (mService.getMembersNumberrMin() + ""), guestTextMember));
      return false;
    } else if(mService.getGuestNumberMin() !=0 && mService.getGuessNumberRegistered() < mService.getGuestNumberMin()){
      showDialogResponse(String.format(getString(R.string.min_member_error), (mService.getGuestNumberMin() + ""), guestTextextern));
      return false;
    }
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    setResult(Activity.RESULT_CANCELED, getIntent());
  }

  @UiThread
  public void showProgressDialog(final boolean show) {
    super.showProgressDialog(show);
  }

  @UiThread
  protected void showDialogResponse(String response){
    super.showDialogResponse(response);
  }


  @UiThread
  protected void showToastMesagge(String response){
    super.showToastMesagge(response);
  }

  @Background(id = "setGuestInvitation")
  public void setGuestInvitation() {
    showProgressDialog(true);
    try {
      // Form fields are the action, the reservation id when present, and Invitados holding the
      // text form of all guests, external ones first.
      MultiValueMap<String, String> formData = new LinkedMultiValueMap<>();
      formData.add("action", serverActionEditGuests);
      if (!TextUtils.isEmpty(mService.idReservation)) {
        formData.add("IDReserva", mService.idReservation);
      }

      List<GuestParam> list = new ArrayList<>();
      if (mService.guestExternList != null) {
        for (int i = 0; i < mService.guestExternList.size(); i++) {
          ClubReservationMember externGuest = mService.guestExternList.get(i);
          GuestParam param = new GuestParam(externGuest.idReservationGeneral, externGuest.idMember, externGuest.memberName,
            externGuest.cc, externGuest.email, externGuest.birthDate, externGuest.getCharacteristicsToPaint(), externGuest.caddieSelected, externGuest.dinamicFields);
          list.add(param);
        }
      }
      if (mService.guestMemberList != null) {
        for (int i = 0; i < mService.guestMemberList.size(); i++) {
          ClubReservationMember memberGuest = mService.guestMemberList.get(i);
          // Member guests are sent with empty strings in place of document, email and birth date.
          GuestParam param = new GuestParam(memberGuest.idReservationGeneral, memberGuest.idMember, memberGuest.memberName,
            "", "", "", memberGuest.getCharacteristicsToPaint(), memberGuest.caddieSelected, memberGuest.dinamicFields);
          list.add(param);
        }
      }
      // An empty guest list is sent as "[]", so removing every guest still reaches the server.
      if (list.size() > 0) {
        formData.add("Invitados", list.toString());
      } else {
        formData.add("Invitados", "[]");
      }

      ClubServerResponse clubResponse = service.sendPostAction(this, formData);
      if (clubResponse != null) {
        String message = clubResponse.message;
        // On success the server message is replaced by the local success text; on failure the
        // server message is shown. If that message is empty, no dialog appears and the screen
        // stays open.
        if (clubResponse.status) {
          message = getString(R.string.success_edit_reservation);
        }
        if(!TextUtils.isEmpty(message)){
          showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
              // Confirming returns RESULT_OK with the launching intent and closes the screen.
              Intent intent = getIntent();
              setResult(Activity.RESULT_OK, intent);
              finish();
            }

            @Override
            public void doButtonNegative() {

            }
          });

        }
      }
    } catch (IOException e) {
      // Network and timeout failures share the connection error text; server data errors show
      // their own message.
      showDialogResponse(getString(R.string.conection_error));
    } catch (ClubServiceClient.TimeOutException timeout) {
      showDialogResponse(getString(R.string.conection_error));
    } catch (ClubServiceClient.ServerDataException e){
      showDialogResponse(e.getMessage());
    }
    // Reached after success and after each caught exception, so the progress indicator is hidden
    // in those cases.
    showProgressDialog(false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels a pending or running send, interrupting it if it has started.
    BackgroundExecutor.cancelAll("setGuestInvitation", true);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Stopping the screen also cancels the send, so leaving during a request abandons it.
    BackgroundExecutor.cancelAll("setGuestInvitation", true);
  }
}
