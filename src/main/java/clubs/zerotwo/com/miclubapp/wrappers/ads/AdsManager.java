/*
 * Rotates a list of banner ads in one ImageView and opens the shown ad's link when its parent view
 * is tapped. The constructor turns the refresh interval from seconds into milliseconds.
 * setupAds(index) shows or hides the parent, replaces any running timer, loads the image for the
 * ad at that index, and schedules itself again with the next index. openAd reads advCurrent, which
 * only setupAds assigns, so a tap before the first setupAds call does nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdv;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdsManager {

    DisplayImageOptions options;

    CountDownTimer currentcountDownTimer;

    int timeRefresh = 0;

    Activity activity;

    ProgressBar progressAdImage;
    ImageView adImage;
    List<ClubAdv> adsList;
    ClubAdv advCurrent;
    String time;
    String position;

    ViewGroup adImageParent;

    public AdsManager(Activity activity, ImageView adImage, ProgressBar progressAdImage, DisplayImageOptions options,
                      List<ClubAdv> adsList, String time, ViewGroup adImageParent, String position) {
        this.activity = activity;
        this.adImage = adImage;
        this.progressAdImage = progressAdImage;
        this.options = options;
        this.adsList = adsList;
        this.adImageParent = adImageParent;
        this.time = time;
        this.position = position;

        try {
            // Seconds become milliseconds, so "5" gives 5000. A null or non-numeric value throws
            // and falls back to 30000 (30 s). "0" or a negative number leaves timeRefresh at zero
            // or below, so setupAds starts no timer and the ad never rotates.
            timeRefresh = Integer.parseInt(time) * 1000;
        } catch (Exception e) {
            timeRefresh = 30000;
        }

        adImageParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAd();
            }
        });
    }

    private void openAd() {
        if (advCurrent == null) return;

        if (activity == null) return;

        //track
        Utils.setBannerAnalytics(advCurrent.name, position);

        String url = advCurrent.url;

        if (TextUtils.isEmpty(url)) return;

        // se agrega esquema de acuerdo al protocolo del html y la ausencia del mismo

        if (!url.startsWith(activity.getString(R.string.scheme_app)))  // se excluye el esquema de la app
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                String scheme = "http://";
                url = scheme + url;
            }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        activity.startActivity(intent);
    }

    /**
     * A caller must pass an index within adsList. The timer path wraps the index itself, so with 3
     * ads, index 2 is followed by index 0.
     */
    public void setupAds(final int finalIndexAd) {

        if (activity == null) return;

        if (adsList == null || adsList.size() == 0) {
            adImageParent.setVisibility(View.GONE);
            return;
        } else {
            adImageParent.setVisibility(View.VISIBLE);
        }

        // Cancelling the old timer keeps repeated calls from running several rotations in
        // parallel, each advancing the index.
        if (currentcountDownTimer != null) {
            currentcountDownTimer.cancel();
            currentcountDownTimer = null;
        }

        if (timeRefresh > 0) {
            currentcountDownTimer = new CountDownTimer(timeRefresh, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    // The timer can fire after the screen closes, so rotation stops there instead
                    // of touching dead views.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

                    int idAd = finalIndexAd;

                    idAd++;

                    if (idAd >= adsList.size()) idAd = 0;

                    setupAds(idAd);
                }
            }.start();
        }

        advCurrent = adsList.get(finalIndexAd);

        if (advCurrent != null) {
            if (!TextUtils.isEmpty(advCurrent.photo)) {
                ImageLoader.getInstance().displayImage(advCurrent.photo, adImage, options, new ClubSimpleImageLoadingListener(progressAdImage));
            } else {
                // With no photo, only the spinner is hidden, and adImage keeps whatever image it
                // last showed.
                progressAdImage.setVisibility(View.GONE);
            }
        }

    }

}
