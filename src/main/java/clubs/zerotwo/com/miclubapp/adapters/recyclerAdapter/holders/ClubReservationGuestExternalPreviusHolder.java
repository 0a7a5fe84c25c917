/*
 * Binds a ClubResGuestPrev to a row with two controls. Neither the checkbox nor the star changes
 * isSelected or favorite here. Each tap only reports the guest to the listener, and the row shows
 * a new state once it is bound again.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResGuestPrev;

/**
 * A previous external guest of the member's reservations: ticked when it is in this reservation,
 * its document and e-mail, and a star that marks it as favourite.
 */
public class ClubReservationGuestExternalPreviusHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onItemAddFavorite(ClubResGuestPrev member);

        void onItemCheckFavorite(ClubResGuestPrev member);
    }

    ViewGroup parentLayout;
    CheckBox checkbox;
    TextView title3;
    TextView tag;
    ImageButton imageButton;

    public ClubReservationGuestExternalPreviusHolder(View view) {
        super(view);
        parentLayout = view.findViewById(R.id.parentLayout);
        checkbox = view.findViewById(R.id.checkbox);
        title3 = view.findViewById(R.id.title3);
        tag = view.findViewById(R.id.tag);
        imageButton = view.findViewById(R.id.imageButton);
    }

    public void setData(String colorClub, final ClubResGuestPrev member, final OnItemListener listener) {
        Utils.setColor(parentLayout, colorClub);
        title3.setText(member.name);
        // Joins document and e-mail with " · " only when both exist: cc "123" and email "E" give
        // "123 · E", email alone gives "E", and neither gives "".
        String detail = TextUtils.isEmpty(member.cc) ? "" : member.cc;
        if (!TextUtils.isEmpty(member.email)) detail += (detail.isEmpty() ? "" : " · ") + member.email;
        tag.setText(detail);
        // Reset from the model on each bind, so a reused row never keeps another guest's tick.
        checkbox.setChecked(member.isSelected);
        checkbox.setOnClickListener(v -> listener.onItemCheckFavorite(member));
        imageButton.setImageResource(Utils.checkShowServiceField(member.favorite) ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        imageButton.setOnClickListener(v -> listener.onItemAddFavorite(member));
    }
}
