/*
 * Creates the assistant's two tables and implements their DAOs by hand on top of RoomDatabase.
 * createOpenHelper gives Room a delegate that creates the schema, drops it and opens it.
 * sessionDao and messageDao return lazily built DAOs. These share TableDao's insert, delete, read
 * and count queries, and each subclass maps only its own columns between entities, ContentValues
 * and cursors. Writes go through runInTransaction and reads through db.query on the same open
 * helper.
 */
package com.iflytek.inputmethod.smartassistant.storage

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.BaseDao
import app.BaseEntity
import app.ChatHelperAssociateDao
import app.ChatHelperAssociateEntity
import app.ChatHelperRecommendDao
import app.ChatHelperRecommendEntity

/**
 * Room's implementation of SmartAssistantDataBase, as Room's annotation processor (which this
 * build does not run) would write it: the tables of its two entities and the DAOs' queries, their
 * values bound as parameters.
 */
class SmartAssistantDataBase_Impl : SmartAssistantDataBase() {

    /**
     * A DAO is built on first request and kept; each one holds this database.
     */
    private val recommendDao by lazy { RecommendDaoImpl(this) }
    private val associateDao by lazy { AssociateDaoImpl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1. RoomOpenHelper compares the identity hash stored in the database with
        // IDENTITY when it opens, and calls these hooks to create, drop and open the schema.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // rowId is assigned by SQLite. `from` is quoted because FROM is an SQL keyword.
                db.execSQL("CREATE TABLE IF NOT EXISTS `$RECOMMEND` (`type` INTEGER NOT NULL, `associate` TEXT, "
                        + "`name` TEXT, `packages` TEXT, `from` TEXT, `avatar` TEXT, `content` TEXT, "
                        + "`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `$ASSOCIATE` (`type` INTEGER NOT NULL, `associate` TEXT, "
                        + "`data` TEXT, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT)")
                // room_master_table keeps the identity hash that later opens check against.
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `$RECOMMEND`")
                db.execSQL("DROP TABLE IF EXISTS `$ASSOCIATE`")
                // Runs on a destructive migration; registered callbacks hear of it after both
                // tables are gone.
                callbacks()?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                callbacks()?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                opened(db)
            }

            // Reports the schema as valid without inspecting the tables.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY, IDENTITY)
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build())
    }

    private fun callbacks() = mCallbacks

    /**
     * Records the open database for RoomDatabase and starts change tracking on it before any user
     * callback sees it.
     */
    private fun opened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    /**
     * There are no shadow tables or views; observers of either table are told when that table
     * changes.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), RECOMMEND, ASSOCIATE)

    override fun clearAllTables() {
        // Room refuses this call on the main thread. The transaction makes both deletes take
        // effect together or not at all.
        assertNotMainThread()
        runInTransaction(Runnable {
            openHelper.writableDatabase.execSQL("DELETE FROM `$RECOMMEND`")
            openHelper.writableDatabase.execSQL("DELETE FROM `$ASSOCIATE`")
        })
    }

    override fun sessionDao(): ChatHelperRecommendDao = recommendDao

    override fun messageDao(): ChatHelperAssociateDao = associateDao

    /** The queries that BaseDao names for a table: insert (replacing), delete all, read, count. */
    private abstract class TableDao<T : BaseEntity>(val db: SmartAssistantDataBase_Impl, val table: String) : BaseDao<T> {

        abstract fun read(cursor: Cursor): T

        abstract fun values(entity: T, values: ContentValues)

        /**
         * Returns each entity's row id in list order, or -1 where SQLite reports a failed insert.
         * CONFLICT_REPLACE replaces a row that has the same rowId, so inserting an entity read
         * earlier updates it: rowId 7 overwrites row 7.
         */
        override fun insert(entities: List<T>): List<Long> = db.runInTransaction<List<Long>> {
            entities.map { entity ->
                val values = ContentValues()
                // A rowId of 0 marks an unsaved entity, so the column is left out and SQLite picks
                // the next id.
                if (entity.rowId != 0L) values.put("rowId", entity.rowId)
                values.put("identifier", entity.identifier)
                // The base class writes rowId and identifier, and the subclass adds its own
                // columns.
                values(entity, values)
                db.openHelper.writableDatabase.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values)
            }
        }

        override fun deleteAll() {
            db.runInTransaction(Runnable { db.openHelper.writableDatabase.execSQL("DELETE FROM `$table`") })
        }

        /**
         * The condition 1 is true for every row.
         */
        override fun getAll() = where("1")

        override fun getAllByIdentifier(identifier: String) = where("identifier = ?", identifier)

        /**
         * A COUNT query yields one row; 0 is returned only if the cursor is empty.
         */
        override fun count(): Long = db.query("SELECT COUNT(*) FROM `$table`", null).use { if (it.moveToFirst()) it.getLong(0) else 0L }

        /**
         * The condition is pasted into the SQL while args are bound to its ? marks in order, so
         * only fixed text belongs in condition and caller values belong in args.
         */
        fun where(condition: String, vararg args: Any?): List<T> =
                db.query("SELECT * FROM `$table` WHERE $condition", args).use { cursor ->
                    val list = ArrayList<T>()
                    while (cursor.moveToNext()) {
                        val entity = read(cursor)
                        // Filled here so that subclasses' read maps only their own columns.
                        entity.rowId = cursor.getLong(cursor.getColumnIndexOrThrow("rowId"))
                        entity.identifier = cursor.getString(cursor.getColumnIndexOrThrow("identifier"))
                        list.add(entity)
                    }
                    list
                }

        /**
         * Throws if the cursor has no such column.
         */
        fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))
    }

    private class RecommendDaoImpl(db: SmartAssistantDataBase_Impl) :
            TableDao<ChatHelperRecommendEntity>(db, RECOMMEND), ChatHelperRecommendDao {

        override fun read(cursor: Cursor) = ChatHelperRecommendEntity().apply {
            type = cursor.getInt(cursor.getColumnIndexOrThrow("type"))
            associate = cursor.text("associate")
            name = cursor.text("name")
            packages = cursor.text("packages")
            from = cursor.text("from")
            avatar = cursor.text("avatar")
            content = cursor.text("content")
        }

        override fun values(entity: ChatHelperRecommendEntity, values: ContentValues) {
            values.put("type", entity.type)
            values.put("associate", entity.associate)
            values.put("name", entity.name)
            values.put("packages", entity.packages)
            values.put("`from`", entity.from)
            values.put("avatar", entity.avatar)
            values.put("content", entity.content)
        }

        /**
         * The type column splits the rows into kinds: 1 for this list, 2 keyed by a category
         * identifier and 3 by a group identifier, both held in associate.
         */
        override fun findAllRecommend() = where("type = 1")

        /**
         * With a null cateIdentifier the comparison associate = NULL is never true in SQL, so the
         * list is empty.
         */
        override fun findByCategory(cateIdentifier: String?) = where("type = 2 AND associate = ?", cateIdentifier)

        override fun findByGroup(groupIdentifier: String) = where("type = 3 AND associate = ?", groupIdentifier)
    }

    private class AssociateDaoImpl(db: SmartAssistantDataBase_Impl) :
            TableDao<ChatHelperAssociateEntity>(db, ASSOCIATE), ChatHelperAssociateDao {

        override fun read(cursor: Cursor) = ChatHelperAssociateEntity().apply {
            type = cursor.getInt(cursor.getColumnIndexOrThrow("type"))
            associate = cursor.text("associate")
            data = cursor.text("data")
        }

        override fun values(entity: ChatHelperAssociateEntity, values: ContentValues) {
            values.put("type", entity.type)
            values.put("associate", entity.associate)
            values.put("data", entity.data)
        }

        /**
         * instr gives the 1-based position of keyword in data, or 0 when it is absent, so rows
         * whose data contains keyword match. For example, data "hello world" with keyword "lo w"
         * gives 4.
         */
        override fun findByKeyword(keyword: String?) = where("type = 4 AND instr(data, ?)", keyword)

        /**
         * In this table type 3 rows are keyed by the keyword identifier held in associate.
         */
        override fun findByAssociate(keywordIdentifier: String) = where("type = 3 AND associate = ?", keywordIdentifier)
    }

    private companion object {
        const val RECOMMEND = "chat_helper_recommend"
        const val ASSOCIATE = "chat_helper_associate"
        /**
         * Written into room_master_table when the tables are created and checked on each open; a
         * stored hash that differs from this value makes opening fail.
         */
        const val IDENTITY = "5b1b7a8e0c6f4d2a9e3c1f7d6a4b2c80"
    }
}
