package clubs.zerotwo.com.miclubapp.wrappers.general;

import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;

/**
 * What was already loaded during this session: the club information of the home screen and
 * whether the local notifications list was fetched.
 */
public class ConfigContext {

    private ClubInformation information;
    private boolean notificationLocalReaded;

    /**
     * The stored information doubles as the flag: it counts as read only while it is not null.
     */
    public boolean isInformationReaded() {
        return information != null;
    }

    public ClubInformation getInformation() {
        return information;
    }

    public void setInformationReaded(ClubInformation information) {
        this.information = information;
    }

    /**
     * Clears only the information. The notifications flag stays set until cleanAllInfo.
     */
    public void cleanInformationReaded() {
        information = null;
    }

    public boolean notificationsListAreReaded() {
        return notificationLocalReaded;
    }

    /**
     * Set only here and never turned back to false except by cleanAllInfo.
     */
    public void setNotificationLocalReaded() {
        notificationLocalReaded = true;
    }

    public void cleanAllInfo() {
        information = null;
        notificationLocalReaded = false;
    }
}
