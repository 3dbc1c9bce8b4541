package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecoderManagerTest {

    private final List<Boolean> initResults = new ArrayList<>();

    private SmartDecodeCallback callback() {
        return (SmartDecodeCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SmartDecodeCallback.class}, (p, m, args) -> {
                    if (m.getName().equals("onEngineInitFinish")) {
                        initResults.add((Boolean) args[0]);
                    }
                    if (m.getName().equals("getSmartRes")) {
                        return new SmartRes(RuntimeEnvironment.application);
                    }
                    Class<?> r = m.getReturnType();
                    if (r == boolean.class) {
                        return false;
                    }
                    if (r == int.class) {
                        return 0;
                    }
                    if (r == long.class) {
                        return 0L;
                    }
                    return null;
                });
    }

    @Test
    public void thePinyinDecoderComesUpOnTheEngineStandInAndTakesKeys() {
        DecoderManager decoder = new DecoderManager(RuntimeEnvironment.application, new ResultPool(),
                new ObjectHolder(), new EngineListener() { },
                LanguageModel.ModelBuilder.transform(0, "", 0, true, ""));

        decoder.init(RuntimeEnvironment.application, callback());
        decoder.inputSpell('n', 1, 1);
        decoder.inputSpell('i', 2, 2);

        assertEquals(1, initResults.size());
        assertTrue(initResults.get(0));
    }
}
