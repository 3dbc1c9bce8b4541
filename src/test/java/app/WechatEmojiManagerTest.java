/*
 * Writes a JSON list of four items to files/wechat_emoji.json under the app's files directory,
 * constructs the manager, and checks what it read during construction. Two items remain: [Empty],
 * whose only contents list is empty, and the item with no id are both left out of the count.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The chat-app bracket emoji list is read from its cached file when the manager starts. */
@RunWith(RobolectricTestRunner.class)
public class WechatEmojiManagerTest {

    @Test
    public void loadsCachedListKeepingRandomFlagAndDroppingItemsWithoutContents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The path nests a files folder inside getFilesDir(), so the parent directories are made
        // first.
        File file = new File(context.getFilesDir(), "files/wechat_emoji.json");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("{\"items\":["
                    + "{\"id\":\"[Smile]\",\"icon\":\"smile\",\"random\":true,\"contents\":[[\"a\",\"b\"],[]]},"
                    + "{\"id\":\"[Cry]\",\"name\":\"cry\",\"contents\":[[\"c\"]]},"
                    + "{\"id\":\"[Empty]\",\"icon\":\"empty\",\"contents\":[[]]},"
                    + "{\"icon\":\"noid\",\"contents\":[[\"d\"]]}]}");
        }

        WechatEmojiManager manager = new WechatEmojiManager(context);

        assertEquals(2, manager.getEmojiCount());
        WechatEmojiItem smile = manager.getEmojiList().get(0);
        assertEquals("[Smile]", smile.getCode());
        // A random value of true becomes the selected flag; [Cry], which has no random field,
        // reads false.
        assertTrue(smile.getSelected());
        // [Smile] has two contents lists, one of them empty, and only the nonempty one remains as
        // a sub item.
        assertEquals(1, smile.getSubItems().size());
        assertFalse(manager.getEmojiList().get(1).getSelected());
        // [Cry] has a name but no icon, and its path comes from that name.
        assertEquals("cry", manager.getEmojiList().get(1).getPath());
    }
}
