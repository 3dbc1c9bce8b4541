/*
 * Starts and tracks ImageDownloadTask downloads by identifier and relays their progress and result
 * events to one listener. Each new task gets this manager as its listener, is registered in both a
 * list and an id map, and starts at once. A result event is forwarded to the listener and then
 * unregisters the task. cancelAll releases every registered task and clears both collections.
 */
package app

import android.content.Context
import android.support.v4.util.ArrayMap

import java.util.ArrayList
import java.util.UUID

class ImageTaskManager : ImageDownloadTask.ProgressListener {

    private var listener: ImageDownloadTask.ProgressListener? = null
    private val tasks: MutableList<ImageDownloadTask> = mutableListOf<ImageDownloadTask>()
    private val tasksById = ArrayMap<String, ImageDownloadTask>()

    fun setListener(listener: ImageDownloadTask.ProgressListener) {
        this.listener = listener
    }

    fun hasTask(identifier: String): Boolean {
        return tasksById.containsKey(identifier)
    }

    /**
     * Unknown or finished identifiers report 0, because onResult removes a task from the map when
     * it finishes.
     */
    fun getTaskStatus(identifier: String): Int {
        val task = tasksById.get(identifier)
        return task?.getProgressPercent() ?: 0
    }

    override fun onResult(identifier: String, successful: Boolean) {
        if (listener != null) {
            listener!!.onResult(identifier, successful)
        }
        // Removal comes after the listener call, so hasTask still returns true inside the
        // listener's onResult.
        val task = tasksById.remove(identifier)
        if (task != null) {
            tasks.remove(task)
        }
    }

    override fun onProgress(identifier: String, progressPercent: Int) {
        if (listener != null) {
            listener!!.onProgress(identifier, progressPercent)
        }
    }

    // A negative index loads all images of the item.
    fun loadItemImage(context: Context, item: SmartTemplateItem, imageIndex: Int, identifier: String?): String {
        val urls = ArrayList<String>()
        // An index past the end leaves urls empty, and a download task is still created for that
        // empty list.
        if (imageIndex < 0) {
            urls.addAll(item.imageUrls)
        } else if (imageIndex < item.imageUrls.size) {
            urls.add(item.imageUrls.get(imageIndex))
        }

        return loadImages(context, urls, identifier)
    }

    fun loadImages(context: Context, urls: List<String>, identifier: String?): String {
        var identifier = identifier
        // With no identifier a random UUID is used. Reusing an identifier already in the map
        // replaces its map entry, while the older task stays in the list.
        if (identifier == null) {
            identifier = UUID.randomUUID().toString()
        }

        val task = ImageDownloadTask(context, urls, identifier)
        task.listener = this
        tasks.add(task)
        tasksById[identifier] = task
        task.startNextDownload()
        return task.identifier
    }

    fun cancelAll() {
        val size = tasksById.size
        for (index in 0 until size) {
            tasksById.valueAt(index).release()
        }
        tasksById.clear()
        tasks.clear()
    }
}
