/*
 * Keeps, for each delivery module number, a set of server action names and a DeliveryManager, and
 * opens the first delivery screen for a module. setupDeliveriesFragment registers the module's
 * action names and then runs a background request for the member's restaurants using that module's
 * restaurants action. It then switches the container on the UI thread to either the restaurant
 * list or the plain deliveries screen. Both maps live in one lazily created shared instance, so
 * registrations persist between calls. Callers supply two callbacks: one shows or hides a progress
 * dialog, and the other is told whether the home view is shown.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDeliveriesFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.deliveries.ClubDeliveryRestaurantsFragment_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public class DeliveryModuleContext {

    private static DeliveryModuleContext instance;
    /**
     * Both maps are keyed by module number and created on the first registration; until then every
     * lookup returns null.
     */
    private HashMap<Integer, DeliveryAction> deliveryActions;
    private HashMap<Integer, DeliveryManager> deliveryManagers;


    /**
     * Registers the action names for a module and pairs it with a new DeliveryManager. Calling it
     * again for the same module replaces both entries, so any state held by the earlier manager is
     * dropped.
     */
    public void setDeliveryActions(int module, String actionGetProduction, String actionGetProductionCategory, String actionDeleteOrder,
                                   String actionGetDeliveryOrders, String actionGetDeliveryConfig, String actionGetDeliveryDates,
                                   String actionGetDeliveryHours, String actionGetDeliveryDetail, String actionSetDelivery,
                                   String actionSetPayTypeDelivery, String actionValidatePayDelivery, String actionGetRestaurants,
                                   String sctionGetProductionSearch, String actionValidateQRMenuDelivery){
        if(deliveryActions == null)
            deliveryActions = new HashMap<>();
        deliveryActions.put(module, new DeliveryAction(actionGetProduction, actionGetProductionCategory, actionDeleteOrder,
                actionGetDeliveryOrders, actionGetDeliveryConfig, actionGetDeliveryDates, actionGetDeliveryHours, actionGetDeliveryDetail,
                actionSetDelivery, actionSetPayTypeDelivery, actionValidatePayDelivery, actionGetRestaurants, sctionGetProductionSearch,
                actionValidateQRMenuDelivery));
        if(deliveryManagers == null)
            deliveryManagers = new HashMap<>();
        deliveryManagers.put(module, new DeliveryManager(module));
    }

    public DeliveryManager getDeliveryManager(int module) {
        if(deliveryManagers != null)
            return deliveryManagers.get(module);
        return null;
    }

    public DeliveryAction getDeliveryAction(int module){
        if(deliveryActions != null)
            return deliveryActions.get(module);
        return null;
    }

    protected DeliveryModuleContext() {

    }

    /**
     * Builds the shared instance on first use; later calls return the same object.
     */
    public static DeliveryModuleContext getInstance() {
        if (instance == null)
            instance = new DeliveryModuleContext();
        return instance;
    }


    /**
     * The module must be 33, 98, 112 or 113, or already registered through setDeliveryActions. For
     * any other value nothing is registered here, the manager lookup returns null, and the
     * setIdRestaurant call fails.
     */
    public void setupDeliveriesFragment(HashMap<String, Object> extras, final int module,
                                        final Context context, final DeliveryShowDialogInterface deliveryShowDialogInterface,
                                        final DeliverySetFragmentInterface deliverySetFragmentInterface,
                                        final FragmentManager fragmentManager) {

        // All four modules use the same action names; 33 uses them with no suffix, and 98, 112 and
        // 113 add 2, 3 and 4.
        switch (module) {
            case 33:
                setDeliveryActions(module, "getproducto", "getproductocategoria", "eliminarpedido", "getdomiciliosocio",
                        "getconfiguraciondomicilio", "getfechasdomicilio", "gethorasentrega", "getdomiciliodetalle",
                        "setdomicilio", "settipopagodomicilio", "validapagodomicilio", "getrestaurantedomicilio",
                        "getproductobuscador", "validarqrvermenudomicilio");
                break;
            case 98:
                setDeliveryActions(module, "getproducto2", "getproductocategoria2", "eliminarpedido2", "getdomiciliosocio2",
                        "getconfiguraciondomicilio2", "getfechasdomicilio2", "gethorasentrega2", "getdomiciliodetalle2",
                        "setdomicilio2", "settipopagodomicilio2", "validapagodomicilio2", "getrestaurantedomicilio2",
                        "getproductobuscador2", "validarqrvermenudomicilio2");
                break;
            case 112:
                setDeliveryActions(module, "getproducto3", "getproductocategoria3", "eliminarpedido3", "getdomiciliosocio3",
                        "getconfiguraciondomicilio3", "getfechasdomicilio3", "gethorasentrega3", "getdomiciliodetalle3",
                        "setdomicilio3", "settipopagodomicilio3", "validapagodomicilio3", "getrestaurantedomicilio3",
                        "getproductobuscador3", "validarqrvermenudomicilio3");
                break;
            case 113:
                setDeliveryActions(module, "getproducto4", "getproductocategoria4", "eliminarpedido4", "getdomiciliosocio4",
                        "getconfiguraciondomicilio4", "getfechasdomicilio4", "gethorasentrega4", "getdomiciliodetalle4",
                        "setdomicilio4", "settipopagodomicilio4", "validapagodomicilio4", "getrestaurantedomicilio4",
                        "getproductobuscador4", "validarqrvermenudomicilio4");
                break;
        }

        // Captured as final so the background task can read the module's restaurants action.
        final DeliveryAction deliveryAction = getDeliveryAction(module);

        DeliveryManager deliveryManager = getDeliveryManager(module);
        // For the supported modules setDeliveryActions has just created this manager, and its
        // restaurant id is set to empty before either screen opens.
        deliveryManager.setIdRestaurant("");

        if (extras == null) {
            extras = new HashMap<>();
        }
        // The module number goes into the extras so the fragment chosen later receives it; a map
        // passed in by the caller is changed in place.
        extras.put("module", module);
        final ClubApplication clubApplication = (ClubApplication) context.getApplicationContext();
        final HashMap<String, Object> finalNotiInfo = extras;
        final ClubContext mContext = clubApplication.getContext();
        try {
            // Cancelling by the same id before queuing means a repeated call drops a still pending
            // restaurants request instead of running two; the true argument also allows one
            // already running to be interrupted.
            BackgroundExecutor.cancelAll("getRestaurantsDelMain", true);
            BackgroundExecutor.execute(new BackgroundExecutor.Task("getRestaurantsDelMain", 0, "") {
                @Override
                public void execute() {
                    // Runs on the background thread, so the dialog callback must cope with being
                    // called off the UI thread.
                    deliveryShowDialogInterface.showDialog(true);
                    ClubServiceClient clubServiceClient = ClubServiceClient_.getInstance_(context);
                    ClubMember clubMember = mContext.getMemberInfo(null);
                    List restaurantDeliveries = null;
                    // Without a member or a member id no request is made and the list stays null,
                    // which leads to the plain deliveries screen.
                    if (clubMember != null && !TextUtils.isEmpty(clubMember.idMember))
                        try {
                            restaurantDeliveries = clubServiceClient.getRestaurantsDeliveries(deliveryAction.actionGetRestaurants, clubMember.idMember);
                        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
                            e.printStackTrace();
                        }
                    deliveryShowDialogInterface.showDialog(false);
                    setFragmentDeliveries(finalNotiInfo, restaurantDeliveries, fragmentManager, deliverySetFragmentInterface);
                }
            });
        } finally {
            // Runs on the calling thread as soon as the task is handed to the executor, not when
            // the request ends; the task's own showDialog(false) hides the dialog after the
            // request.
            deliveryShowDialogInterface.showDialog(false);
        }
    }

    /**
     * Posts the screen switch to the UI thread with no delay, because this method is called from
     * the background task.
     */
    private void setFragmentDeliveries(final HashMap<String, Object> notiInfo, final List restaurants,
                                       final FragmentManager fragmentManager, final DeliverySetFragmentInterface deliverySetFragmentInterface) {
        try {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    // A missing or empty restaurant list opens the single deliveries screen, and
                    // one or more restaurants open the restaurant picker. Example: a list of size
                    // 0 takes the first branch.
                    if (restaurants == null || restaurants.size() <= 0)
                        fragmentManager.beginTransaction().replace(R.id.container, ClubDeliveriesFragment_.newInstance(notiInfo)).commit();
                    else
                        fragmentManager.beginTransaction().replace(R.id.container, ClubDeliveryRestaurantsFragment_.newInstance(notiInfo)).commit();
                    // Passes false each time, after the container replacement has been requested.
                    deliverySetFragmentInterface.isShowHome(false);
                }
            }, 0L);
        } catch (Exception ex) {
        }
    }


    /**
     * Called with true before the restaurants request and with false after it, possibly from the
     * background thread.
     */
    public interface DeliveryShowDialogInterface {
        void showDialog(boolean value);
    }


    public interface DeliverySetFragmentInterface {
        void isShowHome(boolean value);
    }

}
