/*
 * Tests the club exchange request form. openExchanges logs in, opens the module and waits until
 * both member rows and the module's settings have loaded. choose taps a form button, picks a
 * position on the list screen it opens and hands the result back to the form's activity. One test
 * fills country, city, club, date, days and one beneficiary, confirms, and follows the request
 * through to the member's exchange detail. The other checks which refusal each missing step gives.
 */
package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangeDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesConfirmActivity_;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesMemberActivity_;

import java.util.Map;

import org.junit.Test;

public class ExchangesTest extends ServicesTestCase {

    static ViewGroup openExchanges() {
        ViewGroup root = (ViewGroup) openModule(loginAs(MEMBER, MEMBER_PASSWORD), 7).getView();
        ViewGroup members = root.findViewById(R.id.parentMembers);
        waitUntil("members", () -> members.getChildCount() == 2);
        // A non-null hint on the country button is what the test takes as the settings having
        // arrived.
        waitUntil("the module's settings", () -> ((TextView) root.findViewById(R.id.setCountry)).getHint() != null);
        return root;
    }

    /** Clicks a button of the form that opens the list screen and picks the option at position. */
    static void choose(ViewGroup form, int button, int position) {
        form.findViewById(button).performClick();
        ClubListResultActivity_ options = next(ClubListResultActivity_.class);
        clickItem(options.findViewById(R.id.listView), position);
        // The form's context is the activity that receives the result.
        deliverResult(options, (Activity) form.getContext());
    }

    @Test
    public void memberRequestsAnExchangeForThreeDaysAndSeesItInHisExchanges() {
        ViewGroup form = openExchanges();
        choose(form, R.id.setCountry, 0);
        choose(form, R.id.setCity, 0);
        choose(form, R.id.setClub, 0);
        form.findViewById(R.id.setDate).performClick();
        // The month argument is zero-based, so the start is sent as month 03, day 10.
        pickDate(2026, 2, 10);
        // Days position 2 means three days: CantidadDias is 3, and the range runs from day 10 to
        // day 12 inclusive.
        choose(form, R.id.setDays, 2);
        ((ViewGroup) form.findViewById(R.id.parentMembers)).getChildAt(1).findViewById(R.id.checkbox).performClick();
        // Only the second member row's checkbox was ticked, so Beneficiarios holds that member's
        // id and not the first one's.
        form.findViewById(R.id.setChange).performClick();
        ClubExchangesConfirmActivity_ confirm = next(ClubExchangesConfirmActivity_.class);
        String summary = text(confirm, R.id.textView);
        assertTrue(summary, summary.contains("Luis Torres") && summary.contains("Bogotá") && summary.contains("From 2026-03-10 to 2026-03-12"));
        click(confirm, R.id.sendButton);
        waitUntil("exchange sent", () -> !server.sent("setsolicitudcanje").isEmpty());
        Map<String, String> sent = server.sent("setsolicitudcanje").get(0);
        assertEquals("91", sent.get("IDListaClubes"));
        assertEquals("10", sent.get("IDCiudad"));
        assertEquals("2026-03-10", sent.get("FechaInicio"));
        assertEquals("3", sent.get("CantidadDias"));
        assertTrue(sent.get("Beneficiarios"), sent.get("Beneficiarios").contains("1002") && !sent.get("Beneficiarios").contains("1001"));
        ok();
        // After accepting, the main screen opens first and then the member's exchanges list.
        next(ClubMainNavigationActivity.class);
        ClubExchangesMemberActivity_ mine = next(ClubExchangesMemberActivity_.class);
        ListView list = mine.findViewById(R.id.listView);
        waitItems(list);
        clickItem(list, 0);
        ClubExchangeDetailActivity_ detail = next(ClubExchangeDetailActivity_.class);
        assertEquals("Exchange with Club Campestre Medellín from 2026-03-10 to 2026-03-12", text(detail, R.id.textResume));
    }

    @Test
    public void theRequestNeedsCountryCityClubDateDaysAndAMember() {
        ViewGroup form = openExchanges();
        Activity main = (Activity) form.getContext();
        // Tapping club before any country is chosen is refused.
        form.findViewById(R.id.setClub).performClick();
        assertEquals(main.getString(R.string.select_country_error), message());
        ok();
        choose(form, R.id.setCountry, 0);
        // With only a country chosen, the change button asks for a city first.
        form.findViewById(R.id.setChange).performClick();
        assertEquals(main.getString(R.string.select_city_error), message());
        ok();
        choose(form, R.id.setCity, 0);
        choose(form, R.id.setClub, 0);
        // The days list is refused until a date has been picked.
        form.findViewById(R.id.setDays).performClick();
        assertEquals(main.getString(R.string.select_date_error), message());
        ok();
        form.findViewById(R.id.setDate).performClick();
        pickDate(2026, 2, 10);
        choose(form, R.id.setDays, 0);
        // Everything except a member is set, so the last refusal is the general one.
        form.findViewById(R.id.setChange).performClick();
        assertEquals(main.getString(R.string.select_all_data_error), message());
    }
}
