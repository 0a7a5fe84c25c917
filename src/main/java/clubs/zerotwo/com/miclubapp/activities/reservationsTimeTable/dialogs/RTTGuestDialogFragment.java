/*
 * Multi-choice dialog over reservation guests, with each box preset from the guest's isSelected
 * flag. A local checked array mirrors the boxes, and the item listener enforces the maxGuests cap
 * by undoing an over-limit tick and showing maxMessage. OK writes the checked states back into the
 * guest objects and passes the checked guests to the listener; Cancel only notifies it.
 * newInstance sets every field the dialog reads.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableGuest;

import java.util.ArrayList;

/**
 * Lets the member check the guests of a timetable reservation, at most maxGuests of them (0 means
 * no limit); checking one more shows maxMessage.
 */
public class RTTGuestDialogFragment extends DialogFragment {

    /**
     * On OK it receives the guests checked at that moment, in list order; on Cancel it receives no
     * data.
     */
    public interface RTTGuestDialogFragmentListener {
        void onDialogPositiveClick(ArrayList<ReservationsTimeTableGuest> mSelectedUsers);

        void onDialogNegativeClick();
    }

    String colorClub;
    String title;
    ArrayList<ReservationsTimeTableGuest> guests;
    int maxGuests;
    String maxMessage;
    RTTGuestDialogFragmentListener listener;

    public static RTTGuestDialogFragment newInstance(String colorClub, String title, ArrayList<ReservationsTimeTableGuest> guests, int maxGuests, String maxMessage, RTTGuestDialogFragmentListener listener) {
        RTTGuestDialogFragment fragment = new RTTGuestDialogFragment();
        fragment.colorClub = colorClub;
        fragment.title = title;
        fragment.guests = guests;
        fragment.maxGuests = maxGuests;
        fragment.maxMessage = maxMessage;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // names and checked are indexed like guests, so dialog position which is also an index
        // into guests.
        String[] names = new String[guests.size()];
        final boolean[] checked = new boolean[guests.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = guests.get(i).name;
            checked[i] = guests.get(i).isSelected;
        }
        return new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The dialog has already stored the new state of item which in checked
                        // before this runs, so count includes it: with maxGuests 2 and two boxes
                        // ticked, a third tick gives count 3 and is undone.
                        int count = 0;
                        for (boolean c : checked)
                            count += c ? 1 : 0;
                        // Unticking is never blocked, and a maxGuests of 0 or less turns the cap
                        // off.
                        if (isChecked && maxGuests > 0 && count > maxGuests) {
                            // Both the array and the list view are reset so that the stored state
                            // and the visible box agree.
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                            Toast.makeText(getActivity(), maxMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<ReservationsTimeTableGuest> selected = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            // Guests left unticked get isSelected false, so reopening with the
                            // same list shows the last confirmed choice.
                            guests.get(i).isSelected = checked[i];
                            if (checked[i])
                                selected.add(guests.get(i));
                        }
                        listener.onDialogPositiveClick(selected);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogNegativeClick();
                    }
                })
                .create();
    }
}
