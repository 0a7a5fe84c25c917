/*
 * Lets a member attach guests and assistants to the reservation held by the app context and then
 * continue the booking. init resets the reservation's selected assistants and guest lists and sets
 * up the add button. Each choice in the add dialog starts another screen or dialog. Its result
 * comes back through onActivityResult, which updates mService and repaints the rows. All rows are
 * rebuilt from mService's lists, so those lists are the state every method shares. Guest rows can
 * be deleted, given a gift code checked by the server, or given an element. sendButton checks
 * minimum counts, mandatory elements and then the server before moving to the next reservation
 * state.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.assistants.ClubAssistantsListActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestSearchActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestSearchActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps.ClubReservationGuestMapActivity_;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.MultiValueMap;

/**
 * Builds on ClubTurnRerservationActivity, whose inherited fields (parentClubLayout, mProgressView,
 * mContext, service, mStrategy, mTurnTimerTextView) and turn-release methods this screen uses.
 */
public class ClubReservationAssistantsAndGuestActivity extends ClubTurnRerservationActivity {

    /**
     * Request code for the assistant list screen, matched in onActivityResult to read the chosen
     * assistant's index.
     */
    private int REQUEST_CODE_ASSISTANT = 2;
    /**
     * Request code for the map screen that assigns an element to one guest; its result only
     * triggers a repaint.
     */
    public static final int REQUEST_MAP_FOR_GUEST = 765789;

    /**
     * Rebuilt by repaintGuests on every change: external guests first, then member guests.
     */
    LinearLayout parentGuestLayout;

    /**
     * Holds selected assistant rows when the add dialog has no assistant button;
     * parentAssistantThirButtonLayout is used instead when it does.
     */
    LinearLayout parentAssistantLayout;

    ViewGroup parentAssistantThirButtonLayout;

    Button addGuessButton;

    TextViewSFUIDisplayThin textView;

    TextViewSFUIDisplayThin assistantText;

    TextView timerTextView;

    ImageView logoClub;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ViewGroup assistantParent;

    /**
     * Reservation being edited. It stays null when the context has no current reservation or
     * service, and the repaint methods then return early.
     */
    ClubReservation mService;
    /**
     * Assistants fetched from the server. They are kept after a successful load, so later picks
     * reuse the list without another request.
     */
    List<ClubReservationAssistant> mAssistants;
    /**
     * The open external guest dialog, kept so the birthdate picker can write the chosen date into
     * it.
     */
    GuestReservationInputDialogFragment guestFragment;

    /**
     * Request code for the waiting list confirmation screen started when an assistant is taken
     * from a waiting list.
     */
    private final static int WAITING_LIST_PARAM= 30000;

    void init() {
        // Copies this screen's views into the inherited fields before setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        if(mStrategy != null){
            mService = mStrategy.getService();
            if(mService != null){
                // Clears selections from any earlier visit, so each entry to this screen starts
                // with no assistants and no guests.
                mService.mSelectedAssistant = null;
                mService.guestExternList = null;
                mService.guestMemberList = null;
                // The add button is hidden only when the allowed guests plus allowed member guests
                // total zero or less. For example, 0 + 0 hides it and 2 + 0 shows it.
                if(mService.getGuestsNumber()+ mService.getMembersNumber() <= 0){
                    addGuessButton.setVisibility(View.GONE);
                }else{
                    addGuessButton.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(mService.labelGuess)){
                    addGuessButton.setText(mService.labelGuess);
                }
                if(!TextUtils.isEmpty(mService.assistantLabel)){
                    assistantText.setText(mService.assistantLabel);
                }
                // With the third button enabled, assistants are added from the add dialog and
                // painted into parentAssistantThirButtonLayout, so the separate assistant section
                // is hidden.
                if(mService.allowThirdButtonAssistanDialog){
                    assistantParent.setVisibility(View.GONE);
                }
                setupReservationInfo();
            }
        }
        // Set even when no reservation was found, so the inherited timer always has its view.
        mTurnTimerTextView = timerTextView;
    }


    /**
     * Shows the reservation's descriptor text, then paints the (freshly cleared) guest rows.
     */
    private void setupReservationInfo(){
        String elementName = mService.getLongDescriptor(mContext, getResources(), R.string.reservation_fields_text);
        textView.setText(elementName);
        repaintGuests();
    }

    /**
     * Does nothing until mService exists and has both a date and an hour selected, because the
     * assistant query needs them. The first call fetches, and later calls reuse the cached list.
     */
    public void setAssistant(){
        if (mService == null || ((mService != null) && TextUtils.isEmpty(mService.dateSelected)) || mService.hourSelected == null){
            return;
        }

        if(mAssistants == null){
            getAssistants();
        }else{
            showAssistants();
        }
    }


    /**
     * Calls the service synchronously with the progress dialog open. The dialog is closed by
     * showAssistants when the list is empty, or by onActivityResult after the list screen returns.
     * Connection and timeout failures show a generic connection message, and server data errors
     * show the server's own message.
     */
    public void getAssistants(){
        showProgressDialog(true);
        try {
            String idMember = "";
            String searchterm = "";
            // Uses the member set on the reservation when it has an id, otherwise the logged-in
            // member's id.
            if(mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)){
                idMember = mService.memberReservation.idMember;
            }else{
                idMember = mContext.getMemberInfo(null).idMember;
            }
            // The search term is always empty here, so the server is asked for every assistant for
            // this service, date, hour and associated club.
            mAssistants = service.getAssistantsService(mService.id, mService.dateSelected, mService.hourSelected.hour, mService.allowWaitinglistAssistans, mService.idClubAssociatedReservation, idMember, searchterm);
            // A null answer leaves the cache null, so the next setAssistant tries the server
            // again.
            if(mAssistants == null){
                showDialogResponse(getString(R.string.server_not_found));
                return;
            }
            showAssistants();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    public void showAssistants(){
        // An empty or null list opens nothing; it only closes the progress dialog.
        if(mAssistants != null && mAssistants.size() > 0){
            ArrayList<Parcelable> bundleAssist = new ArrayList<Parcelable>();
            // putParcelableArrayListExtra needs an ArrayList<Parcelable>, so the assistants are
            // copied into one. The list screen returns an index into this same order.
            bundleAssist.addAll(mAssistants);
            Intent intent = new Intent(this, ClubAssistantsListActivity_.class);
            intent.putParcelableArrayListExtra("VALUES_PARAM", bundleAssist);
            intent.putExtra("ALLOW_WAITING_LIST", mService.allowWaitinglistAssistans);
            startActivityForResult(intent, REQUEST_CODE_ASSISTANT);
        }else{
            showProgressDialog(false);
        }
    }

    /**
     * Handles results from every screen started here. The progress dialog is closed first for any
     * result. Branches run only on RESULT_OK, except the cancelled external search that asks to
     * create a guest. Guests are repainted at the end in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ASSISTANT)  {
                // The list screen returns the picked row as a string index and whether a
                // waiting-list spot was requested. For example, "2" selects mAssistants.get(2).
                boolean askList = data.getBooleanExtra("WAITING_LIST", false);
                String position = data.getStringExtra("PARAM_ID_FOR_RESULT");
                int positionInArray =  Integer.parseInt(position);
                if(mAssistants != null){
                    ClubReservationAssistant assistant = mAssistants.get(positionInArray);
                    // Opens the waiting-list confirmation instead of adding the assistant. The
                    // start and end hour are both the selected hour, so the request covers that
                    // single slot.
                    if(askList){
                        Intent intentSearch = new Intent(this, ConfirmWaitingListActivity_.class);
                        intentSearch.putExtra("PARAM_TYPE_WL", "Auxiliar");
                        intentSearch.putExtra("PARAM_END_DATE", mService.dateSelected);
                        intentSearch.putExtra("PARAM_INIT_HOUR", mService.hourSelected.hour);
                        intentSearch.putExtra("PARAM_END_HOUR", mService.hourSelected.hour);
                        intentSearch.putExtra("PARAM_ID_SERVICE", mService.id);
                        intentSearch.putExtra("PARAM_ID_ELEMENT_SERVICE", mService.elementSelected.getId());
                        intentSearch.putExtra("PARAM_ID_AUXILIAR", assistant.id);
                        intentSearch.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation != null ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember);
                        intentSearch.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
                        startActivityForResult(intentSearch, WAITING_LIST_PARAM);
                    }else{
                        // The selection list is created on first use, since init sets it to null.
                        if(mService.mSelectedAssistant == null){
                            mService.mSelectedAssistant = new ArrayList<>();
                        }

                        // Services without multiple assistants reject a second pick once one is
                        // already selected.
                        if(!mService.isAllowMultipleAssistant && mService.mSelectedAssistant.size() == 1){
                            showDialogResponse(getString(R.string.maximum_assistant_limited));
                            return;
                        }

                        // An assistant whose id is already selected is rejected with a message
                        // instead of being added twice.
                        if(mService.findReservationAssistant(assistant.id) == null){
                            mService.mSelectedAssistant.add(assistant);
                            repaintAssistants();
                        }else{
                            showDialogResponse(getString(R.string.current_exist));
                        }
                    }
                }
            }

            // returning from the dynamic external guest fields screen
            if(requestCode == ClubReservationExternalGuestFieldsActivity.REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS && mService.currentGuestExternalReservationFieldsEdit != null){
                // The fields screen leaves the edited guest on
                // mService.currentGuestExternalReservationFieldsEdit. It is added here, and the
                // repaint at the end shows it.
                mService.addGuestExternReservationFromFields(mService.currentGuestExternalReservationFieldsEdit);
            }

            // The map screen changes the element of one guest, so the rows are rebuilt to show it.
            if(requestCode == REQUEST_MAP_FOR_GUEST){
                repaintGuests();
            }

        }
        // the external guest search asked to create a new guest instead
        if( (resultCode == Activity.RESULT_CANCELED) && (requestCode == ClubReservationExternalGuestSearchActivity.REQUEST_GUEST_EXTERNAL_SEARCH)  && (data != null) &&  data.getBooleanExtra("PARAM_CREATE_GUEST", false)){
            // Requires a non-null data intent carrying PARAM_CREATE_GUEST set to true. A plain
            // cancel from the search does nothing.
            createGuestFlow();
        }
        // Runs for every request and result code, including the member filter's request code 1,
        // which has no branch of its own.
        repaintGuests();
    }

    /**
     * Labels fall back to string resources when the service's custom labels are empty. With the
     * third button, positive adds a member guest, negative adds an external guest, and neutral
     * picks an assistant. Without it, only the two guest options are offered.
     */
    public void addGuessButton(){
        final String memberGuestText = getString(R.string.reservation_guess_member_type);
        final String externalText = getString(R.string.reservation_guess_extern_type);
        final String addText = getString(R.string.reservation_add);

        String memberGuestTextLabel = memberGuestText;
        String externalTextLabel = externalText;
        String addTextLabel = addText;

        if(!TextUtils.isEmpty(mService.labelMemberGuestRes)){
            memberGuestTextLabel = mService.labelMemberGuestRes;
        }

        if(!TextUtils.isEmpty(mService.labelExternalGuestRes)){
            externalTextLabel = mService.labelExternalGuestRes;
        }

        if(!TextUtils.isEmpty(mService.assistantLabel)){
            addTextLabel = mService.assistantLabel;
        }


        if(mService.allowThirdButtonAssistanDialog){
            showMessageThreeButton(getString(R.string.reservation_guess_type),memberGuestTextLabel, externalTextLabel, addTextLabel, new AlertMessageThreeDialogFragmentListener() {

                @Override
                public void doButtonPositive() {
                    addMemberGuest();
                }

                @Override
                public void doButtonNegative() {
                    addExternalGuest();
                }

                @Override
                public void doButtonNeutral() {
                    setAssistant();
                }
            });
        }else{
            showMessageTwoButton(getString(R.string.reservation_guess_type),memberGuestTextLabel, externalTextLabel, new AlertMessageDialogFragmentListener() {

                @Override
                public void doButtonPositive() {
                    addMemberGuest();
                }

                @Override
                public void doButtonNegative() {
                    addExternalGuest();
                }
            });
        }
    }

    /**
     * Opens the member filter only while registered member guests are below the allowed number.
     * For example, with 2 allowed and 2 registered, the max error is shown instead.
     */
    private void addMemberGuest(){
        if(mService.getMembersNumberRegistered() <  mService.getMembersNumber()){
            Intent intent = new Intent(this, ClubReservationMemberFilterActivity_.class);
            startActivityForResult(intent, 1);
        }else{
            showDialogResponse(getString(R.string.max_member_error));
        }
    }

    private void addExternalGuest(){
        // Same quota rule for external guests. When the service allows it, previous external
        // guests can be searched first; otherwise creation starts directly.
        if(mService.getGuessNumberRegistered()  <  mService.getGuestsNumber()){
            if(mService.allowSearchPrevExternalGuest){
                Intent intentSearch = new Intent(this, ClubReservationExternalGuestSearchActivity_.class);
                startActivityForResult(intentSearch, ClubReservationExternalGuestSearchActivity.REQUEST_GUEST_EXTERNAL_SEARCH);
            }else{
                createGuestFlow();
            }
        }else{
            showDialogResponse(getString(R.string.max_member_error));
        }
    }

    /**
     * The picked date is formatted and written into the guest dialog. If no dialog exists, the
     * date is dropped.
     */
    public void setGuestBirthdate(){
        showTimePickerDialog(new DateDialogFragmentListener() {

            @Override
            public void onDateSelected(int year, int month, int day) {
                String birthday = getStringDateFormat(year, month, day);
                if(guestFragment != null){
                    guestFragment.setBirthDate(birthday);
                }
            }
        });
    }


    public void  showGuestInput(GuestReservationInputDialogFragmentListener listener){
        // After the activity state is saved, a fragment cannot be shown safely, so only
        // mPendingShowDialog is set and no dialog appears now.
        if(mIsStateAlreadySaved){
            mPendingShowDialog = true;
        }else{
            // The dialog's optional fields (payment, email, id document, birthdate) and their
            // labels and pay value come from the service settings.
            guestFragment = GuestReservationInputDialogFragment.newInstance(colorClub,  getString(R.string.reservation_guess_dialog_message), mService.allowExternalGuestPay, mService.allowExternalGuestEmail, mService.allowExternalGuestId, mService.allowExternalGuestBirthdate, mService.labelExternalGuestPay, mService.payExternalGuestValue, mService.labelDocumentGuestExternal, listener);
            if(getFragmentManager() != null){
                guestFragment.show(getFragmentManager(), "dialog_reservation_guestinput");
            }
        }
    }

    /**
     * Clears only the container for the current mode and adds one row per selected assistant. Each
     * row keeps its index so its delete button removes the matching entry.
     */
    private void repaintAssistants(){
        if(mService == null) {
            return;
        }else{
            if(mService.allowThirdButtonAssistanDialog){
                parentAssistantThirButtonLayout.removeAllViews();
            }else{
                parentAssistantLayout.removeAllViews();
            }
            if(mService.mSelectedAssistant != null){
                for(int i = 0; i < mService.mSelectedAssistant.size(); i++){
                    View viewCell = createViewAssistant(mService.mSelectedAssistant.get(i).name, i);
                    if(viewCell != null){
                        if(mService.allowThirdButtonAssistanDialog){
                            parentAssistantThirButtonLayout.addView(viewCell);
                        }else{
                            parentAssistantLayout.addView(viewCell);
                        }
                    }
                }
            }
        }
    }


    /**
     * Indexes restart at zero for each list. For example, with 2 external guests and 1 member
     * guest, the rows carry positions 0 and 1 (external) and 0 (member), and the isExternGuess
     * flag tells them apart.
     */
    private void repaintGuests(){
        if(mService == null) {
            return;
        }else{
            parentGuestLayout.removeAllViews();
            if(mService.guestExternList != null){
                for(int i = 0; i < mService.guestExternList.size(); i++){
                    View viewCell = createView(mService.guestExternList.get(i).getExternalTextDesc(), i, true);
                    if(viewCell != null){
                        parentGuestLayout.addView(viewCell);
                    }
                }
            }

            if(mService.guestMemberList != null){
                for(int i = 0; i < mService.guestMemberList.size(); i++){
                    View viewCell = createView(mService.guestMemberList.get(i).memberName, i, false);
                    if(viewCell != null){
                        parentGuestLayout.addView(viewCell);
                    }
                }
            }
        }
    }

    /**
     * Builds one guest row. The guest object is looked up by position once, while the row is
     * built, and captured by the row's click listeners.
     */
    private View createView(String nameItem, final int position, final boolean isExternGuess){
        LayoutInflater inflater = getLayoutInflater();
        if(inflater != null){
            RelativeLayout sendLayout = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);
            setColor(sendLayout);
            TextView ideaLocationCell = (TextView) sendLayout.findViewById(R.id.guessText);
            ideaLocationCell.setText(nameItem);

            // Captured before any deletion, so the delete handler can still release this guest's
            // element turn after the list entry is removed.
            final ClubReservationMember finalMemberGuest;
            if(isExternGuess){
                finalMemberGuest = mService.findExternalByPositionInList(position);
            }else{
                finalMemberGuest = mService.findMemberGuestByPositionInList(position);
            }

            // Removes the entry by its list index and repaints, then releases any element turn
            // held by the captured guest. The release is skipped when no guest was found for the
            // position.
            View sendLayoutButton = sendLayout.findViewById(R.id.deleteButton);
            sendLayoutButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(isExternGuess){
                        removeExternGuest(position);
                    }else{
                        removeMemberGuest(position);
                    }
                    // clear turn take
                    deleteElementTurnGuest(finalMemberGuest);
                }
            });


            // Shown only for external guests on services that allow gift codes, and only while
            // that guest has no code. Once setCodeUser stores a code, the next repaint hides it.
            Button giftCodeButton = (Button) sendLayout.findViewById(R.id.apply_gift);
            if(isExternGuess && mService.allowGiftCode){
                if(finalMemberGuest != null){
                    if(TextUtils.isEmpty(finalMemberGuest.giftCode)){
                        giftCodeButton.setVisibility(View.VISIBLE);
                        String textButton = Utils.getStringText(getString(R.string.reservation_apply_gift_code), mService.labelGiftCodeButton);
                        giftCodeButton.setText(textButton);
                        giftCodeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                validateCodeInGuestAndSend(textButton, position);
                            }
                        });
                    }else{
                        giftCodeButton.setVisibility(View.GONE);
                    }
                }
            }else{
                giftCodeButton.setVisibility(View.GONE);
            }

            ViewGroup claseContainer = (ViewGroup) sendLayout.findViewById(R.id.addElement);
            TextView classText = (TextView) sendLayout.findViewById(R.id.addElementButton);
            ImageView classAdd = (ImageView) sendLayout.findViewById(R.id.addIconElement);
            ImageButton classDelete = (ImageButton) sendLayout.findViewById(R.id.deleteElement);

            // When elements may be assigned per guest, an assigned element shows its name with a
            // delete icon, and an unassigned guest shows an add icon whose tap opens the map
            // screen. If no guest was found for the position, only the default label shows and no
            // listeners are set.
            if(mService.allowAssignElementByGuest){
                claseContainer.setVisibility(View.VISIBLE);
                String labelClass = Utils.getStringText(this.getString(R.string.reservation_guess_add_element),mService.labelAssignElementByGuestButton);
                classText.setText(labelClass);
                if(finalMemberGuest != null){
                    if(finalMemberGuest.elementSelected != null){
                        classText.setText(finalMemberGuest.elementSelected.name);
                        classAdd.setVisibility(View.GONE);
                        classDelete.setVisibility(View.VISIBLE);

                        classDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteElementTurnGuest(finalMemberGuest);
                            }
                        });

                    }else{
                        classAdd.setVisibility(View.VISIBLE);
                        classDelete.setVisibility(View.GONE);
                        claseContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openIntentSelectElementForGuest(position,isExternGuess);
                            }
                        });
                    }
                }
            }else{
                claseContainer.setVisibility(View.GONE);
            }
            return sendLayout;
        }else{
            return null;
        }
    }

    /**
     * Passes the guest's position and list type so the map screen can find the same guest in
     * mService.
     */
    private void openIntentSelectElementForGuest(int position, boolean isExternal){
        Intent intent = new Intent(ClubReservationAssistantsAndGuestActivity.this, ClubReservationGuestMapActivity_.class);
        intent.putExtra("PARAM_POSITION_GUEST", position);
        intent.putExtra("PARAM_IS_EXTERNAL_GUEST", isExternal);
        startActivityForResult(intent, REQUEST_MAP_FOR_GUEST);
    }

    /**
     * releaseTurnGuest takes a list, so the single guest is wrapped in one. A null guest is
     * ignored.
     */
    private void deleteElementTurnGuest(ClubReservationMember guestObj){
        if(guestObj != null){
            ArrayList<ClubReservationMember> elements = new ArrayList<ClubReservationMember>();
            elements.add(guestObj);
            releaseTurnGuest(elements);
        }
    }

    @Override
    protected void turnsGuestReleased() {
        super.turnsGuestReleased();
        paintGuestUI();
    }

    public void paintGuestUI(){
        repaintGuests();
    }

    /**
     * An empty code only shows a message. A code already stored on any external guest is refused
     * locally. Any other code goes to the server for guest p. The intern button is a no-op.
     */
    private void validateCodeInGuestAndSend(String label, final int p){
        showInputDialog(label, "", R.string.dialog_ok, new AlertInputDialogFragmentListener() {

            @Override
            public void doButtonPositive(String result) {
                if(TextUtils.isEmpty(result)){
                    showMessageOneButton(getString(R.string.empty_field)+ ":"+ result, R.string.dialog_ok, null);
                }else{
                    if(checkIfValidationGiftCodeExternalIsInOthers(result)){
                        showMessageOneButton(getString(R.string.reservation_code_is_used_in_other_guest), R.string.dialog_ok, null);
                    }else{
                        setValidationGiftCodeExternalServer(p, result);
                    }
                }
            }

            @Override
            public void doButtonIntern() {
            }
        }, null);
    }

    /**
     * Scans every external guest and reports a match when a non-empty stored code equals the input
     * exactly. The comparison is case-sensitive, so "ABC" and "abc" count as different codes.
     */
    private boolean checkIfValidationGiftCodeExternalIsInOthers(String result){
        boolean alreadyIs = false;
        if(mService != null && mService.guestExternList != null){
            for(int i = 0; i  <mService.guestExternList.size(); i++){
                ClubReservationMember member = mService.guestExternList.get(i);
                String giftCode = member.giftCode;
                if(!TextUtils.isEmpty(giftCode)){
                    if(giftCode.equals(result)){
                        alreadyIs = true;
                    }
                }
            }
        }
        return alreadyIs;
    }


    /**
     * Synchronous server check of a gift code for guest p. Missing reservation fields are sent as
     * empty strings. The progress dialog opens before the call and closes after it, whether the
     * call succeeds or throws.
     */
    public void setValidationGiftCodeExternalServer(int p, String value){

        if(mService == null) {
            return;
        }
        if(mContext == null){
            return;
        }

        showProgressDialog(true);
        String usuario = "";
        String idMember = "";

        // Who is sent depends on the user type. For "Empleado" with reservation member "A" and
        // logged-in id "B", usuario is "A" and idMember is "B". For any other type, usuario is "B"
        // and idMember stays empty.
        if(mContext.getUserType().equalsIgnoreCase("Empleado")){
            if(mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)){
                usuario = mService.memberReservation.idMember;
            }
            idMember = mContext.getMemberInfo(null).idMember;
        }else{
            usuario = mContext.getMemberInfo(null).idMember;
        }
        String idConvenio = mService.id != null ? mService.id : "";
        String idElemento = mService.elementSelected != null && !TextUtils.isEmpty(mService.elementSelected.id)?  mService.elementSelected.id:"";
        String Fecha = mService.dateSelected != null && !TextUtils.isEmpty( mService.dateSelected)? mService.dateSelected:"";
        String Hora = mService.hourSelected != null && !TextUtils.isEmpty(mService.hourSelected.hour)?mService.hourSelected.hour:"";
        String IDSucursal = "";
        if(mService.idClubAssociatedReservation != null){
            IDSucursal = mService.idClubAssociatedReservation;
        }
        try {
            ClubServerResponse response = service.validateCodeReservationExternalGuest(value, idConvenio, idElemento, Fecha, Hora, usuario, idMember, IDSucursal);
            // A null response shows no message and changes nothing.
            setCodeUser(response, p, value);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);

    }

    /**
     * Shows the server's message in a dialog that cannot be dismissed without a button. Pressing
     * OK stores the code on external guest p only when status is true, then repaints either way. A
     * stored code hides that guest's gift button.
     */
    public void setCodeUser(final ClubServerResponse response, final int p, final String code){
        if(response != null){
            showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    if(response.status){
                        if(mService != null){
                            ClubReservationMember member = mService.findExternalByPositionInList(p);
                            if(member != null){
                                member.giftCode = code;
                            }
                        }
                    }
                    repaintGuests();

                }

                @Override
                public void doButtonNegative() {
                }
            });
        }
    }

    /**
     * Same cell layout as guest rows, but only the name and delete button are used. Delete removes
     * the assistant at this row's index.
     */
    private View createViewAssistant(String nameItem, final int position){
        LayoutInflater inflater = getLayoutInflater();
        if(inflater != null){
            RelativeLayout sendLayout = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);
            setColor(sendLayout);
            TextView ideaLocationCell = (TextView) sendLayout.findViewById(R.id.guessText);
            ideaLocationCell.setText(nameItem);


            View sendLayoutButton = sendLayout.findViewById(R.id.deleteButton);
            sendLayoutButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    removeAssistant(position);
                }
            });
            return sendLayout;
        }else{
            return null;
        }
    }


    /**
     * External guests are removed straight from the list by index. Member guests and assistants go
     * through mService helpers with the object found at the index.
     */
    public void removeExternGuest(int p){
        mService.guestExternList.remove(p);
        repaintGuests();
    }

    public void removeMemberGuest(int position){
        mService.removeGuesMemberReservation(mService.guestMemberList.get(position));
        repaintGuests();
    }

    public void removeAssistant(int position){
        mService.removeAssistant(mService.mSelectedAssistant.get(position));
        repaintAssistants();
    }

    /**
     * Runs the checks in order: minimum counts, then mandatory elements, then the server check.
     * Each one stops the flow with its own message on failure.
     */
    public void sendButton(){

        if(!validateMinGuests()){
            return;
        }

        if(!validateMandatoryElements()){
            return;
        }

        validateReservation();
    }

    /**
     * Sends the reservation's generic data for the "validarcontinuarreservaseparada" action plus
     * the parent reservation id. A true status advances with the GUEST_FILLING state name. A false
     * status shows the server's message, and a null response shows the connection error.
     */
    public void validateReservation() {
        if(mService != null){
            try {
                MultiValueMap<String, String> data = mService.getGenericDataReservation("validarcontinuarreservaseparada", mContext);
                data.add("IDReservaSeparada", mService.idParentReservation);
                ClubServerResponse response = service.sendPostPayAction(ClubReservationAssistantsAndGuestActivity.this, data);
                if(response != null){
                    if(response.status){
                        nextStep(ClubReservationState.GUEST_FILLING.toString());
                    }else{
                        showDialogResponse(response.message);
                    }
                }else{
                    showDialogResponse(getString(R.string.conection_error));
                }

            } catch (IOException | ClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        }
    }


    private boolean validateMandatoryElements(){
        // Only services that require per-guest elements are checked; all others pass.
        if(mService.assignElementByGuestMandatory){
            boolean success = mService.isFillGuestMandatoryElementsTurn();
            if(success){
                return true;
            }else{
                showDialogResponse(getString(R.string.reservation_must_add_element_by_user));
                return false;
            }
        }else{
            return true;
        }
    }

    /**
     * A minimum of zero skips that check. For example, with a member minimum of 2 and 1
     * registered, the message is filled with "2" and the member-guest label, and the send stops.
     */
    private boolean validateMinGuests(){
        String defTextGuess = getString(R.string.reservation_guess_member_type);
        String defTextext = getString(R.string.reservation_guess_extern_type);
        if(!TextUtils.isEmpty(mService.labelMemberGuestRes)){
            defTextGuess = mService.labelMemberGuestRes;
        }
        if(!TextUtils.isEmpty(mService.labelExternalGuestRes)){
            defTextext = mService.labelExternalGuestRes;
        }
        if(mService.getMembersNumberrMin() != 0){
            if(mService.getMembersNumberRegistered() <  mService.getMembersNumberrMin()){
                showDialogResponse(String.format( getString(R.string.min_member_error),mService.getMembersNumberrMin()+"", defTextGuess));
                return false;
            }
        }
        if(mService.getGuestNumberMin() != 0){
            if(mService.getGuessNumberRegistered() < mService.getGuestNumberMin()){
                showDialogResponse(String.format( getString(R.string.min_member_error),mService.getGuestNumberMin()+"", defTextext));
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, with interruption allowed, background tasks tagged "getAssistants" so none
        // outlive the screen.
        BackgroundExecutor.cancelAll("getAssistants", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also cancelled on stop, so a hidden screen does not keep loading assistants.
        BackgroundExecutor.cancelAll("getAssistants", true);
    }

    private void createGuestFlow(){
        // Cleared so showGuestInput shows the dialog now instead of only setting the pending flag.
        mIsStateAlreadySaved = false;
        // Services with dynamic fields use the fields screen, whose result is handled in
        // onActivityResult. Others use the simple dialog, which adds the guest and repaints on
        // confirm, shows a toast when fields are incomplete, and opens the date picker for the
        // birthdate.
        if(mService.allowDynamicGuestExternalFields){
            Intent intent = new Intent(this, ClubReservationExternalGuestFieldsActivity_.class);
            startActivityForResult(intent, ClubReservationExternalGuestFieldsActivity.REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS);
        }else{
            showGuestInput(new GuestReservationInputDialogFragmentListener() {

                @Override
                public void doButtonPositive(String name, String doc, String sms, String email) {
                    mService.addGuestExternReservation(name, doc,sms, email);
                    repaintGuests();
                }

                @Override
                public void doButtonNegativeFields() {
                    showToastMesagge(getString(R.string.error_guest_fields_must_completed));
                }

                @Override
                public void doBirthDateShow() {
                    setGuestBirthdate();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Releases every guest turn held by this reservation before the screen is left.
        releaseAllTurnGuests();
        super.onBackPressed();
    }
}
