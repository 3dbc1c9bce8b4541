/*
 * Writes a filled ImeLog into a Parcel, reads it back through CREATOR and checks that the command,
 * event fields, both maps, content and binary flag survive the round trip.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImeLogTest {

    @Test
    public void parceledLogKeepsCommandAndExtras() {
        ImeLog log = new ImeLog();
        log.mCmd = ImeLog.CMD_UPLOAD_LOG_BY_TYPE;
        log.mType = "t";
        log.mExtras = Collections.singletonMap("k", "v");
        log.mEventName = "e";
        log.mCount = 3;
        log.mCountExtras = Collections.singletonMap("c", 2);
        log.mContent = "body";
        log.mIsBinLog = true;

        Parcel parcel = Parcel.obtain();
        log.writeToParcel(parcel, 0);
        // Rewinds the parcel; without this, reading would start after the written data.
        parcel.setDataPosition(0);
        ImeLog copy = ImeLog.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(ImeLog.CMD_UPLOAD_LOG_BY_TYPE, copy.mCmd);
        // Maps are compared with equals, so the copy must hold the same entries, not the same map
        // object.
        assertEquals(log.mExtras, copy.mExtras);
        assertEquals("e", copy.mEventName);
        assertEquals(3, copy.mCount);
        assertEquals(log.mCountExtras, copy.mCountExtras);
        assertEquals("body", copy.mContent);
        assertTrue(copy.mIsBinLog);
    }
}
