package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import android.content.Context;
import android.content.SharedPreferences;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the caddie request screens: the configuration, the club, service, date
 * and hour chosen step by step, the caddies added to the request, and whether the waiting screen
 * must show (kept in the preferences, so it survives a restart while a request is open).
 */
public class CaddiesModulesContext {

    /**
     * Created by the first getInstance call and then kept for the whole process.
     */
    private static CaddiesModulesContext instance;

    private CaddiesRequestConfig config;
    private CaddiesRequestClubes clubSelected;
    private CaddiesRequestServices serviceSelected;
    private CaddiesRequestDates dateSelected;
    private CaddiesRequestHourElement hourElementSelected;
    /**
     * Final and returned as is by getCaddiesRequested, so callers edit this same list;
     * cleanRequest empties it instead of replacing it.
     */
    private final List<CaddiesRequestCaddies> caddiesRequested = new ArrayList<>();
    private String idNotificationReservationDetail;
    private String idRequestSelected;
    private boolean payIntentDirectly;

    /**
     * Protected, so code outside the package and its subclasses goes through getInstance.
     */
    protected CaddiesModulesContext() {
    }

    public static CaddiesModulesContext getInstance() {
        if (instance == null)
            instance = new CaddiesModulesContext();
        return instance;
    }

    public CaddiesRequestConfig getConfig() {
        return config;
    }

    public void setConfig(CaddiesRequestConfig config) {
        this.config = config;
    }

    public CaddiesRequestClubes getClubSelected() {
        return clubSelected;
    }

    public void setClubSelected(CaddiesRequestClubes clubSelected) {
        this.clubSelected = clubSelected;
    }

    public CaddiesRequestServices getServiceSelected() {
        return serviceSelected;
    }

    public void setServiceSelected(CaddiesRequestServices serviceSelected) {
        this.serviceSelected = serviceSelected;
    }

    public CaddiesRequestDates getDateSelected() {
        return dateSelected;
    }

    public void setDateSelected(CaddiesRequestDates dateSelected) {
        this.dateSelected = dateSelected;
    }

    public CaddiesRequestHourElement getHourElementSelected() {
        return hourElementSelected;
    }

    public void setHourElementSelected(CaddiesRequestHourElement hourElementSelected) {
        this.hourElementSelected = hourElementSelected;
    }

    public List<CaddiesRequestCaddies> getCaddiesRequested() {
        return caddiesRequested;
    }

    /**
     * The caddies found, each marked selected when it is already in the request; null gives an
     * empty list.
     */
    public List<CaddiesRequestCaddies> getCaddiesFiltered(List<CaddiesRequestCaddies> caddies) {
        List<CaddiesRequestCaddies> filtered = new ArrayList<>();
        if (caddies == null)
            return filtered;
        for (CaddiesRequestCaddies caddie : caddies) {
            // Matched by id, so a caddie object from a new search is marked even when the request
            // holds an older object for the same caddie.
            caddie.isSelected = findRequested(caddie) != null;
            // The caddies passed in are changed in place and returned; they are not copied.
            filtered.add(caddie);
        }
        return filtered;
    }

    private CaddiesRequestCaddies findRequested(CaddiesRequestCaddies caddie) {
        for (CaddiesRequestCaddies requested : caddiesRequested) {
            // A requested caddie with a null id never matches, so this lookup can never find or
            // remove it.
            if (requested.id != null && requested.id.equals(caddie.id))
                return requested;
        }
        return null;
    }

    /**
     * Adds the caddie to the request, or takes it out when it is there, and marks it accordingly.
     */
    public void addRemoveCaddiesRequestedRepaint(CaddiesRequestCaddies caddie) {
        CaddiesRequestCaddies requested = findRequested(caddie);
        if (requested != null) {
            // Removes the stored object, which may not be the tapped one when the two only share
            // the id.
            caddiesRequested.remove(requested);
            caddie.isSelected = false;
        } else {
            // The tapped object itself is stored. The maximum is not checked here; allowAddCaddies
            // tells whether another one fits.
            caddiesRequested.add(caddie);
            caddie.isSelected = true;
        }
    }

    /**
     * True while the request holds fewer caddies than the configured maximum (one when none is
     * configured).
     */
    public boolean allowAddCaddies() {
        int max = 1;
        if (config != null) {
            try {
                // maxCaddies comes as text. For example, "3" allows up to 3 caddies. Null or
                // non-numeric text falls back to 1, and "0" or less lets none be added.
                max = Integer.parseInt(config.maxCaddies);
            } catch (Exception e) {
                max = 1;
            }
        }
        return caddiesRequested.size() < max;
    }

    /**
     * Starts a new request: drops the hour and the caddies chosen before.
     */
    public void cleanRequest() {
        // Club, service and date stay as they were, so a new request starts from the ones chosen
        // last.
        hourElementSelected = null;
        caddiesRequested.clear();
    }

    public String getIdNotificationReservationDetail() {
        return idNotificationReservationDetail;
    }

    public void setIdNotificationReservationDetail(String idNotificationReservationDetail) {
        this.idNotificationReservationDetail = idNotificationReservationDetail;
    }

    public String getIdRequestSelected() {
        return idRequestSelected;
    }

    public void setIdRequestSelected(String idRequestSelected) {
        this.idRequestSelected = idRequestSelected;
    }

    public boolean isPayIntentDirectly() {
        return payIntentDirectly;
    }

    public void setPayIntentDirectly(boolean payIntentDirectly) {
        this.payIntentDirectly = payIntentDirectly;
    }

    private SharedPreferences getPreferences() {
        Context context = ClubApplication.getAndContext();
        // Without an application context there are no preferences, so the flag is then not saved
        // and reads as false.
        return context == null ? null : context.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    }

    public void setFlagShowSplash(boolean show) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null)
            preferences.edit().putBoolean(ClubConstants.SHOW_WAITING_SPLASH_CADDIES_RESERVATION, show).apply();
    }

    public boolean isFlagShowSplash() {
        SharedPreferences preferences = getPreferences();
        // False when the flag was never set or when there is no context.
        return preferences != null && preferences.getBoolean(ClubConstants.SHOW_WAITING_SPLASH_CADDIES_RESERVATION, false);
    }
}
