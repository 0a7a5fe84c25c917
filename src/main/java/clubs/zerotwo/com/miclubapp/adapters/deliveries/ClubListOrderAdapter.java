/*
 * Renders a delivery menu from one flat list that mixes header and product items, told apart by
 * their list cell type. Two view types make the ListView offer getView only a recycled row of the
 * same kind, so a row is inflated only when none is offered. Headers get their texts and the club
 * colour as background, and no click handler. Product rows get their texts, an optional price, an
 * optional photo and a tap handler that reports the position to the listener.
 */
package clubs.zerotwo.com.miclubapp.adapters.deliveries;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Delivery menu list: category headers (taps go to the list's item listener) and product rows
 * (taps go to the ClubListOrderListener), with the product photo when layoutAsImage is set and
 * without prices when hidePrices is set.
 */
public class ClubListOrderAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ClubListable> items;
    private final String colorClub;
    private final boolean layoutAsImage;
    private final boolean hidePrices;
    /**
     * Optional and replaceable; it is read at tap time, so it may be set after rows are bound.
     */
    private ClubListOrderListener listener;

    public ClubListOrderAdapter(Context context, List<ClubListable> items, String colorClub, boolean layoutAsImage, boolean hidePrices) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.colorClub = colorClub;
        this.layoutAsImage = layoutAsImage;
        this.hidePrices = hidePrices;
    }

    public void setListener(ClubListOrderListener listener) {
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
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay within 0..getViewTypeCount()-1: 0 for headers, 1 for products.
        return isHeader(position) ? 0 : 1;
    }

    private boolean isHeader(int position) {
        return items.get(position).getListCellType() == ClubListableType.HEADER.getIntValue();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClubListable item = items.get(position);
        boolean header = isHeader(position);
        View view = convertView;
        if (view == null)
            view = inflater.inflate(header ? R.layout.item_order_category_cell : R.layout.item_order_product_cell, parent, false);

        setText(view, R.id.title1, item.getText1());
        setText(view, R.id.title2, item.getText2());
        if (header) {
            if (!TextUtils.isEmpty(colorClub))
                view.findViewById(R.id.parentLayout).setBackgroundColor(Color.parseColor(colorClub));
            // Returns before the product-only steps, so a header layout needs only title1, title2
            // and parentLayout.
            return view;
        }
        // With hidePrices, a null text goes to setText, which hides title3.
        setText(view, R.id.title3, hidePrices ? null : item.getText3());
        ImageView image = view.findViewById(R.id.image);
        image.setVisibility(layoutAsImage ? View.VISIBLE : View.GONE);
        if (layoutAsImage) {
            // An item with no image URL gets the empty thumbnail, so a reused row never shows the
            // previous product's photo.
            if (TextUtils.isEmpty(item.getImage()))
                image.setImageResource(R.drawable.thumbail_empty);
            else
                ImageLoader.getInstance().displayImage(item.getImage(), image);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClickCell(position);
            }
        });
        return view;
    }

    private void setText(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        // Visibility is set every time, so a reused row that showed text before is hidden when the
        // new text is null or empty.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }
}
