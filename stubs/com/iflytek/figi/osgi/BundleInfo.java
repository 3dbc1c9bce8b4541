/*
 * Stand-in for the maker's plug-in framework (FIGI): one bundle of the bundle manifest, as FIGI
 * read it, with the state the framework keeps for it.
 */
package com.iflytek.figi.osgi;

import java.util.Collections;
import java.util.List;

public final class BundleInfo {

    private final String pkgName;
    private final String nickName;
    private final int version;
    private final List<String> abilities;
    private volatile boolean started;

    public BundleInfo(String pkgName, String nickName, int version, List<String> abilities) {
        this.pkgName = pkgName;
        this.nickName = nickName;
        this.version = version;
        this.abilities = Collections.unmodifiableList(abilities);
    }

    public String getPkgName() {
        return pkgName;
    }

    /** The package name less the host's package prefix, e.g. "minigame". */
    public String getNickName() {
        return nickName;
    }

    public int getVersion() {
        return version;
    }

    /** Names of the services the bundle publishes. */
    public List<String> getAbilities() {
        return abilities;
    }

    /** True once the bundle's activator has been created and started. */
    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    @Override
    public String toString() {
        return pkgName + "@" + version + (started ? " (started)" : "");
    }
}
