/*
 * Drives the spoken-edit handler with hand-built semantic results and records what it writes to
 * the editor. Proxy recorders append text or replaced lengths from preCommitModifyText and
 * replaceTextInBatch into the instance lists. Deletions land on a delayed main-looper task, so
 * tests advance the paused looper by 500 ms before checking. Undo is checked by a second result
 * sent to the same handler, which needs the state left by the earlier edit.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.depend.input.aware.SPAware;
import com.iflytek.inputmethod.depend.input.speechmultiword.IMultiword;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.speech.api.entity.SemanticResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A spoken edit replaces a word of the sentence just said in the editor; a spoken undo that
 * follows writes the sentence back as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class SemanticResultHandlerTest {

    /**
     * Both recorders in a test append here. JUnit builds a new instance for each test, so the
     * lists start empty.
     */
    private final List<String> editorWrites = new ArrayList<>();
    private final List<Integer> replacedLengths = new ArrayList<>();

    @Test
    public void spokenReplaceEditsTheTextAndSpokenUndoRestoresIt() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        // Only preCommitModifyText is recorded: args[1] is the text written and args[2] the length
        // it replaces.
        ImeCoreService ime = proxy(ImeCoreService.class, (name, args) -> {
            if (name.equals("preCommitModifyText")) {
                editorWrites.add(args[1].toString());
                replacedLengths.add((Integer) args[2]);
            }
        });
        FunctionKeyHandler sceneHolder = new FunctionKeyHandler(proxy(ISearchSugControl.class, null),
                FIGI.getBundleContext(), null, null);
        SemanticResultHandler handler = new SemanticResultHandler(context, sceneHolder,
                proxy(AiTalkManager.class, null), ime, proxy(SPAware.class, null));

        // The item spans offsets 3 to 5 of the five-character sentence. Swapping that span for a
        // two-character word gives a five-character result, written over all 5 original
        // characters.
        handler.handleSmsResult(result("我想吃苹果", new SemanticResult.SemanticItem(3, 5, "香蕉", 2)), "把苹果改成香蕉");
        // The undo carries no origin text and a zero span. The handler writes back the previous
        // sentence, again over 5 characters, which only works on the same handler instance.
        handler.handleSmsResult(result("", new SemanticResult.SemanticItem(0, 0, "撤销", 5)), "撤销");

        assertEquals(java.util.Arrays.asList("我想吃香蕉", "我想吃苹果"), editorWrites);
        assertEquals(java.util.Arrays.asList(5, 5), replacedLengths);
    }

    /**
     * A spoken edit that replaces a word and deletes others: the deleted words go 500 ms later, the
     * new word stays, and a spoken undo then writes the sentence back over the edited text only.
     */
    @Test
    public void spokenDeleteLaterRemovesOnlyTheDeletedWords() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        InputConnectionService connection = proxy(InputConnectionService.class, (name, args) -> {
            if (name.equals("replaceTextInBatch")) {
                editorWrites.add(args[2].toString());
            }
        });
        ImeCoreService ime = proxy(ImeCoreService.class, (name, args) -> {
            if (name.equals("preCommitModifyText")) {
                replacedLengths.add((Integer) args[2]);
            }
        }, connection, proxy(IMultiword.class, null));
        FunctionKeyHandler sceneHolder = new FunctionKeyHandler(proxy(ISearchSugControl.class, null),
                FIGI.getBundleContext(), null, null);
        SemanticResultHandler handler = new SemanticResultHandler(context, sceneHolder,
                proxy(AiTalkManager.class, null), ime, proxy(SPAware.class, null));

        handler.handleSmsResult(result("我想吃苹果和梨", new SemanticResult.SemanticItem(3, 5, "香蕉", 2),
                new SemanticResult.SemanticItem(5, 7, "和梨", 3)), "把苹果改成香蕉，删掉和梨");
        // Before this advance only the immediate write over all 7 characters has happened. The
        // batch write that drops the deleted span runs on the delayed task.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(java.util.Arrays.asList("我想吃香蕉"), editorWrites);
        // The undo replaces the five characters now in the editor, not the seven first said, which
        // gives the lengths 7 then 5.
        handler.handleSmsResult(result("", new SemanticResult.SemanticItem(0, 0, "撤销", 5)), "撤销");
        // The editor holds 我想吃香蕉 when the undo comes.
        assertEquals(java.util.Arrays.asList(7, 5), replacedLengths);
    }

    /**
     * A spoken edit that changes the length before a deletion, or deletes before a replace, edits
     * the words it names: once with the deletion kept struck through, once removed while recording.
     */
    @Test
    public void spokenEditMixingReplaceAndDeleteEditsTheNamedWords() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        InputConnectionService connection = proxy(InputConnectionService.class, (name, args) -> {
            if (name.equals("replaceTextInBatch")) {
                editorWrites.add(args[2].toString());
            }
        });
        ImeCoreService ime = proxy(ImeCoreService.class, (name, args) -> {
            if (name.equals("preCommitModifyText")) {
                editorWrites.add(args[1].toString());
            }
        }, connection, proxy(IMultiword.class, null));
        FunctionKeyHandler sceneHolder = new FunctionKeyHandler(proxy(ISearchSugControl.class, null),
                FIGI.getBundleContext(), null, null);
        // Answers true to isRecording and null to every other method, so this handler sees
        // recording as in progress.
        AiTalkManager recording = (AiTalkManager) Proxy.newProxyInstance(AiTalkManager.class.getClassLoader(),
                new Class<?>[]{AiTalkManager.class}, (p, method, args) -> method.getName().equals("isRecording") ? true : null);

        new SemanticResultHandler(context, sceneHolder, proxy(AiTalkManager.class, null), ime, proxy(SPAware.class, null))
                .handleSmsResult(result("我想吃苹果和梨", new SemanticResult.SemanticItem(3, 5, "大香蕉", 2),
                        new SemanticResult.SemanticItem(5, 7, "和梨", 3)), "把苹果改成大香蕉，删掉和梨");
        // Advancing here lets the first handler's delayed batch write run before the second
        // handler starts, which fixes the order of the expected writes.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Here the deletion at offsets 0 to 1 comes before the replacement. The replacement's
        // offsets 3 to 5 still refer to the original text.
        new SemanticResultHandler(context, sceneHolder, recording, ime, proxy(SPAware.class, null))
                .handleSmsResult(result("我想吃苹果和梨", new SemanticResult.SemanticItem(0, 1, "我", 3),
                        new SemanticResult.SemanticItem(3, 5, "香蕉", 2)), "删掉我，把苹果改成香蕉");

        // The first handler writes the longer replacement with the deleted words still present,
        // and its delayed batch then removes them. The recording handler adds one write with no
        // looper advance.
        assertEquals(java.util.Arrays.asList("我想吃大香蕉和梨", "我想吃大香蕉", "想吃香蕉和梨"), editorWrites);
    }

    private static SmsResult result(String originText, SemanticResult.SemanticItem... items) {
        SemanticResult semantic = new SemanticResult();
        semantic.originText = originText;
        for (SemanticResult.SemanticItem item : items) {
            semantic.addAction(item);
        }
        SmsResult smsResult = new SmsResult();
        smsResult.semResult = semantic;
        return smsResult;
    }

    private interface Recorder {
        void record(String name, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Recorder recorder, Object... answers) {
        // Every call goes to the recorder first, including toString, equals and hashCode. For
        // methods without parameters, args is null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if (recorder != null) {
                recorder.record(method.getName(), args);
            }
            Class<?> r = method.getReturnType();
            // The first answer whose class fits the return type wins. Class.isInstance is always
            // false for a primitive type, so boolean, int and long returns always fall to the
            // defaults below.
            for (Object answer : answers) {
                if (r.isInstance(answer)) {
                    return answer;
                }
            }
            if (r == boolean.class) {
                return false;
            } else if (r == int.class) {
                return 0;
            } else if (r == long.class) {
                return 0L;
            }
            return null;
        });
    }
}
