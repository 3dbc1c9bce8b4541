/*
 * Builds the skin from a new ImeDataServiceImpl and asks for the default panel descriptor. It
 * pumps the main looper for up to 10 seconds until the listener receives a LayoutAreaFactory and
 * its ResData. The test then checks the applied theme and the matched resolution directory. It
 * builds the area and finds the key whose first action sends -1007, checking its label and where
 * it sits. The second test stores two cached layouts, clears the panel caches and checks which one
 * remains.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.service.data.entity.ResData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The data service's skin applies the default theme shipped in the assets and loads the default
 * keyboard panel from the shipped layout files through its layout load task; the panel builds
 * into keys that send their codes.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutFileLoaderTest {

    @Test
    public void theDefaultSkinLoadsItsThemeAndAPanelWithKeys() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        SkinDataImpl skin = (SkinDataImpl) new ImeDataServiceImpl(context).getSkin();
        List<LayoutAreaFactory> layouts = new ArrayList<>();
        List<ResData> resolutions = new ArrayList<>();

        // The result arrives asynchronously, so the callback only collects it and the loop below
        // waits for it.
        skin.getSkinData(new LayoutDescriptor(0, 0, 0, 0, false), (code, descriptor, data, resData) -> {
            layouts.add(data);
            resolutions.add(resData);
        });
        // The loop stops early once a layout arrives; if the deadline passes first, the size
        // assertion below fails.
        long end = System.currentTimeMillis() + 10000;
        while (layouts.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, layouts.size());
        // the theme tasks run before the layout task on the skin's queue
        assertEquals("491ba222-ff93-4946-9305-4d6b3db94a3a", skin.themeManager.getThemeInfo().getThemeID());
        assertNotNull(skin.themeManager.getSkinData());
        LayoutAreaFactory factory = layouts.get(0);
        assertFalse(factory.isEmpty());
        ResData res = resolutions.get(0);
        assertEquals("720", res.mMatched_dir);
        // The ratios, drawable ratio and screen width all come from the matched ResData, and both
        // scales are 1f.
        LayoutArea area = factory.create(context, res.mMatched_ratio_x, res.mMatched_ratio_y,
                res.mMacthed_ratio_drawable, res.mScreen_width, 1f, 1f, false, skin, false);
        CandidateGridView keyboard = area.getCandidateView();
        // 27 keys and the candidate row.
        assertEquals(28, keyboard.getChildCount());
        assertEquals(res.mScreen_width, area.getWidth(), 1);
        AnchorView delete = null;
        // There is no break, so if several keys sent -1007 the last one would be kept.
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            Grid key = keyboard.getChildAt(i);
            // Only AnchorView children are checked, and only their first key action.
            if (key instanceof AnchorView && ((AnchorView) key).getKeyAction(0).getCode() == -1007) {
                delete = (AnchorView) key;
            }
        }
        assertNotNull(delete);
        assertEquals("删除", delete.getText());
        // The key must end within the area's right edge and have a width greater than zero.
        assertTrue(delete.getRight() <= area.getRight() && delete.getWidth() > 0);
    }

    @Test
    public void clearingThePanelCachesDropsTheSwitchPanelButNotTheCandidateList() {
        SkinDataImpl skin = (SkinDataImpl) new ImeDataServiceImpl(RuntimeEnvironment.getApplication()).getSkin();
        // the switch panel (10) and the expanded candidate list (1) of the pinyin nine-key pad
        skin.putLayoutCache(0, 0, 2560, 0, false, new SkinDataImpl.CachedLayout(null));
        skin.putLayoutCache(0, 0, 256, 0, false, new SkinDataImpl.CachedLayout(null));

        skin.clearPanelCaches();

        // Clearing removes the 2560 entry, while the 256 entry is still returned afterwards.
        assertNull(skin.getLayoutCache(0, 0, 2560, 0, false));
        assertNotNull(skin.getLayoutCache(0, 0, 256, 0, false));
    }
}
