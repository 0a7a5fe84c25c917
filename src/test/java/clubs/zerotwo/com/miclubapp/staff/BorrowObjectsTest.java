/*
 * Covers lending objects from both sides. The member opens the module's first category straight
 * onto their loans, with tabs for pending and returned ones. The employee goes through openAdmin,
 * whose option 0 lists loans to take back and option 1 opens the form for a new loan. selectMember
 * searches members by a surname, picks a row and hands the result back to the form. Each send is
 * checked against the fake server's record and the OK dialog.
 */
package clubs.zerotwo.com.miclubapp.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsAdminBorrows;
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsCreateBorrowActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsMyBorrows;
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsSearchMemberActivity;

import java.util.Map;

import org.junit.Test;

/** Borrowed objects (module 46): the member's loans, and the employee who lends and takes back. */
public class BorrowObjectsTest extends StaffTestCase {

    /** As the employee, chooses the first category and the option at position (loans, new loan). */
    private static void openAdmin(int option) {
        Fragment categories = openModule(loginAs(EMPLOYEE, EMPLOYEE_PASSWORD), 46);
        clickRow(list(categories, R.id.submodulesList), 0);
        // The choice shown after the category decides the screen: 0 for the loans, 1 for a new
        // loan.
        choose(option);
    }

    private static BorrowObjectsCreateBorrowActivity selectMember(BorrowObjectsCreateBorrowActivity create, int position) {
        click(create, R.id.parentSearch);
        BorrowObjectsSearchMemberActivity search = next(BorrowObjectsSearchMemberActivity.class);
        type(search, R.id.filterText, "Torres");
        click(search, R.id.searchButton);
        clickRow(search.findViewById(R.id.recyclerMembers), position);
        // The search screen's pick reaches the form only once it is returned to it.
        returnTo(create, search);
        return create;
    }

    @Test
    public void showsMyLoans() {
        Fragment categories = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 46);
        clickRow(list(categories, R.id.submodulesList), 0);
        BorrowObjectsMyBorrows loans = next(BorrowObjectsMyBorrows.class);
        assertEquals("Por devolver", text(loans.getWindow().getDecorView(), R.id.tTab1));
        RecyclerView list = loans.findViewById(R.id.recyclerObjectsList);
        View loan = row(list, 0);
        assertEquals("Raqueta de tenis", text(loan, R.id.productName));
        assertEquals("Cantidad: 2", text(loan, R.id.quantity));
        assertEquals("Lugar de entrega: Recepción canchas", text(loan, R.id.place));
        assertEquals(2, list.getAdapter().getItemCount());

        click(loans, R.id.bTab2);
        // The second tab reloads the same list, so the test waits until it holds the single
        // returned loan.
        waitUntil("the returned loans", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Devueltos", text(row(list, 0), R.id.status));
    }

    @Test
    public void takesBackPartOfALoan() {
        openAdmin(0);
        BorrowObjectsAdminBorrows loans = next(BorrowObjectsAdminBorrows.class);
        View loan = row(loans.findViewById(R.id.recyclerObjectsList), 0);
        assertEquals("Ana Torres", text(loan, R.id.name));
        assertEquals("Cantidad a prestar: 2", text(loan, R.id.quantity));
        loan.performClick();
        View back = dialogView(loans, "dialog_summary_borrow_object");
        assertEquals("2", text(back, R.id.quantity));
        // The quantity starts at the 2 units lent and plus does not go above them: 2, plus stays
        // 2, minus gives 1, and 1 is what the return sends.
        back.findViewById(R.id.addQuantity).performClick();
        back.findViewById(R.id.minusQuantity).performClick();
        assertEquals("1", text(back, R.id.quantity));
        back.findViewById(R.id.confirmButton).performClick();
        assertEquals("OK", dialogMessage());
        Map<String, String> sent = server.sent("setdevolucionobjetoprestado").get(0);
        assertEquals("501", sent.get("IDObjetoPrestado"));
        assertEquals("1", sent.get("Cantidad"));
        assertEquals("1", sent.get("IDCategoria"));
    }

    @Test
    public void lendsObjectsToAMember() {
        openAdmin(1);
        // Row 1 of the search is the member sent as IDSocio 1002.
        BorrowObjectsCreateBorrowActivity create = selectMember(next(BorrowObjectsCreateBorrowActivity.class), 1);
        assertEquals("Luis Torres", text(create.getWindow().getDecorView(), R.id.name));
        click(create, R.id.addQuantity);
        // Two presses give the Cantidad of 2, and place option 1 is sent as IDLugarEntrega 2 next
        // to the employee's IDUsuario.
        click(create, R.id.addQuantity);
        click(create, R.id.deliveryPlaceParent);
        choose(1);
        click(create, R.id.createBorrowBtn);
        View summary = dialogView(create, "dialog_summary_borrow_object");
        assertEquals("Portería principal", text(summary, R.id.place));
        summary.findViewById(R.id.confirmButton).performClick();
        assertEquals("OK", dialogMessage());
        Map<String, String> sent = server.sent("setobjetoprestado").get(0);
        assertEquals("1002", sent.get("IDSocio"));
        assertEquals("2", sent.get("Cantidad"));
        assertEquals("2", sent.get("IDLugarEntrega"));
        assertEquals("2001", sent.get("IDUsuario"));
        press(AlertDialog.BUTTON_POSITIVE);
        // After the OK alert the form starts over: the quantity is back to 0 and the member search
        // shows again.
        assertEquals("0", text(create.getWindow().getDecorView(), R.id.quantity));
        assertEquals(View.VISIBLE, create.findViewById(R.id.parentSearch).getVisibility());
    }

    /** A loan needs a member, at least one unit (at most the stock) and a delivery place. */
    @Test
    public void aLoanNeedsAMemberUnitsInStockAndAPlace() {
        openAdmin(1);
        BorrowObjectsCreateBorrowActivity create = next(BorrowObjectsCreateBorrowActivity.class);
        click(create, R.id.createBorrowBtn);
        // Each refusal names the first thing missing, and the alert has to be accepted before the
        // next attempt.
        assertEquals("Select the member who receives the loan", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        selectMember(create, 0);
        click(create, R.id.createBorrowBtn);
        assertEquals("Select how many units to lend", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        // Six presses stop at 5 units, the stock of the object.
        for (int i = 0; i < 6; i++) click(create, R.id.addQuantity);
        assertEquals("5", text(create.getWindow().getDecorView(), R.id.quantity));
        click(create, R.id.createBorrowBtn);
        assertEquals("Select the delivery place", dialogMessage());
        // None of these refused attempts reached the server.
        assertTrue(server.sent("setobjetoprestado").isEmpty());
    }
}
