/*
 * Binds a home module cell: the module's name, an optional badge, the icon loaded through
 * ImageLoader with the inherited options and a progress indicator, the club colour over the cell,
 * and a tap that hands the module to the listener. The badge and progress bar are null-checked, so
 * a layout may leave them out.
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
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Cell of a home module: name, icon and, for a module that shows a badge, the count of unread
 * notifications when there are any.
 */
public class ClubHomeHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onHomeItemSelected(ClubAppModule module);
    }

    TextView title1;
    TextView badge;
    ImageView imageView;
    ProgressBar progressBar;
    ViewGroup parentLayout;

    public ClubHomeHolder(View view) {
        super(view);
        title1 = (TextView) view.findViewById(R.id.title1);
        badge = (TextView) view.findViewById(R.id.badge);
        imageView = (ImageView) view.findViewById(R.id.image);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
    }

    public void setData(String colorClub, final ClubAppModule module, final OnItemListener listener) {
        title1.setText(module.name);
        if (badge != null) {
            // Both conditions are needed. With countNotReaded 3 and the flag accepted by
            // Utils.checkShowServiceField, the badge shows 3; with a count of 0 it is gone
            // whatever the flag. The text is set even when the badge is hidden.
            badge.setVisibility(module.countNotReaded > 0 && Utils.checkShowServiceField(module.showBadgeNotification) ? View.VISIBLE : View.GONE);
            badge.setText(String.valueOf(module.countNotReaded));
        }
        if (!TextUtils.isEmpty(module.icon)) {
            ImageLoader.getInstance().displayImage(module.icon, imageView, options, new ClubSimpleImageLoadingListener(progressBar));
        } else {
            // Without an icon URL the placeholder is set directly and the progress bar is hidden,
            // since no load runs here.
            imageView.setImageResource(R.drawable.thumbail_empty);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
        Utils.setColor(parentLayout, colorClub);
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHomeItemSelected(module);
            }
        });
    }
}
