/*
 * Writes one ReservationsTimeTableAvailability into a summary row: its date and hour formatted by
 * Utils, the discounted hours, and the element's name.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableAvailability;

/**
 * Row of a date of a timetable reservation: date, hour, element and the hours it uses.
 */
public class ReservationsTimeTableSummaryHolder extends ClubBaseHolder {

    TextView dateText;
    TextView hourText;
    TextView elementText;

    public ReservationsTimeTableSummaryHolder(View view) {
        super(view);
        dateText = view.findViewById(R.id.dateText);
        hourText = view.findViewById(R.id.hourText);
        elementText = view.findViewById(R.id.elementText);
    }

    public void setData(String colorClub, ReservationsTimeTableAvailability date) {
        dateText.setText(Utils.getvisualFormatDate(date.date, Utils.FORMAT_DATE));
        // The hour is followed by discountHours in brackets: with discountHours 2, the text is the
        // formatted hour then " (2)".
        hourText.setText(Utils.getvisualFormatDate(date.hour, Utils.FORMAT_HOUR) + " (" + date.discountHours + ")");
        elementText.setText(date.nameElement);
    }
}
