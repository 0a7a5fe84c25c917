/*
 * Binds one news item to a list cell: it fills the date, title, introduction, like and comment
 * counts and tag from a ClubNews, picks the main image, like icon and comment icon, shows or hides
 * the like and comment areas, and sends taps on the cell and on the like area to an
 * OnItemListener. The constructor looks up the child views once, and setData is then called for
 * each item shown. setData sets every text field on each call, so a reused holder never shows the
 * previous item's text. The three remote images all load through the shared ImageLoader and all
 * receive the same progress bar.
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
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubNewsListHolder extends ClubBaseHolder {



    /**
     * Callback passed to setData. Each method receives the news item that was bound when the click
     * listener was attached.
     */
    public interface OnItemListener {
        void onSelectNews(ClubNews news);

        void onLikeUnlikeNews(ClubNews news);

    }

    TextView title1;
    TextView title2;
    TextView title3;
    TextView title4;
    TextView title5;
    TextView tag;
    ImageView imageView;
    ImageView likeImage;
    ImageView commentsImage;
    ProgressBar progressBar;
    View like;
    View comments;

    ViewGroup parentLayout;

    public ClubNewsListHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.image);
        likeImage = (ImageView) view.findViewById(R.id.likeImage);
        commentsImage = (ImageView) view.findViewById(R.id.commentImage);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        title1 = (TextView) view.findViewById(R.id.title1);
        title2 = (TextView) view.findViewById(R.id.title2);
        title3 = (TextView) view.findViewById(R.id.title3);
        title4 = (TextView) view.findViewById(R.id.title4);
        title5 = (TextView) view.findViewById(R.id.title5);
        tag = (TextView) view.findViewById(R.id.tag);
        like = view.findViewById(R.id.likeParent);
        comments = view.findViewById(R.id.commentParent);
        parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);

    }

    public void setData(final String colorClub, final ClubNews news, final String scale
            , boolean enableLikes, boolean enableComments, final String likeUrlImage
            , final String likeUrlImage2, final String commentsUrl, final OnItemListener listener) {
        // TextUtils.isEmpty is true for both null and "", so a missing date clears the label and
        // is never passed to the formatter.
        if (!TextUtils.isEmpty(news.date))
            title1.setText(Utils.getvisualFormatDate(news.date, Utils.FORMAT_DATE));
        else
            title1.setText("");

        if (!TextUtils.isEmpty(news.title))
            title2.setText(news.title);
        else
            title2.setText("");

        if (!TextUtils.isEmpty(news.introduction))
            title3.setText(news.introduction);
        else
            title3.setText("");

        // Concatenating with "" turns the count into text. If the count is an int,
        // TextView.setText(int) would otherwise treat it as a string resource id.
        title4.setText("" + news.likesCount);
        title5.setText("" + news.commentsCount);

        if (!TextUtils.isEmpty(news.tagName))
            tag.setText(news.tagName);
        else
            tag.setText("");

        // Only "Ajustada" (CENTER_INSIDE) and "Expandida" (CENTER_CROP) are recognised, ignoring
        // case. Any other value, or an empty one, leaves the image view with the scale type it
        // already has.
        if (!TextUtils.isEmpty(scale)) {
            if (scale.equalsIgnoreCase("Ajustada"))
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (scale.equalsIgnoreCase("Expandida"))
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        like.setVisibility(enableLikes ? View.VISIBLE : View.GONE);
        comments.setVisibility(enableComments ? View.VISIBLE : View.GONE);

        // Remote like icons are used only when both URLs are present. The first is shown for a
        // liked item and the second for one not yet liked. For example, hasMakeLike() false with
        // both URLs set loads likeUrlImage2. If either URL is missing, the built-in filled or
        // empty heart is used instead.
        if (!TextUtils.isEmpty(likeUrlImage) && !TextUtils.isEmpty(likeUrlImage2)) {
            String url = likeUrlImage;
            if (!news.hasMakeLike())
                url = likeUrlImage2;
            ImageLoader.getInstance().displayImage(url, likeImage, options, new ClubSimpleImageLoadingListener(progressBar));
        } else
            likeImage.setImageResource(news.hasMakeLike() ? R.drawable.ic_heart_fill : R.drawable.ic_heart);

        if (!TextUtils.isEmpty(commentsUrl)) {
            ImageLoader.getInstance().displayImage(commentsUrl, commentsImage, options, new ClubSimpleImageLoadingListener(progressBar));
        }

        // picture3 is preferred and picture1 is the fallback. When both are empty, the placeholder
        // is shown and the progress bar is hidden directly, because no loader call is made.
        String url = TextUtils.isEmpty(news.picture3) ? news.picture1 : news.picture3;

        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, options, new ClubSimpleImageLoadingListener(progressBar));
        } else {
            imageView.setImageResource(R.drawable.thumbail_empty);
            progressBar.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture this call's news, so a tap always
        // reports the item currently shown. A null listener fails only when a tap happens.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectNews(news);
            }
        });

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLikeUnlikeNews(news);
            }
        });

        Utils.setColor(parentLayout, colorClub);

    }
}
