package com.iflytek.inputmethod.depend.input.aware;

/**
 * The main process's input-log awareness hub as other bundles find it among the published
 * services (they depend on its being there; they call nothing on it).
 */
public interface ItAwareManager {
}
