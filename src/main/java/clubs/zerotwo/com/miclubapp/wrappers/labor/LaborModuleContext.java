package clubs.zerotwo.com.miclubapp.wrappers.labor;

/**
 * Process-wide state of the labor module: the configuration the module screen loaded, the request
 * of the member's list opened in its detail and the request to approve opened in the approval
 * detail.
 */
public class LaborModuleContext {

    /**
     * One instance for the whole process. Its fields outlive the screens that set them, so a
     * getter returns whatever was stored last, possibly by an earlier screen.
     */
    private static LaborModuleContext instance = null;

    private ClubLaborConfiguration laborConfiguration;
    private ClubLaborPermission laborPermisson;
    private VacationAppovalRequest currentVacationRequest;

    /**
     * Protected so that callers outside the package and subclasses go through getInstance.
     */
    protected LaborModuleContext() {
    }

    public static LaborModuleContext getInstance() {
        if (instance == null)
            instance = new LaborModuleContext();
        return instance;
    }

    public ClubLaborConfiguration getLaborConfiguration() {
        return laborConfiguration;
    }

    public void setLaborConfiguration(ClubLaborConfiguration laborConfiguration) {
        this.laborConfiguration = laborConfiguration;
    }

    public ClubLaborPermission getLaborPermisson() {
        return laborPermisson;
    }

    public void setLaborPermisson(ClubLaborPermission laborPermisson) {
        this.laborPermisson = laborPermisson;
    }

    /**
     * Overwrites the previous request. This class has no way to clear it, so set it before opening
     * the approval detail.
     */
    public void setCurrentVacationRequest(VacationAppovalRequest request) {
        this.currentVacationRequest = request;
    }

    /** The request setCurrentVacationRequest stored. */
    public VacationAppovalRequest getToApprovalCurrentPermisson() {
        return currentVacationRequest;
    }
}
