package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * The stored input-mode state over RunConfig: the input method in use and the layout of each
 * method, the input mode value, the language switch type and whether the switch list must be
 * rebuilt, the speech plugin's version, and the expression panel's remembered tabs.
 */
public final class InputModeHelper {

    private static final String KEY_CURRENT_METHOD = "input_mode_current_method";
    private static final String KEY_SUB_METHOD = "input_mode_sub_method";
    private static final String KEY_METHOD_LAYOUT = "input_mode_method_layout_";
    private static final String KEY_INPUT_MODE = "input_mode_value";
    private static final String KEY_SWITCH_TYPE = "input_mode_switch_type";
    private static final String KEY_SWITCH_NEED_REFRESH = "input_mode_switch_need_refresh";
    private static final String KEY_PLUGIN_VERSION = "input_mode_plugin_version";
    private static final String KEY_EXPRESSION_TAB_MEMORY = "input_mode_expression_tab_memory";

    private static final ModeManager MODE_MANAGER = new ModeManager();

    private InputModeHelper() {
    }

    /** Every value is read from RunConfig when asked, so a settings sync has nothing to reload. */
    public static void syncSettings() {
    }

    public static ModeManager getModeManager() {
        return MODE_MANAGER;
    }

    public static int getInputLayout() {
        return RunConfig.getInputLayout();
    }

    public static int getInputSwitchType() {
        return RunConfig.getInt(KEY_SWITCH_TYPE, 0);
    }

    public static int getInputMode() {
        return RunConfig.getInt(KEY_INPUT_MODE, 0);
    }

    public static int getCurrentMethod() {
        return RunConfig.getInt(KEY_CURRENT_METHOD, 0);
    }

    public static int getSubMethod() {
        return RunConfig.getInt(KEY_SUB_METHOD, 0);
    }

    /** The layout recorded for the method (ModeManager.setInputModeLayout), 0 before any. */
    public static int getMethodLayout(int method) {
        return RunConfig.getInt(KEY_METHOD_LAYOUT + method, 0);
    }

    public static void setSwitchNeedRefresh(boolean needRefresh) {
        RunConfig.setBoolean(KEY_SWITCH_NEED_REFRESH, needRefresh);
    }

    public static int getPluginVersion() {
        return RunConfig.getInt(KEY_PLUGIN_VERSION, 0);
    }

    public static void saveExpressionTabMemory(String memory) {
        RunConfig.setString(KEY_EXPRESSION_TAB_MEMORY, memory);
    }

    public static String getExpressionTabMemory() {
        return RunConfig.getString(KEY_EXPRESSION_TAB_MEMORY, null);
    }

    /**
     * Writes the chosen input method and the layout of each method.
     */
    public static final class ModeManager {

        private ModeManager() {
        }

        /**
         * Records the layout for the method; with persist it also becomes the stored input layout
         * the keyboard starts with.
         */
        public void setInputModeLayout(int method, int layout, boolean persist) {
            RunConfig.setInt(KEY_METHOD_LAYOUT + method, layout);
            if (persist) {
                RunConfig.setInputLayout(layout);
            }
        }

        /** Records the input method in use and its sub method. */
        public void setInputMethod(int method, int subMethod) {
            RunConfig.setInt(KEY_CURRENT_METHOD, method);
            RunConfig.setInt(KEY_SUB_METHOD, subMethod);
        }
    }
}
