package app;

/**
 * The main process's hcr settings as the settings bridge is handed them: they live in the
 * Settings / RunConfig store of the data service, which the bridge reads and writes by key.
 */
public class HcrSettingsStore {

    private final ImeDataService dataService;

    public HcrSettingsStore(ImeDataService dataService) {
        this.dataService = dataService;
    }
}
