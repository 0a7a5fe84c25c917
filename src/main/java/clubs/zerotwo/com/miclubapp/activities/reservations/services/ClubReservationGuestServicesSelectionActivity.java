/*
 * Lets the user tick the service options of one reservation member and pick a caddie, editing the
 * shared reservation objects in place. init takes the reservation from the detail reservation when
 * launched with PARAM_FROM_EDITION, otherwise from the current reservation strategy, then finds
 * the member and draws the fields. Each checkbox adds or removes its value in the characteristic's
 * valuesSelected, and a chosen caddie is written to member.caddieSelected. Because sendButton
 * returns only RESULT_OK and the launching intent, the caller reads the outcome from those shared
 * objects.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Chooses the additional services (and the caddie, when the service offers caddies) of one
 * person of the reservation: the one set with setCurrentGuestToEditServices. A caddie already
 * given to another person of the reservation is not offered.
 */
public class ClubReservationGuestServicesSelectionActivity extends ClubTurnRerservationActivity {

    /**
     * Boolean intent extra read by init; when true, the reservation comes from
     * getCurrentDetailReservation instead of the current strategy.
     */
    public static final String PARAM_FROM_EDITION = "PARAM_FROM_EDITION";

    View mServiceProgressView;
    TextView guestName;
    Button selectCaddie;
    TextView selectCaddieText;
    ViewGroup selectCaddieParent;
    ViewGroup parentFieldsLayout;
    RelativeLayout parentLayout;
    ViewGroup parentLayoutres;
    TextView timerTextView;
    TextView textView;

    /**
     * Reservation being edited; if it is null, init stops before any view is filled.
     */
    ClubReservation mService;
    /**
     * Member whose service options and caddie are changed in place.
     */
    ClubReservationMember member;
    /**
     * Last caddie list from the server. getCaddies writes it in its background task, and
     * selectCaddieui reads it.
     */
    List<ServiceCaddie> caddies;

    void init() {
        // Hands this layout's container and progress view to the base-class fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        boolean fromEdition = getIntent().getBooleanExtra(PARAM_FROM_EDITION, false);
        if (fromEdition) {
            mService = mContext.getCurrentDetailReservation();
            // Edition mode hides parentLayoutres and never sets mTurnTimerTextView, whereas the
            // other path gives the base class timerTextView.
            parentLayoutres.setVisibility(View.GONE);
        } else {
            mStrategy = mContext.getCurrentReservation();
            mService = mStrategy == null ? null : mStrategy.getService();
            mTurnTimerTextView = timerTextView;
        }
        // member is assigned inside the condition. With no service or no member to edit, the
        // screen stays unfilled and the caddie button gets no listener.
        if (mService == null || (member = mService.getCurrentGuestToEditServices()) == null)
            return;
        guestName.setText(member.memberName);
        textView.setText(Utils.getStringText(getString(R.string.select_services_reservations), mService.aditionalsSelectLabel));
        // The caddie row is shown only when the service allows caddie choice.
        selectCaddieParent.setVisibility(mService.bAllowSelectCaddie ? View.VISIBLE : View.GONE);
        selectCaddieText.setText(Utils.getStringText(getString(R.string.caddie_name), mService.labelSelectCaddie));
        // Shows a caddie already set on the member; with none, the button keeps its layout text.
        paintCaddieInfo(member.caddieSelected);
        selectCaddie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCaddies();
            }
        });
        repaintFields();
    }

    public void repaintFields() {
        // Clears old views first, so calling this again redraws instead of appending.
        parentFieldsLayout.removeAllViews();
        if (member.serviceCharacteristics == null)
            return;
        for (final ServiceCharacteristics characteristic : member.serviceCharacteristics) {
            TextView title = new TextView(this);
            // Required characteristics get a trailing asterisk, e.g. "Cart *".
            title.setText(characteristic.isRequired() ? characteristic.name + " *" : characteristic.name);
            parentFieldsLayout.addView(title);
            // A characteristic without values shows only its title.
            if (characteristic.values == null)
                continue;
            for (final ServiceUserCharacteristics value : characteristic.values) {
                CheckBox checkBox = new CheckBox(this);
                // An empty price adds nothing. Otherwise name "Cart" with symbol "$" reads "Cart
                // $" followed by the formatted price, which takes bAllowShowDecimal into account.
                String price = TextUtils.isEmpty(value.price) ? "" : " " + mService.moneySimbol + Utils.getPriceValue(value.price, mService.bAllowShowDecimal);
                checkBox.setText(value.name + price);
                // Matching is by idValue, not object identity. setChecked runs before the listener
                // is attached, so the initial state does not alter valuesSelected.
                checkBox.setChecked(findSelected(characteristic, value) != null);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ServiceUserCharacteristics selected = findSelected(characteristic, value);
                        // Adds only when no entry with the same idValue exists, and removes the
                        // stored match, which may be a different object than value.
                        if (isChecked && selected == null)
                            characteristic.valuesSelected.add(value);
                        if (!isChecked && selected != null)
                            characteristic.valuesSelected.remove(selected);
                    }
                });
                parentFieldsLayout.addView(checkBox);
            }
        }
        setColor(parentFieldsLayout);
    }

    /**
     * Returns the entry of valuesSelected whose non-null idValue equals value.idValue, or null;
     * valuesSelected must not be null.
     */
    private static ServiceUserCharacteristics findSelected(ServiceCharacteristics characteristic, ServiceUserCharacteristics value) {
        for (ServiceUserCharacteristics selected : characteristic.valuesSelected) {
            if (selected.idValue != null && selected.idValue.equals(value.idValue))
                return selected;
        }
        return null;
    }

    private void getCaddies() {
        showProgressDialog(true);
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCaddies", 0L, "") {
            @Override
            public void execute() {
                try {
                    // A missing element or hour is sent as an empty string. The member is the
                    // reservation's member or, if that is absent, the one from
                    // mContext.getMemberInfo(null).
                    String idElement = mService.elementSelected == null ? "" : mService.elementSelected.id;
                    String hour = mService.hourSelected == null ? "" : mService.hourSelected.hour;
                    String idMember = mService.memberReservation == null ? mContext.getMemberInfo(null).idMember : mService.memberReservation.idMember;
                    caddies = service.getCadiesServiceReservation(mService.id, idElement, mService.dateSelected, hour, "", "", idMember, mService.idClubAssociatedReservation);
                    // A null or empty list shows the not-found message instead of an empty
                    // chooser.
                    if (caddies == null || caddies.isEmpty())
                        showDialogResponse(getString(R.string.server_not_found));
                    else
                        selectCaddieui();
                } catch (IOException | ClubServiceClient.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ClubServiceClient.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
                // Reached after success or any of the caught errors, so the progress dialog is
                // closed in each of those cases.
                showProgressDialog(false);
            }
        });
    }

    public void selectCaddieui() {
        final List<ServiceCaddie> free = new ArrayList<>();
        // Members whose caddies must not be offered again.
        List<ClubReservationMember> others = mService.getCurrentListGuestToEditionCaddies();
        for (ServiceCaddie caddie : caddies) {
            boolean taken = false;
            if (others != null) {
                for (ClubReservationMember other : others) {
                    // other != member compares identity, so the edited member's own caddie stays
                    // on offer. E.g. caddies with ids 1, 2 and 3, with another member holding 2,
                    // leave the choices for 1 and 3.
                    if (other != member && other != null && other.caddieSelected != null && caddie.id != null && caddie.id.equals(other.caddieSelected.id))
                        taken = true;
                }
            }
            if (!taken)
                free.add(caddie);
        }
        String[] names = new String[free.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = free.get(i).name;
        // Dialog positions index free, not caddies, so position 1 in the example above picks
        // caddie 3.
        showListChoiceDialog(names, 0, Utils.getStringText(getString(R.string.caddie_name), mService.labelSelectCaddie), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                member.caddieSelected = free.get(position);
                paintCaddieInfo(member.caddieSelected);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void paintCaddieInfo(ServiceCaddie caddieSelected) {
        // A null caddie leaves the button text unchanged.
        if (caddieSelected != null)
            selectCaddie.setText(caddieSelected.name);
    }

    public void sendButton() {
        // Nothing is added to the intent; the choices are already stored on member and its
        // characteristics.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
