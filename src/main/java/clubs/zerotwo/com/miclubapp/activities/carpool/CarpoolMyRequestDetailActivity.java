/*
 * Shows a passenger's own carpool request: init takes the selected request from
 * CarpoolModuleContext and setupInfo fills the trip text, state, buttons, rating checkboxes and
 * map marker. Cancel and rating first ask for confirmation, then post an action to the club
 * service. A success message is followed, once OK is pressed, by finishing with RESULT_OK. The map
 * arrives through onMapReady, and the marker is drawn by setMapInfo from whichever of setupInfo or
 * onMapReady finds both the map and the request present. Chat opens ChatActivity for the trip's
 * channel.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.activities.ChatActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolRatingType;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Detalle de solicitud carpool de pasajero
 */
public class CarpoolMyRequestDetailActivity extends ClubesActivity implements OnMapReadyCallback {

    TextViewSFUIDisplayThin textView;
    Button cancel, callDriver, chat;
    RelativeLayout parentLayout;
    TextView textViewRating;
    ViewGroup checkboxParent;
    RatingBar ratingBar;
    ViewGroup ratingParent;
    TextView state;
    View mServiceProgressView;
    /**
     * Set in onCreate; when null, init skips loading the request and setCancel and
     * setRatingService return early.
     */
    ClubMember mMember;
    /**
     * Stays null unless init found both the module context and the member, so every consumer
     * checks it first.
     */
    CarpoolMyRequest carpoolRequest;
    ClubServiceClient service;
    CarpoolModuleContext modulesContext;
    CarpoolConfig config;
    MapFragment map;

    void init() {
        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously; if setupInfo below runs before onMapReady, mMap is still
        // null and onMapReady draws the marker instead.
        map.getMapAsync(this);
        //leemos los datos y cargamos interfaz
        if (modulesContext != null && mMember != null) {
            // The screen shows whichever request is currently selected in the shared module
            // context.
            carpoolRequest = modulesContext.getMyRequestSelected();
            setupInfo();
        }
    }

    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; the generated subclass sets the layout afterwards, so init()
        // already sees these values.
        mMember = mContext.getMemberInfo(null);
        modulesContext = CarpoolModuleContext.getInstance();
        config = modulesContext.getConfig();
    }

    /**
     * Three independent parts: request-dependent text, state and buttons; config-dependent labels
     * and rating checkboxes; and chat visibility. Trip text and the marker appear only when the
     * travel and its point are both non-null.
     */
    public void setupInfo() {
        if (carpoolRequest != null) {
            CarpoolResponse travel = carpoolRequest.travel;
            if (travel != null) {
                CarpoolPoint carpoolPoint = modulesContext.getPointDirection(travel);
                if (carpoolPoint != null) {
                    Spanned spannedTravel = Html.fromHtml(travel.getStringFormat(config));
                    textView.setText(spannedTravel);
                    setMapInfo(carpoolPoint);
                }
            }

            cancel.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowCancel) ? View.VISIBLE : View.GONE);
            ratingParent.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowRate) ? View.VISIBLE : View.GONE);
            callDriver.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowCallDriver) ? View.VISIBLE : View.GONE);
            if (config != null) {
                callDriver.setText(Utils.getStringText(getString(R.string.call_driver), config.labelCallDriver));
                cancel.setText(Utils.getStringText(getString(R.string.cancel), config.labelCancelRequest));
            }
            state.setText(carpoolRequest.nameState);
            if (!TextUtils.isEmpty(carpoolRequest.colorState)) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; a value it
                // cannot parse throws here.
                state.setTextColor(Color.parseColor(carpoolRequest.colorState));
            }
        }
        if (config != null) {
            // Clearing first keeps repeated setupInfo calls from stacking duplicate checkboxes.
            checkboxParent.removeAllViews();
            if (config.typeRatings != null) {
                for (CarpoolRatingType carpoolRatingType : config.typeRatings) {
                    CheckBox checkBox = new CheckBox(this);
                    // The rating type travels on the tag so getJsonFormatRatingChecks can read its
                    // id back.
                    checkBox.setTag(carpoolRatingType);
                    checkBox.setText(carpoolRatingType.name);
                    checkBox.setTextColor(Color.parseColor("#565656"));
                    checkboxParent.addView(checkBox);
                }
            }
            textViewRating.setText(Utils.getStringText(getString(R.string.pqr_stars), config.labelRatingText));
        }
        if (carpoolRequest != null && carpoolRequest.travel != null) {
            chat.setVisibility(Utils.checkShowServiceField(carpoolRequest.travel.allowChat) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(carpoolRequest.travel.labelChat)) {
                chat.setText(carpoolRequest.travel.labelChat);
            }
        }else{
            // Without a request or travel there is no channel to open, so the button is hidden.
            chat.setVisibility(View.GONE);
        }
    }

    private void setMapInfo(CarpoolPoint carpoolPoint) {
        // A no-op until onMapReady has stored the map.
        if (mMap != null && carpoolPoint != null) {
            try {
                // Coordinates arrive as strings; a non-numeric or null value throws, the catch
                // below swallows it, and no marker is drawn.
                double latitude = Double.parseDouble(carpoolPoint.latitude);
                double longitude = Double.parseDouble(carpoolPoint.longitude);
                LatLng place = new LatLng(latitude, longitude);
                // Anchor (0.5, 1.0) puts the bottom centre of the pin on the point; the snippet
                // shows the trip's visual hour.
                Marker marker = mMap.addMarker(new MarkerOptions()
                        .position(place)
                        .title(carpoolPoint.name)
                        .snippet(carpoolRequest.travel.visualHour)
                        .anchor(0.5f, 1.0f));
                marker.showInfoWindow();
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(
                        place, 15);
                mMap.moveCamera(cu);
            } catch (Exception e) {

            }
        }
    }

    public void setCancel() {
        if (mMember == null) {
            return;
        }
        if (carpoolRequest == null) {
            return;
        }
        // Progress is shown before the post and hidden after it on success, on a false status and
        // on the three caught failures; a false status shows no message.
        showProgressDialog(true);
        MultiValueMap<String, String> postData = new LinkedMultiValueMap<>();
        postData.add("action", "setcancelarsolicitudcarpool");
        postData.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        postData.add("IDSolicitudViaje", carpoolRequest.id);
        try {
            ClubServerResponse clubServerResponse = service.sendPostAction(this, postData);
            if (clubServerResponse.status) {
                showMessageOneButtonNotCancellable(clubServerResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        backAndReload();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void setRatingService() {
        if (mMember == null) {
            return;
        }
        if (carpoolRequest == null) {
            return;
        }
        showProgressDialog(true);
        MultiValueMap<String, String> postData = new LinkedMultiValueMap<>();
        postData.add("action", "setcalificarcarpool");
        postData.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        postData.add("IDSolicitudViaje", carpoolRequest.id);
        // The rating is truncated to an int, so 3.5 stars is sent as "3".
        postData.add("Calificacion", String.valueOf((int) ratingBar.getRating()));
        // Null when there is no checkbox container, and an empty string when nothing is checked.
        postData.add("MotivosCalificacionSeleccionados", getJsonFormatRatingChecks());
        try {
            ClubServerResponse clubServerResponse = service.sendPostAction(this, postData);
            if (clubServerResponse.status) {
                showMessageOneButtonNotCancellable(clubServerResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        backAndReload();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    private void backAndReload() {
        // Returns the incoming intent with RESULT_OK so the opening screen can tell the request
        // changed.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Builds a comma-separated list of the ids of checked rating types, in checkbox order: with
     * ids 2 and 5 checked the result is "2,5". The cast relies on setupInfo adding only CheckBox
     * children.
     */
    private String getJsonFormatRatingChecks() {
        if (checkboxParent == null) {
            return null;
        }
        String jsonPosiblitiesRating = "";
        for (int i = 0; i < checkboxParent.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) checkboxParent.getChildAt(i);
            if (checkBox.isChecked()) {
                CarpoolRatingType carpoolRatingType = (CarpoolRatingType) checkBox.getTag();
                // A comma is added only before the second and later ids, so there is no leading or
                // trailing separator.
                if (!jsonPosiblitiesRating.equals("")) {
                    jsonPosiblitiesRating += ",";
                }
                jsonPosiblitiesRating += carpoolRatingType.id;
            }
        }
        return jsonPosiblitiesRating;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Asks for confirmation; only the positive button calls setCancel, and the negative one does
     * nothing.
     */
    public void cancel() {
        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                //cancelamos la solicitud
                setCancel();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    public void callDriver() {
        //enviamos llamada
        if (carpoolRequest != null) {
            // Does nothing when no request has been loaded.
            callPhone(carpoolRequest.numDriver);
        }
    }

    public void setRating() {
        // Rating is sent only after the user confirms, using the stars and checkboxes as they
        // stand at that moment.
        showMessageTwoButton(getString(R.string.are_you_sure_rate), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setRatingService();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Hides the map toolbar that would otherwise offer links out to external map apps from the
        // marker.
        mMap.getUiSettings().setMapToolbarEnabled(false);
        if (carpoolRequest != null && carpoolRequest.travel != null && modulesContext != null) {
            // Covers the case where setupInfo ran before the map existed and so drew no marker.
            setMapInfo(modulesContext.getPointDirection(carpoolRequest.travel));
        }
    }

    public void chat() {
        if (carpoolRequest != null) {
            // With no request or travel the chat button does nothing.
            if (carpoolRequest.travel != null) {

                final Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("CHAT_CHANNEL",carpoolRequest.travel.channelChat);

                // The name reads as the origin label, ":", the origin name, then a space, the
                // destiny label, ":" and the destiny name; with no origin point it starts with the
                // space.
                String chatName = "";
                if (carpoolRequest.travel.originPoint != null) {
                    chatName = getString(R.string.carpool_origin) + ":" + carpoolRequest.travel.originPoint.name;
                }
                if (carpoolRequest.travel.destinyPoint != null) {
                    chatName += " " + getString(R.string.carpool_destiny) + ":" + carpoolRequest.travel.destinyPoint.name;
                }

                intent.putExtra("CHAT_FROM_MODULE_ID", "175");
                intent.putExtra("CHAT_FROM_DETAIL_ID",carpoolRequest.travel.id);
                intent.putExtra("CHAT_NAME", chatName);
                startActivity(intent);
            }
        }
    }
}
