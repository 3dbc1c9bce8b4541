/*
 * Persists flags and AssistData items as strings in RunConfig. A single item is stored in
 * serialized form and rebuilt by creating an instance with the no-argument constructor and calling
 * deserialize. Lists are joined and split on one separator. Empty keys are ignored on save and
 * give null on load.
 */
package app

import android.text.TextUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig

internal class RunConfigStore : AssistDataStore {

    override fun putBoolean(key: String, value: Boolean) {
        if (key.isNotEmpty()) {
            RunConfig.setBoolean(key, value)
        }
    }

    override fun <T : AssistData> saveItem(key: String?, item: T?) {
        if (TextUtils.isEmpty(key)) return
        // A null item stores an empty string, which loadItem then reads back as null.
        val serialized = item?.serialize() ?: ""
        RunConfig.setString(key, serialized)
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <T : AssistData> loadItem(key: String?, clazz: Class<T>): T? {
        if (TextUtils.isEmpty(key)) return null
        val stored = RunConfig.getString(key)
        if (TextUtils.isEmpty(stored)) return null

        // clazz needs an accessible no-argument constructor, otherwise newInstance throws one of
        // the declared exceptions.
        val instance: T = clazz.newInstance()
        instance.deserialize(stored)
        return instance
    }

    // Items are stored as one string, joined by the "<--bx-->" separator.
    override fun <T : AssistData> saveItems(key: String?, items: List<T>?) {
        if (TextUtils.isEmpty(key)) return
        if (items == null) {
            // A null list stores an empty string, so loadItems returns null for it rather than an
            // empty list.
            RunConfig.setString(key, "")
            return
        }
        // An empty list also joins to an empty string and so reads back as null.
        val joined = TextUtils.join("<--bx-->", items.map { it.serialize() })
        RunConfig.setString(key, joined)
    }

    override fun <T : AssistData> loadItems(key: String?, clazz: Class<T>): List<T>? {
        if (TextUtils.isEmpty(key)) return null
        val stored = RunConfig.getString(key) ?: return null
        if (TextUtils.isEmpty(stored)) return null

        return stored.split("<--bx-->").map { payload ->
            val instance: T = clazz.newInstance()
            instance.deserialize(payload)
            instance
        }.toMutableList()
    }
}
