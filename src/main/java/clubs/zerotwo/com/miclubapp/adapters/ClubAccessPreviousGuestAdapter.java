/*
 * Binds ClubAccessGuest objects to a single row layout and forwards row actions to
 * ClubAccessPreviousGuestAdapterListener. Each getView call fills the titles, sets the left indent
 * from isRealHeaderForFilter, and wires the checkbox, the history button and the remove button to
 * their callbacks. The checkbox writes its state back into the guest before it notifies the
 * listener, so the guest list itself holds the selection between rebinds.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

import java.util.List;

/**
 * The member's previous guests, each family member under its head (indented). A row can be
 * ticked to invite it again, its history shown or it removed from the list; the context that
 * builds the adapter is its listener.
 */
public class ClubAccessPreviousGuestAdapter extends BaseAdapter {

    public interface ClubAccessPreviousGuestAdapterListener {
        void onCheckGuest(ClubAccessGuest guest, String name, String group);

        void onRemoveGuest(ClubAccessGuest guest);

        void onHistoyrGuest(ClubAccessGuest guest);

        void onSearch(String text);

        void onSend();
    }

    private final LayoutInflater inflater;
    private final ClubAccessPreviousGuestAdapterListener listener;
    private final String colorClub;
    private final List<ClubAccessGuest> guests;
    private final int resource;

    public ClubAccessPreviousGuestAdapter(Context context, String colorClub, List<ClubAccessGuest> guests, int resource) {
        this.inflater = LayoutInflater.from(context);
        // The context must implement ClubAccessPreviousGuestAdapterListener, or this cast throws
        // ClassCastException when the adapter is built.
        this.listener = (ClubAccessPreviousGuestAdapterListener) context;
        this.colorClub = colorClub;
        this.guests = guests;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return guests == null ? 0 : guests.size();
    }

    @Override
    public Object getItem(int position) {
        return guests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(resource, parent, false);
        final ClubAccessGuest guest = guests.get(position);
        ViewGroup parentLayout = view.findViewById(R.id.parentLayout);
        Utils.setColor(parentLayout, colorClub);
        // Only "N" indents; null or any other value gives 0. The left padding is rewritten on
        // every bind because a recycled row would otherwise keep the indent of the guest it showed
        // before.
        int indent = "N".equals(guest.isRealHeaderForFilter) ? view.getResources().getDimensionPixelSize(R.dimen.access_family_indent) : 0;
        parentLayout.setPadding(indent, parentLayout.getPaddingTop(), parentLayout.getPaddingRight(), parentLayout.getPaddingBottom());
        ((TextView) view.findViewById(R.id.title1)).setText(guest.getText1());
        ((TextView) view.findViewById(R.id.title2)).setText(guest.getText2());

        CheckBox checkBox = view.findViewById(R.id.checkbox);
        checkBox.setOnClickListener(null);
        // setChecked does not fire an OnClickListener, so restoring the state from guest.isChecked
        // reports nothing here; only a user tap reaches onCheckGuest.
        checkBox.setChecked(guest.isChecked);
        checkBox.setOnClickListener(v -> {
            // The guest is updated before the callback, so the listener and later rebinds see the
            // new state; its first text and isHeader are passed as name and group.
            guest.isChecked = ((CheckBox) v).isChecked();
            listener.onCheckGuest(guest, guest.getText1(), guest.isHeader);
        });
        Button history = view.findViewById(R.id.button1);
        history.setOnClickListener(v -> listener.onHistoyrGuest(guest));
        ImageButton remove = view.findViewById(R.id.imageButton);
        remove.setOnClickListener(v -> listener.onRemoveGuest(guest));
        return view;
    }
}
