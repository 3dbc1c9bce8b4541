/*
 * Runs a local plan server over a temporary directory holding 175/menu/plan.properties and points
 * the "url_blc" local-server config at it before the keyboard starts. One test hides and re-shows
 * the window and checks that the menu logo highlight setting is turned on. The other downloads a
 * real badge picture and checks that the menu panel shows it on the 手写设置 item. It then taps that
 * item, reopens the menu and checks that the badge is gone. tearDown stops both servers and
 * removes the config entry, so a later test does not reach a closed port.
 */
package app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.search.server.PlanServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The menu badges: the badge plan (position 175, its extra menuBadgeBean) comes
 * from the plan server's replacement through the search service; the keyboard's layout model asks
 * for it each time the keyboard is shown (CancellableTask with LogoHighlightCallback), and a badge
 * list that reaches a running request highlights the menu logo; the menu panel shows the badge on
 * the item of its key code (MenuDataObserver, on the shown page's adapter) until the item is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuBadgePlanTest {

    private PlanServer server;
    private StartedIme started;

    @After
    public void tearDown() {
        // started stays null when the test fails before the keyboard starts.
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
        // The property's value is a JSON list of keyCode and menuBadge pairs; here menuBadge is a
        // bare name with no file behind it, so only the list's arrival is tested.
        Files.write(new File(plan, "plan.properties").toPath(),
                "menuBadgeBean={\"list\":[{\"keyCode\":1,\"menuBadge\":\"badge.png\"}]}".getBytes(StandardCharsets.UTF_8));
        server = new PlanServer(plans, 0);
        // The base URL is built from the port the server reports, and it must be stored before the
        // keyboard starts.
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        started = StartedIme.start();

        // Hiding and showing again after start gives the layout model a new showing, and idle runs
        // the posted work.
        started.ime.hideWindow();
        started.ime.showWindow(true);
        StartedIme.idle();

        assertTrue("the menu logo is not highlighted", AssistSettings.getBoolean("setting_menu_logo_high_light", false));
    }

    @Test
    public void menuShowsThePlansBadgeOnItsItemUntilTheItemIsTapped() throws Exception {
        File plans = Files.createTempDirectory("plans").toFile();
        File plan = new File(plans, "175/menu");
        plan.mkdirs();
        // A real asset is copied so that the badge URL serves a picture that decodes.
        Files.copy(Paths.get("src/main/assets/menu/port/item_5.png"), new File(plan, "badge.png").toPath());
        // The server starts before the plan file is written, because the badge URL inside the file
        // needs the server's port.
        server = new PlanServer(plans, 0);
        String badge = "http://127.0.0.1:" + server.getPort() + "/plans/175/menu/badge.png";
        // The test looks for the badge on the 手写设置 item.
        Files.write(new File(plan, "plan.properties").toPath(), ("menuBadgeBean={\"list\":[{\"keyCode\":5,\"menuBadge\":\""
                + badge + "\"}]}").getBytes(StandardCharsets.UTF_8));
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        started = StartedIme.start();
        AssistSettings.setPrivacyAuthorized(true);
        IKeyActionService keys = StartedIme.service(IKeyActionService.class);
        View root = started.inputView.getRootView();

        // -69 is the menu key.
        keys.onKeyAction(28, -69, 0, null, null);
        // This runs at most 200 rounds of idle plus 20 ms and stops as soon as the badge drawable
        // appears after its download.
        for (int i = 0; i < 200 && badgeOf(root) == null; i++) {
            MenuPanelKeyTest.waitForSkin();
        }
        assertNotNull("no badge on the item", badgeOf(root));

        MenuPanelKeyTest.find(root, "手写设置").performClick();
        StartedIme.idle();
        keys.onKeyAction(28, -69, 0, null, null);
        // Waiting for something to be absent cannot stop early, so a fixed 100 rounds run before
        // the check.
        for (int i = 0; i < 100; i++) {
            MenuPanelKeyTest.waitForSkin();
        }
        // Checking first that the item is shown makes a null badge mean a removed badge, not an
        // item that was never built.
        assertTrue(MenuPanelKeyTest.find(root, "手写设置").isShown());
        assertNull("the badge is back", badgeOf(root));
    }

    /**
     * Returns null when the item is absent or its badge view has no drawable; the cast assumes
     * each item holds an ImageView with the badgeView id.
     */
    private static Object badgeOf(View root) {
        View item = MenuPanelKeyTest.find(root, "手写设置");
        return item == null ? null : ((ImageView) item.findViewById(R.id.badgeView)).getDrawable();
    }
}
