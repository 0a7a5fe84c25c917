/*
 * Binds a list of ClubResDate into date cells and reports the chosen date object, not its
 * position, to the listener passed at construction. Each bind formats the date with
 * Utils.FORMAT_DATE, colours it by whether the date is open, and shows the time left only for a
 * date not yet open. It also sets a fresh click handler on the whole cell.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDate;

import java.util.List;

/**
 * The reservable dates of a service: an open date in the club's colour, a date not yet open in
 * grey with the time left until it opens.
 */
public class ReservationsRecyclerDatesAdapter extends RecyclerView.Adapter<ReservationsRecyclerDatesAdapter.DateHolder> {

    public interface OnItemListener {
        void onItemSelected(ClubResDate date);
    }

    private final String colorClub;
    private final List<ClubResDate> dates;
    private final OnItemListener listener;

    public ReservationsRecyclerDatesAdapter(String colorClub, List<ClubResDate> dates, OnItemListener listener) {
        this.colorClub = colorClub;
        this.dates = dates;
        this.listener = listener;
    }

    /**
     * Holds the two text views, looked up once per inflated cell, so binding does not search the
     * view tree again.
     */
    static class DateHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView leftTimeText;

        DateHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.dateText);
            leftTimeText = view.findViewById(R.id.leftTimeText);
        }
    }

    @Override
    public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation_date_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(DateHolder holder, int position) {
        final ClubResDate date = dates.get(position);
        holder.dateText.setText(Utils.getvisualFormatDate(date.date, Utils.FORMAT_DATE));
        boolean open = date.isListableAvailable();
        if (open && !TextUtils.isEmpty(colorClub))
            holder.dateText.setTextColor(Color.parseColor(colorClub));
        else if (!open)
            holder.dateText.setTextColor(Color.GRAY);
        // Example: an open date hides leftTimeText; a closed date with a non-empty leftTime shows
        // it; a closed date with an empty leftTime hides it. The text is set in every case, so a
        // reused holder never keeps an old value.
        holder.leftTimeText.setVisibility(open || TextUtils.isEmpty(date.leftTime) ? View.GONE : View.VISIBLE);
        holder.leftTimeText.setText(date.leftTime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(date);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }
}
