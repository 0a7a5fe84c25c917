/*
 * Binds a ClubReservationMember to a guest row. setData turns the member's chosen service
 * characteristics into one text line each and adds up the prices of their selected values. It
 * shows that total with the money symbol. The caddie block appears only when the caller allows
 * caddies and the member has a named one. Both buttons only hand the member back to the listener.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;

import java.util.List;

/**
 * A guest of a reservation with the extra services chosen for it and their total, and its caddie
 * when the service lets the guests have one.
 */
public class ClubReservationGuestServiceHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onItemAddService(ClubReservationMember member);

        void onDeleteCaddie(ClubReservationMember member);
    }

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;
    TextView title3;
    Button button1;
    ViewGroup parentCaddie;
    TextView title4;
    ImageButton imageButton;

    public ClubReservationGuestServiceHolder(View view) {
        super(view);
        parentLayout = view.findViewById(R.id.parentLayout);
        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);
        title3 = view.findViewById(R.id.title3);
        button1 = view.findViewById(R.id.button1);
        parentCaddie = view.findViewById(R.id.parentCaddie);
        title4 = view.findViewById(R.id.title4);
        imageButton = view.findViewById(R.id.imageButton);
    }

    public void setData(Activity context, String colorClub, boolean allowDecimal, String moneySymbol, boolean allowCaddie,
                        final ClubReservationMember member, final OnItemListener listener) {
        Utils.setColor(parentLayout, colorClub);
        title1.setText(member.memberName);
        StringBuilder services = new StringBuilder();
        double total = 0;
        List<ServiceCharacteristics> chosen = member.getCharacteristicsToPaint();
        // A null list leaves no text and a total of 0, which hides both the services line and the
        // total.
        if (chosen != null) {
            for (ServiceCharacteristics characteristic : chosen) {
                // Each line reads name, colon, description; a newline goes before every line but
                // the first.
                if (services.length() > 0) services.append("\n");
                services.append(characteristic.name).append(": ").append(characteristic.getCharacteristicsDesc());
                // valuesSelected is looped without a null check, so every chosen characteristic
                // must carry a list, even an empty one.
                for (ServiceUserCharacteristics value : characteristic.valuesSelected) {
                    try {
                        // A null or non-numeric price is skipped and counts as 0: prices "1500",
                        // "abc" and null add up to 1500.
                        total += Double.parseDouble(value.price);
                    } catch (NumberFormatException | NullPointerException ignored) {
                    }
                }
            }
        }
        title2.setVisibility(services.length() == 0 ? View.GONE : View.VISIBLE);
        title2.setText(services);
        // The total shows only when above 0; its text is still written, so the view never keeps an
        // old total.
        title3.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        title3.setText(context.getString(R.string.reservation_guest_services_total, moneySymbol + Utils.getPriceValue(total, allowDecimal)));
        button1.setOnClickListener(v -> listener.onItemAddService(member));

        // All three must hold: caddies allowed, a caddie set, and a non-empty name.
        boolean withCaddie = allowCaddie && member.caddieSelected != null && !TextUtils.isEmpty(member.caddieSelected.name);
        parentCaddie.setVisibility(withCaddie ? View.VISIBLE : View.GONE);
        if (withCaddie) {
            title4.setText(member.caddieSelected.name);
        }
        imageButton.setOnClickListener(v -> listener.onDeleteCaddie(member));
    }
}
