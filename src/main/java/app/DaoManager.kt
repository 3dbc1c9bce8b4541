/*
 * Process-wide holder for the Room database and its DAOs. The first getDao call builds the
 * database under this object's lock and fills a map from DAO interface simple name to DAO
 * instance. Later calls only look up that map. If the database build throws, the field stays null
 * and the next getDao tries again.
 */
package app

import android.content.Context
import android.os.Build
import androidx.room.Room
import androidx.room.RoomDatabase
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.smartassistant.storage.SmartAssistantDataBase

class DaoManager private constructor() {

    @Volatile
    private var database: SmartAssistantDataBase? = null
    /**
     * Guarded by this object's monitor, both when written in registerDaos and when read in getDao.
     */
    private val daoMap = LinkedHashMap<String, BaseDao<out BaseEntity>>()

    companion object {

        private val instance = DaoManager()

        fun getInstance() = instance
    }

    /**
     * Returns null when the map is empty or has no entry for cls.simpleName. For example,
     * ChatHelperAssociateDao::class.java looks up "ChatHelperAssociateDao", which holds
     * messageDao(). The result is typed loosely, so callers cast it.
     */
    fun <T: BaseDao<out BaseEntity>> getDao(context: Context, cls: Class<T>): BaseDao<out BaseEntity>? {
        if (Logging.isDebugLogging()){
            Logging.d("SmartAssistantDaoManager", "daoWithClass: ${cls.simpleName}")
        }

        // Unlocked first check; prepareDatabase repeats the check under the lock, so concurrent
        // first calls build only once.
        if (database == null) {
            prepareDatabase(context)
        }

        synchronized(this) {
            // An empty map means setup failed, so the lookup falls through to the null return.
            if (daoMap.isNotEmpty()) {
                return daoMap.get(cls.simpleName)
            }
        }

        if (Logging.isDebugLogging()){
            Logging.d("demo_chat", "daoWithClass: ${cls.simpleName} not found")
        }
        return null
    }

    private fun prepareDatabase(context: Context) {
        if (Logging.isDebugLogging()){
            Logging.d("SmartAssistantDaoManager", "prepareDataBase")
        }

        synchronized(this) {
            if (database != null) return

            try {
                // Before Android P (API 28) the rollback journal is truncated; from P on, Room
                // picks the journal mode itself.
                val journalMode = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    RoomDatabase.JournalMode.TRUNCATE
                } else {
                    RoomDatabase.JournalMode.AUTOMATIC
                }

                // The application context keeps the database from holding an Activity. On a
                // version change with no migration, fallbackToDestructiveMigration drops and
                // recreates the tables, losing stored rows.
                database = Room.databaseBuilder(
                    context.applicationContext,
                    SmartAssistantDataBase::class.java,
                    "smart_assistant_resource.db"
                )
                    .setJournalMode(journalMode)
                    .fallbackToDestructiveMigration()
                    .build()

                // Runs inside the same lock as the build, so getDao never reads a half-filled map.
                registerDaos()

            } catch (t: Throwable) {
                if (Logging.isDebugLogging()){
                    Logging.d("demo_chat", "prepareDataBase failed, e: $t")
                }
                CrashHelper.throwCatchException(t)
            }
        }
    }

    // daos are looked up by the simple name of their interface
    private fun registerDaos() {
        if (database == null) return

        daoMap.apply {
            // The !! operators throw if either DAO getter returns null. That exception is caught
            // by the catch in prepareDatabase.
            this[ChatHelperRecommendDao::class.java.simpleName] = database!!.sessionDao()!!
            this[ChatHelperAssociateDao::class.java.simpleName] = database!!.messageDao()!!
        }
    }

}
