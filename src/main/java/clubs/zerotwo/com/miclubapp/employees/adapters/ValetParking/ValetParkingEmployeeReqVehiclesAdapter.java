/*
 * Lists vehicles asked back by their owners, one row per item with plate, member name and parking
 * number. Each bind sets new listeners, so a recycled row always reports its current position.
 * Only the deliver button uses the listener given to the constructor; a tap on the row is sent to
 * the activity only if the activity implements ClubListSectionListener.
 */
package clubs.zerotwo.com.miclubapp.employees.adapters.ValetParking;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;

import java.util.List;

/**
 * Vehicles asked back by their owners: plate, member and parking number. A row tap goes to the
 * activity's onClickCell (delivery without payment), the button to the listener (delivery with
 * payment).
 */
public class ValetParkingEmployeeReqVehiclesAdapter extends BaseAdapter {

    public interface ValetParkingEmployeeReqVehiclesListener {
        void onClickButton(int position);
    }

    private final Activity activity;
    private final List<ClubReqVehicle> vehicles;
    private final String colorClub;
    private final ValetParkingEmployeeReqVehiclesListener listener;

    public ValetParkingEmployeeReqVehiclesAdapter(Activity activity, List<ClubReqVehicle> vehicles, String colorClub,
                                                  ValetParkingEmployeeReqVehiclesListener listener) {
        this.activity = activity;
        this.vehicles = vehicles;
        this.colorClub = colorClub;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position.
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is; its texts and both listeners are replaced below, so
        // nothing from the previous vehicle remains.
        if (view == null)
            view = activity.getLayoutInflater().inflate(R.layout.item_valet_req_vehicle_cell, parent, false);
        ClubReqVehicle vehicle = vehicles.get(position);
        TextView plate = view.findViewById(R.id.title1);
        plate.setText(vehicle.plate);
        // With no club color the plate keeps the color the layout gives it.
        if (!TextUtils.isEmpty(colorClub))
            plate.setTextColor(Color.parseColor(colorClub));
        ((TextView) view.findViewById(R.id.title2)).setText(vehicle.memberName);
        ((TextView) view.findViewById(R.id.title3)).setText(vehicle.parkingNumber);
        Button deliver = view.findViewById(R.id.button1);
        deliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position, not the vehicle, so it must read the same list
                // this adapter shows.
                listener.onClickButton(position);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the activity does not implement ClubListSectionListener, tapping the row does
                // nothing.
                if (activity instanceof ClubListSectionListener)
                    ((ClubListSectionListener) activity).onClickCell(position);
            }
        });
        return view;
    }
}
