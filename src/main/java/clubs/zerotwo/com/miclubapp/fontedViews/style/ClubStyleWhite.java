package clubs.zerotwo.com.miclubapp.fontedViews.style;

import android.graphics.Color;

/**
 * White containers; texts, icons and buttons in the club colour.
 */
public class ClubStyleWhite extends ClubStyle {

    @Override
    public int getBackgroundColor(int clubColor) {
        // Ignores the club colour. Containers are always white.
        return Color.WHITE;
    }

    @Override
    public int getForegroundColor(int clubColor) {
        return clubColor;
    }
}
