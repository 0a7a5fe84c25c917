package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

/**
 * Process-wide state of the job vacancies module: its actions and the configuration loaded by
 * the list.
 */
public class JobModuleContext {

    private static JobModuleContext instance = null;

    private JobAction jobAction = new JobAction();
    private JobVacancyConfig config;

    protected JobModuleContext() {
    }

    /**
     * Created on first call. Its JobAction and configuration then live for the whole process.
     */
    public static JobModuleContext getInstance() {
        if (instance == null)
            instance = new JobModuleContext();
        return instance;
    }

    public JobAction getJobAction() {
        return jobAction;
    }

    /**
     * Null until setConfig is called.
     */
    public JobVacancyConfig getConfig() {
        return config;
    }

    public void setConfig(JobVacancyConfig config) {
        this.config = config;
    }
}
