/*
 * Each getView call either inflates a header or cell layout and caches its child views in a
 * ClubListHolder, or reuses the holder of a recycled view, and then hands off to bindView. At
 * inflation it also records the row's original background and title3 colours in view tags.
 * bindView restores them before applying any available or reserved styling, so styling from one
 * element does not carry over to the next. Any child lookup may yield null, because header and
 * cell layouts hold different views. The fields are protected and bindView can be overridden, so
 * subclasses can change the binding while keeping the view recycling.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List of ClubListable elements with header rows (resourceHeader) and cells (resourceCell). A
 * cell shows the element's texts, tag and image. With a non-zero background colour, available or
 * reserved cells take it, and the given (or the element's reserved) text replaces text3. Taps
 * inside a cell go to the ClubListSectionListener; without one, the list's own item clicks work.
 */
public class ClubListSectionsAdapter extends BaseAdapter {

    /**
     * The list is read on every call; getCount treats null as an empty list.
     */
    protected List<? extends ClubListable> mListables;
    protected LayoutInflater inflater;
    protected String colorClub;
    protected int mResourceHeader;
    protected int mResourceCell;
    /**
     * Zero disables the matching styling branch in bindView; ClubListAdapter passes 0 for all
     * three colours, so its rows keep their own text3.
     */
    protected int bcgReservedColor;
    protected int textReservedColor;
    protected int bcgAvailabeColor;
    /**
     * Fallback for text3 on reserved cells when the element has no reserved text of its own.
     */
    protected String reservedText;
    /**
     * Replaces text3 on available cells only when bcgAvailabeColor is non-zero and this text is
     * non-empty.
     */
    protected String availableText;
    protected DisplayImageOptions options;
    protected ClubListSectionListener listener;

    public ClubListSectionsAdapter(Context context, List<? extends ClubListable> list, String colorClub,
                                   int resourceHeader, int resourceCell,
                                   int bcgReservedColor, int textReservedColor, int bcgAvailabeColor,
                                   String reservedText, String availableText) {
        this.mListables = list;
        this.inflater = LayoutInflater.from(context);
        this.colorClub = colorClub;
        this.mResourceHeader = resourceHeader;
        this.mResourceCell = resourceCell;
        this.bcgReservedColor = bcgReservedColor;
        this.textReservedColor = textReservedColor;
        this.bcgAvailabeColor = bcgAvailabeColor;
        this.reservedText = reservedText;
        this.availableText = availableText;
        // One option set serves every image: a loading placeholder, a placeholder for empty or
        // failed loads, memory and disk caching, EXIF orientation, and RGB_565 bitmaps, which use
        // half the memory of ARGB_8888.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setListener(ClubListSectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mListables == null ? 0 : mListables.size();
    }

    @Override
    public Object getItem(int position) {
        return mListables.get(position);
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
        // Headers are type 1 and all other rows 0; this must agree with the layout choice in
        // getView, so that ListView only passes in a convertView with the right layout.
        return ClubListableType.HEADER.equals(mListables.get(position).getListCellType()) ? 1 : 0;
    }

    protected void setColor(ViewGroup view, String color) {
        if (view != null) {
            Utils.setColor(view, color);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubListable listable = mListables.get(position);
        ClubListHolder holder;
        View view = convertView;
        if (view == null) {
            boolean header = ClubListableType.HEADER.equals(listable.getListCellType());
            // The header test runs only here, at inflation; a recycled view is assumed to match
            // because its view type matched.
            view = inflater.inflate(header ? mResourceHeader : mResourceCell, parent, false);
            holder = new ClubListHolder();
            holder.parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            holder.title1 = (TextView) view.findViewById(R.id.title1);
            holder.title2 = (TextView) view.findViewById(R.id.title2);
            holder.title3 = (TextView) view.findViewById(R.id.title3);
            holder.title4 = (TextView) view.findViewById(R.id.title4);
            holder.tag = (TextView) view.findViewById(R.id.tag);
            holder.button1 = (Button) view.findViewById(R.id.button1);
            holder.button2 = (Button) view.findViewById(R.id.button2);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.parentImage = (ViewGroup) view.findViewById(R.id.elementImage);
            holder.imageButton = (ImageButton) view.findViewById(R.id.imageButton);
            // The club colour is applied only at inflation, and the background snapshot below is
            // taken after it, so whatever setColor leaves on parentLayout is what resetCellColors
            // restores.
            setColor(holder.parentLayout, colorClub);
            if (holder.parentLayout != null) {
                Drawable background = holder.parentLayout.getBackground();
                // A ConstantState is stored rather than the Drawable, so each reset can create a
                // fresh drawable; a row with no background stores a transparent one, which the
                // reset then applies.
                holder.parentLayout.setTag(R.id.parentLayout, background != null
                        ? background.getConstantState()
                        : new ColorDrawable(Color.TRANSPARENT).getConstantState());
            }
            if (holder.title3 != null) {
                // Saves the layout's own title3 colours, which available or reserved styling may
                // overwrite later.
                holder.title3.setTag(R.id.title3, holder.title3.getTextColors());
            }
            view.setTag(holder);
        } else {
            holder = (ClubListHolder) view.getTag();
        }
        bindView(holder, listable, position);
        return view;
    }

    private static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Undoes the previous bind's styling on a recycled row; if no snapshot was stored, the current
     * colours stay.
     */
    private static void resetCellColors(ClubListHolder holder) {
        if (holder.parentLayout != null) {
            Object background = holder.parentLayout.getTag(R.id.parentLayout);
            if (background instanceof Drawable.ConstantState) {
                holder.parentLayout.setBackgroundDrawable(((Drawable.ConstantState) background).newDrawable());
            }
        }
        if (holder.title3 != null) {
            Object textColors = holder.title3.getTag(R.id.title3);
            if (textColors instanceof ColorStateList) {
                holder.title3.setTextColor((ColorStateList) textColors);
            }
        }
    }

    /**
     * Binds one element to an existing holder; a subclass can override it to change per-row
     * content while getView keeps handling inflation and recycling.
     */
    protected void bindView(ClubListHolder holder, final ClubListable listable, final int position) {
        if (holder.imageView != null) {
            if (!TextUtils.isEmpty(listable.getImage())) {
                ImageLoader.getInstance().displayImage(listable.getImage(), holder.imageView, options,
                        new ClubSimpleImageLoadingListener(holder.progressBar));
            } else {
                // An element without an image shows the empty thumbnail and hides the spinner
                // instead of loading anything.
                holder.imageView.setImageResource(R.drawable.thumbail_empty);
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }
        }

        // This must come before the styling below, or a cell that was reserved and is now plain
        // would keep the reserved background.
        resetCellColors(holder);
        String text3 = listable.getText3();
        // Available cells are styled only when bcgAvailabeColor is non-zero, and an available cell
        // never enters the reserved branch even when it is zero. For example, with a cell not
        // available, bcgReservedColor non-zero, no reserved text on the element and a null
        // reservedText, the background and title3 colour change and setText hides title3.
        if (listable.isListableAvailable()) {
            if (bcgAvailabeColor != 0) {
                if (holder.parentLayout != null) {
                    holder.parentLayout.setBackgroundColor(bcgAvailabeColor);
                }
                if (holder.title3 != null && !TextUtils.isEmpty(colorClub)) {
                    // colorClub must be a colour string that Color.parseColor accepts, or this
                    // throws IllegalArgumentException.
                    holder.title3.setTextColor(Color.parseColor(colorClub));
                }
                if (!TextUtils.isEmpty(availableText)) {
                    text3 = availableText;
                }
            }
        } else if (bcgReservedColor != 0) {
            if (holder.parentLayout != null) {
                holder.parentLayout.setBackgroundColor(bcgReservedColor);
            }
            if (holder.title3 != null) {
                holder.title3.setTextColor(textReservedColor);
            }
            text3 = TextUtils.isEmpty(listable.getReservedText()) ? reservedText : listable.getReservedText();
        }

        setText(holder.title1, listable.getText1());
        setText(holder.title2, listable.getText2());
        setText(holder.title3, text3);
        setText(holder.title4, listable.getText4());
        setText(holder.tag, listable.getTag());

        if (holder.button2 != null) {
            holder.button2.setVisibility(listable.isButton2Available() ? View.VISIBLE : View.GONE);
            // The button text changes only when the element supplies one; otherwise a recycled
            // button keeps its current text.
            if (!TextUtils.isEmpty(listable.getTextButton2Text())) {
                holder.button2.setText(listable.getTextButton2Text());
            }
        }
        if (holder.checkBox != null) {
            // setChecked does not fire the OnClickListener, so reflecting availability here never
            // calls back.
            holder.checkBox.setChecked(listable.isListableAvailable());
        }
        // With no listener, no click handlers are attached to the cell's children.
        if (listener == null) {
            return;
        }
        if (holder.checkBox != null) {
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The element is updated before the callback, so the listener and later
                    // rebinds see the new availability.
                    listable.setListableAvailable(((CheckBox) v).isChecked());
                    listener.onClickCell(position);
                }
            });
        }
        if (holder.button1 != null) {
            // Every handler is set anew on each bind and captures this position, so a recycled
            // view reports the row it shows now; button1 and the checkbox both report onClickCell.
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickCell(position);
                }
            });
        }
        if (holder.button2 != null) {
            holder.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickCellButton2(position);
                }
            });
        }
        if (holder.parentImage != null) {
            holder.parentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickCellImageParent(position);
                }
            });
        }
        if (holder.parentLayout != null) {
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickCellParent(position);
                }
            });
        }
    }
}
