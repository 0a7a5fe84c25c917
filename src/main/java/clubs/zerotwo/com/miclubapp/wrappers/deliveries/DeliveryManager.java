package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's current purchase of one delivery module: the products added, the restaurant and
 * scanned table QR they belong to, and the countdown within which the order must be confirmed.
 */
public class DeliveryManager {

    public DelConfig config;

    private String idRestaurant;
    private String qrDelivery;
    /**
     * Lines stay in the order they were added. Each call to addProduct adds a new line, so one
     * product can appear in several lines, for example with different options.
     */
    private final List<ProductOrder> purchase = new ArrayList<>();
    /**
     * Uptime at which the confirmation time ends; 0 while no countdown runs.
     */
    private long endTime;

    public DeliveryManager(int module) {
    }

    public String getIdRestaurant() {
        return idRestaurant;
    }

    public void setIdRestaurant(String idRestaurant) {
        this.idRestaurant = idRestaurant;
    }

    public String getQRDelivery() {
        return qrDelivery;
    }

    public void setQRDelivery(String qrDelivery) {
        this.qrDelivery = qrDelivery;
    }

    public void initPurchase() {
        purchase.clear();
    }

    public int getCountPurchase() {
        return purchase.size();
    }

    /**
     * This returns a copy, so edits to the returned list never change the purchase.
     */
    public List<ProductOrder> getCurrentPurchase() {
        return new ArrayList<>(purchase);
    }

    public void addProduct(int count, Product product, String comment, boolean hidePrice) {
        purchase.add(new ProductOrder(product, count, comment, hidePrice));
    }

    /**
     * Only the first line holding this exact instance is removed, because the match uses ==. A
     * product parsed again or read from a Parcel is a new instance and matches no line.
     */
    public void removeProduct(Product product) {
        for (int i = 0; i < purchase.size(); i++) {
            if (purchase.get(i).product == product) {
                purchase.remove(i);
                return;
            }
        }
    }

    /**
     * Sum of every line: (unit value + selected characteristics) * count; a line whose value does
     * not parse adds nothing.
     */
    public double calculateTotal() {
        double total = 0;
        for (ProductOrder order : purchase) {
            try {
                // For example, value "12000" with options adding 2000 and count 3 gives (12000 +
                // 2000) * 3 = 42000.
                total += (Double.parseDouble(order.product.value) + order.product.getTotalCharacteristics()) * order.count;
            } catch (Exception ex) {
            }
        }
        return total;
    }

    /**
     * The configured delivery value when the module charges delivery, except when the purchase
     * reaches the amount from which delivery is free.
     */
    public double getDeliveryCharge() {
        if (config == null || !config.isAvalaibleDeliveryCharge())
            return 0;
        double charge;
        try {
            // A delivery value that does not parse means no charge at all.
            charge = Double.parseDouble(config.deliveryValue);
        } catch (Exception ex) {
            return 0;
        }
        // With no minimum, or a minimum that does not parse, the charge applies. For example, with
        // a minimum of 50000 and a total of 42000 the charge applies.
        if (!TextUtils.isEmpty(config.deliveryValueMin)) {
            try {
                if (calculateTotal() >= Double.parseDouble(config.deliveryValueMin))
                    return 0;
            } catch (Exception ex) {
            }
        }
        return charge;
    }

    public void startTimer(Context context, long millis) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so changing
        // the phone's time does not stretch the countdown.
        endTime = SystemClock.elapsedRealtime() + millis;
    }

    public void stopTimer() {
        endTime = 0;
    }

    /**
     * Milliseconds left to confirm the order. When the time runs out the purchase is dropped.
     */
    public long getCurrentTime() {
        if (endTime == 0)
            return 0;
        // The purchase expires only when this method is called after the end time.
        long left = endTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            stopTimer();
            initPurchase();
            return 0;
        }
        return left;
    }
}
