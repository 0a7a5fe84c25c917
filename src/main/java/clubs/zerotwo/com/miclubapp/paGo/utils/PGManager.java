/*
 * Lazily created singleton with two roles. The two session strings sit in a private
 * SharedPreferences file and so outlast a restart, while the last voucher is only a field and
 * lasts as long as the process. Getters return null and setters do nothing when given a null
 * context.
 */
package clubs.zerotwo.com.miclubapp.paGo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import clubs.zerotwo.com.miclubapp.paGo.model.PGVoucher;

/**
 * Keeps the PaGo session of the member (e-mail and session token) in the app's preferences, and
 * the voucher of the last payment for the voucher screen.
 */
public class PGManager {

    private static final String PREFS = "pago_session";
    private static final String KEY_X_EM = "X_EM";
    private static final String KEY_X_S_T_K = "X_S_T_K";

    /**
     * Set on the first getInstance call; after that every caller gets this one instance.
     */
    private static PGManager instance;

    private PGVoucher lastVoucher;

    private PGManager() {
    }

    public static PGManager getInstance() {
        if (instance == null)
            instance = new PGManager();
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getPG_X_EM(Context context) {
        return context == null ? null : prefs(context).getString(KEY_X_EM, null);
    }

    public void setPG_X_EM(Context context, String value) {
        // apply() saves asynchronously; putting null removes the key, so the getter then returns
        // null.
        if (context != null)
            prefs(context).edit().putString(KEY_X_EM, value).apply();
    }

    public String getPG_X_S_T_K(Context context) {
        return context == null ? null : prefs(context).getString(KEY_X_S_T_K, null);
    }

    public void setPG_X_S_T_K(Context context, String value) {
        if (context != null)
            prefs(context).edit().putString(KEY_X_S_T_K, value).apply();
    }

    public PGVoucher getLastVoucher() {
        return lastVoucher;
    }

    public void setLastVoucher(PGVoucher lastVoucher) {
        this.lastVoucher = lastVoucher;
    }
}
