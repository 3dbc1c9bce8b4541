package app;

import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;

/**
 * What the config store asks of the app at start: the default values of its channels, a one-off
 * import of values from elsewhere, and a compaction step.
 */
public abstract class ConfigDataImporter {

    public abstract void doDataInitDefault(ConfigDataInitDefault defaultData);

    public abstract void doDataImport(ConfigDataImportWriter dataWriter);

    public abstract void doDataCompact(ConfigDataCompact dataCompact);
}
