/*
 * Binds one ClubResTurnType to a grid cell, writing its name and reporting a tap anywhere on the
 * cell to the listener.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;

/**
 * Grid cell of a turn type; a tap chooses it.
 */
public class ClubResTurnTypeHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onHomeItemSelected(ClubResTurnType element);
    }

    TextView name;

    public ClubResTurnTypeHolder(View view) {
        super(view);
        name = view.findViewById(R.id.name);
    }

    public void setData(String colorClub, final ClubResTurnType type, final OnItemListener listener) {
        name.setText(type.name);
        // Only null or empty is skipped; any other string must be a colour Color.parseColor
        // accepts, such as "#3366FF", or it throws IllegalArgumentException.
        if (!android.text.TextUtils.isEmpty(colorClub))
            name.setTextColor(android.graphics.Color.parseColor(colorClub));
        // The whole cell takes the tap, and the listener is replaced per bind so it reports the
        // current type.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHomeItemSelected(type);
            }
        });
    }
}
