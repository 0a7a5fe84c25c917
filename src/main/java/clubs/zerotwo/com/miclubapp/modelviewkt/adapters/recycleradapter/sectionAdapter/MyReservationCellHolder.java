/*
 * Binds one reservation to a reused row. Which extras show depends on the reservation's flags,
 * read through Utils.checkShowServiceField. The row tap, the delete button and the partners button
 * each hand the same reservation to their own listener method.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Row of a reservation of the member: service, element and hour. A tap opens it; the delete
 * button cancels it; the partners button, shown for reservations open to partners, opens the
 * partner requests.
 */
public class MyReservationCellHolder extends RecyclerView.ViewHolder {

    public interface OnItemListener {
        void onItemPartnerSelected(ClubMyReservation obj);

        void onItemSelected(ClubMyReservation obj);

        void onItemDeleted(ClubMyReservation item);
    }

    TextView serviceName;
    TextView elementName;
    TextView hourText;
    View deleteButton;
    View partnerButton;
    ViewGroup parentLayout;

    public MyReservationCellHolder(View view) {
        super(view);
        serviceName = view.findViewById(R.id.serviceName);
        elementName = view.findViewById(R.id.elementName);
        hourText = view.findViewById(R.id.hourText);
        deleteButton = view.findViewById(R.id.deleteButton);
        partnerButton = view.findViewById(R.id.partnerButton);
        parentLayout = view.findViewById(R.id.parentLayout);
    }

    public void setData(DisplayImageOptions options, String colorClub, final ClubMyReservation item, final OnItemListener listener) {
        serviceName.setText(item.nameService);
        // The tee, when present, is appended after a space: element "Course" with tee "10" shows
        // "Course 10".
        elementName.setText(TextUtils.isEmpty(item.tee) ? item.nameElement : item.nameElement + " " + item.tee);
        // The hour is blank when the hide-hour flag passes checkShowServiceField or when there is
        // no hour. Otherwise Utils reformats it with FORMAT_HOUR.
        hourText.setText(Utils.checkShowServiceField(item.hideHourInDetails) || TextUtils.isEmpty(item.hour) ? "" : Utils.getvisualFormatDate(item.hour, Utils.FORMAT_HOUR));
        // Visibility is set on every bind, so a recycled row never keeps the previous
        // reservation's partners button.
        partnerButton.setVisibility(Utils.checkShowServiceField(item.allowPartnerRequests) ? View.VISIBLE : View.GONE);
        // The listener is used without a null check, so callers must always pass one.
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
        partnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemPartnerSelected(item);
            }
        });
        // The layout may have no parentLayout; in that case the club colour is not applied to it.
        if (parentLayout != null)
            Utils.setColor(parentLayout, colorClub);
    }
}
