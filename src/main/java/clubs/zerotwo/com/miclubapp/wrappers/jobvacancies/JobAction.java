package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

/**
 * Server action names of the job vacancies module.
 */
public class JobAction {

    /**
     * Action names sent to the server. Each value has to match what the server expects.
     */
    public String actionGetConfig = "getconfiguracionofertas";
    public String actionGetJobs = "getofertas";
    public String actionSetApplyJob = "setaplicaroferta";
    public String actionSetJob = "setoferta";
    public String actionUpdateJob = "seteditaoferta";
}
