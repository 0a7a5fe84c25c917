/*
 * Shows the carpool trips available for the selected direction, both as a list grouped by date and
 * as markers on a map, with an optional vehicle-type filter. init binds the views, requests the
 * map and builds the adapter, then starts getcarpoolAvalaibles on a background thread; that fetch
 * stores the result in travels and posts setNotifyAdapter and setMapInfo to redraw both views from
 * it. Tapping a list row or a marker's info window puts the trip into the shared
 * CarpoolModuleContext and opens the detail screen. Choosing a type in the picker comes back
 * through onActivityResult, which sets currentTypeVehicle and fetches again; cancelFilter clears
 * the type and fetches again.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.CarpoolTravelCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolVehicleType;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * The annotation yields the subclass CarpoolTravelAvalaiblesActivity_, which binds the views and
 * dispatches threads, so that subclass is the class to start.
 */
@EActivity(R.layout.activity_carpool_avalaible_travels)
public class CarpoolTravelAvalaiblesActivity extends CarpoolGPSPermissionsActivity implements OnMapReadyCallback {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    RecyclerView listView;

    @ViewById
    ViewGroup mapLayout;

    @ViewById
    LinearLayout bTab1;

    @ViewById
    TextView tTab1;

    @ViewById
    LinearLayout bTab2;

    @ViewById
    TextView tTab2;

    @ViewById
    TextView textFilter;


    @ViewById
    RelativeLayout parentFilter;

    @ViewById
    ImageButton cancelFilter;

    @ViewById
    ImageView arrowFilter;

    ClubServiceClient service;

    MapFragment map;

    private GoogleMap mMap;

    /**
     * Flat list of GenericHeader and CarpoolResponse items in display order; the adapter is built
     * over this same instance, so setNotifyAdapter refills it in place rather than replacing it.
     */
    List<Sectionable> list;
    RecyclerSectionExpandibleAdapter<CarpoolTravelCellHolder, GenericHeaderHolder, Sectionable> adapter;

    ClubMember  mMember;
    CarpoolModuleContext moduleContext;
    /**
     * Stays null until a fetch succeeds; onRestart relies on that to decide whether to fetch
     * again.
     */
    List<CarpoolResponse> travels;
    /**
     * Sections keyed by the raw date string; being a TreeMap, sections are ordered by string
     * comparison of those keys.
     */
    Map<String, List<CarpoolResponse>> mSectionsListFilter;

    /**
     * Looks up the trip behind a tapped info window; rebuilt together with the markers in
     * setMapInfo.
     */
    private HashMap<Marker, CarpoolResponse> markerMap = new HashMap<Marker, CarpoolResponse>();

    /**
     * Matched in onActivityResult to recognise the answer from the vehicle-type picker.
     */
    private int REQUEST_CODE_TYPES_VEHICLES = 2;

    /**
     * Null means no filter; the fetch then sends an empty type id.
     */
    private CarpoolVehicleType currentTypeVehicle = null;

    CarpoolConfig config;


    @AfterViews
    void init() {
        // Passes this layout's container and progress view into the inherited fields.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // moduleContext is already set here because onCreate runs before the views are bound and
        // init is called.
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);
        setupMapControls();

        // The list must exist before setAdapter builds the adapter over it.
        list = new ArrayList<>();


        setAdapter();

        getcarpoolAvalaibles();
    }

    private void setupMapControls() {
        map = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady may run before or after the trips arrive; each path checks for the other, so
        // markers are drawn by whichever comes later.
        map.getMapAsync(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mMember = mContext.getMemberInfo(null);
        moduleContext = CarpoolModuleContext.getInstance();
        config = moduleContext.getConfig();

    }

    @Background(id = "getcarpoolAvalaibles")
    public void getcarpoolAvalaibles() {

        // Without a module context, a selected direction or a member the method returns at once:
        // no progress view, and travels keeps its previous value.
        if (moduleContext == null) return;
        if (TextUtils.isEmpty(moduleContext.getDirectionSelected())) return;
        if (mMember == null) return;

        // An empty id asks for trips of every vehicle type.
        String typeVehivleId = "";

        if (currentTypeVehicle != null) {
            typeVehivleId = currentTypeVehicle.id;
        }

        showProgressDialog(true);
        try {

            // travels is replaced only when the call succeeds; after any caught exception it keeps
            // the previous result, which may be null.
            travels = service.getCarpoolAvalaibles(moduleContext.getDirectionSelected(), typeVehivleId);


        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }

        // Reached after each caught exception as well, so the progress view is hidden even when a
        // dialog was shown.
        showProgressDialog(false);

        // Both redraws are posted to the UI thread and read travels, so after a failed call they
        // redraw the previous trips.
        setNotifyAdapter();

        setMapInfo();
    }

    /**
     * The map and markerMap are cleared first, so only the newest set of markers is shown. An
     * empty result leaves the map without markers.
     */
    @UiThread
    public void setMapInfo() {
        if (mMap == null) return;
        mMap.clear();
        markerMap.clear();
        if (travels == null || travels.size() <= 0) return;

        for (CarpoolResponse travel : travels) {
            // The point to plot comes from the module context for this trip; a trip without one is
            // left off the map.
            CarpoolPoint point = moduleContext.getPointDirection(travel);
            if (point == null) continue;
            try {
                // Coordinates arrive as strings; a value that fails to parse throws, and the catch
                // below skips just that trip.
                double latitude = Double.parseDouble(point.latitude);
                double longitude = Double.parseDouble(point.longitude);

                LatLng loc = new LatLng(latitude, longitude);
                Marker maker = mMap.addMarker(new MarkerOptions()
                        .position(loc)
                        .title(point.name)
                        .snippet(travel.visualDate + " " + travel.visualHour)
                        .anchor(0.5f, 1.0f));
                if (maker != null) {
                    // Google Maps shows one info window at a time, so the window left open belongs
                    // to the last marker added.
                    maker.showInfoWindow();
                    markerMap.put(maker, travel);
                }

                // The camera moves for each marker at zoom 15, so it ends centred on the last trip
                // that could be plotted.
                CameraUpdate centerLocation = CameraUpdateFactory.newLatLngZoom(loc, 15);
                mMap.moveCamera(centerLocation);
            } catch (Exception e) {

            }
        }

    }

    @UiThread
    public void setAdapter() {

        // Headers use the header cell layout and trips the travel cell layout; populateViewHolder
        // picks what to bind from the holder's class.
        adapter = new RecyclerSectionExpandibleAdapter<CarpoolTravelCellHolder, GenericHeaderHolder, Sectionable>(list, R.layout.item_carpool_header_cell, R.layout.item_carpool_travel_cell, CarpoolTravelCellHolder.class, GenericHeaderHolder.class) {
            @Override
            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable model, int position) {

                if (viewHolder instanceof CarpoolTravelCellHolder) {
                    ((CarpoolTravelCellHolder) viewHolder).setData(colorClub, (CarpoolResponse) model, new CarpoolTravelCellHolder.OnItemListener() {
                        @Override
                        public void onItemSelected(CarpoolResponse object) {
                            // A tap on a trip row opens the same detail screen as a tap on a
                            // marker's info window.
                            startIntentDetail(object);
                        }
                    });
                }

                // Headers are bound with a listener that does nothing, so tapping a header starts
                // no action here.
                if (viewHolder instanceof GenericHeaderHolder) {
                    ((GenericHeaderHolder) viewHolder).setData(colorClub, (GenericHeader) model, new RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>() {
                        @Override
                        public void onItemSelected(GenericHeader object) {

                        }
                    });
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @UiThread
    public void setNotifyAdapter() {

        // With no successful fetch, the list and adapter are left unchanged.
        if (travels == null) {
            return;
        }

        list.clear();

        if (travels != null) {
            // Built fresh on each call, so groups from an earlier result or filter never carry
            // over.
            mSectionsListFilter = new TreeMap<>();

            for (CarpoolResponse travel : travels) {
                if (travel == null) continue;
                // Trips without a date are left out of the list, though setMapInfo can still plot
                // them.
                if (!TextUtils.isEmpty(travel.date)) {
                    if (mSectionsListFilter.containsKey(travel.date)) {
                        List<CarpoolResponse> travelMap = mSectionsListFilter.get(travel.date);
                        travelMap.add(travel);
                    } else {
                        List<CarpoolResponse> travelMap = new ArrayList<>();
                        travelMap.add(travel);
                        mSectionsListFilter.put(travel.date, travelMap);
                    }
                }
            }
        }

        if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0){
            // Example: trips A and C dated "d1" and B dated "d2" give, in key order, header d1, A,
            // C, header d2, B.
            for (String filter : mSectionsListFilter.keySet()) {
                List<CarpoolResponse> values = mSectionsListFilter.get(filter);

                if (values != null && values.size() > 0){

                    // The header shows the display date of the section's first trip and falls back
                    // to the raw key when that is empty.
                    String subtitle = !TextUtils.isEmpty(values.get(0).visualDate) ?  values.get(0).visualDate : values.get(0).date;
                    GenericHeader header = new GenericHeader("", subtitle, true );
                    list.add(header);
                    list.addAll(values);
                }
            }
        }

        // Builds the adapter if none exists yet; otherwise the refilled list is redrawn.
        if(adapter == null){
            setAdapter();
        }else adapter.notifyDataSetChanged();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Cancels the fetch by its task id; true allows a task that is already running to be
        // interrupted.
        BackgroundExecutor.cancelAll("getcarpoolAvalaibles", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A fetch cut off by stopping is restarted in onRestart.
        BackgroundExecutor.cancelAll("getcarpoolAvalaibles", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again only when no result was ever stored; an earlier result is kept as it is.
        if (travels == null) {
            getcarpoolAvalaibles();
        }
    }


    /**
     * Stores the map, turns on zoom controls, and links info-window taps to the trip detail.
     * Markers from a fetch that finished earlier are drawn here.
     */
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setZoomControlsEnabled(true);

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                startIntentDetail(findResponseMaker(marker));
            }
        });

        // Asks for location permission, then shows or hides the my-location layer to match the
        // current grant.
        getLocationPermission();
        updateLocationUI();
        setMapInfo();
    }

    /**
     * Click handlers for the two tabs; the subclass attaches them to the views with the same ids.
     */
    public void bTab1()
    {
        onTabSelected(0);
    }

    public void bTab2()
    {
        onTabSelected(1);
    }

    @UiThread
    public void onTabSelected(int position) {

        // Without a club colour the tabs are left as they are, since that colour marks the chosen
        // tab.
        if (TextUtils.isEmpty(colorClub)) {
            return;
        }

        if (position == 0) {
            bTab1.setBackgroundColor(android.graphics.Color.parseColor(colorClub));
            bTab2.setBackgroundColor(android.graphics.Color.parseColor("#97979c"));
        }

        if (position == 1) {
            bTab2.setBackgroundColor(android.graphics.Color.parseColor(colorClub));
            bTab1.setBackgroundColor(android.graphics.Color.parseColor("#97979c"));
        }

        // Position 0 shows the list; any other position shows the map.
        mapLayout.setVisibility(position == 0?View.GONE:View.VISIBLE);
        listView.setVisibility(position == 0?View.VISIBLE:View.GONE);
    }

    public void parentFilter()
    {
        showTypes();
    }

    public void cancelFilter()
    {
        // Clearing the type makes the next fetch ask for every vehicle type.
        currentTypeVehicle = null;
        getcarpoolAvalaibles();
        updatedFilterUI();
    }

    @UiThread
    public void showTypes() {

        if (config == null) {
            return;
        }

        // Item i is the name of typeVehicles[i], so the index the picker returns maps straight
        // back to that type.
        if (config != null && config.typeVehicles.size() > 0) {
            String[] items = new String[config.typeVehicles.size()];
            for (int i = 0; i < config.typeVehicles.size(); i++) {
                CarpoolVehicleType vehicle = config.typeVehicles.get(i);
                items[i] = vehicle.name;
            }
            // The picker's answer is handled in onActivityResult under
            // REQUEST_CODE_TYPES_VEHICLES.
            showIntentList(this, items, null, REQUEST_CODE_TYPES_VEHICLES);
        }
    }


    @UiThread
    public void updatedFilterUI()
    {
        // With a type chosen, its name replaces the arrow and the cancel button appears; with
        // none, the prompt text and the arrow come back.
        if (currentTypeVehicle != null) {
            textFilter.setText(currentTypeVehicle.name);
            arrowFilter.setVisibility(View.GONE);
            cancelFilter.setVisibility(View.VISIBLE);
        } else {
            textFilter.setText(getString(R.string.select_filter));
            arrowFilter.setVisibility(View.VISIBLE);
            cancelFilter.setVisibility(View.GONE);
        }
    }


    private void startIntentDetail(CarpoolResponse item) {

        if (item != null) {
            // The trip reaches the next screen through the shared module context, not through
            // intent extras.
            moduleContext.setCarpoolForRequestAvalaibleSelected(item);
            Intent myIntent = new Intent(this, CarpoolTravelAvalaibleDetailActivity_.class);
            startActivity(myIntent);
        }
    }

    private CarpoolResponse findResponseMaker(Marker maker) {

        // Returns null for a marker that is not in the map, and startIntentDetail ignores null.
        if (markerMap.containsKey(maker)) {
            return markerMap.get(maker);
        }
        return null;
    }

    @Override
    protected void updateLocationUI() {

        super.updateLocationUI();

        if (mMap == null) {
            return;
        }
        // setMyLocationEnabled throws SecurityException when location permission is missing; that
        // exception is caught here.
        try {
            if (locationPermissionGranted) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        } catch (SecurityException e)  {

        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress view on every result, whatever the request code.
        showProgressDialog(false);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TYPES_VEHICLES) {
            if (config.typeVehicles == null)return;
            // The picker returns the chosen position as a string; picking the third name gives "2"
            // and so typeVehicles.get(2).
            int idx = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
            currentTypeVehicle = config.typeVehicles.get(idx);
            getcarpoolAvalaibles();
            updatedFilterUI();
        }
    }
}
