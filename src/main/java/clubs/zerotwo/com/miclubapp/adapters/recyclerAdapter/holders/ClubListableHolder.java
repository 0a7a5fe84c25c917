/*
 * Binds one ClubListable to a recycled row. The constructor looks up each sub-view once, and
 * setData runs on every bind. setData must reset every view, because a reused row still shows the
 * previous item. Any sub-view may be absent from the layout, so each one is null-checked before
 * use. Texts and the image hide themselves when their value is empty. The image is fetched
 * asynchronously by the shared ImageLoader with the display options from the base holder, and a
 * tap on the parent layout hands the listable back to the caller.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row of a ClubListable: its four texts, tag and image; a tap on the row selects it.
 */
public class ClubListableHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onItemSelected(ClubListable listable);
    }

    TextView title1;
    TextView title2;
    TextView title3;
    TextView title4;
    TextView tag;
    ImageView imageView;
    ProgressBar progressBar;
    ViewGroup parentLayout;

    public ClubListableHolder(View view) {
        super(view);
        title1 = (TextView) view.findViewById(R.id.title1);
        title2 = (TextView) view.findViewById(R.id.title2);
        title3 = (TextView) view.findViewById(R.id.title3);
        title4 = (TextView) view.findViewById(R.id.title4);
        tag = (TextView) view.findViewById(R.id.tag);
        imageView = (ImageView) view.findViewById(R.id.image);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
    }

    /**
     * Hides the view for null or empty text but still sets the text, so nothing from an earlier
     * bind stays behind; for example, "" gives GONE with empty text.
     */
    private static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            textView.setText(text);
        }
    }

    public void setData(String colorClub, final ClubListable listable, final OnItemListener listener) {
        setText(title1, listable.getText1());
        setText(title2, listable.getText2());
        setText(title3, listable.getText3());
        setText(title4, listable.getText4());
        setText(tag, listable.getTag());
        if (imageView != null) {
            imageView.setVisibility(TextUtils.isEmpty(listable.getImage()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(listable.getImage())) {
                ImageLoader.getInstance().displayImage(listable.getImage(), imageView, options, new ClubSimpleImageLoadingListener(progressBar));
            } else if (progressBar != null) {
                // No load is started when there is no image, so the progress bar is hidden here
                // instead of being handed to a loading listener.
                progressBar.setVisibility(View.GONE);
            }
        }
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
            // Replaced on each bind, so a tap reports the listable bound last, not one from before
            // the row was reused.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(listable);
                }
            });
        }
    }
}
