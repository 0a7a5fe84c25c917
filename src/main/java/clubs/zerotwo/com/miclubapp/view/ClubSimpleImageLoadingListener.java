/*
 * Universal Image Loader listener that only toggles a progress view: the start of a load shows it,
 * and completion, failure and cancellation each hide it. The image, URI and fail reason are not
 * used.
 */
package clubs.zerotwo.com.miclubapp.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the given progress view while an image loads and hides it when the load ends in any way.
 */
public class ClubSimpleImageLoadingListener extends SimpleImageLoadingListener {

    private final View progress;

    public ClubSimpleImageLoadingListener(View progress) {
        this.progress = progress;
    }

    /**
     * A null progress view is allowed and makes every callback a no-op; GONE rather than
     * INVISIBLE, so the hidden view takes no layout space.
     */
    private void showProgress(boolean show) {
        if (progress != null) {
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        showProgress(true);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        showProgress(false);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        showProgress(false);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        showProgress(false);
    }
}
