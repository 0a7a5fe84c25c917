/*
 * Checks the member's search screen and the weather module: a search for text that matches lists
 * results and opens the chosen one's module in a new main screen, an empty text is refused on the
 * field, and text that matches nothing shows the no-data view. The weather test waits until module
 * 210 is known, opens it, and reads the title, one spec row and one day of the week, including
 * that day's icon resource.
 */
package clubs.zerotwo.com.miclubapp.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.activities.SearchModuleActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.activities.WeatherActivity;

import org.junit.Test;

public class MemberSearchWeatherTest extends MemberAppTest {

    private static String text(View view) {
        // Any view that is not a TextView fails here with a ClassCastException.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void searchFindsContentAndOpensItsModule() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        click(main, R.id.searchButton);
        SearchModuleActivity search = next(SearchModuleActivity.class);
        type(search, R.id.searchText, "torneo");
        click(search, R.id.searchButton);
        RecyclerView results = search.findViewById(R.id.recyclerSearch);
        // torneo matches exactly two results.
        waitUntil("the results", () -> results.getAdapter().getItemCount() == 2);
        View first = row(results, 0);
        assertEquals("Torneo de golf del sábado", text(first.findViewById(R.id.search_name)));
        first.findViewById(R.id.parentLayout).performClick();
        // Opening a result starts a new main navigation screen that shows the module named
        // Eventos.
        ClubMainNavigationActivity opened = next(ClubMainNavigationActivity.class);
        assertEquals("Eventos", text(opened.findViewById(R.id.titleModule)));
    }

    @Test
    public void searchRefusesAnEmptyTextAndSaysWhenNothingMatches() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        click(main, R.id.searchButton);
        SearchModuleActivity search = next(SearchModuleActivity.class);
        // Searching with empty text sets an error on the field.
        click(search, R.id.searchButton);
        assertNotNull(((EditText) search.findViewById(R.id.searchText)).getError());
        type(search, R.id.searchText, "xyz");
        click(search, R.id.searchButton);
        // For no match, the no-data text shows and the list is hidden.
        waitUntil("the empty answer", () -> search.findViewById(R.id.noDataFoundText).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.recyclerSearch).getVisibility());
    }

    @Test
    public void weatherShowsTheClubsForecast() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // The module's type, which opens the weather, is known once the modules are written after the login.
        waitUntil("the weather module", () -> clubContext().getAppModule("210") != null);
        openModule(main, 210);
        WeatherActivity weather = next(WeatherActivity.class);
        // The wait ends only on this exact title, which combines the forecast's description and
        // its temperature.
        waitUntil("the weather", () -> text(weather.findViewById(R.id.weatherTitle)).equals("Parcialmente nublado, 18 °C"));
        RecyclerView specs = weather.findViewById(R.id.recyclerSpecs);
        RecyclerView week = weather.findViewById(R.id.recyclerWeek);
        assertEquals("Viento 12 km/h", text(row(specs, 1).findViewById(R.id.title1)));
        View tuesday = row(week, 1);
        assertEquals("Martes", text(tuesday.findViewById(R.id.title1)));
        assertEquals("17 °C", text(tuesday.findViewById(R.id.title2)));
        ImageView icon = tuesday.findViewById(R.id.image);
        // getCreatedFromResId gives the resource the drawable was loaded from, here the rainy icon
        // for Tuesday.
        assertEquals(R.drawable.ic_weather_rainy, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
