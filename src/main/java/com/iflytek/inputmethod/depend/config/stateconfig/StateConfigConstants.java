package com.iflytek.inputmethod.depend.config.stateconfig;

/**
 * The type StateConfig is known by as a store of input-state values. Callers name the state keys
 * ("int_input_state", "int_input_layout", ...) as literals, so it declares no constants.
 */
public interface StateConfigConstants {
}
