package app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The scene statistics receiver: the keyboard's scene search advice registers its receiver
 * when the input method starts; the daily "statistics_action" broadcast then records the scene
 * statistic of the user's advice setting, once privacy is authorized.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneStatReceiverTest {

    private StartedIme started;
    private boolean debugLogging;

    @After
    public void tearDown() {
        Logging.setDebugLogging(debugLogging);
        started.stop();
    }

    /** The statistic lines the log agent wrote for the given stat id. */
    private static long statLines(String statId) {
        return ShadowLog.getLogsForTag("LogAgent").stream()
                .filter(item -> item.msg.startsWith("statlog") && item.msg.contains("id=" + statId + ","))
                .count();
    }

    @Test
    public void theDailyBroadcastRecordsTheSceneStatistic() {
        debugLogging = Logging.isDebugLogging();
        Logging.setDebugLogging(true);
        started = StartedIme.start();
        AssistSettings.setPrivacyAuthorized(true);
        String statId = Settings.isSceneSearchAdviceEnable() ? "1838" : "1849";

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("statistics_action"));
        StartedIme.idle();

        assertEquals(1, statLines(statId));
    }
}
