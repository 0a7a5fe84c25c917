/*
 * Edit field that sets the thin typeface in every constructor. When given a club colour, it tints
 * its background, the underline of the default EditText look, with the style's foreground colour.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * EditText in the thin font; the club colour tints its underline.
 */
public class EditViewSFUIDisplayThin extends EditText implements ClubViewComponent {

    public EditViewSFUIDisplayThin(Context context) {
        super(context);
        init(context);
    }

    public EditViewSFUIDisplayThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditViewSFUIDisplayThin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor preview, isInEditMode is true, so the font is not loaded and the
        // preview keeps the default typeface.
        if (!isInEditMode()) {
            setTypeface(Utils.getTypeFace(context, "SFUIDisplay-Thin.ttf"));
        }
    }

    @Override
    public void setClubColor(String color) {
        // A null or empty colour leaves the tint as it was. setBackgroundTintList is a View method
        // from API level 21.
        if (!TextUtils.isEmpty(color)) {
            setBackgroundTintList(ColorStateList.valueOf(ClubConstants.STYLE_APP.getForegroundColor(Color.parseColor(color))));
        }
    }
}
