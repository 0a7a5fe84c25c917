/*
 * Binds one waiting-list entry to a reused row, building its hour range from the start and end
 * hours. The delete button hands the entry to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Row of a place of the member on a waiting list: service, element and hours, and a button to
 * leave the list.
 */
public class MyReservationWaitingListCellHolder extends RecyclerView.ViewHolder {

    public interface OnItemListener {
        void onItemDeleted(ClubMyReservationWaitingList model);
    }

    TextView serviceName;
    TextView elementName;
    TextView hourText;
    View deleteButton;
    ViewGroup parentLayout;

    public MyReservationWaitingListCellHolder(View view) {
        super(view);
        serviceName = view.findViewById(R.id.serviceName);
        elementName = view.findViewById(R.id.elementName);
        hourText = view.findViewById(R.id.hourText);
        deleteButton = view.findViewById(R.id.deleteButton);
        parentLayout = view.findViewById(R.id.parentLayout);
    }

    public void setData(DisplayImageOptions options, String colorClub, final ClubMyReservationWaitingList item, final OnItemListener listener) {
        serviceName.setText(item.nameService);
        elementName.setText(item.nameElement);
        // A missing start hour leaves the text empty; otherwise it is formatted with FORMAT_HOUR.
        String hours = TextUtils.isEmpty(item.initHour) ? "" : Utils.getvisualFormatDate(item.initHour, Utils.FORMAT_HOUR);
        // The end hour is appended only when present and different from the start. Start "08:00"
        // with end "10:00" shows both joined by " - ", while equal hours show only the start. An
        // end with no start yields text beginning with " - ".
        if (!TextUtils.isEmpty(item.endHour) && !item.endHour.equals(item.initHour))
            hours += " - " + Utils.getvisualFormatDate(item.endHour, Utils.FORMAT_HOUR);
        hourText.setText(hours);
        // The listener is called without a null check, so one must be passed.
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
