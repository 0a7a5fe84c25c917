/*
 * Tests the documents module and the public news screens. openDocuments logs in, opens the module
 * and waits for the type list. Tapping a type opens a detail list whose documents either load in
 * the in-app PDF screen, through a web view pointed at the Google Docs viewer, or go to an outside
 * viewer through an ACTION_VIEW intent. One type opens its first document at once, and another has
 * a document with no file. The last test starts the public home screen directly, with no login.
 */
package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubDocumentDetailActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.pdfs_webviews.KTDocumentDetailPDFActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection.ClubPublicMainActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection.news.ClubPublicDetailNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DocumentsTest extends ServicesTestCase {

    static ListView openDocuments() {
        ListView list = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 12).getView().findViewById(R.id.listView);
        waitItems(list);
        return list;
    }

    @Test
    public void memberReadsADocumentInsideTheAppAndAnotherInTheViewer() {
        clickItem(openDocuments(), 0);
        ClubDocumentDetailActivity_ detail = next(ClubDocumentDetailActivity_.class);
        ListView documents = detail.findViewById(R.id.listView);
        waitItems(documents);
        clickItem(documents, 0);
        KTDocumentDetailPDFActivity pdf = next(KTDocumentDetailPDFActivity.class);
        waitUntil("pdf", () -> shadowOf((WebView) pdf.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) pdf.findViewById(R.id.webview)).getLastLoadedUrl();
        // The file URL is a query parameter of the viewer URL, so its slashes appear encoded as
        // %2F.
        assertTrue(url, url.startsWith("https://docs.google.com/gview?embedded=true&url=") && url.endsWith("%2Ffiles%2Festatutos.pdf"));
        clickItem(documents, 1);
        // The second document is not opened in the app; started returns the intent launched for
        // it.
        Intent viewer = started(Intent.ACTION_VIEW);
        assertTrue(viewer.getDataString().endsWith("/files/piscina.pdf"));
    }

    @Test
    public void aDirectDownloadTypeOpensItsFirstDocumentAtOnce() {
        clickItem(openDocuments(), 1);
        // For this type the detail screen starts the PDF screen by itself, with no document
        // tapped.
        next(ClubDocumentDetailActivity_.class);
        KTDocumentDetailPDFActivity pdf = next(KTDocumentDetailPDFActivity.class);
        waitUntil("pdf", () -> shadowOf((WebView) pdf.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        assertTrue(shadowOf((WebView) pdf.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("%2Ffiles%2Facta.pdf"));
    }

    @Test
    public void aDocumentWithNoFileOpensNothing() {
        clickItem(openDocuments(), 2);
        ClubDocumentDetailActivity_ detail = next(ClubDocumentDetailActivity_.class);
        ListView documents = detail.findViewById(R.id.listView);
        waitItems(documents);
        clickItem(documents, 0);
        waitUntil("the tap", () -> true);
        // A document without a file must neither start another screen nor close the list.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    /** The public section, which the splash opens for visitors when the club shows it. */
    @Test
    public void visitorReadsThePublicNews() {
        // setup drives the activity through creation and resume, so its views exist and its
        // loading has begun.
        ClubPublicMainActivity home = Robolectric.buildActivity(ClubPublicMainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.listView);
        waitItems(list);
        assertEquals("Noticias del club", text(home, R.id.title1));
        clickItem(list, 1);
        ClubPublicDetailNewsActivity detail = next(ClubPublicDetailNewsActivity.class);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager holds both news items and opens on the tapped one: list position 1 is page 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
