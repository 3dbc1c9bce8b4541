package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Collections;

/**
 * The calculator of the input: it works out arithmetic typed on the keyboard. ImeCoreService hands it out; its work is
 * written with ImeManager2, which builds it.
 * <p>
 * calculate reads the arithmetic that ends the text before the cursor (digits, + - * / x ×
 * ÷, brackets, an optional closing "="), works it out and offers the result as the only
 * candidate. dispatch takes the next typed event while a result is offered: "=" or a space
 * commits it, anything else dismisses it and lets the event go on.
 */
public class Calculator {

    private static final String TAG = "Calculator";
    private static final int MAX_EXPRESSION = 64;

    private final ImeCoreService imeManager;
    private SmartDecode smartDecode;
    private String result;

    public Calculator(ImeCoreService imeManager) {
        this.imeManager = imeManager;
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    /** Switch "calculator_switch" (on by default), the same one the speech result checks. */
    public boolean isEnabled() {
        return Settings.getBoolean("calculator_switch", true);
    }

    public boolean isActive() {
        return isEnabled() && result != null;
    }

    public boolean isShowing() {
        return result != null;
    }

    /**
     * @param type the keyboard the text was typed on (1..5, see ImeManager.calculate).
     */
    public void calculate(int type) {
        if (!isEnabled() || imeManager == null) {
            return;
        }
        String before = imeManager.getInputConnectionService().getDataService()
                .getTextBeforeCursor(MAX_EXPRESSION);
        String value = evaluateTail(before);
        if (value == null) {
            dismiss();
            return;
        }
        result = value;
        if (smartDecode != null) {
            smartDecode.setCandidateWords(Collections.singletonList(value), 0);
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "calculate type " + type + ": " + before + " -> " + value);
        }
    }

    /** @return true when the event was taken by the calculator. */
    public boolean dispatch(String event) {
        if (result == null) {
            return false;
        }
        if ("=".equals(event) || " ".equals(event)) {
            String value = result;
            dismiss();
            imeManager.commitText(value);
            return true;
        }
        dismiss();
        return false;
    }

    public void dismiss() {
        if (result == null) {
            return;
        }
        result = null;
        if (smartDecode != null) {
            smartDecode.setCandidateWords(Collections.<String>emptyList(), 0);
        }
    }

    public void release() {
        result = null;
        smartDecode = null;
    }

    /** Works out the arithmetic at the end of text; null when there is none with an operator. */
    static String evaluateTail(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String s = text.trim();
        if (s.endsWith("=") || s.endsWith("＝")) {
            s = s.substring(0, s.length() - 1).trim();
        }
        int start = s.length();
        while (start > 0 && "0123456789.+-*/x×÷()（） ".indexOf(s.charAt(start - 1)) >= 0) {
            start--;
        }
        String expr = s.substring(start).trim()
                .replace('x', '*').replace('×', '*').replace('÷', '/')
                .replace('（', '(').replace('）', ')').replace(" ", "");
        // A single number is no calculation.
        boolean hasOperator = false;
        for (int i = 1; i < expr.length(); i++) {
            if ("+-*/".indexOf(expr.charAt(i)) >= 0) {
                hasOperator = true;
                break;
            }
        }
        if (!hasOperator) {
            return null;
        }
        try {
            Parser parser = new Parser(expr);
            BigDecimal value = parser.expression();
            if (parser.pos != expr.length()) {
                return null;
            }
            value = value.round(MathContext.DECIMAL64).stripTrailingZeros();
            return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
        } catch (ArithmeticException | NumberFormatException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /** Recursive-descent parser: expression = term (('+'|'-') term)*, term = factor (('*'|'/') factor)*. */
    private static final class Parser {
        final String s;
        int pos;

        Parser(String s) {
            this.s = s;
        }

        BigDecimal expression() {
            BigDecimal v = term();
            while (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
                char op = s.charAt(pos++);
                BigDecimal r = term();
                v = op == '+' ? v.add(r) : v.subtract(r);
            }
            return v;
        }

        BigDecimal term() {
            BigDecimal v = factor();
            while (pos < s.length() && (s.charAt(pos) == '*' || s.charAt(pos) == '/')) {
                char op = s.charAt(pos++);
                BigDecimal r = factor();
                v = op == '*' ? v.multiply(r) : v.divide(r, MathContext.DECIMAL64);
            }
            return v;
        }

        BigDecimal factor() {
            char c = s.charAt(pos);
            if (c == '-') {
                pos++;
                return factor().negate();
            }
            if (c == '(') {
                pos++;
                BigDecimal v = expression();
                if (s.charAt(pos) != ')') {
                    throw new NumberFormatException("')' expected");
                }
                pos++;
                return v;
            }
            int start = pos;
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                pos++;
            }
            return new BigDecimal(s.substring(start, pos));
        }
    }
}
