/*
 * Shows one reservation service's bookable elements for a single date as tappable markers on a
 * zoomable map image, one hour at a time. init reads the current reservation from the module
 * context, fills the legend through setInfo and starts getMapElementsDate. That method fetches the
 * elements and map info in the background, then hands off to setHoursFilterLogicElements on the UI
 * thread. There, two parallel hour lists are built, filterByHourToShow picks one hour's elements,
 * and setMap rebuilds and scales the ReservationCustomZoomView. Tapping an element either advances
 * the reservation flow or offers an alert, existing reservations or a waiting list, and a
 * confirmed waiting list finishes the reservation.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResMapInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.maps.ClubResDateMapElement;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@SuppressLint("Registered")
@EActivity
public class ClubReservationMapActivity extends ClubTurnRerservationActivity {

    /**
     * Request code for the waiting list activity. onActivityResult reacts only to an OK result
     * carrying this code.
     */
    private static final int WAITING_LIST_PARAM = 30707;

    @ViewById(R.id.reservations_map_intro_text)
    TextView introText;
    @ViewById(R.id.reservations_title_map)
    TextView titleMap;
    @ViewById(R.id.reservations_text_available)
    TextView textAvailable;
    @ViewById(R.id.reservations_text_not_available)
    TextView textNotAvailable;
    @ViewById(R.id.reservations_image_available)
    ImageView imageAvailable;
    @ViewById(R.id.reservations_image_not_available)
    ImageView imageNotAvailable;
    @ViewById(R.id.reservations_select_hours_button)
    Button selectHour;
    @ViewById(R.id.reservations_map_progress)
    View mServiceProgressView;
    @ViewById(R.id.reservations_map_layout)
    ViewGroup parentLayout;
    @ViewById(R.id.reservations_parent_map)
    ViewGroup parentViewMap;

    /**
     * Holds the one map view currently placed in parentViewMap. setMap tears it down and replaces
     * it each time it runs.
     */
    ReservationCustomZoomView customZoomView;

    /**
     * Elements of the first date returned by the server. This stays null until a load succeeds,
     * and onRestart uses that to decide whether to reload.
     */
    List<ClubResDateElement> mElements;
    /**
     * Elements grouped by their raw hour string, rebuilt by each call to filterByHourToShow. The
     * key set is also sent to the waiting list screen as the selectable hours.
     */
    Map<String, List<ClubResDateElement>> mSectionsListFilter;
    List<ClubResDateElement> mElementsToShow;
    /**
     * Raw hour of the group currently on the map. visualhours and logiclhours are parallel: the
     * same index gives the display text and the raw key of one hour.
     */
    String hourSelected = null;
    List<String> visualhours = null;
    List<String> logiclhours = null;
    ClubMember mMember;
    ClubResMapInfo infoMap;
    ClubReservation mService;
    /**
     * Scale factor last computed by reloadViewForFit and passed to the zoom view. It starts at 1
     * so the view is unscaled before the first layout pass.
     */
    private float diference = 1f;

    /**
     * REUSE runs this directly when the caller is already on the UI thread instead of posting it.
     * The map is only loaded when the strategy, its service, a service id and a selected date are
     * all present, but setupClubInfo runs either way.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void init() {
        // Hands this screen's layout and progress view to the base class so its shared progress
        // and club-info handling acts on them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mMember = mContext.getMemberInfo(null);
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null && !TextUtils.isEmpty(mService.id) &&
                    !TextUtils.isEmpty(mService.dateSelected)) {
                setInfo();
                getMapElementsDate();
            }
        }

        setupClubInfo(true, null);
    }

    /**
     * Fills the intro text, title and availability legend from the selected service. Each legend
     * icon uses the service's image URL through Picasso when one is set, and a bundled drawable
     * when it is empty.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void setInfo() {
        introText.setText(Utils.getStringText(getString(R.string.reservation_map_instructions),
                mService.introTextMap));
        titleMap.setText(R.string.reservations_map_select_to_book);
        textAvailable.setText(R.string.reservations_map_available);
        textNotAvailable.setText(R.string.reservations_map_not_available);
        if(TextUtils.isEmpty(mService.avalaibleMapElementImage)) {
            imageAvailable.setImageDrawable(getDrawable(R.drawable.available_image));
        }else{
            Picasso.with(this).load(mService.avalaibleMapElementImage).into(imageAvailable);
        }
        if(TextUtils.isEmpty(mService.unavalaibleMapElementImage)){
            imageNotAvailable.setImageDrawable(getDrawable(R.drawable.not_available));
        }else{
            Picasso.with(this).load(mService.unavalaibleMapElementImage).into(imageNotAvailable);
        }
    }

    /**
     * Runs on a background thread tagged "getMapElementsDate", so onStop and onDestroy can cancel
     * it by that id.
     */
    @Background(id = "getMapElementsDate")
    public void getMapElementsDate() {
        showProgressDialog(true);
        try {
            String idMember = "";
            // The member id comes from the reservation's member when one is set, and otherwise
            // from the logged-in member. With no id at all the load stops here, hides the progress
            // view and never reaches setHoursFilterLogicElements.
            if (mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember))
                idMember = mService.memberReservation.idMember;
            else
                idMember = mContext.getMemberInfo(null).idMember;
            if (TextUtils.isEmpty(idMember)) {
                showProgressDialog(false);
                return;
            }
            String initHour = mService.hourInitFilter;
            String endHour = mService.hourEndFilter;
            String idTurnType = "";
            if(mService.mTurnTypeSelected != null && !TextUtils.isEmpty(mService.mTurnTypeSelected.id))
                idTurnType = mService.mTurnTypeSelected.id;
            ClubResDateMapElement dateMapElements = service.getMapElementsDate(mService.id,
                    mService.dateSelected, mService.userSetMaxTurns, idTurnType, "",
                    idMember, mService.idClubAssociatedReservation, initHour, endHour);

            // Only the first date list is used, even when the response holds several. An empty
            // list leaves mElements unchanged, so the not-found message below shows only if it was
            // never filled.
            if (dateMapElements != null) {
                if (!dateMapElements.dateElements.isEmpty())
                    mElements = dateMapElements.dateElements.get(0);
                infoMap = dateMapElements.mapInfo;
            }
            if (mElements == null || mElements.size() == 0)
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException de) {
            showDialogResponse(de.getMessage());
        }
        setHoursFilterLogicElements();

    }

    /**
     * Posted to the UI thread because it touches views after the background load.
     */
    @UiThread
    public void setHoursFilterLogicElements() {
        showProgressDialog(false);
        if (mElements != null) {
            // A TreeMap keyed by hour keeps the keys sorted in string order, so both hour lists
            // come out in that order. Every element's hour must be non-null, since the TreeMap's
            // natural ordering rejects a null key.
            TreeMap<String, List<ClubResDateElement>> mSectionsListElements =
                    new TreeMap<>();
            for (ClubResDateElement el : mElements) {
                if (mSectionsListElements.containsKey(el.hour)) {
                    mSectionsListElements.get(el.hour).add(el);
                } else {
                    List<ClubResDateElement> lnew = new ArrayList<>();
                    lnew.add(el);
                    mSectionsListElements.put(el.hour, lnew);
                }
            }
            if (mSectionsListElements.keySet().size() > 0) {
                Iterator iter = mSectionsListElements.keySet().iterator();
                visualhours = new ArrayList<>();
                logiclhours = new ArrayList<>();
                while (iter.hasNext()) {
                    // The raw hour is kept for filtering, while its formatted form is what the
                    // user sees. For example, with keys A < B, index 1 means B in both lists.
                    String logicHour = (String) iter.next();
                    String visual = Utils.getvisualFormatDate(logicHour, Utils.FORMAT_HOUR);
                    visualhours.add(visual);
                    logiclhours.add(logicHour);
                }
            }
            // Shows the first (lowest) hour by default.
            filterByHourToShow(0);
        }
    }

    @Click
    public void selectHour() {
        showHoursDialog();
    }

    /**
     * Offers the display hours with the first one preselected. The chosen position indexes
     * logiclhours, which works because both lists were filled in the same order.
     */
    public void showHoursDialog() {
        if (visualhours != null && visualhours.size() > 0) {
            String[] hours = new String[visualhours.size()];
            showListChoiceDialog(visualhours.toArray(hours), 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String choiceSelected, int position) {
                    if (mService != null) {
                        filterByHourToShow(position);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Only acts when hours exist. position must be a valid index into logiclhours.
     */
    private void filterByHourToShow(int position) {
        if (logiclhours != null && logiclhours.size() > 0) {
            hourSelected = logiclhours.get(position);
            try {
                // Falls back to the raw hour as button text if looking up the display text throws.
                selectHour.setText(visualhours.get(position));
            } catch (Exception eg) {
                selectHour.setText(hourSelected);
            }
            if (mElements != null) {
                // Regroups all elements by hour on every call. An element is grouped only when the
                // service has a selected date, so an empty date leaves the map empty.
                mSectionsListFilter = new TreeMap<>();
                for (ClubResDateElement el : mElements) {
                    if (!TextUtils.isEmpty(mService.dateSelected)) {
                        if (mSectionsListFilter.containsKey(el.hour)) {
                            mSectionsListFilter.get(el.hour).add(el);
                        } else {
                            List<ClubResDateElement> lnew = new ArrayList<>();
                            lnew.add(el);
                            mSectionsListFilter.put(el.hour, lnew);
                        }
                    }
                }
            }
            // Starts from an empty list, so if no group key equals the selected hour nothing is
            // shown. In that case setMap is skipped and any earlier map stays on screen.
            mElementsToShow = new ArrayList<>();
            if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {
                for (String keys : mSectionsListFilter.keySet()) {
                    boolean equauls = Objects.equals(keys, hourSelected);
                    if (equauls) {
                        mElementsToShow = mSectionsListFilter.get(keys);
                    }
                }
            }
            if (!mElementsToShow.isEmpty())
                setMap();
        }
    }

    /**
     * Needs infoMap, and its imageWidth and imageHeight must parse as integers, or
     * Integer.parseInt throws NumberFormatException.
     */
    public void setMap() {
        showProgressDialog(false);
        if (infoMap != null) {
            // Fully detaches the previous zoom view and empties the container first, so only one
            // map is ever attached at a time.
            if (customZoomView != null) {
                customZoomView.destroyDrawingCache();
                customZoomView.removeAllViews();
                customZoomView.removeAllViewsInLayout();
                customZoomView.clearFocus();
                parentViewMap.removeAllViews();
                customZoomView = null;
            }
            customZoomView = new ReservationCustomZoomView(this,
                    Integer.parseInt(infoMap.imageWidth),
                    Integer.parseInt(infoMap.imageHeight),
                    infoMap.imageUrl, new ReservationCustomZoomView.onClickButtonListener() {
                // Marker ids arrive as ints and are matched as strings against the current hour's
                // elements.
                @Override
                public void onClickButton(int id) {
                    final ClubResDateElement el;
                    if (mElementsToShow != null && !mElementsToShow.isEmpty())
                        el = findById(Integer.toString(id));
                    else
                        el = null;
                    if (el != null) {
                        // An available element goes straight on to the next reservation step. The
                        // other branches decide between a plain alert and a waiting-list offer: a
                        // waiting-list offer needs the service to allow waiting lists and the
                        // element not to hide that button.
                        if (Utils.checkShowServiceField(el.available)) {
                            setNextStepReservation(el);
                        } else {
                            if (Utils.checkShowServiceField(el.showNotAvalaibleAlert)) {
                                if (mService.isAllowWaitingList && !Utils.checkShowServiceField(el.hideButtonListWait)) {
                                    showWaitingListDialog(el, el.textNotAvalaibleAlert);
                                } else {
                                    showDialogResponse(el.textNotAvalaibleAlert);
                                }
                            } else {
                                // An element that is not available, has no alert flag and does
                                // have a reservation id shows that reservation through
                                // getReservations. When a waiting list is allowed, the callback
                                // then offers it using the text returned in guestWaitingList.
                                if (!TextUtils.isEmpty(el.idReservation)) {
                                    if (mService.isAllowWaitingList && !Utils.checkShowServiceField(el.hideButtonListWait)) {
                                        getReservations(el.idReservation, el.reservedShowText, new CallBackGuestWaitingList() {
                                            @Override
                                            public void callWaitingListCallback(String guestWaitingList) {
                                                showWaitingListDialog(el, guestWaitingList);
                                            }
                                        });
                                    } else {
                                        getReservations(el.idReservation, el.reservedShowText);
                                    }
                                } else {
                                    if (mService.isAllowWaitingList && !Utils.checkShowServiceField(el.hideButtonListWait)) {
                                        showWaitingListDialog(el, el.textNotAvalaibleAlert);
                                    } else {
                                        showDialogResponse(el.textNotAvalaibleAlert);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // Markers are added only when there are elements for the selected hour, coloured with
            // the service's available and unavailable images.
            if (mElementsToShow != null && !mElementsToShow.isEmpty())
                customZoomView.setCustomCoordinatesViews(ClubReservationMapActivity.this,
                        mElementsToShow, mService.avalaibleMapElementImage, mService.unavalaibleMapElementImage);
            parentViewMap.addView(customZoomView);
            // Sizes are zero until layout completes, so scaling waits for a global layout pass in
            // which both the parent and the zoom view exist. The listener then recomputes the fit
            // and passes the factor to the zoom view.
            ViewTreeObserver vto = parentLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (parentLayout != null && parentLayout.getWidth() > 0
                            && parentLayout.getHeight() > 0
                            && customZoomView != null) {
                        reloadViewForFit(parentLayout.getWidth(),
                                parentLayout.getHeight(), customZoomView);
                        customZoomView.updateScaleFactor(diference);
                    }
                }
            });
        }
    }

    /**
     * The positive button opens the waiting list screen for this element; cancel does nothing.
     */
    private void showWaitingListDialog(final ClubResDateElement el, String textNotAvalaibleAlert) {
        showMessageTwoButton(textNotAvalaibleAlert, R.string.waiting_list_dialog, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        showWaitingListIntent(el);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    /**
     * Start and end hour are both the element's own hour. The current hour groups are attached
     * only when mSectionsListFilter has been built.
     */
    private void showWaitingListIntent(ClubResDateElement el) {
        Intent waitingListIntent = new Intent(this, ConfirmWaitingListActivity_.class);
        waitingListIntent.putExtra("PARAM_TYPE_WL", "Reserva");
        waitingListIntent.putExtra("PARAM_END_DATE", mService.dateSelected);
        waitingListIntent.putExtra("PARAM_INIT_HOUR", el.hour);
        waitingListIntent.putExtra("PARAM_END_HOUR", el.hour);
        waitingListIntent.putExtra("PARAM_ID_SERVICE", mService.id);
        waitingListIntent.putExtra("PARAM_ID_ELEMENT_SERVICE", el.getId());
        // Falls back to the current member when there is no reservation member, as in
        // getMapElementsDate.
        waitingListIntent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation != null
                ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember);
        waitingListIntent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
        waitingListIntent.putExtra("PARAM_ALLOW_FOR_ALL_ELEMENTS", mService.allowShowWaitingListAll);
        waitingListIntent.putExtra("PARAM_LABEL_FOR_ALL_ELEMENTS", mService.labelShowWaitingListAll);
        if (this.mSectionsListFilter != null) {
            ArrayList<String> hours = new ArrayList<>();
            hours.addAll(this.mSectionsListFilter.keySet());
            waitingListIntent.putExtra("PARAM_HOURS", hours);
        }
        startActivityForResult(waitingListIntent, WAITING_LIST_PARAM);
    }

    /**
     * Copies the tapped element's data into the shared reservation service object, then advances
     * the flow. The element's id, name and tee are wrapped in a new ClubResElement.
     */
    private void setNextStepReservation(ClubResDateElement el) {
        ClubResElement element = new ClubResElement();
        element.tee = el.tee;
        element.id = el.id;
        element.name = el.name;
        mService.elementSelected = element;
        mService.hourSelected = new ClubResHour(el.hour);
        mService.hourEndSelected = new ClubResHour(el.endhour);
        mService.guestNumber = el.guestNumber;
        mService.membersNumber = el.membersNumber;
        mService.idRepeatReservation = el.idRepeatReservation;
        mService.repeatReservation = el.repeatReservation;
        mService.guestNumberMin = el.guestNumberMin;
        mService.membersNumberMin = el.membersNumberMin;
        mService.allowActivatePartners = Utils.checkShowServiceField(el.allowPartner);
        mService.labelPartnerReservationFinish = el.labelFinisReservationPartnerRequest;
        nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
    }

    /**
     * Scales rview uniformly from its top-left corner so it fits inside width by height without
     * cropping. viewProportionRelX holds the view's height and viewProportionRelY its width. For
     * example, a view 800 wide and 400 tall (ratio 2) in a 1080x1920 area (ratio 0.5625) is fitted
     * by width: 1080/800 = 1.35. A view 400x800 (ratio 0.5) is fitted by height instead: 1920/800
     * = 2.4, which makes it 960 wide.
     */
    public void reloadViewForFit(float width, float height, View rview) {
        float proportionFinal;
        float viewProportionRelX = rview != null ? rview.getHeight() : 1;
        float viewProportionRelY = rview != null ? rview.getWidth() : 1;
        float velemtnProportion = viewProportionRelY / viewProportionRelX;
        float realProportions = width / height;
        if (velemtnProportion < realProportions) {
            proportionFinal = height / viewProportionRelX;
        } else {
            proportionFinal = width / viewProportionRelY;
        }
        // Stored so the layout listener can pass the same factor to the zoom view.
        diference = proportionFinal;
        if (rview != null) {
            // A zero pivot keeps the scaled view anchored at its top-left, so it grows right and
            // down inside the container.
            rview.setPivotY(0);
        }
        if (rview != null) {
            rview.setPivotX(0);
        }
        if (rview != null) {
            rview.setScaleX(proportionFinal);
        }
        if (rview != null) {
            rview.setScaleY(proportionFinal);
        }
        parentLayout.invalidate();
    }

    /**
     * Searches only the elements of the selected hour and matches ids ignoring case. Each
     * element's id must be non-null, and a missing id returns null, so the tap is ignored.
     */
    private ClubResDateElement findById(String idresElement) {
        for (ClubResDateElement el : mElementsToShow) {
            if (el.id.equalsIgnoreCase(idresElement))
                return el;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running load by its id and may interrupt it.
        BackgroundExecutor.cancelAll("getMapElementsDate", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also cancels the load, so a fetch is not left running for a screen that is not
        // visible.
        BackgroundExecutor.cancelAll("getMapElementsDate", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A load cancelled by onStop is started again, as init only runs once.
        if (mElements == null && mService != null && !TextUtils.isEmpty(mService.id) &&
                !TextUtils.isEmpty(mService.dateSelected)) {
            getMapElementsDate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed waiting list counts as a finished reservation: the module is told to start
        // from home and the flow moves to the finished state.
        if (resultCode == RESULT_OK && requestCode == WAITING_LIST_PARAM) {
            ReservationsModuleContext.getInstance().setStartForHome(true);
            nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
        }
    }

}
