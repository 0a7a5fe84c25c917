/*
 * Paints the layout background with what ClubConstants.STYLE_APP returns as the background for the
 * club colour. Under a style like ClubStyleWhite that is white, whatever the club colour.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubConstants;

/**
 * RelativeLayout whose background follows the app style for the club colour.
 */
public class ClubRelativeLayout extends RelativeLayout implements ClubViewComponent {

    public ClubRelativeLayout(Context context) {
        super(context);
    }

    public ClubRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setClubColor(String color) {
        // A null or empty colour keeps the current background. An unreadable colour string makes
        // Color.parseColor throw IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
            setBackgroundColor(ClubConstants.STYLE_APP.getBackgroundColor(Color.parseColor(color)));
        }
    }
}
