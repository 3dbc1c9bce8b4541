package com.iflytek.inputmethod;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * FlyApp binds the assist process service at start, before the assist bundle publishes it; the
 * framework must hand it on when it is published and take it back when it is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyAppAssistServiceTest {

    @Test
    public void serviceBoundBeforePublishingReachesFlyApp() {
        FlyApp app = (FlyApp) RuntimeEnvironment.getApplication();
        String name = AssistProcessService.class.getName();
        assertNull(FlyApp.getAssistProcessService(app));

        AssistProcessService service = (AssistProcessService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AssistProcessService.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        FIGI.getBundleContext().publishService(name, service);
        assertSame(service, FlyApp.getAssistProcessService(app));

        FIGI.getBundleContext().removeService(name);
        assertNull(FlyApp.getAssistProcessService(app));
    }
}
