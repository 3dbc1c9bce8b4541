/*
 * Runs the data service's emoticon module through a save, export, delete and import round trip.
 * Every call reports through a listener that writes into the shared result, and await pumps the
 * main looper until that value is set. Each listener factory clears result when called, so a call
 * must get a fresh listener before await is used.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;
import com.iflytek.inputmethod.depend.main.services.IRemoteEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The data service's emoticon module exports the custom emoticons to a file and imports them back. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonImportExportTest {

    /**
     * Holds the value the latest listener reported; null means no answer yet, which is what await
     * polls on.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Test
    public void exportsAndImportsCustomEmoticons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IRemoteEmoticon emoticon = (IRemoteEmoticon) new ImeDataServiceImpl(context).getEmoticon();

        emoticon.saveCustomEmoticon("(^_^)", 0, booleanListener());
        assertEquals(Boolean.TRUE, await());
        emoticon.saveCustomEmoticon("(>_<)", 2, booleanListener());
        assertEquals(Boolean.TRUE, await());

        File dir = new File(context.getCacheDir(), "emoticon_export");
        // The import below reads custom_emoticon.txt from this directory, the file the export
        // writes; the count of 2 is the two saved faces.
        emoticon.exportEmoticon(dir.getPath(), countListener());
        assertEquals(2, await());

        emoticon.deleteCustomEmoticons(Arrays.asList("(^_^)", "(>_<)"), booleanListener());
        assertEquals(Boolean.TRUE, await());
        // Once both are deleted, getCustomEmoticon returns null rather than an empty list.
        assertNull(emoticon.getCustomEmoticon());

        // Imported with true, the list comes back with the later-saved face first, keeping the
        // cursor offset 2 it was saved with.
        emoticon.importEmoticon(new File(dir, "custom_emoticon.txt").getPath(), true, countListener());
        assertEquals(2, await());
        List<CustomEmoticon> custom = emoticon.getCustomEmoticon();
        assertEquals(2, custom.size());
        assertEquals("(>_<)", custom.get(0).getParsedSymbol());
        assertEquals(2, custom.get(0).getCursorOffset());
        assertEquals("(^_^)", custom.get(1).getParsedSymbol());
        assertTrue(emoticon.isCustomVisible());

        // A missing file imports nothing: the count is 0 and the two stored faces stay.
        emoticon.importEmoticon(new File(dir, "missing.txt").getPath(), true, countListener());
        assertEquals(0, await());
        assertEquals(2, emoticon.getCustomEmoticon().size());

        // imported before a stored one, the count is that of the file
        emoticon.saveCustomEmoticon("(o_o)", 0, booleanListener());
        assertEquals(Boolean.TRUE, await());
        // With false and a third face stored, the count is the file's 2 while the stored list
        // grows to 3.
        emoticon.importEmoticon(new File(dir, "custom_emoticon.txt").getPath(), false, countListener());
        assertEquals(2, await());
        assertEquals(3, emoticon.getCustomEmoticon().size());
    }

    private OnSimpleFinishListener<Boolean> booleanListener() {
        // Clearing result before the call means await waits for this call's answer, not the
        // previous one.
        result.set(null);
        return new OnSimpleFinishListener<Boolean>() {
            @Override
            public void onFinish(Boolean value) {
                result.set(value);
            }
        };
    }

    private OnFinishListener<Integer> countListener() {
        result.set(null);
        return new OnFinishListener<Integer>() {
            @Override
            public void onFinish(boolean refresh, Integer count, Object error) {
                result.set(count);
            }
        };
    }

    private Object await() throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep and a main-looper idle, about five seconds; null is
        // returned if no listener answered.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
