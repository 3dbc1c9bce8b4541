/*
 * Collects listeners that wait for layout objects, with one map per kind of result. Each map is
 * keyed by a descriptor or, for fixed layouts, by layout file name. Each add call creates the list
 * for a key on first use and then appends to it, and each is...Empty call reports whether any
 * listener waits under a key. The registry itself never calls or removes listeners; the maps are
 * internal to the module, and the read-only views expose the same lists.
 */
package app

import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

/**
 * Manages listener registrations for layout and other async operations.
 */
class LayoutListenerRegistry {

    // ========================================================================
    // Listener maps — each keyed by descriptor or layout file name
    // ========================================================================

    internal val layoutListeners = mutableMapOf<LayoutDescriptor, MutableList<OnLayoutLoadFinishListener<LayoutArea>>>()
    /**
     * Holds ListenerWrapper entries rather than bare listeners, so each balloon-grid waiter also
     * carries its id and landscape flag.
     */
    internal val wrapperListeners = mutableMapOf<SimpleDescriptor, MutableList<ListenerWrapper<BalloonGrid>>>()
    internal val drawableListeners = mutableMapOf<SimpleDescriptor, MutableList<OnTypeFinishListener<AbsDrawable>>>()
    internal val composingListeners = mutableMapOf<SimpleDescriptor, MutableList<OnTypeFinishListener<ComposingGrid>>>()
    internal val newLineListeners = mutableMapOf<SimpleDescriptor, MutableList<OnTypeFinishListener<ComposingGrid>>>()
    internal val keyboardNewLineListeners = mutableMapOf<SimpleDescriptor, MutableList<OnTypeFinishListener<DataLayout>>>()
    /**
     * The composing, new-line and candidate maps hold the same listener type but are separate, so
     * a listener added through one add method does not show in the others' emptiness checks.
     */
    internal val candidateListeners = mutableMapOf<SimpleDescriptor, MutableList<OnTypeFinishListener<ComposingGrid>>>()
    internal val searchCandidateListeners = mutableMapOf<SimpleDescriptor, MutableList<OnTypeFinishListener<DrawableGrid>>>()
    /**
     * Keyed by the file name as a plain string, so names that differ only in case count as
     * different keys.
     */
    internal val fixedLayoutListeners = mutableMapOf<String, MutableList<OnFixedLayoutLoadFinishListener<GridGroup>>>()

    // ========================================================================
    // Getters
    // ========================================================================

    val layoutListenerMap: Map<LayoutDescriptor, List<OnLayoutLoadFinishListener<LayoutArea>>>
        get() = layoutListeners

    /**
     * These views return the mutable maps themselves typed as read-only, not copies, so later add
     * calls show through in any map already handed out.
     */
    val wrapperListenerMap: Map<SimpleDescriptor, List<ListenerWrapper<BalloonGrid>>>
        get() = wrapperListeners

    val drawableListenerMap: Map<SimpleDescriptor, List<OnTypeFinishListener<AbsDrawable>>>
        get() = drawableListeners

    val composingListenerMap: Map<SimpleDescriptor, List<OnTypeFinishListener<ComposingGrid>>>
        get() = composingListeners

    val newLineListenerMap: Map<SimpleDescriptor, List<OnTypeFinishListener<ComposingGrid>>>
        get() = newLineListeners

    val keyboardNewLineListenerMap: Map<SimpleDescriptor, List<OnTypeFinishListener<DataLayout>>>
        get() = keyboardNewLineListeners

    val candidateListenerMap: Map<SimpleDescriptor, List<OnTypeFinishListener<ComposingGrid>>>
        get() = candidateListeners

    val searchCandidateListenerMap: Map<SimpleDescriptor, List<OnTypeFinishListener<DrawableGrid>>>
        get() = searchCandidateListeners

    val fixedLayoutListenerMap: Map<String, List<OnFixedLayoutLoadFinishListener<GridGroup>>>
        get() = fixedLayoutListeners

    // ========================================================================
    // Layout listeners
    // ========================================================================

    fun addLayoutListener(descriptor: LayoutDescriptor, listener: OnLayoutLoadFinishListener<LayoutArea>) {
        // Duplicates are kept: adding the same listener twice for a descriptor leaves it in the
        // list twice, and both entries count toward the size.
        var list = layoutListeners[descriptor]
        if (list == null) {
            list = mutableListOf()
            // The new list is put in the map before the append, so the first listener lands in the
            // list the map already holds.
            layoutListeners[descriptor] = list
        }
        list.add(listener)
    }

    fun isLayoutListenersEmpty(descriptor: LayoutDescriptor): Boolean {
        val existing = layoutListeners[descriptor]
        // True when the descriptor was never added and also when its list exists but has been
        // emptied through the internal map; one listener gives size 1 and returns false.
        return (existing?.size ?: 0) <= 0
    }

    // ========================================================================
    // Fixed layout listeners
    // ========================================================================

    fun addFixedLayoutListener(layoutFileName: String, listener: OnFixedLayoutLoadFinishListener<GridGroup>) {
        // Same create-then-append pattern, keyed by file name; order in the list follows the order
        // of the add calls.
        var list: MutableList<OnFixedLayoutLoadFinishListener<GridGroup>>? = fixedLayoutListeners[layoutFileName]
        if (list == null) {
            list = mutableListOf()
            fixedLayoutListeners[layoutFileName] = list
        }
        list.add(listener)
    }

    fun isFixedLayoutListenersEmpty(layoutFileName: String): Boolean {
        // A file name that was never added returns true through the fallback to 0.
        return (fixedLayoutListeners[layoutFileName]?.size ?: 0) <= 0
    }

    // ========================================================================
    // Composing listeners
    // ========================================================================

    fun addComposingListener(descriptor: SimpleDescriptor, listener: OnTypeFinishListener<ComposingGrid>) {
        // Lookup uses SimpleDescriptor equality, so a descriptor equal to an earlier one joins the
        // same list even when it is a different object.
        var list = composingListeners[descriptor]
        if (list == null) {
            list = mutableListOf()
            composingListeners[descriptor] = list
        }
        list.add(listener)
    }

    fun isComposingListenersEmpty(descriptor: SimpleDescriptor): Boolean {
        // Checks only the composing map; listeners waiting in the new-line or candidate maps under
        // the same descriptor do not change the result.
        return (composingListeners[descriptor]?.size ?: 0) <= 0
    }

    // ========================================================================
    // New line listeners
    // ========================================================================

    fun addNewLineListener(descriptor: SimpleDescriptor, listener: OnTypeFinishListener<ComposingGrid>) {
        // This list is separate from the composing map even for an equal descriptor, so one
        // listener can be registered in both.
        var list = newLineListeners[descriptor]
        if (list == null) {
            list = mutableListOf()
            newLineListeners[descriptor] = list
        }
        list.add(listener)
    }

    fun isNewLineListenersEmpty(descriptor: SimpleDescriptor): Boolean {
        return (newLineListeners[descriptor]?.size ?: 0) <= 0
    }

    // ========================================================================
    // Keyboard new line listeners
    // ========================================================================

    fun addKeyboardNewLineListener(descriptor: SimpleDescriptor, listener: OnTypeFinishListener<DataLayout>) {
        // A list is created together with its first listener, so an empty list here can only come
        // from changes made through the internal map.
        var list = keyboardNewLineListeners[descriptor]
        if (list == null) {
            list = mutableListOf()
            keyboardNewLineListeners[descriptor] = list
        }
        list.add(listener)
    }

    fun isKeyboardNewLineListenersEmpty(descriptor: SimpleDescriptor): Boolean {
        return (keyboardNewLineListeners[descriptor]?.size ?: 0) <= 0
    }

    // ========================================================================
    // Candidate listeners
    // ========================================================================

    fun addCandidateListener(descriptor: SimpleDescriptor, listener: OnTypeFinishListener<ComposingGrid>) {
        var list = candidateListeners[descriptor]
        if (list == null) {
            list = mutableListOf()
            candidateListeners[descriptor] = list
        }
        list.add(listener)
    }

    fun isCandidateListenersEmpty(descriptor: SimpleDescriptor): Boolean {
        return (candidateListeners[descriptor]?.size ?: 0) <= 0
    }

    // ========================================================================
    // Search candidate listeners
    // ========================================================================

    fun addSearchCandidateListener(descriptor: SimpleDescriptor, listener: OnTypeFinishListener<DrawableGrid>) {
        // Search-candidate waiters get a DrawableGrid, which LayoutCache keeps in one slot per
        // orientation, while this registry keeps a list per descriptor.
        var list = searchCandidateListeners[descriptor]
        if (list == null) {
            list = mutableListOf()
            searchCandidateListeners[descriptor] = list
        }
        list.add(listener)
    }

    fun isSearchCandidateListenersEmpty(descriptor: SimpleDescriptor): Boolean {
        return (searchCandidateListeners[descriptor]?.size ?: 0) <= 0
    }

    // ========================================================================
    // Wrapper listeners
    // ========================================================================

    fun addWrapperListener(descriptor: SimpleDescriptor, wrapper: ListenerWrapper<BalloonGrid>) {
        // The wrapper is stored as given, with its own id and landscape flag kept apart from the
        // descriptor key.
        var list = wrapperListeners[descriptor]
        if (list == null) {
            list = mutableListOf()
            wrapperListeners[descriptor] = list
        }
        list.add(wrapper)
    }

    fun isWrapperListenersEmpty(descriptor: SimpleDescriptor): Boolean {
        // Counts wrappers, so two wrappers around the same listener make two entries.
        return (wrapperListeners[descriptor]?.size ?: 0) <= 0
    }

    // ========================================================================
    // Drawable listeners
    // ========================================================================

    fun addDrawableListener(descriptor: SimpleDescriptor, listener: OnTypeFinishListener<AbsDrawable>) {
        // Drawable waiters are keyed by SimpleDescriptor, the same key type LayoutCache uses for
        // its drawables.
        var list = drawableListeners[descriptor]
        if (list == null) {
            list = mutableListOf()
            drawableListeners[descriptor] = list
        }
        list.add(listener)
    }

    fun isDrawableListenersEmpty(descriptor: SimpleDescriptor): Boolean {
        // As in the other checks, a missing key and an empty list both give true.
        return (drawableListeners[descriptor]?.size ?: 0) <= 0
    }
}
