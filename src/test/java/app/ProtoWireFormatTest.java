package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.app.nano.Card2Proto;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetPidProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The protobuf wire format the app's messages are read and written in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtoWireFormatTest {

    @Test
    public void packedAndUnpackedRepeatedIntsBothParseAndNegativesSurvive() throws Exception {
        // field 11 (videotype) unpacked: tag 88; field 13 (voicetype) packed: tag 106, length 3.
        byte[] data = {88, 5, 88, 7, 106, 3, 1, 2, 3};
        GetSplashAd.AdvertisementRequest parsed = MessageNano.mergeFrom(new GetSplashAd.AdvertisementRequest(), data, 0, data.length);
        assertArrayEquals(new int[] {5, 7}, parsed.videotype);
        assertArrayEquals(new int[] {1, 2, 3}, parsed.voicetype);

        parsed.videotype = new int[] {-1};
        byte[] written = MessageNano.toByteArray(parsed);
        // a negative int32 takes a ten-byte varint after its tag
        assertEquals(88, written[0]);
        assertEquals(-1, GetSplashAd.AdvertisementRequest.parseFrom(written).videotype[0]);
    }

    @Test
    public void unknownFieldsAreSkippedAndMapsRoundTrip() {
        CommonProtos.CommonRequest base = new CommonProtos.CommonRequest();
        base.uid = "u";
        GetPidProtos.GetPidRequest request = new GetPidProtos.GetPidRequest();
        request.base = base;
        // Read as a response, the request header's fields are unknown to the response header and
        // are skipped; the response's own fields keep their defaults.
        GetPidProtos.GetPidResponse response = GetPidProtos.GetPidResponse.parseFrom(MessageNano.toByteArray(request));
        assertEquals("", response.pid);

        Card2Proto.Action action = new Card2Proto.Action();
        action.kvs = new HashMap<>();
        action.kvs.put("k", "v");
        action.kvs.put("empty", "");
        Card2Proto.Action copy = Card2Proto.Action.parseFrom(MessageNano.toByteArray(action));
        assertEquals(action.kvs, copy.kvs);
    }

    @Test
    public void truncatedInputIsRejected() {
        // field 2 (pid) claims 5 bytes but only 1 follows
        byte[] data = {18, 5, 'p'};
        try {
            MessageNano.mergeFrom(new GetPidProtos.GetPidResponse(), data, 0, data.length);
            fail();
        } catch (InvalidProtocolBufferNanoException expected) {
            // the message is not valid protobuf
        }
    }
}
