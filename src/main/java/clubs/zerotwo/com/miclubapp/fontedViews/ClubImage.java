/*
 * Tints the whole drawable through a colour filter, using what ClubConstants.STYLE_APP returns as
 * the foreground for the club colour.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import clubs.zerotwo.com.miclubapp.ClubConstants;

/**
 * ImageView whose image (an icon) is tinted with the club colour.
 */
public class ClubImage extends ImageView implements ClubViewComponent {

    public ClubImage(Context context) {
        super(context);
    }

    public ClubImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setClubColor(String color) {
        // A null or empty colour leaves any earlier filter in place. A string Color.parseColor
        // cannot read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
            setColorFilter(ClubConstants.STYLE_APP.getForegroundColor(Color.parseColor(color)));
        }
    }
}
