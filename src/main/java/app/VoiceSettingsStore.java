package app;

/**
 * The main process's voice settings as the settings bridge is handed them: they live in the
 * Settings / RunConfig store of the data service, which the bridge reads and writes by key.
 */
public class VoiceSettingsStore {

    private final ImeDataService dataService;

    public VoiceSettingsStore(ImeDataService dataService) {
        this.dataService = dataService;
    }
}
