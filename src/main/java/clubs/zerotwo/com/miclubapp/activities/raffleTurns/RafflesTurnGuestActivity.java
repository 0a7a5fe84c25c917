/*
 * Collects the guests for a raffle turn reservation, then checks them with the server before
 * moving on. After views are bound, init copies them into the parent's shared fields and reads the
 * selected service from moduleContext. The guests live in moduleContext's two lists, one for
 * external guests and one for members. The on-screen list is rebuilt from those lists after every
 * add, every removal and every return from the member filter screen. Send checks the minimum guest
 * count on the UI thread. validateGuests then posts the guests on a background thread and, when
 * the status is true, opens the element screen on the UI thread.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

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
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_raffles_guest)
public class RafflesTurnGuestActivity extends RaffleTurnActivity {

    /**
     * Request code used to start the member filter screen. onActivityResult does not check it and
     * repaints for any result.
     */
    public static final int FILTER_RAFFLE_MEMBER = 77991;
    @ViewById(R.id.textView)
    TextViewSFUIDisplayThin textView;
    @ViewById(R.id.parentGuestLayout)
    LinearLayout parentGuestLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById(R.id.addGuessButton)
    Button addGuessButton;
    @ViewById(R.id.logoClub)
    ImageView logoClub;
    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.timerTextView)
    TextView timerTextView;

    ClubRaffleService mService;

    /**
     * Runs once views are bound. parentClubLayout, parentClubLogo and mProgressView are assigned
     * before setupClubInfo so the parent class styles this screen's views and shows progress on
     * them. mTurnTimerTextView is set even when moduleContext or the service is null.
     */
    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        if (null != moduleContext) {
            mService = moduleContext.getServiceSelected();

            if (null != mService) {
                setupReservationInfo();
            }
        }

        mTurnTimerTextView = timerTextView;
    }

    /**
     * Requires a non-null mService, which init checks before calling. When labelAddGuest is empty
     * the button keeps its layout text.
     */
    private void setupReservationInfo() {
        if (!TextUtils.isEmpty(mService.labelAddGuest)) {
            addGuessButton.setText(mService.labelAddGuest);
        }

        textView.setText(moduleContext.getLongDescriptor(mMember));

        repaintGuests();
    }

    /**
     * Asks whether the guest is a member or an external guest. Positive opens the member filter
     * screen for a result, and negative opens the guest input dialog. Labels from the service
     * replace the string resources only when they are non-empty.
     */
    @Click(R.id.addGuessButton)
    public void addGuessButton() {
        if (null == mService) {
            return;
        }

        String guessLabel1 = getString(R.string.reservation_guess_member_type);
        String guessLabel2 = getString(R.string.reservation_guess_extern_type);

        if (!TextUtils.isEmpty(mService.labelAddGuestMember)) {
            guessLabel1 = mService.labelAddGuestMember;
        }

        if (!TextUtils.isEmpty(mService.labelAddGuestExtern)) {
            guessLabel2 = mService.labelAddGuestExtern;
        }

        showMessageTwoButton(getString(R.string.reservation_guess_type), guessLabel1, guessLabel2, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                Intent intent = new Intent(RafflesTurnGuestActivity.this, RaffleMemberFilterActivity_.class);
                RafflesTurnGuestActivity.this.startActivityForResult(intent, FILTER_RAFFLE_MEMBER);
            }

            @Override
            public void doButtonNegative() {
                showGuestInput(new GuestReservationInputDialogFragmentListener() {
                    @Override
                    public void doButtonPositive(String name, String email, String dni, String dateBirth) {
                        // Stores the guest in moduleContext first, then rebuilds the rows so the
                        // new guest appears.
                        moduleContext.addGuestExternReservation(name, email, dni, dateBirth);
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
        });


    }

    /**
     * The open guest dialog, kept so the date picker callback can write the birth date into it.
     * Each call to showGuestInput replaces it.
     */
    GuestReservationInputDialogFragment guestFragment;

    /**
     * Formats the picked year, month and day with getStringDateFormat and writes the result into
     * guestFragment. If no dialog has been created yet, the date is dropped.
     */
    public void setGuestBirthdate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                String date = getStringDateFormat(year, month, day);
                if (null != guestFragment) {
                    guestFragment.setBirthDate(date);
                }
            }
        });
    }

    /**
     * Uses mService and so needs it non-null; the only caller, addGuessButton, checks that. Email,
     * id and birth date fields are each shown according to Utils.checkShowServiceField on the
     * service flag, and all start empty. guestFragment is assigned even when there is no fragment
     * manager and the dialog is not shown.
     */
    public void showGuestInput(GuestReservationInputDialogFragmentListener listener) {

        guestFragment = GuestReservationInputDialogFragment.newInstance(colorClub,
                getString(R.string.reservation_guess_dialog_message),
                false,
                Utils.checkShowServiceField(mService.allowExternalGuestEmail),
                Utils.checkShowServiceField(mService.allowExternalGuestId),
                Utils.checkShowServiceField(mService.allowExternalGuestBirthDate), "", "", "", listener
        );

        if (getFragmentManager() != null) {
            guestFragment.show(getFragmentManager(), "dialog_reservation_guestinput");
        }
    }

    /**
     * Repaints for every request and result code, including a cancel, so member guests added on
     * the filter screen appear.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        repaintGuests();
    }


    /**
     * Clears the layout and adds external guests first, then members. Each row carries its index
     * within its own list, not its place in the layout. With two externals and one member, the
     * rows are (0, extern), (1, extern), (0, member). Does nothing when moduleContext is null.
     */
    private void repaintGuests() {
        if (null != moduleContext) {
            parentGuestLayout.removeAllViews();

            if (null != moduleContext.guestExternList) {
                for (int i = 0; i < moduleContext.guestExternList.size(); i++) {
                    final View viewItem = createView(moduleContext.guestExternList.get(i).getExternalTextDesc(),
                            i, true);
                    if (null != viewItem) {
                        parentGuestLayout.addView(viewItem);
                    }
                }
            }

            if (null != moduleContext.guestMemberList) {
                for (int i = 0; i < moduleContext.guestMemberList.size(); i++) {
                    View viewItem = createView(moduleContext.guestMemberList.get(i).memberName, i, false);
                    if (null != viewItem) {
                        parentGuestLayout.addView(viewItem);
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no inflater, and callers then skip the row. The delete handler
     * captures the position and list kind at creation. Those values stay valid because each
     * removal repaints and renumbers every row.
     */
    private View createView(String text, final int position, final boolean isExternGuess) {

        LayoutInflater inflater = getLayoutInflater();

        if (null == inflater) {
            return null;
        }

        RelativeLayout viewItem = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);

        setColor(viewItem);

        TextView item_textView = viewItem.findViewById(R.id.guessText);
        item_textView.setText(text);

        View deleteButton = viewItem.findViewById(R.id.deleteButton);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExternGuess) {
                    removeExternGuest(position);
                } else {
                    removeMemberGuest(position);
                }
            }
        });

        return viewItem;
    }

    /**
     * Removes by index straight from the external list, then repaints so the remaining rows get
     * fresh indices.
     */
    public void removeExternGuest(int index) {

        if (null == moduleContext) {
            return;
        }

        moduleContext.guestExternList.remove(index);
        repaintGuests();
    }


    /**
     * Looks up the member by index and removes it through
     * moduleContext.removeGuesMemberReservation instead of changing the list here.
     */
    public void removeMemberGuest(int index) {

        if (null == moduleContext) {
            return;
        }

        moduleContext.removeGuesMemberReservation(moduleContext.guestMemberList.get(index));
        repaintGuests();
    }

    /**
     * Checks the count before any network call. With minGuestSelection 2 and one guest in total,
     * it shows must_select_guest_count filled with "2" and stops. Otherwise it calls
     * validateGuests, which the subclass queues on a background thread so this returns at once.
     */
    @Click({R.id.sendButton})
    public void sendButton() {
        if (null == moduleContext) {
            return;
        }

        if (null == mService) {
            return;
        }

        try {
            int min_guess = mService.minGuestSelection;

            if (moduleContext.getAllGuestCount() < min_guess) {
                showDialogResponse(String.format(getString(R.string.must_select_guest_count), "" + min_guess));
                return;
            }

            // send a validate
            validateGuests();
        } catch (Exception e) {
        }


    }

    /**
     * The form holds the action, the member id under the key from mContext, Fecha only when a date
     * is selected, the service id and the guests as JSON. A true status opens the element screen.
     * IO and timeout errors show the connection error string, and a server data error shows its
     * own message. Progress is hidden after each of these handled cases.
     */
    @Background
    public void validateGuests() {
        if (null == mMember) {
            return;
        }

        if (null == moduleContext) {
            return;
        }

        if (null == mService) {
            return;
        }


        this.showProgressDialog(true);

        MultiValueMap<String, String> map = new LinkedMultiValueMap();

        map.add("action", "validarinvitadossorteo");
        map.add(mContext.getKeyParamWSUserId(), mMember.idMember);

        if (null != moduleContext.getDateSelected()) {
            map.add("Fecha", moduleContext.getDateSelected().date);
        }
        map.add("IDServicio", mService.id);
        map.add("Invitados", moduleContext.getGuestMapsJson());


        try {
            if (service.sendPostAction(this, map).status) {
                startSelectElement();
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        this.showProgressDialog(false);
    }

    /**
     * Marked for the UI thread because it is called from validateGuests on a background thread.
     */
    @UiThread
    public void startSelectElement() {
        Intent startElementList = new Intent(this, RaffleElementTurnsActivity_.class);
        startActivity(startElementList);
    }
}
