/*
 * Shows a mixed list in which ClubCheckingLaborExtraHour items become clickable cells and every
 * other item is read as a ClubListable header. getItemViewType and getView apply the same
 * instanceof test, so a recycled view always comes from the matching layout. Colouring happens
 * once, when a view is inflated, while texts and the click handler are rebound on every getView
 * call.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborExtraHour;

import java.util.List;

/**
 * The member's extra hours under date headers: header rows (ClubListable) show their text in
 * title1; an hour row shows its range in title1 and its total in title2. A tap on a row goes to
 * the listener with its position.
 */
public class ClubCheckingLaborExtraHoursAdapter extends BaseAdapter {

    public interface CLubCheckingLaborExtraHoursListener {
        void onClickCell(int position);
    }

    private final List items;
    private final LayoutInflater inflater;
    private final String colorClub;
    private final int resourceHeader;
    private final int resourceCell;
    /**
     * This field is not final and may stay null; clicks check it only at tap time, so setListener
     * can be called after the list is shown.
     */
    private CLubCheckingLaborExtraHoursListener listener;

    public ClubCheckingLaborExtraHoursAdapter(Context context, List items, String colorClub, int resourceHeader, int resourceCell) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.colorClub = colorClub;
        this.resourceHeader = resourceHeader;
        this.resourceCell = resourceCell;
    }

    public void setListener(CLubCheckingLaborExtraHoursListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The values returned by getItemViewType must lie in 0..1 to match this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ClubCheckingLaborExtraHour ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        boolean cell = item instanceof ClubCheckingLaborExtraHour;
        View view = convertView;
        if (view == null) {
            // The club colour is applied only when the view is created; a recycled view of the
            // same type already carries it.
            view = inflater.inflate(cell ? resourceCell : resourceHeader, parent, false);
            if (view instanceof ViewGroup && !TextUtils.isEmpty(colorClub)) {
                Utils.setColor((ViewGroup) view, colorClub);
            }
        }
        TextView title1 = (TextView) view.findViewById(R.id.title1);
        TextView title2 = (TextView) view.findViewById(R.id.title2);
        if (cell) {
            ClubCheckingLaborExtraHour hour = (ClubCheckingLaborExtraHour) item;
            // For example, startHour "08:00" and endHour "10:00" give "08:00 - 10:00".
            setText(title1, hour.startHour + " - " + hour.endHour);
            setText(title2, hour.totalHours);
            // A new handler is created on each bind and captures this row's position, replacing
            // the one that a recycled cell held for its previous row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClickCell(position);
                }
            });
        } else {
            // Any item that is not an extra hour must implement ClubListable, or this cast throws;
            // header rows never get a click handler.
            setText(title1, ((ClubListable) item).getText1());
        }
        return view;
    }

    private static void setText(TextView textView, String text) {
        if (textView != null) {
            // Empty or null text hides the view; for example, an empty totalHours leaves title2
            // GONE.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            textView.setText(text);
        }
    }
}
