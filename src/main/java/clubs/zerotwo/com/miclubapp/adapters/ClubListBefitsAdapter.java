/*
 * RecyclerView adapter that inflates item_benefit_cell for every benefit and rebinds the whole row
 * in onBindViewHolder. BenefitHolder caches the child views once per created row and loads the
 * first photo through ImageLoader, or falls back to the empty thumbnail. Each bind sets the texts,
 * the scale type, the button visibility, the club colour and four click handlers that pass the
 * Benefit itself to OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Benefits list: name, introduction, tag and first photo. The row opens the benefit, button1
 * calls its phone and button2 opens its web page, each shown only when the benefit has it.
 * imageType scales the photo as the splash image does ("Ajustada", "Expandida", "Estirada").
 */
public class ClubListBefitsAdapter extends RecyclerView.Adapter<ClubListBefitsAdapter.BenefitHolder> {

    /**
     * Each callback receives the bound Benefit rather than a position: button1 raises onClickCell,
     * button2 onClickCellButton2, elementImage onClickCellImageParent and parentLayout
     * onClickCellParent.
     */
    public interface OnItemListener {
        void onClickCell(Benefit benefit);

        void onClickCellParent(Benefit benefit);

        void onClickCellButton2(Benefit benefit);

        void onClickCellImageParent(Benefit benefit);
    }

    private final List<Benefit> benefits;
    private final String colorClub;
    private final String imageType;
    /**
     * The listener is called without a null check, so it must be non-null before any button or row
     * is tapped.
     */
    private final OnItemListener listener;

    public ClubListBefitsAdapter(List<Benefit> benefits, String colorClub, String imageType, OnItemListener listener) {
        this.benefits = benefits;
        this.colorClub = colorClub;
        this.imageType = imageType;
        this.listener = listener;
    }

    static class BenefitHolder extends ClubBaseHolder {
        TextView title1;
        TextView title2;
        TextView tag;
        ImageView imageView;
        ProgressBar progressBar;
        View button1;
        View button2;
        View parentImage;
        ViewGroup parentLayout;

        BenefitHolder(View view) {
            super(view);
            title1 = (TextView) view.findViewById(R.id.title1);
            title2 = (TextView) view.findViewById(R.id.title2);
            tag = (TextView) view.findViewById(R.id.tag);
            imageView = (ImageView) view.findViewById(R.id.image);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            button1 = view.findViewById(R.id.button1);
            button2 = view.findViewById(R.id.button2);
            parentImage = view.findViewById(R.id.elementImage);
            parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
        }

        /**
         * An empty or null URL skips the loader, shows the empty thumbnail and hides the spinner;
         * otherwise ClubSimpleImageLoadingListener is given the progress bar for the load.
         */
        void showPhoto(String photo) {
            if (!TextUtils.isEmpty(photo)) {
                ImageLoader.getInstance().displayImage(photo, imageView, options, new ClubSimpleImageLoadingListener(progressBar));
            } else {
                imageView.setImageResource(R.drawable.thumbail_empty);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public BenefitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BenefitHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_benefit_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(BenefitHolder holder, int position) {
        final Benefit benefit = benefits.get(position);
        holder.title1.setText(benefit.name);
        holder.title2.setText(benefit.intro);
        holder.tag.setVisibility(TextUtils.isEmpty(benefit.getTag()) ? View.GONE : View.VISIBLE);
        holder.tag.setText(benefit.getTag());

        // Only these three values, compared ignoring case, change the scale type; any other value
        // leaves whatever scale type the recycled view already had.
        if ("Ajustada".equalsIgnoreCase(imageType)) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if ("Expandida".equalsIgnoreCase(imageType)) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("Estirada".equalsIgnoreCase(imageType)) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // The first photo is taken only when the list exists, is non-empty and its first entry is
        // non-null; for example, an empty photos list gives null and the empty thumbnail.
        String photo = benefit.photos != null && !benefit.photos.isEmpty() && benefit.photos.get(0) != null ? benefit.photos.get(0).photo : null;
        holder.showPhoto(photo);

        // Visibility is reset on every bind, so a recycled row never keeps a button from a benefit
        // that had a phone or web address.
        holder.button1.setVisibility(TextUtils.isEmpty(benefit.phone) ? View.GONE : View.VISIBLE);
        holder.button2.setVisibility(TextUtils.isEmpty(benefit.web) ? View.GONE : View.VISIBLE);
        // Listeners are replaced on each bind and capture this benefit, so a reused holder reports
        // the benefit it shows now.
        holder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickCell(benefit);
            }
        });
        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickCellButton2(benefit);
            }
        });
        holder.parentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickCellImageParent(benefit);
            }
        });
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickCellParent(benefit);
            }
        });
        // The colour is applied on every bind, unlike ClubListSectionsAdapter, which colours a row
        // only when it inflates it.
        Utils.setColor(holder.parentLayout, colorClub);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return benefits == null ? 0 : benefits.size();
    }
}
