/*
 * Shows one benefit passed in the launching intent. onCreate takes module-wide settings from the
 * shared BenefitsModuleContext. init runs once views are bound: it sets visibility of the buttons,
 * map, images and e-mail button from the benefit's flags, then setListAdapter fills the images,
 * texts, HTML body, phone, web address and tag. The map fragment is requested asynchronously, and
 * onMapReady places a marker at the benefit's coordinates. Click handlers open a photo gallery,
 * dial, send e-mail or open an external map URL, all reading the same benefit field, which is
 * saved and restored with the instance state.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom.ClubAnalyticisManager;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;

import com.dingo.activities.GalleryPagerActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Muestra al usuario los detalles de un beneficio.
 * Recibe por parcelable:
 * PARAM_BENEFIT
 */
@EActivity(R.layout.activity_club_detail_benefit)
public class ClubBenefitDetailActivity extends ClubesActivity implements OnMapReadyCallback {

    /**
     * Key for the Benefit parcelable, used both in the launching intent and in the saved instance
     * state.
     */
    public static final String PARAM_BENEFIT = "PARAM_BENEFIT";

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    /**
     * Shared module state that supplies the screen title, the module id for analytics and the
     * configuration read in onCreate.
     */
    BenefitsModuleContext moduleContext;

    @ViewById
    ImageView image;
    @ViewById
    ProgressBar progressImage;

    @ViewById
    CardView parentExtraImage;
    @ViewById
    ImageView extraImage;
    @ViewById
    ProgressBar progressExtraImage;

    @ViewById
    TextView title1;
    @ViewById
    TextView title2;
    @ViewById
    TextView title3;
    @ViewById
    TextView phone;
    @ViewById
    TextView webpage;
    @ViewById
    TextView tag;
    @ViewById
    WebView body;

    @ViewById
    Button button1;
    @ViewById
    Button button2;
    @ViewById
    Button buttonEmail;
    @ViewById
    RelativeLayout mapParent;

    @ViewById
    RelativeLayout parentImageLayout;


    //Aqui va Google Maps
    MapFragment map;
    private GoogleMap mMap;
    /**
     * Both start at 0 and are overwritten only by a successful parse in onMapReady. A bad latitude
     * with a good longitude gives a marker at latitude 0 with the parsed longitude.
     */
    double latitudeProj = 0 ;
    double longitudeProj = 0 ;


    /**
     * Null until init reads it from the intent. onRestoreInstanceState runs after onCreate, so on
     * recreation the restored value replaces whatever init read.
     */
    Benefit benefit;
    BenefitConfiguration configuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before the layout is bound, so init and setListAdapter can already use the
        // module title, id and configuration.
        moduleContext = BenefitsModuleContext.getInstance();
        configuration = moduleContext.getConfiguration();
    }

    @AfterViews
    void init() {
        // Hands the root layout and progress view to fields of the parent activity that its shared
        // helpers work on.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        if (!TextUtils.isEmpty(moduleContext.getTitleModule())) {
            setTitle(moduleContext.getTitleModule());
        }
        setupClubInfo(true, null);
        // Without a benefit the screen closes before the map or any view is touched.
        benefit = getIntent().getParcelableExtra(PARAM_BENEFIT);
        if (benefit == null) {
            finish();
            return;
        }
        // Assumes the layout holds a platform MapFragment under R.id.map. onMapReady is called on
        // this activity once the map is available.
        map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);
        map.getView().setEnabled(false);
        //Activa los botones
        button1.setVisibility(Utils.checkShowServiceField(benefit.hidePhone) ? View.GONE : View.VISIBLE);
        button2.setVisibility(Utils.checkShowServiceField(benefit.hideRoute) ? View.GONE : View.VISIBLE);
        mapParent.setVisibility(Utils.checkShowServiceField(benefit.hideMap) ? View.GONE : View.VISIBLE);
        // The detail-image flag decides when it has text; otherwise the main-image flag does. For
        // example, an empty hideDetailImage leaves the choice to hideMainImage.
        Boolean hideImage = false;
        if (benefit.hideDetailImage != null && !TextUtils.isEmpty(benefit.hideDetailImage)) {
            hideImage = Utils.checkShowServiceField(benefit.hideDetailImage);
        } else {
            hideImage = Utils.checkShowServiceField(benefit.hideMainImage);
        }
        parentImageLayout.setVisibility(hideImage ? View.GONE : View.VISIBLE);
        // The extra-image card appears only when detailPhotoUrl is non-empty.
        parentExtraImage.setVisibility(TextUtils.isEmpty(benefit.detailPhotoUrl) ? View.GONE : View.VISIBLE);

        // The e-mail button is shown only when mailDetail has text and checkShowServiceField
        // accepts showEmail. A null or empty address always hides it.
        if (benefit.mailDetail != null) {

            if (!TextUtils.isEmpty(benefit.mailDetail)) {
                buttonEmail.setText(Utils.getStringText(getString(R.string.send_email), configuration.labelButtonEmailDetail));
                buttonEmail.setVisibility(Utils.checkShowServiceField(benefit.showEmail) ? View.VISIBLE : View.GONE);
            } else {
                buttonEmail.setVisibility(View.GONE);
            }

        } else {

            buttonEmail.setVisibility(View.GONE);

        }

        setListAdapter();
    }

    /**
     * Fills the views from benefit and reports the view to analytics. init calls it after
     * visibility has been decided, and it returns at once when there is no benefit.
     */
    public void setListAdapter() {

        if (benefit == null) {

            return;

        }

        setAnalyticsViewItem(benefit.id, benefit.name, benefit.nameCategory, "benefits", "select_content");
        sendAnalyticDetail(benefit);

        // True only when the first photo exists and has a non-empty URL. A one-element list whose
        // photo is empty gives false, so the placeholder is shown.
        boolean show = (benefit.photos != null && benefit.photos.size() > 0 && benefit.photos.get(0) != null && !TextUtils.isEmpty(benefit.photos.get(0).photo));

        // typeDetailImage is matched case-insensitively: "Ajustada" fits the image inside,
        // "Estirada" stretches it, and "Expandida", any other text, empty or null crop to fill.
        if (benefit.typeDetailImage != null && !TextUtils.isEmpty(benefit.typeDetailImage)) {

            if (benefit.typeDetailImage.equalsIgnoreCase("Ajustada")) {

                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            } else if (benefit.typeDetailImage.equalsIgnoreCase("Expandida")) {

                image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else if (benefit.typeDetailImage.equalsIgnoreCase("Estirada")) {

                image.setScaleType(ImageView.ScaleType.FIT_XY);

            } else {

                image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            }

        } else {

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        if (show) {

            // The listener is given progressImage so the spinner can follow the load. options is a
            // field inherited from the parent activity.
            ImageLoader.getInstance().displayImage(benefit.photos.get(0).photo, image, options, new ClubSimpleImageLoadingListener(progressImage));

        } else {

            // No load will run on this path, so the spinner is hidden here directly.
            image.setImageResource(R.drawable.thumbail_empty);
            progressImage.setVisibility(View.GONE);

        }

        if (!TextUtils.isEmpty(benefit.detailPhotoUrl)) {

            ImageLoader.getInstance().displayImage(benefit.detailPhotoUrl, extraImage, options, new ClubSimpleImageLoadingListener(progressExtraImage));

        } else {

            extraImage.setImageResource(R.drawable.thumbail_empty);
            progressExtraImage.setVisibility(View.GONE);

        }

        // Each text is set only when present; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(benefit.name)) {

            title1.setText(benefit.name);

        }

        if (!TextUtils.isEmpty(benefit.intro)) {

            title2.setText(benefit.intro);

        }

        if (!TextUtils.isEmpty(benefit.description)) {

            title3.setText(benefit.description);

        }

        // The HTML is rendered with JavaScript enabled and an empty base URL.
        if (!TextUtils.isEmpty(benefit.htmldescription)) {

            body.getSettings().setJavaScriptEnabled(true);
            body.loadDataWithBaseURL("", benefit.htmldescription, "text/html", "UTF-8", "");

        }

        // The phone line is made visible when a number exists, then hidden again if a non-null
        // hideDetailPhone is accepted by checkShowServiceField. With no number, the layout's
        // visibility is kept.
        if (!TextUtils.isEmpty(benefit.phone)) {

            phone.setVisibility(View.VISIBLE);

            if (benefit.hideDetailPhone != null) {

                phone.setVisibility(Utils.checkShowServiceField(benefit.hideDetailPhone) ? View.GONE : View.VISIBLE);

            }

            phone.setText(benefit.phone);

        }

        // Same pattern as the phone line, using hideDetailURL.
        if (!TextUtils.isEmpty(benefit.web)) {

            webpage.setVisibility(View.VISIBLE);

            if (benefit.hideDetailURL != null) {

                webpage.setVisibility(Utils.checkShowServiceField(benefit.hideDetailURL) ? View.GONE : View.VISIBLE);

            }

            String message = benefit.web;
            webpage.setText(message);

        }

        if (!TextUtils.isEmpty(benefit.getTag())) {

            tag.setText(benefit.getTag());

        }

    }

    /**
     * Builds parallel arrays of photo URLs and empty captions and opens the gallery at index 0.
     * Three photos give two arrays of length 3. With null or empty photos nothing happens.
     */
    @Click
    public void showPhotos() {

        if (benefit != null && benefit.photos != null) {

            if (benefit.photos.size() == 0) {

                return;

            }

            String[] images = new String[benefit.photos.size()];
            String[] text = new String[benefit.photos.size()];
            for (int i = 0; i < benefit.photos.size(); i++) {

                images[i] = benefit.photos.get(i).photo;
                text[i] = "";

            }

            Intent i = new Intent(this, GalleryPagerActivity.class);
            i.putExtra("IMAGES_PARAMETER", images);
            i.putExtra("TEXTS_PARAMETER", text);
            int index = 0;
            i.putExtra("INDEX_PARAMETER", index);
            startActivity(i);

        }

    }

    /**
     * Opens the same gallery with the detail photo as its only image.
     */
    @Click
    public void parentExtraImage() {

        if (benefit != null && !TextUtils.isEmpty(benefit.detailPhotoUrl)) {

            String[] images = new String[1];
            String[] text = new String[1];
            images[0] = benefit.detailPhotoUrl;
            text[0] = "";

            Intent i = new Intent(this, GalleryPagerActivity.class);
            i.putExtra("IMAGES_PARAMETER", images);
            i.putExtra("TEXTS_PARAMETER", text);
            int index = 0;
            i.putExtra("INDEX_PARAMETER", index);
            startActivity(i);

        }

    }

    /**
     * A null or empty address does nothing. Otherwise the localized subject and body, together
     * with the address, go to the parent's setEmailIntent.
     */
    @Click
    public void buttonEmail() {

        if (benefit.mailDetail == null) {

            return;

        }

        if (TextUtils.isEmpty(benefit.mailDetail)) {

            return;

        }

        final String mail = benefit.mailDetail;
        String subjectEmail = getString(R.string.email_subject);
        String messageEmail = getString(R.string.email_message);
        setEmailIntent(subjectEmail, messageEmail, mail);

    }

    /**
     * The platform calls the two-argument overload only for activities that persist across
     * reboots; the single-argument overload below covers ordinary recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable(PARAM_BENEFIT, benefit);
    }

    /**
     * Saving benefit here is what lets onRestoreInstanceState bring it back after the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PARAM_BENEFIT, benefit);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        benefit = savedInstanceState.getParcelable(PARAM_BENEFIT);
    }

    /**
     * Called once the asynchronous map is ready. It sets the normal map type, hides the map
     * toolbar and centres a marker at the benefit's coordinates.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        if (mMap != null) {
            try {
                // A null or non-numeric coordinate is swallowed here, so the earlier values are
                // kept.
                latitudeProj = Double.parseDouble(benefit.latitude);
                longitudeProj =  Double.parseDouble(benefit.longitude);

            } catch (Exception e) {
            }
            LatLng projectHub = new LatLng(latitudeProj, longitudeProj);
            // The anchor (0.5, 1) puts the marker's bottom centre on the point. The info window
            // shows the name and phone and is opened at once.
            mMap.addMarker(new MarkerOptions().position(projectHub).title(benefit.name).snippet(benefit.phone).anchor(0.5f, 1)).showInfoWindow();

            // Zoom level 15 matches the z=15 used in the external map link in button2.
            CameraUpdate center =
                    CameraUpdateFactory.newLatLngZoom(projectHub, 15);

            mMap.moveCamera(center);
        }

    }

    @Click
    public void button1() {

        // Passes the benefit's phone number to the parent's callPhone helper.
        callPhone(benefit.phone);

    }

    @Click
    public void button2() {

        if (benefit == null) {

            return;

        }

        // Both coordinates must be non-empty before any external map is opened.
        if (TextUtils.isEmpty(benefit.latitude)) {

            return;

        }

        if (TextUtils.isEmpty(benefit.longitude)) {

            return;

        }

        String uri = "http://maps.google.com/maps?q=" + benefit.latitude + "," + benefit.longitude + "(" + benefit.name + ")&z=15";
        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uri)));

    }


    /**
     * Sends the module id and benefit id only when the module id is non-empty. Any exception is
     * ignored, so a failed analytics call cannot break the screen.
     */
    private void sendAnalyticDetail(Benefit benefit) {

        if (benefit != null && moduleContext != null && !TextUtils.isEmpty(moduleContext.getIdModule())) {

            try {

                ClubAnalyticisManager.getInstance().sendAnalytics(this, moduleContext.getIdModule(), benefit.id);

            } catch (Exception e) {

                //Ignoramos los errores de analítica

            }
        }

    }

}
