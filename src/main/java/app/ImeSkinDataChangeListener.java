package app;

import com.iflytek.inputmethod.service.data.interfaces.OnSkinDataChangeListener;

import java.lang.ref.WeakReference;

/**
 * Redraws the keyboard when the skin data changes: a new theme redraws the skin, a new layout
 * set or custom candidates redraw the keys, and new custom candidates show on the candidate
 * line.
 */
final class ImeSkinDataChangeListener implements OnSkinDataChangeListener {

    private final WeakReference<ImeManager2> imeRef;

    ImeSkinDataChangeListener(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onThemeChange() {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.refreshSkinMode();
        }
    }

    @Override
    public void onThemeChangeFinish() {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.refreshSkinMode();
            ime.onThemeChangeFinish();
        }
    }

    @Override
    public void onLayoutSetChanged() {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.refreshInputMode();
        }
    }

    @Override
    public void onLayoutEnabled(int workMode) {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.refreshInputMode();
        }
    }

    @Override
    public void setSupportLayout(int[] layouts) {
    }

    @Override
    public void onCustomCandDataChange() {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.refreshInputMode();
            // The candidate line shows the custom candidate bar's items anew.
            if (ime.inputDataManager != null) {
                ime.inputDataManager.getCustomCand().getCandidateDataReceiver().refreshCandidates(true);
            }
        }
    }
}
