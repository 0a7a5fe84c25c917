/*
 * Holds the access module's shared state in one instance for the whole process. One gate screen
 * stores the settings, the looked-up document, the filter type, the guest log or the selected
 * guest, and a later screen reads them. Each value stays until a setter replaces it, so a screen
 * must set what the next one reads before opening it.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;

import java.util.ArrayList;

/**
 * What the gate screens of the access module hand each other: the settings, the document looked
 * up and its kind, the story of a guest and the guest whose objects are registered.
 */
public class Access2ModuleContext {

    /**
     * Created on first request and kept for the life of the process.
     */
    private static Access2ModuleContext instance;

    private ClubAccess2Configuration config;
    private String document;
    private ClubAccess2FilterType filterType;
    /**
     * The list object itself is stored, not a copy, so changes made through either screen are seen
     * by both.
     */
    private ArrayList<ClubLogGuest> logGuest;
    private ClubAccess2Guest guestToAddObjets;

    /**
     * Synchronized so two threads cannot create two instances; the getters and setters are not
     * synchronized.
     */
    public static synchronized Access2ModuleContext getInstance() {
        if (instance == null) {
            instance = new Access2ModuleContext();
        }
        return instance;
    }

    public ClubAccess2Configuration getConfig() {
        return config;
    }

    public void setConfig(ClubAccess2Configuration config) {
        this.config = config;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public ClubAccess2FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(ClubAccess2FilterType filterType) {
        this.filterType = filterType;
    }

    public ArrayList<ClubLogGuest> getLogGuest() {
        return logGuest;
    }

    public void setLogGuest(ArrayList<ClubLogGuest> logGuest) {
        this.logGuest = logGuest;
    }

    public ClubAccess2Guest getGuestToAddObjets() {
        return guestToAddObjets;
    }

    public void setGuestToAddObjets(ClubAccess2Guest guestToAddObjets) {
        this.guestToAddObjets = guestToAddObjets;
    }
}
