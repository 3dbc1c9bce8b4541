package app;

/**
 * The main process's speech settings as the settings bridge is handed them: they live in the
 * Settings / RunConfig store of the data service, which the bridge reads and writes by key.
 */
public class SpeechSettingsStore {

    private final ImeDataService dataService;

    public SpeechSettingsStore(ImeDataService dataService) {
        this.dataService = dataService;
    }
}
