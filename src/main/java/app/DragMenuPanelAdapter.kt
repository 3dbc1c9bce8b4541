/*
 * Lets the user reorder menu panel items by dragging them, and add items by dragging them in from
 * a custom candidate bar. Each bound item view gets an ItemDragListener. On drag start it copies
 * the item list. As the drag enters item views it inserts or moves the dragged item at once. On
 * drag end it either restores the copy (failed drop) or keeps the new order. The RecyclerView's
 * own RecyclerDragListener takes drops that land between items. The listeners share one drag
 * through isDragging, backupItems, dragPosition, dropPending and draggingItemId, while
 * AutoScroller scrolls near the list's edges.
 */
package app

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.DragEvent
import android.view.View

import com.iflytek.common.util.display.ToastUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.drag.SuperDragShadowBuilder
import com.iflytek.inputmethod.common.util.CollectionUtils
import com.iflytek.inputmethod.common.util.ObservableArrayList
import com.iflytek.inputmethod.common.util.RecyclerViewUtils
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.menupanel.custom.widget.CustomMenuPanelRecyclerView

/**
 * itemCapacityCallback may be null, and then a bound extra item is neither removed nor refused
 * with a toast.
 */
class DragMenuPanelAdapter(
        private val context: Context,
        private val itemFindCallback: ItemFinder,
        private val itemCapacityCallback: MenuItemFilter?,
        private val customPanelStyleCallback: ButtonStyle,
        private val customMenuPanelStyleCallback: MenuPanelStyle,
        internal val itemMoveCallback: DataChangeListener?,
        items: List<MenuPanelItem>?, features: Int)
    : MenuAdapter(customMenuPanelStyleCallback, null, null, items, features, false),
        CandidateDropTarget {

    /**
     * Uses the application context only to turn the dip thresholds into pixels.
     */
    private val autoScroller = AutoScroller(context.applicationContext)

    /**
     * Every bound item view's listener receives DRAG_STARTED and DRAG_ENDED, so this flag makes
     * the copy at start and the clean-up at end run once per drag.
     */
    private var isDragging = false

    /**
     * Copy of items taken at drag start and put back when the drop fails; it is only set once a
     * drag has started.
     */
    private lateinit var backupItems: MutableList<MenuPanelItem>

    /**
     * Adapter position of the last item view the drag exited, or -1; RecyclerDragListener accepts
     * a drop only when it is 0 or more.
     */
    private var dragPosition = -1
    /**
     * Set when a drop lands on an item or the list; on a successful end it makes handleDragEnd
     * rebind the dragged item instead of removing it.
     */
    private var dropPending = false
    /**
     * Id of the item being dragged; bindIcon hides the controls of the item with this id, and
     * handleDragEnd clears it.
     */
    private var draggingItemId = ""

    /**
     * Set on attach and cleared on detach, so every use checks it for null.
     */
    internal var recyclerView: RecyclerView? = null

    override fun getCandidates(): MutableList<MenuPanelItem>? = items

    // From CandidateDropTarget

    override fun insertCandidate(customCandItem: CustomCandItem, arrangeCount: Int) {
        if (customCandItem.isPlaceholder) {
            // Placeholder items are never inserted into the menu panel.
            return
        }
        val keyCode = customCandItem.keyCode
        // Any existing item whose action key equals the key code ends the insert.
        for (existedItem in items) {
            if (existedItem.getActionKey() == keyCode) {
                // Do not allow duplicated item.
                return
            }
        }

        // A missing find result, or one with no item, inserts nothing.
        val found = itemFindCallback.findItem(keyCode) ?: return

        val item = found.item
        if (item == null) {
            return
        }

        item.setInCustomCand(false)
        // Example: defaultPosition 5 and arrangeCount 3 give 5 - 2 = 3; arrangeCount 1 keeps the
        // default; defaultPosition 1 with arrangeCount 4 gives -2, clamped below.
        var position = found.defaultPosition - (arrangeCount - 1)
        if (position < 0) {
            // Clamp to the first position.
            position = 0
        }
        insertItem(item, position)
    }

    override fun onDragEvent(event: DragEvent) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handle drag enter custom cand item")
        }

        // The local state must be a DragIntent, or this cast throws ClassCastException.
        val state = event.localState as DragIntent
        if (state.fromMenuPanel) {
            // Dragged from the menu panel: remove the item by its id.
            removeItemById(state.id)
        } else {
            // Otherwise remove the item by its key code.
            removeItemAt(state.keyCode)
        }
        // Clearing the last exit position makes RecyclerDragListener refuse a later drop on the
        // list itself.
        dragPosition = -1
    }

    override fun onBindMenuItemExtra(holder: MenuAdapterBase.MenuItemViewHolder, item: MenuPanelItem,
                                     position: Int) {
        super.onBindMenuItemExtra(holder, item, position)
        // Items of a non-customizable type only show a notice and stay where they are.
        if (MenuPanelHelper.isNotCustomizable(item.getType())) {
            ToastUtils.show(context, R.string.menu_panel_custom_notice_add, false)
            return
        }

        if (itemCapacityCallback != null) {
            // An accepted item leaves this panel at its position; a refused one stays and a "full"
            // notice is shown.
            if (itemCapacityCallback.accept(item)) {
                items.removeAt(position)
                notifyItemRemoved(position)
            } else {
                ToastUtils.show(context, R.string.menu_panel_custom_full, false)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.clipChildren = true

        // Installed so canDropAt can ask whether a single position is still animating; changes run
        // for 400 ms.
        val animator = OvershootItemAnimator()
        animator.changeDuration = 400
        recyclerView.itemAnimator = animator

        // Catches drops that land on the list between item views.
        recyclerView.setOnDragListener(RecyclerDragListener())

        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // With no list, AutoScroller.onScroll returns early and the scroll tasks find nothing to
        // scroll.
        this.recyclerView = null
    }

    // Adapter overrides

    override fun bindMenuItem(holder: MenuItemViewHolder, item: MenuPanelItem) {
        super.bindMenuItem(holder, item)

        // Runs after the base binding, so the visibility chosen here is the one that remains.
        bindIcon(holder, item)

        // Each bound view gets a listener tied to its holder; onViewRecycled takes it away again.
        holder.itemView.setOnDragListener(ItemDragListener(holder))
    }

    override fun handleLongClick(holder: MenuItemViewHolder, item: MenuPanelItem, position: Int): Boolean {
        val panelBackground = customMenuPanelStyleCallback.getDragBackground()
        if (panelBackground != null) {
            holder.itemView.setBackgroundDrawable(panelBackground)
        }

        // The shadow is drawn at 1.2 times the view's size, with the style's alpha.
        val dragBuilder = SuperDragShadowBuilder(holder.itemView, 1.2f,
                customMenuPanelStyleCallback.getDragShadowAlpha())
        val dragState = DragIntent.Factory.ofMenuPanel(item)
        // The DragIntent travels as local state, which only views in this process can read; the
        // controls are hidden only if the drag really started, so the slot looks empty under the
        // shadow.
        if (holder.itemView.startDrag(null, dragBuilder, dragState, View.DRAG_FLAG_OPAQUE)) {
            hideItemControls(holder)
        }
        // Returns true even when startDrag fails, so the long click is always consumed.
        return true
    }

    override fun prepareItems(items: List<MenuPanelItem>?): List<MenuPanelItem> {
        // Copies the input into an observable list whose changes are reported through
        // AdapterChangeListener; null input gives an empty list.
        val result = ObservableArrayList<MenuPanelItem>()
        if (items != null) {
            result.addAll(items)
        }
        result.setCallback(AdapterChangeListener(this))
        return result
    }

    private fun bindIcon(holder: MenuItemViewHolder, item: MenuPanelItem) {
        // While a drag runs, the moved item's slot stays blank even after rebinding or recycling.
        if (TextUtils.equals(draggingItemId, MenuPanelHelper.getId(item))) {
            // The drop ongoing item is dragging - hide it.
            hideItemControls(holder)
        } else {
            showItemControls(holder)
        }
    }

    private fun hideItemControls(holder: MenuItemViewHolder) {
        ViewUtils.setVisible(holder.iconImage, false)
        ViewUtils.setVisible(holder.iconText, false)
        ViewUtils.setVisible(holder.nameText, false)
        // ColorDrawable(0) is fully transparent, so the slot shows no background.
        ViewUtils.setBackground(holder.itemView, ColorDrawable(0))
    }

    private fun showItemControls(holder: MenuItemViewHolder) {
        // Only one of the icon image or icon text is shown, depending on the holder's mode.
        if (holder.isImageMode) {
            ViewUtils.setVisible(holder.iconImage, true)
        } else {
            ViewUtils.setVisible(holder.iconText, true)
        }
        ViewUtils.setVisible(holder.nameText, true)
        ViewUtils.setBackground(holder.itemView, customMenuPanelStyleCallback.getItemBackground())
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.setOnDragListener(null)
    }

    private fun insertItem(item: MenuPanelItem?, position: Int) {
        CollectionUtils.safeAdd<MenuPanelItem>(items, item, position)
        notifyItemInserted(position)
        // Inserting shifts the positions of every later item, so the decorations are invalidated.
        RecyclerViewUtils.invalidateItemDecorations(recyclerView)

        // When inserting at the top while the list sits at offset 0, it scrolls back to the top so
        // the new first item is in view.
        if (position == 0 && recyclerView != null && recyclerView!!.computeVerticalScrollOffset() == 0) {
            RecyclerViewUtils.scrollToTopAfterItemDecorationsInvalidated(recyclerView)
        }
    }

    private fun removeItem(item: MenuPanelItem?) {
        if (item == null) {
            return
        }
        // Items not in the list are ignored.
        val position = indexOfItem(item)
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    private fun removeItemById(id: String) {
        // Removes only the first match for the id, if there is one.
        val index = CollectionUtils.firstOrDefaultIndex<MenuPanelItem>(items, MenuItemKeyFilter(id))
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    private fun removeItemAt(position: Int) {
        // Removes the first item that matches an IdFilter built from the given number.
        val index = CollectionUtils.firstOrDefaultIndex<MenuPanelItem>(items, IdFilter(position))
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    private fun moveItem(fromPosition: Int, toPosition: Int) {
        RecyclerViewUtils.moveItem(this, items, fromPosition, toPosition)
    }

    private fun notifyItemChangedById(id: String?) {
        // A null or empty id changes nothing; otherwise the first NameFilter match is rebound,
        // which runs bindIcon again.
        if (TextUtils.isEmpty(id)) {
            return
        }
        val index = CollectionUtils.firstOrDefaultIndex<MenuPanelItem>(items, NameFilter(id!!))
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    private fun canDropAt(adapterPosition: Int): Boolean {
        // With OvershootItemAnimator only the given position's animation matters. Otherwise any
        // pending update or running animation refuses the drop. A null list allows it.
        val animator = recyclerView?.itemAnimator
        if (animator is OvershootItemAnimator) {
            return !animator.isItemAnimating(adapterPosition)
        }
        return (recyclerView == null || !recyclerView!!.hasPendingAdapterUpdates()) &&
                (recyclerView == null || !recyclerView!!.isAnimating)
    }

    // Inner types

    interface ItemFinder {
        fun findItem(keyCode: Int): ItemFindResult?
    }

    /**
     * Value holder; equality and hash use both the item and defaultPosition.
     */
    class ItemFindResult(val item: MenuPanelItem?, val defaultPosition: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ItemFindResult) {
                return false
            }
            val that = other as ItemFindResult?
            return item == that!!.item && defaultPosition == that.defaultPosition
        }

        override fun hashCode(): Int {
            // A null item hashes as 0, so item null with defaultPosition 4 gives 4.
            var result = item?.hashCode() ?: 0
            result = 31 * result + defaultPosition
            return result
        }

        override fun toString(): String {
            return "ItemFindResult(item=$item, defaultPosition=$defaultPosition)"
        }
    }

    inner class RecyclerDragListener : View.OnDragListener {

        override fun onDrag(v: View, event: DragEvent): Boolean {
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    // Accept the drag so that the drop is delivered here.
                    return true
                }
                DragEvent.ACTION_DROP -> {
                    // Delaying the drop lets handleDragEnd see dropPending and keep the item where
                    // it was last placed.
                    if (dragPosition >= 0) {
                        // Only if we have got a last known dragging position can delay to drop.
                        dropPending = true
                        return true
                    }
                    // Otherwise, lead to ACTION_DRAG_END.
                    return false
                }
            }
            // Every other action is ignored.
            return false
        }
    }

    /**
     * Positions are read from holder.adapterPosition when each event arrives, because moves and
     * inserts shift them during the drag.
     */
    inner class ItemDragListener(private val holder: RecyclerView.ViewHolder) : View.OnDragListener {

        private var draggedItem: MenuPanelItem? = null

        override fun onDrag(v: View, event: DragEvent): Boolean {
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    // Returning true here is required to receive the following drag events.
                    return handleDragStart(event)
                }
                DragEvent.ACTION_DRAG_LOCATION -> return handleDragLocation(event, holder.adapterPosition)
                DragEvent.ACTION_DRAG_ENTERED -> return handleDragEntered(event, holder.adapterPosition)
                DragEvent.ACTION_DRAG_EXITED -> return handleDragExit(event, holder.adapterPosition)
                DragEvent.ACTION_DROP -> {
                    dropPending = true
                    return true
                }
                DragEvent.ACTION_DRAG_ENDED -> {
                    handleDragEnd(event)
                    return true
                }
            }
            return false
        }

        private fun handleDragStart(event: DragEvent): Boolean {
            val state = event.localState as DragIntent

            // Every listener resets these at start, all to the same values.
            dropPending = false
            dragPosition = -1

            if (state.fromCustomCand && state.customCandItem?.isPlaceholder == true) {
                // Cannot start a drag from placeholder item.
                return false
            }

            if (state.fromCustomCand) {
                // Returning false stops this view from getting the drag's later events.
                val found = itemFindCallback.findItem(state.keyCode) ?: return false
                draggedItem = found.item
                val item = draggedItem ?: return false
                item.setInCustomCand(false)

                draggingItemId = MenuPanelHelper.getId(item)
            } else {
                draggedItem = null
                draggingItemId = state.id
            }

            if (!isDragging) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "menu panel handle drag start.")
                }
                isDragging = true
                // The copy is taken once, by the first listener that handles the start.
                backupItems = ArrayList(items)
            }

            // The list's height is frozen during the drag and unfrozen in handleDragEnd.
            if (recyclerView is CustomMenuPanelRecyclerView) {
                (recyclerView as CustomMenuPanelRecyclerView).setHeightCanChange(false)
            }

            return true
        }

        private fun handleDragEntered(event: DragEvent, position: Int): Boolean {
            // Entering an item whose position is still animating moves nothing.
            if (!canDropAt(position)) {
                return false
            }

            val state = event.localState as DragIntent

            if (state.fromCustomCand) {
                addDraggedItem(position)
            } else {
                moveDraggedItem(event, position)
            }

            return true
        }

        private fun moveDraggedItem(event: DragEvent, target: Int) {
            val state = event.localState as DragIntent
            // An index of -1 means the dragged item is not in the list, so it is inserted at the
            // target; menuPanelItem must then be non-null.
            val from = items.indexOf(state.menuPanelItem)
            if (from == target) {
                return
            }

            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "drag from menu panel to menu panel. from=$from, to=$target")
            }

            if (from >= 0) {
                // The dragging item is already in list.
                moveItem(from, target)
            } else {
                insertItem(state.menuPanelItem!!, target)
            }
        }

        private fun addDraggedItem(target: Int) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "drag from custom cand to menu panel. target=$target")
            }

            val candItem = draggedItem ?: return

            // The first entry inserts the candidate; later entries move it to each newly entered
            // position.
            val index = items.indexOf(candItem)
            if (index < 0) {
                insertItem(candItem, target)
            } else if (index != target) {
                moveItem(index, target)
            }
        }

        private fun handleDragExit(event: DragEvent, position: Int): Boolean {
            Logging.d(TAG, "drag exit menu item")
            // Recorded so a drop that then lands between items is still accepted by
            // RecyclerDragListener.
            dragPosition = position
            return true
        }

        private fun handleDragLocation(event: DragEvent, position: Int): Boolean {
            if (!canDropAt(position)) {
                return false
            }

            // event.y is relative to the item view; adding its top gives list coordinates, e.g.
            // top 120 and y 30 give 150.
            autoScroller.onScroll((holder.itemView.top + event.y).toInt())
            return true
        }

        private fun handleDragEnd(event: DragEvent) {
            // Only the first listener to handle the end does any work.
            if (!isDragging) {
                return
            }
            isDragging = false
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "menu panel handle drag end, drag success: " + event.result)
            }

            // A failed drop puts back the copy taken at drag start and redraws the whole list.
            if (!event.result) {
                items.clear()
                items.addAll(backupItems)
                backupItems.clear()
                notifyDataSetChanged()
            } else {
                backupItems.clear()

                val state = event.localState as DragIntent
                // A drop in this panel rebinds the dragged item so its controls show again. A
                // successful drop elsewhere of an item from this panel removes it here.
                if (dropPending) {
                    notifyItemChangedById(draggingItemId)
                } else if (state.fromMenuPanel) {
                    removeItem(state.menuPanelItem)
                }
            }
            draggingItemId = ""

            if (recyclerView is CustomMenuPanelRecyclerView) {
                (recyclerView as CustomMenuPanelRecyclerView).setHeightCanChange(true)
            }

            // Clearing the flags makes any posted scroll task stop the next time it runs.
            autoScroller.reset()
        }
    }

    inner class AutoScroller(context: Context /* to calculate the threshold */) {

        private val topThreshold: Int
        private val bottomThreshold: Int

        /**
         * Compared with the next y to tell whether the drag is moving up or down.
         */
        private var lastY: Int = 0

        /**
         * Read by the posted scroll tasks; clearing them ends their repost loop.
         */
        internal var scrollingUp: Boolean = false
        internal var scrollingDown: Boolean = false
        internal val scrollStep: Int = 2

        init {
            topThreshold = DisplayUtils.convertDipOrPx(context, 35f)
            bottomThreshold = DisplayUtils.convertDipOrPx(context, 65f)
        }

        internal fun onScroll(y: Int) {
            val recyclerView = recyclerView ?: return

            val recyclerHeight = recyclerView.height
            if (y >= lastY) {
                // Move down
                stopScrollUp()
                // Example: with height 500 and a bottomThreshold of 130 px, moving down to y 400
                // leaves 100 and starts scrolling down; y 300 leaves 200 and stops it.
                if (recyclerHeight - y <= bottomThreshold) {
                    startScrollDown()
                } else {
                    stopScrollDown()
                }
            } else {
                // Move up
                stopScrollDown()
                // Only y from 0 up to topThreshold starts scrolling up; a negative y stops it.
                if (y in 0..topThreshold) {
                    startScrollUp()
                } else {
                    stopScrollUp()
                }
            }
            lastY = y
        }

        internal fun reset() {
            scrollingDown = false
            scrollingUp = false
        }

        private fun startScrollDown() {
            // A flag already set means a task is running, so no second one is posted.
            if (scrollingDown) {
                return
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "start scroll down.")
            }
            scrollingDown = true
            recyclerView?.post(ScrollDownTask(this))
        }

        private fun stopScrollDown() {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "stop scroll down.")
            }
            scrollingDown = false
        }

        private fun startScrollUp() {
            if (scrollingUp) {
                return
            }

            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "start scroll up.")
            }

            scrollingUp = true
            // Posts an AutoScrollTask for this scroller.
            recyclerView?.post(AutoScrollTask(this))
        }

        private fun stopScrollUp() {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "stop scroll up.")
            }

            scrollingUp = false
        }

        /**
         * Lets the posted tasks reach the outer adapter's list.
         */
        internal val adapter: DragMenuPanelAdapter
            get() = this@DragMenuPanelAdapter
    }

    companion object {

        private const val TAG = "Drag"
    }
}
