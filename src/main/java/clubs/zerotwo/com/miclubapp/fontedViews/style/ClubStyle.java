package clubs.zerotwo.com.miclubapp.fontedViews.style;

/**
 * How the club colour is spread over the views: what the containers take as background and what
 * texts, icons and buttons take.
 */
public abstract class ClubStyle {

    /**
     * Takes and returns packed ARGB ints, as from Color.parseColor.
     */
    public abstract int getBackgroundColor(int clubColor);

    public abstract int getForegroundColor(int clubColor);
}
