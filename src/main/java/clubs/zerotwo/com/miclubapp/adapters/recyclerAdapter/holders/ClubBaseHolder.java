/*
 * Gives each RecyclerView holder a Universal Image Loader option set, built in its constructor,
 * which subclasses pass when they display images.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base of the app's RecyclerView holders, with the image options the rows load images with.
 */
public class ClubBaseHolder extends RecyclerView.ViewHolder {

    protected DisplayImageOptions options;

    public ClubBaseHolder(View itemView) {
        super(itemView);
        // Missing URLs and failed loads both show the empty thumbnail. RGB_565 stores two bytes
        // per pixel instead of four, giving up alpha to save memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
