/*
 * Text view that sets the thin typeface in every constructor. When a club colour is applied, it
 * sets the text colour to what the app style returns as the foreground for it.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * TextView in the thin font; the club colour paints its text.
 */
public class TextViewSFUIDisplayThin extends TextView implements ClubViewComponent {

    public TextViewSFUIDisplayThin(Context context) {
        super(context);
        init(context);
    }

    public TextViewSFUIDisplayThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewSFUIDisplayThin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Skipped in the layout editor preview, where isInEditMode is true, so the preview keeps
        // the default typeface.
        if (!isInEditMode()) {
            setTypeface(Utils.getTypeFace(context, "SFUIDisplay-Thin.ttf"));
        }
    }

    @Override
    public void setClubColor(String color) {
        // A null or empty colour keeps the current text colour. A string Color.parseColor cannot
        // read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
            setTextColor(ClubConstants.STYLE_APP.getForegroundColor(Color.parseColor(color)));
        }
    }
}
