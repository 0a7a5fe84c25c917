/*
 * Shows the club's terms and conditions, either as HTML text in a WebView or as a downloaded PDF
 * opened in another app. init runs once the views are bound, hands them to the base class and
 * picks a path from the terms type. An empty type or "Texto" leads to setDataWeb. Any other type
 * starts with getFilePermissons. The showFileRequested override starts getFile, which runs off the
 * UI thread, writes the file to the download folder and closes this screen once a viewer is
 * offered.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import clubs.zerotwo.com.miclubapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_club_terms_and_conditions)
public class ClubTermsAndConditionsActivity extends ClubesActivity {

    @ViewById(R.id.body)
    WebView body;

    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @AfterViews
    void init() {

        // These base class fields then point at this screen's layout and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        // equalsIgnoreCase means "texto" or "TEXTO" also choose the HTML path, as does an empty
        // type.
        if (!TextUtils.isEmpty(mContext.getTypeTerms()) && !mContext.getTypeTerms().equalsIgnoreCase("Texto")) getFilePermissons();
        else setDataWeb();
    }

    private void setDataWeb() {
        // With empty terms nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(mContext.getTermsConditions())) {
            body.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            WebSettings settings = body.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(true);

            // The terms are inserted as they are into a body under a device-width viewport, so
            // wide view port and overview mode fit the content to the screen.
            String finalZoomHtml = "<html><head>" +
                    "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\">" +
                    "</head>" +
                    "<body>" + mContext.getTermsConditions() +
                    "</body></html>";
            // The base URL is null, so relative references in the terms have no page origin to
            // resolve against.
            body.loadDataWithBaseURL(null, finalZoomHtml, "text/html",
                "utf-8", null);
        }
    }

    @Override
    protected void showFileRequested() {
        super.showFileRequested();
        // The URL comes from the club's terms file setting; getFile checks it for null and empty.
        getFile(mContext.getFileTerms());
    }

    @Background
    public void getFile(String requestUrl) {
        // Null or empty URLs return before the progress indicator is shown, so there is nothing to
        // hide.
        if (requestUrl == null)
            return;
        if (TextUtils.isEmpty(requestUrl))
            return;

        showProgressDialog(true);

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.connect();

            // Get File saved in Downloads directory on device
            String PATH = Environment.getExternalStorageDirectory()
                    + "/download/";
            File file = new File(PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name is fixed, so each download overwrites the previous copy in the download
            // folder.
            File outputFile = new File(file, "terms_conditions_.pdf");
            FileOutputStream fos = new FileOutputStream(outputFile);
            conn.getResponseCode();

            InputStream is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int len1 = 0;
            // The body is copied in 1024-byte chunks until read returns -1 at the end of the
            // stream.
            while ((len1 = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len1);
            }
            fos.flush();
            fos.close();
            is.close();

            // Start intent to view the file
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewer gets a content URI with read access: a file URI would throw on Android 7 and up.
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputFile), "application/pdf");
            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it, and the
            // read grant lets whichever app is chosen open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Open File"));
            // This screen is closed right after the chooser starts, so returning from the viewer
            // does not come back to it.
            finish();

        } catch (IOException e) {
            if (conn != null) {
                conn.getErrorStream();
            }
            // IOException covers connection, HTTP and file write failures, which all give the same
            // documents error.
            showDialogResponse(getString(R.string.dialog_error_activity_documents));
        } catch (ActivityNotFoundException ane) {
            // This case is for when no app can handle the chooser intent.
            showDialogResponse(getString(R.string.dialog_error_pdf_reader));
        }

        // Reached after success and after either handled error.
        showProgressDialog(false);
    }
}
