/*
 * Shows the service's map with marks for the elements offered at the reservation's selected hour,
 * and lets the user take a free one for a single guest. init resolves the service and, from the
 * intent's position and external flag, the guest. It then starts getMapElements, which loads the
 * map off the UI thread and keeps only the elements whose hour equals hourSelected. setMap then
 * builds a ReservationCustomZoomView from them. A tap on an available mark calls the base
 * makeTurnGuest, and when the base reports the guest turn saved through turnGuetsSaved, the
 * activity returns RESULT_OK and finishes.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResMapInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.maps.ClubResDateMapElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Picks on the map the element a guest of the reservation will use (PARAM_POSITION_GUEST in the
 * external or the member guests, PARAM_IS_EXTERNAL_GUEST). The element is held for the guest on
 * the server at the reservation's hour; RESULT_OK once held.
 */
@EActivity(R.layout.activity_club_reservation_guest_map)
public class ClubReservationGuestMapActivity extends ClubTurnRerservationActivity {

    @ViewById
    ViewGroup parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextView textView;

    @ViewById
    ViewGroup parentViewMap;

    ClubReservation mService;
    ClubReservationMember guest;
    /**
     * Map image size and URL from the last successful load. It stays null after a failure, and
     * setMap then draws nothing.
     */
    ClubResMapInfo infoMap;
    /**
     * Filled by getMapElements on a background thread, then read on the UI thread by setMap and by
     * mark taps.
     */
    final List<ClubResDateElement> elements = new ArrayList<>();

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        // hourSelected is required because getMapElements filters elements by its hour.
        if (mStrategy == null || (mService = mStrategy.getService()) == null || mService.hourSelected == null)
            return;
        // -1 when the extra is missing. A null guest stops init before any map is requested.
        int position = getIntent().getIntExtra("PARAM_POSITION_GUEST", -1);
        // The flag selects which of the service's guest lists the position indexes into.
        guest = getIntent().getBooleanExtra("PARAM_IS_EXTERNAL_GUEST", false)
                ? mService.findExternalByPositionInList(position) : mService.findMemberGuestByPositionInList(position);
        if (guest == null)
            return;
        textView.setText(Utils.getStringText(getString(R.string.reservation_map_instructions), mService.introTextMap));
        getMapElements();
    }

    @Background(id = "getMapElements")
    public void getMapElements() {
        showProgressDialog(true);
        try {
            // Books on behalf of the reservation's member when one is set, otherwise on behalf of
            // the logged-in member.
            String idMember = mService.memberReservation != null ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember;
            // An empty id is sent when no turn type was chosen.
            String idTurnType = mService.mTurnTypeSelected != null ? mService.mTurnTypeSelected.id : "";
            ClubResDateMapElement map = service.getMapElementsDate(mService.id, mService.dateSelected, mService.userSetMaxTurns, idTurnType, "",
                    idMember, mService.idClubAssociatedReservation, mService.hourInitFilter, mService.hourEndFilter);
            if (map != null) {
                infoMap = map.mapInfo;
                // Only the first date's element list is read. With hourSelected "08:00", only
                // elements whose hour is "08:00" are kept.
                for (ClubResDateElement element : map.dateElements.get(0)) {
                    if (TextUtils.equals(element.hour, mService.hourSelected.hour))
                        elements.add(element);
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Errors show a dialog, but the method goes on to hide the progress view and call
            // setMap, which stops because infoMap is still null.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setMap();
    }

    @UiThread
    public void setMap() {
        if (infoMap == null)
            return;
        // The zoom view is sized from the map info's image width and height, read as ints.
        ReservationCustomZoomView zoomView = new ReservationCustomZoomView(this, Utils.getIntValue(infoMap.imageWidth), Utils.getIntValue(infoMap.imageHeight),
                infoMap.imageUrl, new ReservationCustomZoomView.onClickButtonListener() {
            @Override
            public void onClickButton(int id) {
                for (ClubResDateElement element : elements) {
                    // The mark's int id is matched against each element's string id. Only
                    // available elements are booked, so a tap on a taken mark does nothing.
                    if (String.valueOf(id).equals(element.id) && Utils.checkShowServiceField(element.available))
                        makeTurnGuest(guest, element, true);
                }
            }
        });
        zoomView.setCustomCoordinatesViews(this, elements, mService.avalaibleMapElementImage, mService.unavalaibleMapElementImage);
        // Removes any earlier map, so repeated calls do not stack views.
        parentViewMap.removeAllViews();
        parentViewMap.addView(zoomView);
    }

    @Override
    protected void turnGuetsSaved() {
        guestElementSaved();
    }

    @UiThread
    public void guestElementSaved() {
        // Returns the launching intent, so the caller gets back the same guest position and
        // external flag it sent.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
