package com.iflytek.inputmethod;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FlyApp binds the assist process service at start; the framework starts the assist bundle that
 * offers it, hands FlyApp the service it publishes, and takes it back when it is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyAppAssistServiceTest {

    @Test
    public void assistServiceReachesFlyAppAndLeavesWithIt() {
        FlyApp app = (FlyApp) RuntimeEnvironment.getApplication();
        String name = AssistProcessService.class.getName();
        AssistProcessService service = FlyApp.getAssistProcessService(app);
        assertNotNull(service);
        assertSame(FIGI.getBundleContext().getServiceSync(name), service);

        FIGI.getBundleContext().removeService(name);
        assertNull(FlyApp.getAssistProcessService(app));
    }
}
