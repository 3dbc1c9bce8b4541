package app;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.speech.api.interfaces.ISpeechPersonalizeService;
import com.iflytek.inputmethod.speech.api.interfaces.ISpeechPersonalizeService.XFVoiceDataType;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice-data cloud of the speech engine that the started program's speechengine bundle
 * publishes: the user's words uploaded to it come back on download, and are gone after a delete.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceDataCloudTest {

    @Test
    public void uploadedWordsComeBackUntilDeleted() {
        ISpeechPersonalizeService cloud = StartedIme.service(SpeechDecode.class).getSpeechPersonalizeService();
        List<String> answers = new ArrayList<>();
        ISpeechPersonalizeService.ICallBack callBack = (handler, text, code) -> answers.add(code + " " + text);
        XFVoiceDataType words = XFVoiceDataType.XFVoiceDataType_UserWord;

        cloud.uploadData(words, "科大\n讯飞", "1", callBack);
        cloud.downloadData(words, "1", callBack);
        cloud.deleteData(words, "1", callBack);
        cloud.downloadData(words, "1", callBack);

        assertEquals("[0 null, 0 科大\n讯飞, 0 null, 10118 null]", answers.toString());
    }
}
