/*
 * Shows a gallery's title, date and photo addresses, read from the starting intent, as a
 * three-column grid where tapping a cell opens that photo through startIntentPhotoDetail. The
 * extras are read again each time init() runs.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

/**
 * The photos of a gallery (extras PARAM_TITLE, PARAM_DATE and PARAM_PHOTOS, the photos'
 * addresses) in a grid; a photo opens full screen. Views are bound by the subclass before init()
 * runs.
 */
public class ClubDetailGalleryActivity extends ClubesActivity {

    /**
     * PARAM_PHOTOS must hold a String array, since it is read with getStringArrayExtra; any other
     * value under that key reads as null and leaves the grid empty.
     */
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_DATE = "PARAM_DATE";
    public static final String PARAM_PHOTOS = "PARAM_PHOTOS";

    TextViewSFUIDisplayThin title;
    TextViewSFUIDisplayRegular title2;
    RecyclerView gridView;
    RelativeLayout parentLayout;

    void init() {
        // The root layout is handed to the base class before setupClubInfo(true, null) is called.
        parentClubLayout = parentLayout;
        setupClubInfo(true, null);
        title.setText(getIntent().getStringExtra(PARAM_TITLE));
        title2.setText(getIntent().getStringExtra(PARAM_DATE));
        String[] photos = getIntent().getStringArrayExtra(PARAM_PHOTOS);
        // A missing extra becomes an empty array, so Arrays.asList and the adapter get a list with
        // no items instead of null.
        if (photos == null) photos = new String[0];
        // Three columns: for example, 7 photos fill rows of 3, 3 and 1.
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        gridView.setAdapter(new RecyclerFilterAdapter<String, ClubBaseHolder>(Arrays.asList(photos), R.layout.item_gallery_photo_cell, ClubBaseHolder.class) {
            @Override
            protected void populateViewHolder(ClubBaseHolder viewHolder, final String photo, int position) {
                // The photo string is the image address; it is loaded into the cell's R.id.image
                // view with the inherited options.
                ImageLoader.getInstance().displayImage(photo, (ImageView) viewHolder.itemView.findViewById(R.id.image), options);
                // The listener is set again on every bind because holders are reused, so a tap
                // opens the photo now shown in the cell.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startIntentPhotoDetail(photo);
                    }
                });
            }
        });
    }
}
