/*
 * Tracks a stack of InputFocus objects and forwards every focus query and move to the topmost one,
 * which is the active focus. requestFocus and releaseFocus reorder the stack, and setActiveFocus
 * moves this manager's listener registration onto whichever focus is on top. Candidate focus
 * changes from the active focus come back through onCandidateFocusChange and are fanned out to the
 * external listener and to the input controller. Key actions go the other way, through
 * dispatchAction, into the controller. Call setInputController before focus changes occur, or the
 * controller will not hear them.
 */
package app

import com.iflytek.inputmethod.imecore.api.focus.InputFocus
import com.iflytek.inputmethod.imecore.api.focus.InputFocusService
import com.iflytek.inputmethod.imecore.api.focus.OnCandidateFocusChangeListener
import com.iflytek.inputmethod.input.process.OnKeyActionListener

/**
 * 管理多个输入焦点之间的切换，最后请求的焦点为当前焦点
 */
class InputFocusManager : InputFocus, InputFocusService, OnCandidateFocusChangeListener {
    /**
     * Ordered by request time: the last element is the active focus. Each focus appears at most
     * once, because requestFocus never appends a duplicate.
     */
    private val focusStack: MutableList<InputFocus> = ArrayList()
    /**
     * 当前焦点
     */
    private var activeFocus: InputFocus? = null
    /**
     * 焦点变化监听器
     */
    private var focusListener: OnCandidateFocusChangeListener? = null

    private var inputController: OnKeyActionListener? = null

    private var controllerFocusListener: OnCandidateFocusChangeListener? = null

    /**
     * A new focus is appended. A focus already below the top is moved to the top. A focus already
     * on top leaves the stack unchanged, e.g. with [A, B], requesting A gives [B, A] and
     * requesting A again changes nothing.
     */
    override fun requestFocus(focus: InputFocus) {
        val index: Int = focusStack.indexOf(focus)
        if (index < 0) {
            focusStack.add(focus)
        } else if (index < focusStack.size - 1) {
            focusStack.remove(focus)
            focusStack.add(focus)
        }
        setActiveFocus(focus)
    }

    /**
     * The top is recomputed even when the focus was not in the stack, so releasing an unknown
     * focus still re-asserts the current top.
     */
    override fun releaseFocus(focus: InputFocus) {
        if (focusStack.contains(focus)) {
            focusStack.remove(focus)
        }
        if (focusStack.isEmpty()) {
            setActiveFocus(null)
        } else {
            setActiveFocus(focusStack[focusStack.size - 1])
        }
    }

    private fun setActiveFocus(focus: InputFocus?) {
        // An early return on the same focus keeps its listener from being detached and then
        // reattached.
        if (activeFocus == focus) {
            return
        }
        // The old focus is detached first, so only the active focus can call back into
        // onCandidateFocusChange.
        if (activeFocus != null) {
            activeFocus!!.setOnCandidateFocusChangeListener(null)
        }
        activeFocus = focus
        if (activeFocus != null) {
            activeFocus!!.setOnCandidateFocusChangeListener(this)
        }
    }

    override fun getCandidateCount(): Int {
        return activeFocus?.getCandidateCount() ?: 0
    }

    override fun getFocusPosition(): Int {
        return activeFocus?.getFocusPosition() ?: 0
    }

    override fun setOnCandidateFocusChangeListener(listener: OnCandidateFocusChangeListener?) {
        focusListener = listener
    }

    override fun moveFocusUp(): Boolean {
        return activeFocus?.moveFocusUp() ?: false
    }

    override fun moveFocusDown(): Boolean {
        return activeFocus?.moveFocusDown() ?: false
    }

    override fun setFocus(index: Int): Boolean {
        return activeFocus?.setFocus(index) ?: false
    }

    override fun isFocusInRange(startIndex: Int, count: Int): Boolean {
        // With no active focus this answers true, unlike the other delegating queries, which
        // answer false, 0 or -1.
        return activeFocus?.isFocusInRange(startIndex, count) ?: true
    }

    override fun selectCandidate(index: Int): Boolean {
        return activeFocus?.selectCandidate(index) ?: false
    }

    override fun getFocusIndex(): Int {
        return activeFocus?.getFocusIndex() ?: -1
    }

    /** 0 while no candidate list holds the key focus (the keyboard's own keys have it), else 1. */
    override fun getFocusType(): Int {
        return if (activeFocus == null) 0 else 1
    }

    /** The input controller (the key dispatcher) also hears the active list's focus changes and tells the decoder. */
    override fun setInputController(controller: OnKeyActionListener?) {
        inputController = controller
        controllerFocusListener = controller as? OnCandidateFocusChangeListener
    }

    /**
     * Answers false when no controller is set; otherwise the controller's onKeyAction result is
     * passed through.
     */
    override fun dispatchAction(keyCode: Int, btn: Int): Boolean {
        return inputController?.onKeyAction(keyCode, btn) ?: false
    }

    override fun onCandidateFocusChange(finishStateCode: Int) {
        focusListener?.onCandidateFocusChange(finishStateCode)
        // The check is by identity, so a controller that is also the registered listener is
        // notified once, not twice.
        if (controllerFocusListener !== focusListener) {
            controllerFocusListener?.onCandidateFocusChange(finishStateCode)
        }
    }
}
