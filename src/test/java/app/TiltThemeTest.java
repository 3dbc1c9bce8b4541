/*
 * Registers a rotation-vector sensor with the shadow SensorManager, starts the IME, and checks
 * that the default theme registers no sensor listener. It then writes a theme_info.ini with
 * DYNAMIC=1 into the theme folder and enables that theme through the main process service. Exactly
 * one OrientationSensor listener must then be registered, and hiding the window must remove it.
 * The skin queue is settled after the start and after enabling, before sensors are checked.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

/**
 * The tilt effect: a theme whose dynamic type is the tilt (DYNAMIC=1 in its theme_info.ini),
 * enabled on the started keyboard, makes the keyboard's animation manager (AnimationManagerProxy)
 * follow the device's tilt sensor while the keyboard shows, and let it go when the window hides.
 */
@RunWith(RobolectricTestRunner.class)
public class TiltThemeTest {

    /**
     * Kept in a field so tearDown can stop the IME that the test starts.
     */
    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void aTiltThemeListensToTheTiltSensorWhileTheKeyboardShows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the IME starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        started = StartedIme.start();
        StartedIme.settleSkin();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        File info = new File(SkinDirUtils.getThemeDirPath(context), "theme_info.ini");
        info.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(info)) {
            writer.write("[THEME_INFO]\nID=tilt\nNAME=Tilt\nPROTOCAL_VERSION=1.0\nDYNAMIC=1\n"
                    + "DEFAULT_RES=720\nRESOLUTION=720\n");
        }
        // Enables the theme by the ID written into the ini just above.
        StartedIme.service(IMainProcess.class).enableTheme("tilt", null, false, false);
        StartedIme.settleSkin();

        List<SensorEventListener> listeners = shadowOf(sensors).getListeners();
        assertEquals(1, listeners.size());
        assertTrue(listeners.get(0) instanceof OrientationSensor);

        started.ime.hideWindow();
        // Idled after hiding, before the listener list is read again.
        StartedIme.idle();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
