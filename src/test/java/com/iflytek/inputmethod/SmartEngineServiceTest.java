package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.smart.api.ISmartEngineBinder;
import com.iflytek.inputmethod.smart.api.ISmartEngineCallback;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smartengine.remote.IRemoteSmartStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart engine service's binder hands a contact import's outcome to every registered callback,
 * and stops telling a callback once it is unregistered.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartEngineServiceTest {

    @Test
    public void contactImportOutcomeReachesRegisteredCallbacks() throws Exception {
        SmartDecode decode = (SmartDecode) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName());
        ISmartEngineBinder binder = ISmartEngineBinder.Stub.asInterface(new IRemoteSmartStub(decode));
        final List<String> heard = new ArrayList<String>();
        ISmartEngineCallback callback = new ISmartEngineCallback.Stub() {
            @Override
            public void onLoadSuccess() {
                heard.add("success");
            }

            @Override
            public void onLoadFail() {
                heard.add("fail");
            }
        };

        binder.registerCallback(callback);
        binder.forceImportContact();
        binder.unregisterCallback(callback);
        binder.forceImportContact();

        // the engine stand-in holds no contacts engine, so the import reports failure, once
        List<String> expected = new ArrayList<String>();
        expected.add("fail");
        assertEquals(expected, heard);
    }
}
