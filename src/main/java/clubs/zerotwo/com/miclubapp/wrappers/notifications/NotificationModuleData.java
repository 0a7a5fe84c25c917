package clubs.zerotwo.com.miclubapp.wrappers.notifications;

import java.io.Serializable;

/**
 * Where a notification leads inside a module: the club and service it belongs to, the action to
 * run and the element it shows. Travels as an Intent extra.
 */
public class NotificationModuleData implements Serializable {

    /**
     * Every field must stay Serializable for the object to travel as an Intent extra; Strings are.
     */
    public String idClub;
    public String idModule;
    public String idSection;
    public String idService;
    public String action;
    public String idDetail;

    /**
     * Leaves idClub, idModule, idSection and idService null.
     */
    public NotificationModuleData(String action, String idDetail) {
        this.action = action;
        this.idDetail = idDetail;
    }

    public NotificationModuleData(String idClub, String idModule, String idSection, String idService, String action, String idDetail) {
        this.idClub = idClub;
        this.idModule = idModule;
        this.idSection = idSection;
        this.idService = idService;
        this.action = action;
        this.idDetail = idDetail;
    }
}
