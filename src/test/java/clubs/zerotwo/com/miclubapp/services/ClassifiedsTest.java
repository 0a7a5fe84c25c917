/*
 * Tests the classifieds module. openCategories logs in, opens the module and waits for the
 * category list. openMine switches that same list to the member's own classifieds and picks an
 * action for the first one. The tests cover viewing and asking about a classified, publishing one
 * with dates and a photo, editing one and answering a question. Each test is checked against the
 * request the server object records.
 */
package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedEditActivity_;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedsActivity_;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubQuestionsClassifiedsActivity_;

import java.util.Map;

import org.junit.Test;

public class ClassifiedsTest extends ServicesTestCase {

    /**
     * Image bytes decoded once when the class loads and handed to pickFile as the chosen photo.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);

    static ListView openCategories() {
        ListView list = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 5).getView().findViewById(R.id.listView);
        waitItems(list);
        return list;
    }

    /** My classifieds, then the option (0 edit, 1 questions) for the first one. */
    static void openMine(int option) {
        ListView list = openCategories();
        click((Activity) list.getContext(), R.id.myClassifiedsButton);
        // The same ListView is reused for the member's classifieds. The wait therefore checks for
        // a single row and also that the row holds a Classified rather than a category.
        waitUntil("mine", () -> list.getAdapter().getCount() == 1 && list.getAdapter().getItem(0) instanceof clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified);
        clickItem(list, 0);
        pick(option);
    }

    @Test
    public void memberOpensAClassifiedOfACategoryAndAsksAboutIt() {
        clickItem(openCategories(), 0);
        ClubClassifiedsActivity_ classifieds = next(ClubClassifiedsActivity_.class);
        ListView list = classifieds.findViewById(R.id.listView);
        waitItems(list);
        clickItem(list, 0);
        ClubClassifiedDetailActivity_ detail = next(ClubClassifiedDetailActivity_.class);
        // The detail loads after the screen opens, so title2 stays empty until then.
        waitUntil("detail", () -> text(detail, R.id.title2).length() > 0);
        // title2 holds a label and the item name on two lines.
        assertEquals("Artículo\nRaqueta de tenis", text(detail, R.id.title2));
        click(detail, R.id.buttonAsk);
        // The question is entered in the prompt that the ask button opens.
        answer("¿Tiene garantía?");
        waitUntil("question sent", () -> !server.sent("setpreguntaclasificado").isEmpty());
        Map<String, String> sent = server.sent("setpreguntaclasificado").get(0);
        assertEquals("801", sent.get("IDClasificado"));
        assertEquals("¿Tiene garantía?", sent.get("Pregunta"));
        dialog();
    }

    @Test
    public void memberPublishesAClassifiedWithAPhoto() {
        ListView list = openCategories();
        click((Activity) list.getContext(), R.id.publishButton);
        ClubClassifiedEditActivity_ edit = next(ClubClassifiedEditActivity_.class);
        // Sending before anything is filled is first refused for the missing category.
        click(edit, R.id.send);
        assertEquals(edit.getString(R.string.select_category), message());
        ok();
        // The category button is used only after the categories have loaded.
        waitUntil("the categories", () -> loaded(edit, "categories"));
        click(edit, R.id.setCategory);
        ClubListResultActivity_ categories = next(ClubListResultActivity_.class);
        // Category position 1 is the one later sent as IDCategoria 52.
        clickItem(categories.findViewById(R.id.listView), 1);
        deliverResult(categories, edit);
        type(edit, R.id.eName, "Bicicleta");
        type(edit, R.id.eValue, "400000");
        type(edit, R.id.eDescription, "Rin 29");
        type(edit, R.id.ePhone, "3009998877");
        click(edit, R.id.setInitDate);
        // The month argument is zero-based, so 2 comes back as month 03 in the FechaInicio checked
        // below.
        pickDate(2026, 2, 1);
        // With a start date but no end date, the send is refused with must_select_end_date.
        click(edit, R.id.send);
        assertEquals(edit.getString(R.string.must_select_end_date), message());
        ok();
        click(edit, R.id.setEndDate);
        pickDate(2026, 3, 1);
        click(edit, R.id.photo1);
        // grant answers the permission request raised by the photo button. The dialog that follows
        // is closed with its negative button before the file is picked.
        grant(edit);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pickFile(edit, "bicicleta.png", PNG);
        // The image view's tag is set once the photo is in place, so the send waits for it.
        waitUntil("photo", () -> edit.findViewById(R.id.image1).getTag() != null);
        click(edit, R.id.send);
        waitUntil("classified sent", () -> !server.sent("setclasificado").isEmpty());
        Map<String, String> sent = server.sent("setclasificado").get(0);
        assertEquals("52", sent.get("IDCategoria"));
        assertEquals("Bicicleta", sent.get("Nombre"));
        assertEquals("2026-03-01", sent.get("FechaInicio"));
        // Only the presence of Foto1 is checked, with the whole map as the failure message.
        assertTrue(sent.toString(), sent.get("Foto1") != null);
        dialog();
    }

    @Test
    public void memberEditsHisClassified() {
        openMine(0);
        ClubClassifiedEditActivity_ edit = next(ClubClassifiedEditActivity_.class);
        // Waits for the stored category text, so the new value is typed after the form has been
        // filled.
        waitUntil("data", () -> text(edit, R.id.setCategory).equals("Hogar"));
        type(edit, R.id.eValue, "850000");
        click(edit, R.id.send);
        waitUntil("classified edited", () -> !server.sent("seteditaclasificado").isEmpty());
        Map<String, String> sent = server.sent("seteditaclasificado").get(0);
        assertEquals("802", sent.get("IDClasificado"));
        assertEquals("850000", sent.get("Valor"));
        // The start date was not touched, yet it is sent as loaded alongside the changed value.
        assertEquals("2026-02-15", sent.get("FechaInicio"));
        dialog();
    }

    @Test
    public void memberAnswersAQuestionAboutHisClassified() {
        openMine(1);
        ClubQuestionsClassifiedsActivity_ questions = next(ClubQuestionsClassifiedsActivity_.class);
        RecyclerView list = questions.findViewById(R.id.listView);
        // Each question row has its own answer button; row 0 is question 821.
        row(list, 0).findViewById(R.id.answerButton).performClick();
        answer("Sí, de roble");
        waitUntil("answer sent", () -> !server.sent("setrespuestaclasificado").isEmpty());
        Map<String, String> sent = server.sent("setrespuestaclasificado").get(0);
        assertEquals("821", sent.get("IDPregunta"));
        assertEquals("Sí, de roble", sent.get("Respuesta"));
        dialog();
    }
}
