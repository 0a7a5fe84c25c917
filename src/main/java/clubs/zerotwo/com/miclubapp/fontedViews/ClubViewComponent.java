package clubs.zerotwo.com.miclubapp.fontedViews;

/**
 * A view that takes the club colour (a "#RRGGBB" string) when a screen colours its views.
 */
public interface ClubViewComponent {
    /**
     * Takes a string Color.parseColor accepts. The shown implementations ignore null or empty.
     */
    void setClubColor(String color);
}
