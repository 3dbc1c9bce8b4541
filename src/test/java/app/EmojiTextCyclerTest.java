package app;

import android.os.Looper;

import com.iflytek.inputmethod.input.manager.ImeCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Bracket emoji of chat apps: a tap sends the emoji's next group of texts, one every 500 ms. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTextCyclerTest {

    @Test
    public void tapsSendTheGroupsInTurn() {
        List<String> committed = new ArrayList<>();
        ImeCoreService ime = (ImeCoreService) Proxy.newProxyInstance(ImeCoreService.class.getClassLoader(),
                new Class<?>[]{ImeCoreService.class}, (p, method, args) -> {
                    if (method.getName().equals("commitText") && args.length == 1) {
                        committed.add((String) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        WechatEmojiItem item = new WechatEmojiItem();
        item.setCode("[Smile]");
        item.setSubItems(Arrays.asList(Arrays.asList("[Smile]", "[Smile][Smile]"), Arrays.asList("[Grin]")));
        EmojiTextCycler cycler = new EmojiTextCycler(ime);

        cycler.startCommit(item, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("[Smile]"), committed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("[Smile]", "[Smile][Smile]"), committed);

        // Outside tap mode one group is sent; the next tap goes on with the following group.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cycler.startCommit(item, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("[Smile]", "[Smile][Smile]", "[Grin]"), committed);

        // A tap while texts are still going out queues behind them, still one every 500 ms.
        cycler.startCommit(item, false);
        shadowOf(Looper.getMainLooper()).idle();
        cycler.startCommit(item, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, committed.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("[Smile]", "[Smile][Smile]", "[Grin]", "[Smile]", "[Smile][Smile]"), committed);
    }
}
