/*
 * The first test publishes a proxy that is both IImeCore and ImeCoreService, reporting a chat
 * app's editor and recording three-argument commitText calls. It then asks EmojiDataManager to
 * commit a picture file from a pack directory. The second test commits one emoji with an
 * EmojiNotStickerData and another with a new instance before its groups are loaded. It then checks
 * that the recent group holds both emojis, newest first.
 */
package app;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiNormalItem;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A picture from a downloaded emoji pack is sent to the chat app as the picture file. */
@RunWith(RobolectricTestRunner.class)
public class EmojiDataManagerTest {

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        return null;
    }

    @Test
    public void packPictureIsCommittedAsItsFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // FIGI is attached with bundle install delayed before any service is published to its
        // bundle context.
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        EditorInfo editor = new EditorInfo();
        editor.packageName = "com.tencent.mm";
        List<String> committed = new ArrayList<>();
        // One proxy implements both interfaces because it is published as IImeCore and also
        // returned from getImeCoreService.
        Object core = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IImeCore.class, ImeCoreService.class}, (p, m, a) -> {
                    if (m.getName().equals("getEditorInfo")) return editor;
                    // Only the three-argument commitText is recorded, as its first two arguments
                    // joined by a space.
                    if (m.getName().equals("commitText") && a != null && a.length == 3) {
                        committed.add(a[0] + " " + a[1]);
                        return Boolean.TRUE;
                    }
                    return defaultValue(m.getReturnType());
                });
        FIGI.getBundleContext().publishService(IImeCore.class.getName(), core);
        ExpressionCallback environment = (ExpressionCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ExpressionCallback.class},
                (p, m, a) -> m.getName().equals("getImeCoreService") ? core : defaultValue(m.getReturnType()));
        ThemeCallback theme = (ThemeCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ThemeCallback.class}, (p, m, a) -> defaultValue(m.getReturnType()));
        PanelHandler handler = (PanelHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PanelHandler.class},
                (p, m, a) -> m.getName().equals("getTitle") ? "com.tencent.mm" : defaultValue(m.getReturnType()));

        File dir = new File(context.getCacheDir(), "pack");
        dir.mkdirs();
        File picture = new File(dir, "cat.png");
        // The picture needs real bytes on disk at resDir/srcName.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        EmojiCommitRequest request = new EmojiCommitRequest();
        request.setId("cat");
        request.setCommitType(2);
        request.setResDir(dir.getAbsolutePath());
        request.setSrcName("cat.png");
        EmojiContent pack = new EmojiContent();
        pack.setSourceId("pack-1");
        pack.setName("Cats");

        // A null third argument is passed to commitContent.
        new EmojiDataManager(context, environment, theme, handler).commitContent(request, pack, null);

        assertEquals(1, committed.size());
        assertEquals("134217728 file://" + picture.getAbsolutePath(), committed.get(0));
    }

    /** An emoji sent before the emoji groups are loaded (a fresh start) keeps the recent ones of earlier runs. */
    @Test
    public void recentEmojisOfAnEarlierRunAreKept() {
        Context context = RuntimeEnvironment.getApplication();
        // This first instance acts as the earlier run, and its commit is what the new instance
        // must keep.
        new EmojiNotStickerData(context).commit(new EmojiNormalItem("\uD83D\uDC4D", null, null, null), 1);

        EmojiNotStickerData restarted = new EmojiNotStickerData(context);
        restarted.commit(new EmojiNormalItem("\uD83D\uDE02", null, null, null), 1);
        // Groups are loaded only after the second commit, which is the order under test.
        restarted.loadGroups();

        List<String> recent = new ArrayList<>();
        for (EmojiNormalItem item : restarted.getEmojis(EmojiNotStickerData.RECENT_GROUP)) {
            recent.add(item.getUnicode());
        }
        // The newest emoji comes first, ahead of the one from the earlier instance.
        assertEquals(Arrays.asList("\uD83D\uDE02", "\uD83D\uDC4D"), recent);
    }
}
