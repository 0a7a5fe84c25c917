/*
 * Covers the member's side of property administration. openModule yields no fragment for these
 * modules, so each test takes the screen started next instead. Requests are answered from buttons
 * on their rows, and what was sent is read from the fake server's record. The reply then shows in
 * a one-image dialog, whose message is checked the same way for success and refusal.
 */
package clubs.zerotwo.com.miclubapp.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities.AssetsManagementDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities.AssetsManagementPaysActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities.AssetsManagementRequestsActivity;

import java.util.Map;

import org.junit.Test;

/** Property administration: the owner's requests (module 45) and pays (module 61), as the member. */
public class AssetsManagementTest extends StaffTestCase {

    private static RecyclerView openRequests() {
        // A null from openModule means module 45 started a screen of its own instead of showing a
        // fragment.
        assertNull(openModule(loginAs(MEMBER, MEMBER_PASSWORD), 45));
        return next(AssetsManagementRequestsActivity.class).findViewById(R.id.requestRecycler);
    }

    @Test
    public void acceptsARequestAndSeesItsDetail() {
        RecyclerView requests = openRequests();
        View request = row(requests, 0);
        assertEquals("Arriendo de la casa 12", text(request, R.id.title));
        // The second request shows neither the answer buttons nor the detail button.
        assertEquals(View.GONE, row(requests, 1).findViewById(R.id.parentButtons).getVisibility());
        assertEquals(View.GONE, row(requests, 1).findViewById(R.id.seeDetailBtn).getVisibility());
        request.findViewById(R.id.acceptBtn).performClick();
        View done = dialogView((android.app.Activity) requests.getContext(), "dialog_one_image");
        // Accepting sends the request's id with the answer S and the member's id.
        Map<String, String> sent = server.sent("respondersolicitudadministracionpropiedad").get(0);
        assertEquals("61", sent.get("IDSolicitud"));
        assertEquals("S", sent.get("Respuesta"));
        assertEquals("1001", sent.get("IDSocio"));
        assertEquals("OK", text(done, R.id.dialogMessage));
        done.findViewById(R.id.dialogButton1).performClick();

        // Once the dialog is dismissed, the first row's detail button opens a screen whose WebView
        // is loaded with the request's HTML.
        row(requests, 0).findViewById(R.id.seeDetailBtn).performClick();
        WebView body = next(AssetsManagementDetailActivity.class).findViewById(R.id.body);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Pedro Gómez"));
    }

    @Test
    public void aDenialTheServerRefusesIsShown() {
        RecyclerView requests = openRequests();
        row(requests, 0).findViewById(R.id.deniedBtn).performClick();
        View refused = dialogView((android.app.Activity) requests.getContext(), "dialog_one_image");
        // Denying sends N, and the server's refusal text is what the dialog shows.
        assertEquals("N", server.sent("respondersolicitudadministracionpropiedad").get(0).get("Respuesta"));
        assertEquals("La solicitud ya fue respondida por el otro propietario", text(refused, R.id.dialogMessage));
    }

    @Test
    public void showsThePropertyPays() {
        // Module 61 also opens its own screen, this time the list of pays.
        assertNull(openModule(loginAs(MEMBER, MEMBER_PASSWORD), 61));
        RecyclerView pays = next(AssetsManagementPaysActivity.class).findViewById(R.id.paysRecycler);
        assertEquals("Cuota de administración mayo", text(row(pays, 0), R.id.concept));
        assertEquals("$450.000", text(row(pays, 1), R.id.value));
        assertEquals("Pendiente", text(row(pays, 1), R.id.status));
    }
}
