/*
 * Process-wide holder for the carpool screens' shared selections: the chosen direction, map point,
 * title, available ride, own request, own publication, ride being edited and module config.
 * getInstance creates the single object on first call and returns that same object afterwards, so
 * a value set by one screen stays visible to later callers until it is overwritten. Every field is
 * a plain getter/setter pair with no validation, so callers must set a selection before reading it
 * or they get null. getPointDirection is the only computed accessor.
 */
package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.ClubApplication;

public class CarpoolModuleContext {

    /**
     * Direction codes that getPointDirection compares against a ride's direction field.
     */
    public static final String DIRECTION_CARPOOL_TO = "HaciaClub";
    public static final String DIRECTION_CARPOOL_FROM = "DesdeClub";

    /**
     * Request-state strings, declared here for callers; no method in this class reads them.
     */
    public static final String STATE_REQUEST_FOR_CONFIRMED = "PorAprobar";
    public static final String STATE_REQUEST_APPROVED = "Aprobado";
    public static final String STATE_REQUEST_REPROVED = "Rechazado";

    /**
     * Captured once, when the singleton is constructed.
     */
    Context mContext = ClubApplication.getAndContext();
    private static CarpoolModuleContext instance = null;

    private String directionSelected;
    private CarpoolDataPoint pointSelected;
    private String title;
    private CarpoolResponse carpoolForRequestAvalaibleSelected;
    private CarpoolMyRequest myRequest;
    private CarpoolResponse carpoolMyPublicationeSelected;

    private CarpoolResponse carpoolToEdit;

    private CarpoolConfig config;

    public CarpoolConfig getConfig() {
        return config;
    }

    public void setConfig(CarpoolConfig config) {
        this.config = config;
    }

    protected CarpoolModuleContext() {
    }

    public static CarpoolModuleContext getInstance(){

        if (instance==null)
            instance = new CarpoolModuleContext();

        return instance;
    }

    public void setDirectionSelected(String directionSelected) {
        this.directionSelected = directionSelected;
    }

    public String getDirectionSelected() {
        return directionSelected;
    }

    /**
     * Chooses which end of a ride represents its location: for a "DesdeClub" ride it returns
     * destinyPoint, and for any other direction originPoint. It never falls back to the other end,
     * so a missing chosen point gives null, as does a null response.
     */
    public CarpoolPoint getPointDirection(CarpoolResponse response){


        if (response!=null){

            if (response.direction.equals(DIRECTION_CARPOOL_FROM)){
                if (response.destinyPoint!=null)
                    return response.destinyPoint;
            }else{
                if (response.originPoint!=null)
                    return response.originPoint;
            }

        }

        return null;
    }

    public CarpoolResponse getCarpoolSelected(){
        return carpoolForRequestAvalaibleSelected;
    }

    public void setCarpoolForRequestAvalaibleSelected(CarpoolResponse carpoolForRequestAvalaibleSelected) {
        this.carpoolForRequestAvalaibleSelected = carpoolForRequestAvalaibleSelected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDataPointMapSelected(CarpoolDataPoint pointSelected){
        this.pointSelected = pointSelected;
    }

    public CarpoolDataPoint getPointSelected(){
        return pointSelected;
    }

    public CarpoolMyRequest getMyRequestSelected() {
        return myRequest;
    }

    public void setMyRequestSelected(CarpoolMyRequest myRequest) {
        this.myRequest = myRequest;
    }

    public CarpoolResponse getMyPublicationSelected() {
        return carpoolMyPublicationeSelected;
    }

    public void setMyPublicationSelected(CarpoolResponse carpoolMyPublicationeSelected) {
        this.carpoolMyPublicationeSelected = carpoolMyPublicationeSelected;
    }


    public CarpoolResponse getCarpoolToEdit() {
        return carpoolToEdit;
    }

    public void setCarpoolToEdit(CarpoolResponse carpoolToEdit) {
        this.carpoolToEdit = carpoolToEdit;
    }
}
