package app;

import android.os.Build;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.guide.GuideEvent;
import com.iflytek.inputmethod.depend.guide.GuideEventListener;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator;

/**
 * Base of the guides that an entry shows. Started, a guide joins the guide manager (which shows it
 * by its type) and builds its entry; when the entry's conditions pass, the guide asks the manager
 * to show its type, and the manager has it build its view creator and show it. The guide hears of
 * each show ({@link #onShown}) and, when the shown view closes, of the close ({@link #onGuideClosed},
 * {@link #onDismissed}). A finished entry takes the guide off the manager.
 * <p>
 * The guides name the same steps differently; each step's names lead to one another, so a guide
 * overrides the one it uses.
 */
public abstract class BaseGuide implements IGuideViewCreator, GuideEventListener {

    protected final IGuideManager guideManager;
    protected final IGuideManager mGuideManager;
    protected final IGuideManager guidManager;

    private GuideInfo info;
    private GuideEntry entry;
    private IGuideViewCreator viewCreator;
    private boolean started;

    public BaseGuide(IGuideManager guideManager) {
        this.guideManager = guideManager;
        this.mGuideManager = guideManager;
        this.guidManager = guideManager;
    }

    // ---- starting ----

    public void start() {
        if (started) {
            return;
        }
        started = true;
        guideManager.registerGuideEventListener(this);
        entry = getGuideEntry();
        if (entry != null) {
            entry.attach(this);
        }
    }

    public void show() {
        start();
    }

    public void startGuide() {
        start();
    }

    public void register() {
        start();
    }

    /** Takes the guide off the manager: it shows no more. */
    public void unregister() {
        guideManager.unRegisterGuideEventListener(this);
        started = false;
    }

    // ---- the guide's info ----

    protected GuideInfo getGuideInfo() {
        return createInfo();
    }

    protected GuideInfo createInfo() {
        return createGuideInfo();
    }

    protected GuideInfo createGuideInfo() {
        throw new IllegalStateException(getClass().getName() + " names no guide info");
    }

    private GuideInfo info() {
        if (info == null) {
            info = getGuideInfo();
        }
        return info;
    }

    // ---- the entry ----

    protected GuideEntry getGuideEntry() {
        return createGuideEntry();
    }

    protected GuideEntry createGuideEntry() {
        return createGuide();
    }

    protected GuideEntry createGuide() {
        return createGuideHost();
    }

    protected GuideEntry createGuideHost() {
        return attachKeyListener();
    }

    protected GuideEntry attachKeyListener() {
        return null;
    }

    /** The entry has finished: the guide leaves the manager. */
    void onEntryFinished() {
        unregister();
    }

    // ---- the view ----

    protected IGuideViewCreator getViewCreator() {
        return getGuideViewCreator();
    }

    protected IGuideViewCreator getGuideViewCreator() {
        return createViewCreator();
    }

    protected IGuideViewCreator createViewCreator() {
        return null;
    }

    /**
     * Shows the guide through the manager, as its entry asks; a legacy-only guide shows only
     * before Android 4.1. The guide hears whether it was shown.
     */
    boolean showGuide() {
        if (info().isLegacyOnly() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        boolean shown = guideManager.show(getGuideType());
        onShown(shown);
        return shown;
    }

    /** Dismisses the guide's view, if it shows. */
    public void hideGuide() {
        guideManager.dismiss(getGuideType());
        dismiss();
    }

    @Override
    public boolean handleShowGuide(IGuideManager manager, Bundle bundle) {
        IGuideViewCreator creator = getViewCreator();
        if (creator == null || !creator.handleShowGuide(manager, bundle)) {
            return false;
        }
        viewCreator = creator;
        return true;
    }

    @Override
    public void dismiss() {
        IGuideViewCreator creator = viewCreator;
        viewCreator = null;
        if (creator != null) {
            creator.dismiss();
            onGuideClosed(true);
            onDismissed(true);
        }
    }

    @Override
    public int getGuideType() {
        return info().getId();
    }

    // ---- priority ----

    @Override
    public int getPriority() {
        return getGuidePriority();
    }

    protected int getGuidePriority() {
        return getOrder();
    }

    protected int getOrder() {
        return 0;
    }

    // ---- what the guide hears ----

    protected void onShown(boolean shown) {
        onGuideShown(shown);
    }

    protected void onGuideShown(boolean shown) {
        recordShown(shown);
    }

    protected void recordShown(boolean shown) {
        onShownChanged(shown);
    }

    protected void onShownChanged(boolean shown) {
    }

    /** The shown view has closed; true when it had been shown. */
    protected void onGuideClosed(boolean shown) {
    }

    /** The guide's view was dismissed; true when the whole guide closed with it. */
    protected void onDismissed(boolean isEntireGuideDismiss) {
    }

    // ---- guide events: none unless the guide names them ----

    @Override
    public int[] getSupportGuideEvents() {
        return new int[0];
    }

    @Override
    public void onEvent(GuideEvent event) {
    }
}
