package clubs.zerotwo.com.miclubapp.view;

import android.content.Context;

/**
 * Holds the club's background colour for the running app.
 */
public class ClubColorHolder {

    private int backgroundColor;

    public ClubColorHolder(Context context) {
    }

    public void changeBackgroundColor(int color) {
        backgroundColor = color;
    }
}
