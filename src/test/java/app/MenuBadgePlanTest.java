package app;

import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.search.server.PlanServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The menu badges (issue 27 item 2): the badge plan (position 175, its extra menuBadgeBean) comes
 * from the plan server's replacement through the search service; the keyboard's layout model asks
 * for it each time the keyboard is shown (CancellableTask with LogoHighlightCallback), and a badge
 * list that reaches a running request highlights the menu logo.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuBadgePlanTest {

    private PlanServer server;
    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
    }

    @Test
    public void shownKeyboardHighlightsTheMenuLogoForThePlansBadges() throws Exception {
        File plans = Files.createTempDirectory("plans").toFile();
        File plan = new File(plans, "175/menu");
        plan.mkdirs();
        Files.write(new File(plan, "plan.properties").toPath(),
                "menuBadgeBean={\"list\":[{\"keyCode\":1,\"menuBadge\":\"badge.png\"}]}".getBytes(StandardCharsets.UTF_8));
        server = new PlanServer(plans, 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        started = StartedIme.start();

        started.ime.hideWindow();
        started.ime.showWindow(true);
        StartedIme.idle();

        assertTrue("the menu logo is not highlighted", AssistSettings.getBoolean("setting_menu_logo_high_light", false));
    }
}
