/*
 * Opens the tickets module (37) as a member, who sees two books of turns and one book's movements,
 * and as an employee, who gets the server's refusal and the empty state.
 */
package clubs.zerotwo.com.miclubapp.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.activities.KTClubServiceTicketsStateAccountDetailActivity;

import org.junit.Test;

public class TicketsServicesTest extends ReservationScreensTestCase {

    @Test
    public void memberSeesHisBooksOfTurnsAndTheUsesOfOne() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        View tickets = openModule(main, 37).getView();
        RecyclerView list = tickets.findViewById(R.id.listView);
        // The test waits until exactly two books arrive; waiting for any count above zero could
        // pass too early.
        waitUntil("books", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The title text is set apart from the list, so it gets its own wait.
        waitUntil("settings", () -> "Mis talonarios".equals(text(tickets, R.id.title1)));
        View book = row(list, 1);
        // The book's subtitle shows "7/10" as its uses out of its total.
        assertEquals("7/10", text(book, R.id.cellSubtitle));
        book.performClick();
        KTClubServiceTicketsStateAccountDetailActivity detail = next(KTClubServiceTicketsStateAccountDetailActivity.class);
        // The detail's texts are searched from the window's decor view.
        String about = text(detail.getWindow().getDecorView(), R.id.textView);
        assertTrue(about, about.contains("Tenis") && about.contains("Talonario 10 clases de tenis") && about.contains("7/10"));
        assertEquals("Movimientos", text(detail.getWindow().getDecorView(), R.id.title1));
        assertEquals(3, detail.<ListView>findViewById(R.id.listView).getAdapter().getCount());
    }

    @Test
    public void aRefusedListIsShownAndLeavesTheEmptyState() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        Fragment tickets = openModule(main, 37);
        // message() waits for the alert to be showing before reading it.
        assertEquals("Las taloneras son solo para socios", message());
        assertEquals(View.VISIBLE, tickets.getView().findViewById(R.id.noDataFoundText).getVisibility());
    }
}
