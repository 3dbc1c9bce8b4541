/*
 * Turns a semantic engine output into an SmsResult whose status is 5. parseResult first checks the
 * slots for an INSTRUCTION operation and maps it to a single action. Otherwise it reads the first
 * entry of the results array: its content becomes the origin text, parseActions turns the bracket
 * markup in the edited text into edit actions, and supplement options are collected. When neither
 * path yields anything, the raw slots are kept on the result. createErrorResult builds the same
 * shape with only an error code and a command.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.aix.service.semantic.SemanticOutput;
import com.iflytek.inputmethod.speech.api.entity.SemanticResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MscResultParser {

    private static StringBuilder builder;

    /**
     * Same status 5 as parseResult; the failure is carried only in semResult.error, with the
     * command kept in cmd.
     */
    public static SmsResult createErrorResult(int errorCode, String parm) {
        SmsResult ret = new SmsResult();
        ret.rStatus = 5;
        ret.semResult = new SemanticResult();
        ret.semResult.error = errorCode;
        ret.semResult.cmd = parm;
        return ret;
    }

    public static SmsResult parseResult(SemanticOutput eSemResult, String parm) throws JSONException {
        SmsResult smsResult = new SmsResult();
        smsResult.rStatus = 5;
        smsResult.semResult = new SemanticResult();
        smsResult.semResult.cmd = parm;

        // A missing or non-numeric engine code is swallowed, so error keeps whatever the new
        // SemanticResult started with.
        try {
            String cTr = eSemResult.getEngineCode();
            smsResult.semResult.error = Integer.parseInt(cTr);
        } catch (Exception e) {}

        boolean slotsParsed = false;
        boolean resultParsed = false;
        final JSONObject slots = eSemResult.getSlots();
        // Instruction slots are checked first: CANCEL, NOT_CANCEL and EMPTY each become one action
        // of type 5, 6 or 4 with an empty range; any other insType falls through to the results
        // path.
        if (slots != null && slots.has("operation") && slots.has("insType")) {
            String operation = slots.getString("operation");
            String insType = slots.getString("insType");
            if ("INSTRUCTION".equals(operation)) {
                if ("CANCEL".equals(insType)) {
                    slotsParsed = true;
                    smsResult.semResult.addAction(new SemanticResult.SemanticItem(0, 0, null, 5));
                } else if ("NOT_CANCEL".equals(insType)) {
                    slotsParsed = true;
                    smsResult.semResult.addAction(new SemanticResult.SemanticItem(0, 0, null, 6));
                } else if ("EMPTY".equals(insType)) {
                    slotsParsed = true;
                    smsResult.semResult.addAction(new SemanticResult.SemanticItem(0, 0, null, 4));
                }
            }
        }

        // Runs only when no instruction matched; status and msg are set on this path whether or
        // not the results were usable.
        if (!slotsParsed) {
            JSONArray results = eSemResult.getResults();
            if (results == null || results.length() <= 0) {
                // With no results, only engine codes 3307011 and 3307013 count as parsed and take
                // their origin text from the slots; a null slots object ends in
                // extractOriginText's catch and gives null.
                if (smsResult.semResult.error == 3307011 || smsResult.semResult.error == 3307013) {
                    resultParsed = true;
                    smsResult.semResult.originText = extractOriginText(slots);
                }
            } else {
                resultParsed = true;
                // Only the first result is read; UserDataCont is the original text and
                // UserDataEdit the edited text carrying the markup.
                JSONObject obj = results.getJSONObject(0);
                String userCont = obj.optString("UserDataCont");
                String userEdit = obj.optString("UserDataEdit");
                smsResult.semResult.originText = userCont;
                parseActions(smsResult.semResult, userCont, userEdit);

                JSONArray supplements = obj.optJSONArray("Supplement");
                if (supplements != null && supplements.length() > 0) {
                    JSONObject suppObj = supplements.getJSONObject(0);
                    String cont = suppObj.optString("Cont");
                    String supProgression = suppObj.optString("SupplementCont");
                    smsResult.semResult.cont = cont;
                    if (cont != null && supProgression != null) {
                        smsResult.semResult.supplementCont = new ArrayList();
                        // Pieces are split on '|' and empty pieces and repeats are dropped, so
                        // "a||b|a" gives [a, b].
                        String[] params = supProgression.split("\\|");

                        for (String temp : params) {
                            if (!TextUtils.isEmpty(temp) && !smsResult.semResult.supplementCont.contains(temp)) {
                                smsResult.semResult.supplementCont.add(temp);
                            }
                        }
                    } else {
                        smsResult.semResult.supplementCont = null;
                    }
                }
            }

            smsResult.semResult.status = 0;
            smsResult.semResult.msg = eSemResult.getText();
        }

        // Slots are kept as raw JSON only when neither an instruction nor a result was recognised,
        // for example an empty results array with some other engine code.
        if (!slotsParsed && !resultParsed && slots != null) {
            smsResult.mVoiceAsssistSlot = slots;
        }

        return smsResult;
    }

    /**
     * Takes the value field of the first key present, in the order OriText, DelText, AddRefText; a
     * missing key or any JSON error gives null.
     */
    private static String extractOriginText(JSONObject slots) {
        try {
            if (slots.has("OriText")) {
                return slots.getJSONObject("OriText").getString("value");
            }

            if (slots.has("DelText")) {
                return slots.getJSONObject("DelText").getString("value");
            }

            if (slots.has("AddRefText")) {
                return slots.getJSONObject("AddRefText").getString("value");
            }
        } catch (Exception e) {}

        return null;
    }

    // Edits in the edited text are marked as [ADD|text], [DEL|text] or [MOD|old|new].
    private static boolean parseActions(SemanticResult result, String oText, String eText) {
        // Both texts must be non-empty and the edited one longer; otherwise no actions are added
        // and false is returned.
        if (!TextUtils.isEmpty(oText) && !TextUtils.isEmpty(eText) && eText.length() > oText.length()) {
            char[] origin = oText.toCharArray();
            char[] s = eText.toCharArray();
            // originPointer walks the original text in step with the edited text: matching
            // characters advance both, and each tag moves it by the length of the original text
            // that the tag covers.
            int originPointer = 0;
            StringBuilder buffer = null;

            for(int i = 0; i < s.length; ++i) {
                // Markup is looked for only where the texts disagree or the original is used up; a
                // differing character that is not '[' is passed over, while originPointer still
                // advances.
                if (originPointer < origin.length && origin[originPointer] != s[i] || originPointer == origin.length) {
                    if (s[i] == '[') {
                        ++i;
                        if (buffer == null) {
                            buffer = new StringBuilder();
                        } else {
                            buffer.delete(0, buffer.length());
                        }

                        boolean closed = false;

                        // Reads up to ']' and leaves i on it so the loop's own increment steps
                        // past it; an unclosed '[' consumes the rest of the text and produces no
                        // action.
                        while(i < s.length) {
                            if (s[i] != ']') {
                                buffer.append(s[i]);
                                ++i;
                            } else {
                                closed = true;
                                break;
                            }
                        }

                        if (closed && buffer.length() > 0) {
                            String markup = buffer.toString();
                            String[] parts = markup.split("\\|");
                            // A tag needs two or three '|'-separated parts; anything else is only
                            // logged at debug level and skipped.
                            if (parts == null || parts.length < 2 || parts.length > 3) {
                                if (Logging.isDebugLogging()) {
                                    Logging.d("MscDataParser", "ERR: msg--" + buffer.toString());
                                }
                            } else {
                                SemanticResult.SemanticItem item = null;
                                if ("ADD".equals(parts[0])) {
                                    item = new SemanticResult.SemanticItem(originPointer, originPointer, parts[1], 1);
                                    // An insertion uses no original characters, so this offsets
                                    // the increment at the end of the loop.
                                    --originPointer;
                                } else if ("DEL".equals(parts[0])) {
                                    // Example: original "abcd", edited "ab[DEL|c]d". The tag is
                                    // met at originPointer 2 and gives a delete of range 2 to 3
                                    // with text "c". The pointer stays 2 here and becomes 3 after
                                    // the loop increment, so the final 'd' lines up with original
                                    // index 3.
                                    item = new SemanticResult.SemanticItem(originPointer, originPointer + parts[1].length(), parts[1], 3);
                                    originPointer += parts[1].length() - 1;
                                } else if ("MOD".equals(parts[0]) && parts.length == 3) {
                                    // A replace covers the old text's range in the original but
                                    // stores the new text; MOD with only two parts matches no
                                    // branch and adds nothing.
                                    item = new SemanticResult.SemanticItem(originPointer, originPointer + parts[1].length(), parts[2], 2);
                                    originPointer += parts[1].length() - 1;
                                }

                                if (item != null) {
                                    result.addAction(item);
                                }
                            }
                        }
                    }
                }
                ++originPointer;
            }

            // True when the result holds any action, including ones that were added before this
            // call.
            return result.getActions() != null && result.getActions().size() > 0;
        } else {
            return false;
        }
    }
}
