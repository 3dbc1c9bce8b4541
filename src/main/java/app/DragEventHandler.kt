/*
 * Callbacks for drag events and the custom candidate item a drag targets.
 */
package app

import android.view.DragEvent

interface DragEventHandler {
    fun onDragEvent(event: DragEvent)
    fun onDragTarget(item: CustomCandItem, pixel: Int)
}
