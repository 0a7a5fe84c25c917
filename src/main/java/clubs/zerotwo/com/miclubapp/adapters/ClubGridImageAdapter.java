/*
 * Reuses ClubListAdapter's binding and only forces each returned cell into a size-by-size square.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * Grid of square cells, size pixels wide and high, each with the element's image and texts.
 */
public class ClubGridImageAdapter extends ClubListAdapter {

    private final int size;

    public ClubGridImageAdapter(Context context, List<? extends ClubListable> list, String colorClub, int size, int resource) {
        super(context, list, colorClub, resource);
        this.size = size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The size is set after the parent has bound the view, on every call, so recycled cells
        // keep the square size; AbsListView.LayoutParams is the type a GridView expects for its
        // children.
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        return view;
    }
}
