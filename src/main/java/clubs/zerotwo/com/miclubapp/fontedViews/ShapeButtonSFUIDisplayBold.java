/*
 * Button that sets the bold typeface on construction. When a club colour arrives, it swaps its
 * background for a new rounded rectangle filled with the style's foreground colour, and it turns
 * its text white.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Button in the bold font; the club colour fills its rounded shape and the text turns white.
 */
public class ShapeButtonSFUIDisplayBold extends Button implements ClubViewComponent {

    public ShapeButtonSFUIDisplayBold(Context context) {
        super(context);
        init(context);
    }

    public ShapeButtonSFUIDisplayBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShapeButtonSFUIDisplayBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            setTypeface(Utils.getTypeFace(context, "SFUIDisplay-Bold.ttf"));
        }
    }

    @Override
    public void setClubColor(String color) {
        // A null or empty colour leaves both background and text colour unchanged.
        if (!TextUtils.isEmpty(color)) {
            GradientDrawable shape = new GradientDrawable();
            // The corner radius is 8 dp converted to pixels: on a screen with density 2.0 that is
            // 16 px.
            shape.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            shape.setColor(ClubConstants.STYLE_APP.getForegroundColor(Color.parseColor(color)));
            // Replaces whatever background the button had, including one set in the layout. Each
            // call builds a fresh drawable.
            setBackground(shape);
            setTextColor(Color.WHITE);
        }
    }
}
