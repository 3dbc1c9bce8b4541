package app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules of the menu panel, each made once from its class when registered. Back handling
 * asks them in registration order.
 */
public class ModuleRegistry {

    private final List<MenuPanelModule> modules = new ArrayList<>();

    public void register(Class<? extends MenuPanelModule> moduleClass) {
        for (MenuPanelModule module : modules) {
            if (module.getClass() == moduleClass) {
                return;
            }
        }
        try {
            modules.add(moduleClass.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create module " + moduleClass.getName(), e);
        }
    }

    /** True when any module wants the back key in this context. */
    public boolean shouldHandleBack(Context context) {
        for (MenuPanelModule module : modules) {
            if (module.shouldHandleBack(context)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the modules handle back in order; true once one of them has. */
    public boolean handleBack() {
        for (MenuPanelModule module : modules) {
            if (module.handleBack()) {
                return true;
            }
        }
        return false;
    }
}
