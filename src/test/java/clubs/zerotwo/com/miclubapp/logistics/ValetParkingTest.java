/*
 * Exercises the employee's valet parking module: receiving a member's vehicle, rejecting
 * incomplete entries and delivering a requested vehicle with a payment. openValet logs in, opens
 * the module and waits for its configuration before any test touches the screen. Receiving a
 * vehicle chains the member filter screen, the vehicle-type list screen and the typed fields into
 * one post under setrecibirvehiculo. Delivering a vehicle goes through the requests screen and a
 * payment dialog to a post under setentregarvehiculo. findFirst finds the dialog's views, which
 * carry no ids the test can look up.
 */
package clubs.zerotwo.com.miclubapp.logistics;

import static clubs.zerotwo.com.miclubapp.core.CoreTestCase.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.valetparking.ClubListValetParkingActivity_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubValetParkingEmployeeFragment;

import java.util.Map;

import org.junit.Test;

public class ValetParkingTest extends LogisticsTestCase {

    private static ClubMainNavigationActivity openValet() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        assertTrue(openModule(main, 43) instanceof ClubValetParkingEmployeeFragment);
        // The member button showing its prompt text is taken as the sign that the module's
        // configuration has loaded. Clicks made before this point could land on an unready screen.
        waitUntil("the configuration", () -> "Buscar socio".contentEquals(((TextView) main.findViewById(R.id.setMember)).getText()));
        return main;
    }

    @Test
    public void employeeReceivesAMembersVehicle() {
        ClubMainNavigationActivity main = openValet();
        click(main, R.id.setMember);
        ClubSimpleMemberFilterActivity_ members = next(ClubSimpleMemberFilterActivity_.class);
        type(members, R.id.filterText, "Marta");
        click(members, R.id.filterButton);
        ListView found = members.findViewById(R.id.listView);
        // The filter returns two rows for this search, and the first one is chosen and handed back
        // to the main screen.
        waitForRows(found, 2);
        found.performItemClick(null, 0, 0);
        answer(main, members);
        assertEquals("Marta Gómez", ((TextView) main.findViewById(R.id.setMember)).getText().toString());
        click(main, R.id.setVehicleTypePartner);
        // pick chooses row 1 of the vehicle-type list screen, and the fake server's data maps that
        // row to the IDTipoVehiculo posted below.
        pick(main, 1);
        type(main, R.id.plate, "FGH852");
        type(main, R.id.parkingNumber, "7");
        click(main, R.id.setMemberVehicle);
        waitUntil("the reception", () -> !server.sent("setrecibirvehiculo").isEmpty());
        Map<String, String> sent = server.sent("setrecibirvehiculo").get(0);
        assertEquals("2001", sent.get("IDUsuario"));
        assertEquals("1003", sent.get("IDSocio"));
        assertEquals("FGH852", sent.get("Placa"));
        assertEquals("7", sent.get("NumeroParqueadero"));
        assertEquals("2", sent.get("IDTipoVehiculo"));
        acceptDialog();
        // A successful reception clears the plate field, leaving the screen ready for the next
        // vehicle.
        assertEquals("", ((EditText) main.findViewById(R.id.plate)).getText().toString());
    }

    @Test
    public void aVehicleNeedsPlateParkingAndMember() {
        ClubMainNavigationActivity main = openValet();
        // The other-vehicle action runs with an empty second plate field. Its error is read at
        // once, with no wait, because the validation happens inside the click.
        click(main, R.id.setOtherVehicle);
        assertEquals(main.getString(R.string.empty_field), String.valueOf(((EditText) main.findViewById(R.id.plate2)).getError()));
        type(main, R.id.plate, "FGH852");
        type(main, R.id.parkingNumber, "7");
        // Plate and parking number are filled but no member is chosen, so a toast is expected
        // instead of a post.
        click(main, R.id.setMemberVehicle);
        assertEquals(main.getString(R.string.member_can_not_be_null), toast());
        assertTrue(server.sent("setrecibirvehiculo").isEmpty());
    }

    @Test
    public void employeeDeliversARequestedVehicleWithThePayment() {
        ClubMainNavigationActivity main = openValet();
        click(main, R.id.showParkings);
        ClubListValetParkingActivity_ requests = next(ClubListValetParkingActivity_.class);
        ListView list = requests.findViewById(R.id.listView);
        waitForRows(list, 2);
        // The row is built straight from the adapter, not from a laid-out list, and tapping its
        // button1 opens the payment dialog for that request.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.button1).performClick();
        waitUntil("the payment dialog", () -> latestDialog(AlertDialog.class) != null && latestDialog(AlertDialog.class).isShowing());
        AlertDialog payment = latestDialog(AlertDialog.class);
        EditText number = findFirst(payment.getWindow().getDecorView(), EditText.class);
        RadioGroup types = findFirst(payment.getWindow().getDecorView(), RadioGroup.class);
        number.setText("4455");
        // Accepting with a number but no payment type is refused with a toast.
        payment.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(requests.getString(R.string.must_select_payment_type), toast());
        // check takes a view id, not a position, and checking id 1 leads to IDTipoPago 2 in the
        // post.
        types.check(1);
        payment.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the delivery", () -> !server.sent("setentregarvehiculo").isEmpty());
        Map<String, String> sent = server.sent("setentregarvehiculo").get(0);
        assertEquals("1201", sent.get("IDValetParking"));
        assertEquals("1001", sent.get("IDSocio"));
        assertEquals("2", sent.get("IDTipoPago"));
        assertEquals("4455", sent.get("NumeroPago"));
        // The message is not checked; the call waits for the server's answer so it does not spill
        // into another test.
        dialogMessage();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
