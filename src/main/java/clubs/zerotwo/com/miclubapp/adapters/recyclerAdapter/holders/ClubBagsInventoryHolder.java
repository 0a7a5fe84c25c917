/*
 * Binds one inventory line of a bag: name and count always, and in editable mode the requested
 * amount with minus and plus buttons tinted in the club colour. The holder changes nothing itself.
 * Taps report the item and its position to the listener, which must update itemsRequested and
 * rebind the row for the new amount to show.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagInventory;

/**
 * An item of a bag's inventory with its count; when editable, minus and plus change how many are
 * asked for with the bag.
 */
public class ClubBagsInventoryHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onMinusButton(BagInventory inventory, int position);

        void onPlusButton(BagInventory inventory, int position);
    }

    TextView name;
    TextView quantity;
    TextView requested;
    ImageView minusButton;
    ImageView plusButton;

    public ClubBagsInventoryHolder(View view) {
        super(view);
        name = view.findViewById(R.id.name);
        quantity = view.findViewById(R.id.quantity);
        requested = view.findViewById(R.id.requested);
        minusButton = view.findViewById(R.id.minusButton);
        plusButton = view.findViewById(R.id.plusButton);
    }

    public void setData(String colorClub, final BagInventory inventory, final int position, boolean editable, Context context,
                        final OnItemListener listener) {
        name.setText(inventory.name);
        quantity.setText(inventory.count);
        requested.setText(String.valueOf(inventory.itemsRequested));
        // One visibility governs the requested amount and both buttons, so they show or hide
        // together. Example: with editable false, only the name and count remain.
        int visibility = editable ? View.VISIBLE : View.GONE;
        requested.setVisibility(visibility);
        minusButton.setVisibility(visibility);
        plusButton.setVisibility(visibility);
        // Skipped for an empty colour, which Color.parseColor would reject; the buttons then keep
        // whatever tint they have.
        if (!TextUtils.isEmpty(colorClub)) {
            minusButton.setColorFilter(Color.parseColor(colorClub));
            plusButton.setColorFilter(Color.parseColor(colorClub));
        }
        // Listeners are set even when the buttons are hidden; they capture the inventory and
        // position of this bind.
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMinusButton(inventory, position);
            }
        });
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlusButton(inventory, position);
            }
        });
    }
}
