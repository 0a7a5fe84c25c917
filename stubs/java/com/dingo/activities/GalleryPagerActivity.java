/*
 * Stand-in for the maker's own library (com.dingo), which no registry serves: the screen that
 * shows photos full size. It reads IMAGES_PARAMETER (urls), TEXTS_PARAMETER (a caption per photo),
 * INDEX_PARAMETER (the photo to show first) and TITLE_PARAMETER, and pages through the photos
 * with a tap.
 */
package com.dingo.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class GalleryPagerActivity extends Activity {

    private String[] images;
    private String[] texts;
    private int index;
    private ImageView imageView;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayExtra("IMAGES_PARAMETER");
        texts = getIntent().getStringArrayExtra("TEXTS_PARAMETER");
        index = getIntent().getIntExtra("INDEX_PARAMETER", 0);
        String title = getIntent().getStringExtra("TITLE_PARAMETER");
        if (title != null) {
            setTitle(title);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        textView = new TextView(this);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(textView);
        setContentView(layout);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images != null && images.length > 0) {
                    index = (index + 1) % images.length;
                    showPhoto();
                }
            }
        });
        showPhoto();
    }

    private void showPhoto() {
        if (images == null || index < 0 || index >= images.length) {
            return;
        }
        ImageLoader.getInstance().displayImage(images[index], imageView);
        textView.setText(texts != null && index < texts.length ? texts[index] : "");
    }
}
