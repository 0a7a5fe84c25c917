/*
 * Binds one raffle element to a reused row. Whether it has a rank decides what the row shows. The
 * row tap and the delete button send the element to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement;

/**
 * Row of an element of a raffle: its name and the rank the member gave it. A tap ranks it; the
 * delete button, shown once ranked, takes the rank away.
 */
public class RaffleElementCellHolder extends RecyclerView.ViewHolder {

    public interface OnItemListener {
        void onItemDeleted(ClubRaffleElement item);

        void onItemSelected(ClubRaffleElement item);
    }

    TextView elementName;
    TextView turnText;
    View deleteButton;
    ViewGroup parentLayout;

    public RaffleElementCellHolder(View view) {
        super(view);
        elementName = view.findViewById(R.id.elementName);
        turnText = view.findViewById(R.id.turnText);
        deleteButton = view.findViewById(R.id.deleteButton);
        parentLayout = view.findViewById(R.id.parentLayout);
    }

    public void setData(String colorClub, final ClubRaffleElement item, final OnItemListener listener) {
        elementName.setText(item.name);
        // Any non-empty turnSelected counts as ranked.
        boolean ranked = !TextUtils.isEmpty(item.turnSelected);
        // Cleared explicitly when unranked, so a recycled row does not keep the previous element's
        // rank.
        turnText.setText(ranked ? item.turnSelected : "");
        // The delete button appears only for a ranked element, so it can only be pressed when
        // there is a rank to remove.
        deleteButton.setVisibility(ranked ? View.VISIBLE : View.GONE);
        // Tapping is reported whether or not the element is already ranked; the listener decides
        // what that means.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(item);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDeleted(item);
            }
        });
        // The club colour is applied only when the layout includes parentLayout.
        if (parentLayout != null)
            Utils.setColor(parentLayout, colorClub);
    }
}
