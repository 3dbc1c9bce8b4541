/*
 * Gives out a single GamePhraseCache, created on the first getPhraseCache call right after a cache
 * framework has been configured with the phrase database, version 1 and the cache class
 * registered. GamePhraseCache reads the stored GamePhraseData rows in one of two ways: through a
 * task posted to the framework, which reports to a listener, or directly through getAllData.
 * setData deletes before it saves.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.GamePhraseData
import com.iflytek.sdk.dbcache.CacheFrameWork
import com.iflytek.sdk.dbcache.DataCache
import com.iflytek.sdk.dbcache.core.CacheConfiguration
import com.iflytek.sdk.dbcache.core.ClusterQuery
import com.iflytek.sdk.dbcache.db.DiskCache
import com.iflytek.sdk.dbcache.handler.CustomRunnable
import com.iflytek.sdk.dbcache.handler.OnCacheDataLoadListener

/**
 * Holds the one cache of game phrases, opened on first use in the database "game_phrase.db".
 */
object GamePhraseRepository {
    @Volatile
    private var phraseCache: GamePhraseCache? = null

    /**
     * Synchronized, so concurrent first calls build one framework and one cache, and every later
     * call returns that same instance.
     */
    @JvmStatic
    @Synchronized
    fun getPhraseCache(context: Context): GamePhraseCache? {
        if (phraseCache == null) {
            // Built only for its init block, which configures the framework; the object itself is
            // not kept.
            GamePhraseCacheFramework(context)
            phraseCache = GamePhraseCache()
        }
        return phraseCache
    }

    private class GamePhraseCacheFramework(context: Context) : CacheFrameWork() {
        init {
            init(CacheConfiguration.Builder().setCacheDbName("game_phrase.db")
                .setDbCacheVersion(1)
                .registerCache(GamePhraseCache::class.java, 0)
                .build(), context)
        }
    }
}

/**
 * The game phrases in their stored order: read all on the cache's worker thread or at once, or
 * replaced as a whole.
 */
class GamePhraseCache : DataCache<GamePhraseData>() {

    fun loadData(listener: OnCacheDataLoadListener<GamePhraseData>) {
        postTaskAsync(obtainCustomTask(object : CustomRunnable {
            override fun execute(dbHelper: DiskCache?, args: Array<Any?>?): Any? {
                try {
                    // A RuntimeException thrown by the read or by onDataLoaded itself goes to
                    // onError; other throwables are not caught here.
                    listener.onDataLoaded(getAllData(), false)
                } catch (e: RuntimeException) {
                    listener.onError(e)
                }
                return null
            }

            override fun quickExecute(args: Array<Any?>?): Any? {
                listener.onDataLoaded(null, false)
                return null
            }
        }))
    }

    fun getAllData(): MutableList<GamePhraseData>? {
        // A null result from syncFind stays null; otherwise the rows are copied into a new mutable
        // list.
        return syncFind(GamePhraseData::class.java, ClusterQuery.Builder().build())?.toMutableList()
    }

    fun setData(data: List<GamePhraseData>?) {
        syncDelete(GamePhraseData::class.java, null)
        if (!data.isNullOrEmpty()) {
            syncSaveAll(data.toList())
        }
    }
}
