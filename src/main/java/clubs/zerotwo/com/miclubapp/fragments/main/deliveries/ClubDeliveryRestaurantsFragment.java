/*
 * Lists the restaurants of one delivery module by name. A tap saves the chosen restaurant for that
 * module and opens ClubDeliveriesFragment_. The module id is read from the "module" entry of the
 * notiInfo map argument, and the same map is passed on unchanged. init() wires the list and starts
 * getRestaurants(), which the @Background annotation moves to a worker thread. The @UiThread
 * setListAdapter() runs on the main thread. Both use the restaurants field, whose order matches
 * the rows.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.deliveries;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDeliveriesFragment_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Restaurants of a delivery module; picking one opens its menu for that restaurant.
 */
@EFragment(R.layout.fragment_club_delivery_restaurants)
public class ClubDeliveryRestaurantsFragment extends ClubBaseFragment {

    /**
     * Bound by the subclass before init() runs, and cleared when the view is destroyed.
     */
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    ListView listView;

    ClubServiceClient service;
    /**
     * Key into DeliveryModuleContext. It is 0 when the map has no "module" entry.
     */
    int idModule;
    /**
     * Argument map. It is never null after onCreate.
     */
    HashMap<String, Object> notiInfo;
    List<DeliveryRestaurant> restaurants;

    public static ClubDeliveryRestaurantsFragment_ newInstance(HashMap<String, Object> pData) {
        ClubDeliveryRestaurantsFragment_ fragment = new ClubDeliveryRestaurantsFragment_();
        Bundle arg = new Bundle();
        // A null map is replaced by an empty one, which onCreate turns into idModule 0.
        arg.putSerializable("notiInfo", pData == null ? new HashMap<String, Object>() : pData);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty map when there are no arguments or no entry under "notiInfo".
        notiInfo = getArguments() != null ? (HashMap<String, Object>) getArguments().getSerializable("notiInfo") : null;
        if (notiInfo == null)
            notiInfo = new HashMap<>();
        Object module = notiInfo.get("module");
        // The entry must hold an Integer because the cast unboxes it. For example, module 5 gives
        // idModule 5.
        idModule = module != null ? (int) module : 0;
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index restaurants directly because setListAdapter adds the names in
                // the same order.
                selectRestaurant(restaurants.get(position));
            }
        });
        // Loading starts from init(), so it repeats each time the view is created.
        getRestaurants();
    }

    @Background
    public void getRestaurants() {
        // If this module has no action, or there is no member, nothing is fetched and no progress
        // indicator is shown.
        DeliveryAction action = DeliveryModuleContext.getInstance().getDeliveryAction(idModule);
        ClubMember member = mContext.getMemberInfo(null);
        if (action == null || member == null) return;
        showProgressDialog(true);
        try {
            // Calls the action's restaurants endpoint for the member.
            restaurants = service.getRestaurantsDeliveries(action.actionGetRestaurants, member.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // On a caught error, restaurants keeps its previous value and setListAdapter redraws that.
        showProgressDialog(false);
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        // listView is null after onDestroyView. A null list leaves the current adapter in place.
        if (restaurants == null || listView == null) return;
        List<String> names = new ArrayList<>();
        for (DeliveryRestaurant restaurant : restaurants)
            names.add(restaurant.name);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    private void selectRestaurant(DeliveryRestaurant restaurant) {
        // Saves the choice in the shared delivery manager for this idModule before the next screen
        // is created.
        DeliveryModuleContext.getInstance().getDeliveryManager(idModule).setIdRestaurant(restaurant.id);
        // Replacing R.id.container with the back stack entry lets Back return to this list.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, ClubDeliveriesFragment_.newInstance(notiInfo))
                .addToBackStack(null).commit();
    }
}
