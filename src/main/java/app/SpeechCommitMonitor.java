/*
 * Watches speech sessions for text committed twice and reports suspected repeats as caught
 * exceptions, gated by remote value 010357 or debug logging. onSessionBegin installs an
 * input-connection interceptor whose edit logs reach repeatLog through the handler.
 * onFirstResultCommit records the cursor. onSessionEnd compares cursor movement and result
 * strings, then queues a report. The handler throws that report through CrashHelper and clears the
 * buffer. sessionStartTime marks an active session: -1 means none, and logCatch drops messages
 * while it is negative.
 */
package app;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.sdk.thread.handler.AsyncHandler;

public class SpeechCommitMonitor {
	private IImeCore imeCore;
	/**
	 * Selection start at the session's first commit; -1 until onFirstResultCommit records it.
	 */
	private int commitCursor;
	private InputConnectionInterceptor interceptor;
	private Handler handler = new ExceptionLogHandler();
	/**
	 * Appended by SessionLogTask and cleared by ExceptionLogHandler, both of which run on the
	 * handler's thread.
	 */
	StringBuilder repeatLog = new StringBuilder();
	/**
	 * A positive value enables buffered logging and the stack capture in CommitInterceptor.
	 */
	private long sessionStartTime = -1;

	public SpeechCommitMonitor(IImeCore imeCore) {
		this.imeCore = imeCore;

	}

	private static boolean isCatchEnabled() {
		// Any positive remote value or debug logging enables catching; strict mode, which may
		// rewrite text, needs the value to be exactly 2.
		return BlcConfig.getConfigValue("010357") > 0 || Logging.isDebugLogging();
	}

	private static boolean isCatchStrict() {
		return BlcConfig.getConfigValue("010357") == 2;
	}

	public void onSessionBegin(boolean recognitionTriggered, boolean isSpeechInput) {
		// State resets on every session. Non-speech input or a non-zero AlphaUtils mode leaves
		// sessionStartTime at -1, so nothing is buffered.
		sessionStartTime = -1;
		commitCursor = -1;
		if (isCatchEnabled()) {
			try {
				if (!isSpeechInput || AlphaUtils.getMode() != 0) return;
				// The interceptor is registered once and kept across sessions while catching stays
				// enabled.
				if (interceptor == null) {
					interceptor = new CommitInterceptor();
					imeCore.getInputConnectionService().registerInterceptor(interceptor);
				}
				sessionStartTime = System.currentTimeMillis();
				logCatch("onSessionBegin");
			} catch (Exception e) {

			}
		} else {
			// A session that begins with catching disabled removes any registered interceptor.
			if (interceptor != null) {
				imeCore.getInputConnectionService().unregisterInterceptor(interceptor);
				interceptor = null;
			}
		}
	}

	public void onFirstResultCommit() {
		if (isCatchEnabled() && sessionStartTime > 0) {
			// Only the first commit sets commitCursor; later calls keep it.
			if (commitCursor < 0 && imeCore != null) {
				commitCursor = imeCore.getInputConnectionService().getRealTimeDataService().getSelection()[0];
				logCatch("on first result commit" + getEditorInfoText());
			}
		}
	}

	public void onSessionEnd(boolean isVADauto, boolean isResultFinal, boolean isSpeechInput, String smsResultSentence, String candidateResumeResult) {
		// Without VAD auto end the session closes, and an empty report is still queued so the
		// handler clears the buffer.
		if (!isVADauto) {
			sessionStartTime = -1;
			handler.removeMessages(1);
			handler.sendMessageDelayed(handler.obtainMessage(1, null), 200);
			return;
		}
		String result = null;
		if (isCatchEnabled()) {
			try {
				if (!isSpeechInput || AlphaUtils.getMode() != 0) {
					sessionStartTime = -1;
					handler.removeMessages(1);
					handler.sendMessageDelayed(handler.obtainMessage(1, null), 200);
					return;
				}
				if (!TextUtils.isEmpty(smsResultSentence) && !TextUtils.isEmpty(candidateResumeResult)) {
					InputConnectionService inputConnectionService = imeCore.getInputConnectionService();
					int[] selection = inputConnectionService.getRealTimeDataService().getSelection();
					// A repeat is suspected when the cursor moved more than the sentence length
					// plus 4 since the first commit. For example, a 6-character sentence with
					// commitCursor 10 and cursor 25 gives 15 > 10.
					if (selection[0] - commitCursor > smsResultSentence.length() + 4) {
						String screenText = inputConnectionService.getRealTimeDataService().getTextBeforeCursor(selection[0] - commitCursor);
						result = " -- screen text " + screenText + " --- " + smsResultSentence + "  " + commitCursor + "  " + selection[0];
						// In strict mode, the text before the sentence's last occurrence must be a
						// prefix of the sentence. For example, sentence "hello" and screen text
						// "helhello" give index 3 and prefix "hel". The span since the first
						// commit is then deleted and the sentence is committed once.
						if (isCatchStrict() && !TextUtils.isEmpty(screenText)) {
							int testIndex = screenText.lastIndexOf(smsResultSentence);
							if (testIndex > 0) {
								if (smsResultSentence.startsWith(screenText.substring(0, testIndex))) {
									imeCore.getInputConnectionService().deleteSurroundingText(selection[0] - commitCursor, 0);
									imeCore.commitText(100663296, smsResultSentence, 0);
								}
							}
						}
					} else if (smsResultSentence.length() > 10 && smsResultSentence.length() > candidateResumeResult.length() * 1.5f) {
						int lastIndexOf = smsResultSentence.lastIndexOf(candidateResumeResult);
						if (lastIndexOf > 0) {
							int indexOf = smsResultSentence.indexOf(candidateResumeResult);
							if (indexOf > -1 && indexOf != lastIndexOf) {
								result = " -- speech result -- " + smsResultSentence + " --- " + candidateResumeResult + "  " + indexOf + "  " + lastIndexOf;
							}
						}
					}
				}
			} catch (Exception e) {
				// On failure, any partial report is still sent, so the buffer is cleared and the
				// session is closed.
				handler.removeMessages(1);
				handler.sendMessageDelayed(handler.obtainMessage(1, result), 200);
				sessionStartTime = -1;
				return;
			}
			try {
				long current = System.currentTimeMillis();
				// A report gets a timestamp prefix and editor details appended; with no report it
				// stays null.
				if (!TextUtils.isEmpty(result)) {
					result = "onSessionEnd " + current + " -- " + result + "  " + getEditorInfoText();
				}
			} catch (Exception e) {

			}
		}
		// Any report still pending from an earlier session is dropped, so only this one is
		// delivered, 200 ms later.
		handler.removeMessages(1);
		handler.sendMessageDelayed(handler.obtainMessage(1, result), 200);
		sessionStartTime = -1;
	}

	private void logCatch(String message) {
		if (Logging.isDebugLogging()) Logging.d("SpeechCommitExceptionCatch", message);
		long current = System.currentTimeMillis();
		// Debug output happens regardless, but buffering happens only during an active session.
		if (sessionStartTime < 0) return;
		// Posting keeps every repeatLog append on the handler thread.
		handler.post(new SessionLogTask(this, current, message));
	}

	private String getEditorInfoText() {
		// Returns an empty string when the core or editor info is missing, so callers can
		// concatenate freely.
		if (imeCore == null) return "";
		EditorInfo editorInfo = imeCore.getEditorInfo();
		if (editorInfo == null) return "";
		return "EditorInfo " + editorInfo.packageName +
				"  inputType : " + editorInfo.inputType +
				"--  fieldId : " + editorInfo.fieldId +
				"--  fieldName : " + editorInfo.fieldName +
				"--  imeOptions : " + editorInfo.imeOptions +
				"--  actionId : " + editorInfo.actionId +
				"--  hintText : " + editorInfo.hintText +
				"--  ";
	}

	class ExceptionLogHandler extends AsyncHandler {
		ExceptionLogHandler() {
			super("SpeechCommitExceptionCatchHandler", 0);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					String log = (String) msg.obj;
					if (!TextUtils.isEmpty(log)) {
						repeatLog.append(log);
						CrashHelper.throwCatchException(new RuntimeException("speech repeat" + repeatLog.toString()));
					}
					repeatLog.delete(0, repeatLog.length());
					break;
			}
		}
	}

	/**
	 * Logs each intercepted call when catching is enabled and always delegates to the superclass,
	 * so it only observes edits.
	 */
	final class CommitInterceptor extends AbsInputConnectionInterceptor {
		private CommitInterceptor() {
		}

		@Override
		public boolean setComposingText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
			if (isCatchEnabled())
				logCatch("setComposingText " + text + " " + newCursorPosition);
			return super.setComposingText(chain, text, newCursorPosition);
		}

		@Override
		public boolean finishComposingText(@NonNull InputConnectionInterceptorChain chain, String text) {
			if (isCatchEnabled()) {
				logCatch("finishComposingText " + text);
				// During an active session it also logs the current call stack, one frame per
				// line.
				if (sessionStartTime > 0) {
					StackTraceElement[] stackTraces = new RuntimeException().getStackTrace();
					StringBuilder stackInfo = new StringBuilder();
					for (StackTraceElement stackTrace : stackTraces) {
						stackInfo.append(stackTrace.toString());
						stackInfo.append("\n");
					}
					logCatch(stackInfo.toString());
				}
			}
			return super.finishComposingText(chain, text);
		}

		@Override
		public boolean commitText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
			if (isCatchEnabled())
				logCatch("commitText " + text + " " + newCursorPosition);
			return super.commitText(chain, text, newCursorPosition);
		}

		@Override
		public boolean onSendChar(@NonNull InputConnectionInterceptorChain chain, char ch) {
			if (isCatchEnabled())
				logCatch("onSendChar " + ch);
			return super.onSendChar(chain, ch);
		}

		@Override
		public boolean onSendDownUpKeyEvents(@NonNull InputConnectionInterceptorChain chain, int keyCode) {
			if (isCatchEnabled())
				logCatch("onSendDownUpKeyEvents " + keyCode);
			return super.onSendDownUpKeyEvents(chain, keyCode);
		}

		@Override
		public boolean deleteSurroundingText(@NonNull InputConnectionInterceptorChain chain, int before, int after) {
			if (isCatchEnabled())
				logCatch("deleteSurroundingText " + before + " " + after);
			return super.deleteSurroundingText(chain, before, after);
		}

		@Override
		public ExtractedText getExtractedText(@NonNull InputConnectionInterceptorChain chain, ExtractedTextRequest request, int flags) {
			if (isCatchEnabled())
				logCatch("getExtractedText " + flags);
			return super.getExtractedText(chain, request, flags);
		}
	}

}
