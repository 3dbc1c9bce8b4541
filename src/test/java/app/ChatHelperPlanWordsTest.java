package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.search.server.PlanServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The chat helper's words from the search plans: the plan server's replacement
 * serves the plans, the search bundle's IBxManager hands them on, and the chat helper tab of the
 * started keyboard's assistant lists the words of the plan's resource file, downloaded, parsed
 * into smart_assistant_resource.db and matched there: the local words of plan 168 with an empty
 * editor, the associate words of the biz_code 1009 plan of position 133 for the typed text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHelperPlanWordsTest {

    private File plans;
    private PlanServer server;
    private StartedIme started;

    @Before
    public void setUp() throws IOException {
        plans = Files.createTempDirectory("plans").toFile();
        server = new PlanServer(plans, 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        // The user has seen the swipe guide (its animation runs until swiped away).
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true);
    }

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
    }

    /** Writes plan id of the position with its extras and its resource file, zipped as name. */
    static void plan(File plans, String susMode, String id, String extras, String name, String json)
            throws IOException {
        File folder = new File(plans, susMode + "/" + id);
        folder.mkdirs();
        Files.write(new File(folder, "plan.properties").toPath(),
                (extras + "\nuploadres=res.zip\n").getBytes(StandardCharsets.UTF_8));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "res.zip")))) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void emptyEditorListsPlan168sLocalWords() throws IOException {
        plan(plans, "168", "chat", "", "chat.json",
                "{\"data\":[{\"name\":\"all\",\"group\":[{\"from\":\"Ann\",\"content\":[\"nice to meet you\"]}]}]}");
        chosenWordReplacesTheText("", "nice to meet you");
    }

    @Test
    public void typedTextListsTheAssociatePlansWords() throws IOException {
        plan(plans, "133", "other", "biz_code=1008", "other.json", "[{\"key\":[\"hi\"],\"value\":[\"wrong plan\"]}]");
        plan(plans, "133", "words", "biz_code=1009", "words.json",
                "[{\"key\":[\"hi\",\"hey\"],\"value\":[\"hello there\"]},{\"key\":[\"bye\"],\"value\":[\"see you\"]}]");
        chosenWordReplacesTheText("hi", "hello there");
    }

    private void chosenWordReplacesTheText(String text, String word) {
        Context context = RuntimeEnvironment.getApplication();
        started = StartedIme.start();
        started.editor.setText(text);
        started.editor.setSelection(text.length());
        ChatAssistant assistant = ChatAssistant.open(started);

        assistant.tapTab(context.getString(R.string.module_chat_helper_name));
        View shown = null;
        for (int i = 0; i < 300 && shown == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(100);
            shown = assistant.find(v -> v instanceof TextView && v.isShown()
                    && word.contentEquals(((TextView) v).getText()));
        }
        assertNotNull("the plan's word is not offered", shown);
        while (!shown.isClickable()) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
        ChatAssistant.idle(400);

        assertEquals(word, started.editor.getText().toString());
    }
}
