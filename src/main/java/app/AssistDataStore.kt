/*
 * Declares storage for AssistData under string keys: single items or lists are saved and loaded by
 * key, plus boolean flags.
 */
package app

interface AssistDataStore {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun <T : AssistData> loadItem(key: String?, clazz: Class<T>): T?

    fun <T : AssistData> loadItems(key: String?, clazz: Class<T>): List<T>?

    fun <T : AssistData> saveItem(key: String?, item: T?)

    fun <T : AssistData> saveItems(key: String?, items: List<T>?)

    fun putBoolean(key: String, value: Boolean)
}
