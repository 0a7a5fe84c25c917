/*
 * Shows the member's own published carpool trip: its route text, state, a map pin, and the ride
 * requests, each with yes/no images for approving or rejecting it, plus cancel, chat and
 * mark-attendance actions. onCreate reads the member, the CarpoolModuleContext singleton and its
 * config. init wires the progress view, asks for the map and fills the screen from the publication
 * selected in that context. Approving a request and cancelling the trip each go through a confirm
 * dialog, then post an action to the club service with the member id and trip id. On success, a
 * one-button dialog either repaints the radios or closes the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.carpool.activities.CarpoolMarkAttendanceActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.activities.ChatActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolRequest;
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

public class CarpoolMyPublicationDetailActivity extends ClubesActivity implements OnMapReadyCallback {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextViewSFUIDisplayThin textView;

    ViewGroup requestsParent;
    TextView state;
    MapFragment map;
    CarpoolModuleContext modulesContext;
    CarpoolConfig config;
    ViewGroup headerRequests;
    private GoogleMap mMap;
    ClubMember mMember;
    CarpoolResponse carpoolRequest;
    ClubServiceClient service;
    Button cancel;
    Button chat;
    Button markAttendance;

    void init() {

        // Passes this screen's root layout and progress view to the inherited fields that the
        // base-class helpers use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        map = ((MapFragment) getFragmentManager()
                .findFragmentById(R.id.map));

        // The map arrives asynchronously. setupInfo below can run before onMapReady, and
        // setMapInfo does nothing while mMap is null; onMapReady then sets the pin.
        map.getMapAsync(this);

        // Without a member or a module context nothing is shown. carpoolRequest stays null, so
        // setCancel, setApprovedService, chat and markAttendance all return early or do nothing.
        if (modulesContext != null && mMember != null) {
            carpoolRequest = modulesContext.getMyPublicationSelected();
            setupInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMember = mContext.getMemberInfo(null);
        modulesContext = CarpoolModuleContext.getInstance();
        // config may be null; setupInfo checks it only for the cancel label.
        config = modulesContext.getConfig();
    }

    public void setupInfo() {
        if (carpoolRequest != null) {
            CarpoolPoint pointDirection = modulesContext.getPointDirection(carpoolRequest);
            // Route text and pin are set only when a direction point exists; otherwise textView
            // keeps its previous text.
            if (pointDirection != null) {
                Spanned spTexto = Html.fromHtml(carpoolRequest.getStringFormat(config));
                textView.setText(spTexto);
                setMapInfo(pointDirection);
            }

            if (config != null) {
                cancel.setText(Utils.getStringText(getString(R.string.cancel), config.labelCancelRoute));
            }

            state.setText(carpoolRequest.nameState);
            if (!TextUtils.isEmpty(carpoolRequest.colorState)) {
                // Color.parseColor accepts forms such as "#RRGGBB"; any other non-empty string
                // makes it throw IllegalArgumentException.
                state.setTextColor(Color.parseColor(carpoolRequest.colorState));
            }

            if (carpoolRequest.requests != null && carpoolRequest.requests.size() > 0) {
                headerRequests.setVisibility(View.VISIBLE);
                // Existing rows are cleared before adding new ones, so calling setupInfo again
                // does not duplicate requests.
                requestsParent.removeAllViews();
                ViewGroup vMember;
                for (final CarpoolRequest request : carpoolRequest.requests) {
                    vMember = createMemberRequest(request);
                    // createMemberRequest returns null for a null request, so null entries in the
                    // list are skipped.
                    if (vMember != null) {
                        requestsParent.addView(vMember);
                    }
                }
            } else {
                requestsParent.removeAllViews();
                headerRequests.setVisibility(View.GONE);
            }

            boolean showChat = Utils.checkShowServiceField(carpoolRequest.allowChat);
            chat.setVisibility(showChat ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(carpoolRequest.labelChat)) {
                chat.setText(carpoolRequest.labelChat);
            }

            boolean showMarkAttendance = Utils.checkShowServiceField(carpoolRequest.allowMarkAttendance);
            markAttendance.setVisibility(showMarkAttendance ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(carpoolRequest.labelMarkAttendance)) {
                markAttendance.setText(carpoolRequest.labelMarkAttendance);
            }
        }
    }

    private ViewGroup createMemberRequest(final CarpoolRequest request) {
        ViewGroup vRequest = null;

        if (request != null) {
            // Inflated with a null parent, so the root's XML layout params are not applied until
            // addView gives it default ones.
            vRequest = (LinearLayout) getLayoutInflater().inflate(R.layout.item_carpool_request_member_cell, null);
            setColor(vRequest);

            TextView name = (TextView) vRequest.findViewById(R.id.name);
            name.setText(request.name);

            final ImageView rYes = (ImageView) vRequest.findViewById(R.id.radioYes);
            final ImageView rNo = (ImageView) vRequest.findViewById(R.id.radioNo);
            if (!TextUtils.isEmpty(request.state)) {
                // States are compared exactly and case-sensitively. Any other value leaves both
                // images as the layout defines them.
                if (request.state.equals("Aprobado")) {
                    rYes.setImageResource(R.drawable.circle_fill);
                    rNo.setImageResource(R.drawable.circle);
                }
                if (request.state.equals("Rechazado")) {
                    rYes.setImageResource(R.drawable.circle);
                    rNo.setImageResource(R.drawable.circle_fill);
                }
            }

            // A tap changes nothing at once; the radios are repainted only after the server
            // confirms and the user closes the result dialog.
            rYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    approvedRequest(request, true, rYes, rNo);
                }
            });

            rNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    approvedRequest(request, false, rYes, rNo);
                }
            });
        }

        return vRequest;
    }

    private void setMapInfo(CarpoolPoint point) {
        if (mMap != null && point != null) {
            try {
                // A malformed coordinate makes parseDouble throw NumberFormatException, and a null
                // one throws NullPointerException. The empty catch swallows both, so no pin is
                // added and the camera stays where it was.
                double latitude = Double.parseDouble(point.latitude);
                double longitude = Double.parseDouble(point.longitude);
                LatLng myPoint = new LatLng(latitude, longitude);
                // Each call adds a new marker without removing earlier ones.
                Marker marker = mMap.addMarker(new MarkerOptions()
                        .position(myPoint)
                        .title(point.name)
                        .snippet(carpoolRequest.visualHour)
                        .anchor(0.5f, 1));
                marker.showInfoWindow();

                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(myPoint, 15);

                mMap.moveCamera(center);
            } catch (Exception e) {
            }
        }
    }

    private void approvedRequest(final CarpoolRequest request, final boolean approved, final ImageView rYes, final ImageView rNo) {
        showMessageTwoButton(getString(R.string.are_you_sure_send),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setApprovedService(request, approved, rYes, rNo);
                    }

                    @Override
                    public void doButtonNegative() {

                    }

                });
    }

    /**
     * request comes from a row built by createMemberRequest, which only builds rows for non-null
     * requests, so request.id is safe to read here.
     */
    public void setApprovedService(CarpoolRequest request, final boolean approved, final ImageView rYes, final ImageView rNo) {
        if (mMember == null) {
            return;
        }
        if (carpoolRequest == null) {
            return;
        }
        ClubServerResponse response;
        showProgressDialog(true);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("action", "setaprobarsolicitudcarpool");
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDViaje", carpoolRequest.id);
        params.add("IDSolicitudViaje", request.id);
        // The service receives "S" for approve and "N" for reject.
        params.add("Aprobado", approved ? "S" : "N");

        try {
            response = service.sendPostAction(this,
                    params);

            // When status is false, no message is shown and the radios keep their current images.
            if (response.status) {
                showMessageOneButtonNotCancellable(response.message,
                        R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                rePaintStates(approved, rYes, rNo);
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
        // Reached after success and after either caught failure, so the progress view is hidden in
        // all of those cases.
        showProgressDialog(false);
    }


    public void rePaintStates(final boolean approved, final ImageView rYes, final ImageView rNo) {
        // Exactly one of the two images ends up filled: yes for an approval, no for a rejection.
        rYes.setImageResource(approved ? R.drawable.circle_fill : R.drawable.circle);
        rNo.setImageResource(approved ? R.drawable.circle : R.drawable.circle_fill);
    }

    public void setCancel() {
        if (mMember == null) {
            return;
        }
        if (carpoolRequest == null) {
            return;
        }
        ClubServerResponse response;

        showProgressDialog(true);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("action", "setcancelarviajecarpool");
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDViaje", carpoolRequest.id);

        try {
            response = service.sendPostAction(this,
                    params);

            // On failure status the screen stays open with no message. On success, finish runs
            // only after the user taps OK.
            if (response.status) {
                showMessageOneButtonNotCancellable(response.message,
                        R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The cancel action asks for confirmation before anything is sent; setCancel posts only after
     * the positive button.
     */
    public void cancel() {
        showMessageTwoButton(getString(R.string.are_you_sure_cancel),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setCancel();
                    }

                    @Override
                    public void doButtonNegative() {

                    }

                });

    }

    public void chat() {
        if (carpoolRequest != null) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("CHAT_CHANNEL", carpoolRequest.channelChat);

            // For example, with an origin named A and a destination named B the chat name is
            // "<origin label>:A <destiny label>:B". With only a destination it becomes " <destiny
            // label>:B", with a leading space. With neither it is empty.
            String origin = "";
            if (carpoolRequest.originPoint != null) {
                origin = getString(R.string.carpool_origin) + ":" + carpoolRequest.originPoint.name;
            }

            String destiny = carpoolRequest.destinyPoint != null ?
                    origin + " " + getString(R.string.carpool_destiny) + ":" + carpoolRequest.destinyPoint.name : origin;

            intent.putExtra("CHAT_NAME", destiny);
            intent.putExtra("CHAT_FROM_MODULE_ID", "175");
            // The trip id identifies which trip the chat belongs to.
            intent.putExtra("CHAT_FROM_DETAIL_ID", carpoolRequest.id);
            startActivity(intent);
        }
    }

    public void markAttendance() {
        if (carpoolRequest != null) {
            Intent intent = new Intent(this, CarpoolMarkAttendanceActivity.class);
            intent.putExtra("ID_TRIP", carpoolRequest.id);

            // The origin and destination extras are left out when either point is null, so the
            // attendance screen must cope with them being absent.
            if (carpoolRequest.originPoint != null) {
                intent.putExtra("ORIGIN_PLACE", carpoolRequest.originPoint.name);
            }
            if (carpoolRequest.destinyPoint != null) {
                intent.putExtra("DESTINY_PLACE", carpoolRequest.destinyPoint.name);
            }
            // visualDate is passed as is, even when null.
            intent.putExtra("DATE_TRIP", carpoolRequest.visualDate);
            startActivity(intent);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Hides the toolbar that Google Maps shows when a marker is tapped.
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Adds the pin when the trip was loaded before the map was ready; this covers the ordering
        // that the comment in init describes.
        if (modulesContext != null && carpoolRequest != null) {
            setMapInfo(modulesContext.getPointDirection(carpoolRequest));
        }
    }
}
