package app;

/**
 * The main process's input settings as the settings bridge is handed them: they live in the
 * Settings / RunConfig store of the data service, which the bridge reads and writes by key.
 */
public class InputSettingsStore {

    private final ImeDataService dataService;

    public InputSettingsStore(ImeDataService dataService) {
        this.dataService = dataService;
    }
}
