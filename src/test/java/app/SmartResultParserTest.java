/*
 * Builds a nested tag-length-value message by hand, parses it into a fresh CandidateList and
 * checks the fields the parser fills. Each field is one tag byte, one length byte and the value;
 * the inner message, whose tags 10 and 34 carry UTF-16LE text, becomes the value of tag 10 in the
 * outer one.
 */
package app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SmartResultParserTest {

    private static byte[] utf16(String s) {
        return s.getBytes(Charset.forName("UTF-16LE"));
    }

    private static void field(ByteArrayOutputStream out, int tag, byte[] value) {
        // ByteArrayOutputStream.write(int) keeps only the low eight bits of the tag and the
        // length.
        out.write(tag);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    @Test
    public void decodeResultFillsWhatTheDecoderReads() {
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        field(response, 10, utf16("ni"));
        field(response, 34, utf16("ni'hao"));
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        field(data, 10, response.toByteArray());
        field(data, 82, new byte[] {24, 57});
        byte[] bytes = data.toByteArray();

        CandidateList list = new CandidateList();
        list.reset();
        new SmartResultParser(new ObjectHolder(), new ResultPool()).parse(bytes, bytes.length, list);

        assertEquals("ni'hao", list.getComposingDisplayText());
        assertEquals(57, list.getCandidateWordCount());
        assertEquals(Collections.singletonList("ni"), list.combinations);
        assertEquals(1, list.combinationCount);
    }
}
