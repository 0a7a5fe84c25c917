/*
 * Covers the benefits module from its category grid. openCategories logs in, opens the module and
 * waits for the grid to fill. One test walks from a category to its benefit list and on to the
 * detail screen. The other opens the favourites screen, ticks one section and checks the
 * setpreferenciasbeneficios request.
 */
package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsActivity_;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsPreferencesActivity_;

import org.junit.Test;

public class BenefitsTest extends ServicesTestCase {

    static GridView openCategories() {
        GridView grid = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 10).getView().findViewById(R.id.gridView);
        waitUntil("categories", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    @Test
    public void memberOpensABenefitOfACategory() {
        GridView grid = openCategories();
        // GridView.performItemClick needs a view, so one is built from the adapter for position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ClubBenefitsActivity_ benefits = next(ClubBenefitsActivity_.class);
        RecyclerView list = benefits.findViewById(R.id.listView);
        View first = row(list, 0);
        // In the server data this category holds exactly one benefit.
        assertEquals(1, list.getAdapter().getItemCount());
        first.findViewById(R.id.parentLayout).performClick();
        ClubBenefitDetailActivity_ detail = next(ClubBenefitDetailActivity_.class);
        assertEquals("Descuento en La Terraza", text(detail, R.id.title1));
        assertEquals("6015550000", text(detail, R.id.phone));
    }

    @Test
    public void memberMarksAFavouriteSectionAndAllHisFavouritesAreSent() {
        GridView grid = openCategories();
        // The grid's context is the hosting activity, cast so that click can find the button
        // there.
        click((Activity) grid.getContext(), R.id.showMyFavorites);
        ClubBenefitsPreferencesActivity_ preferences = next(ClubBenefitsPreferencesActivity_.class);
        ListView list = preferences.findViewById(R.id.listView);
        waitItems(list);
        // Ticking row 2's checkbox sends the request with no save step. The request lists the
        // favourite sections as comma-separated ids, two of them here.
        list.getAdapter().getView(2, null, list).findViewById(R.id.checkbox).performClick();
        waitUntil("preferences sent", () -> !server.sent("setpreferenciasbeneficios").isEmpty());
        assertEquals("61,62", server.sent("setpreferenciasbeneficios").get(0).get("SeccionesBeneficio"));
        dialog();
    }
}
