/*
 * Lists a member's orders for one module, using data fetched by getOrders through
 * ClubServiceClient. init looks up the member, the module's DeliveryAction and DeliveryManager,
 * sets the tap handler and starts getOrders. getOrders fills the shared orders field and always
 * ends by calling showOrders, which builds one row per order on the main thread and can open the
 * order named by idDetail. A tap, or that automatic open, puts the order's product lines into a
 * response dialog.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUserProduct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The member's orders of one delivery module; a tap shows an order's lines. PARAM_ID_DETAIL, when
 * set, opens that order's lines as soon as the list arrives.
 */
@EActivity(R.layout.activity_order_story_user)
public class ClubOrderStoryUserActivity extends ClubesActivity {

    public final static String PARAM_ID_DETAIL = "PARAM_ID_DETAIL";
    public final static String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.listView)
    ListView listView;
    /**
     * Id of the order to open as soon as the list arrives; showOrders clears it afterwards so that
     * a later load does not open it again.
     */
    @Extra(PARAM_ID_DETAIL)
    String idDetail;
    @Extra(PARAM_ID_MODULE)
    int idModule;

    @Bean
    ClubServiceClient service;
    ClubMember mMember;
    DeliveryAction deliveryAction;
    DeliveryManager deliveryManager;
    /**
     * Written by getOrders, read by showOrders and the tap handler; null until a load returns a
     * list.
     */
    List<OrderUser> orders;

    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        deliveryAction = DeliveryModuleContext.getInstance().getDeliveryAction(idModule);
        deliveryManager = DeliveryModuleContext.getInstance().getDeliveryManager(idModule);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match because showOrders adds exactly one row per order, in list
                // order.
                showOrder(orders.get(position));
            }
        });
        getOrders();
    }

    @Background
    public void getOrders() {
        // A missing member, action or manager ends the load quietly: no spinner, no message, and
        // the list stays empty.
        if (mMember == null || deliveryAction == null || deliveryManager == null) return;
        showProgressDialog(true);
        try {
            // Sends the action's actionGetOrders value, the member's id and the manager's
            // restaurant id.
            orders = service.getUserOrders(deliveryAction.actionGetOrders, mMember.idMember, deliveryManager.getIdRestaurant());
            if (orders == null)
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after a null answer and after each caught exception as well, so the spinner
        // always hides and showOrders always runs; showOrders returns at once when orders is null.
        showProgressDialog(false);
        showOrders();
    }

    @UiThread
    public void showOrders() {
        if (orders == null) return;
        List<String> rows = new ArrayList<>();
        for (OrderUser order : orders)
            rows.add(order.number + "  " + order.date + "\n" + order.state + "  " + order.total);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        if (!TextUtils.isEmpty(idDetail)) {
            // The loop does not stop at a match, so every order with that id opens; when none
            // matches, nothing opens, but idDetail is still cleared.
            for (OrderUser order : orders) {
                if (idDetail.equals(order.id))
                    showOrder(order);
            }
            idDetail = "";
        }
    }

    private void showOrder(OrderUser order) {
        String text = order.number + "\n" + order.state;
        // Orders with no product list show only number and state.
        if (order.products != null) {
            for (OrderUserProduct product : order.products)
                text += "\n" + product.count + " x " + product.name + "  " + product.total;
        }
        showDialogResponse(text);
    }
}
