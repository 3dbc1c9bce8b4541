/*
 * Gives Room the schema of a database with two tables, alpha_search and number_search, each
 * mapping a text input key to a text result. Room calls these hooks to create, drop, open and
 * validate the database. The create, drop and open hooks pass the event on to the callbacks
 * registered on db, read through static accessors of SearchAdviceDb_Impl. Validation compares the
 * expected shape of each table with what SQLite reports.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.iflytek.inputmethod.input.scenesearchadvice.db.SearchAdviceDb_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class SearchAdviceOpenHelperDelegate extends RoomOpenHelper.Delegate {

	/**
	 * Database whose callback lists these hooks read, and on which they set the connection and
	 * invalidation tracker.
	 */
	final SearchAdviceDb_Impl db;

	public SearchAdviceOpenHelperDelegate(SearchAdviceDb_Impl db, int version) {
		super(version);
		this.db = db;
	}

	@Override
	public void createAllTables(SupportSQLiteDatabase _db) {
		// The input column is the primary key, so each input holds at most one result.
		_db.execSQL(
				"CREATE TABLE IF NOT EXISTS `alpha_search` (`input` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`input`))");
		_db.execSQL(
				"CREATE INDEX IF NOT EXISTS `index_alpha_search_input` ON `alpha_search` (`input`)");
		_db.execSQL(
				"CREATE TABLE IF NOT EXISTS `number_search` (`input` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`input`))");
		_db.execSQL(
				"CREATE INDEX IF NOT EXISTS `index_number_search_input` ON `number_search` (`input`)");
		_db.execSQL(
				"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// Room keeps this identity hash in its master table so later opens can check that the
		// stored schema matches the code.
		_db.execSQL(
				"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '06f96c12cf6c736268be6b46fdfa99fe')");
	}

	@Override
	public void dropAllTables(SupportSQLiteDatabase _db) {
		_db.execSQL("DROP TABLE IF EXISTS `alpha_search`");
		_db.execSQL("DROP TABLE IF EXISTS `number_search`");
		// Runs after both tables are dropped, so each registered callback is told of the
		// destructive migration once the data is gone.
		if(SearchAdviceDb_Impl.getCallbacksForDrop(db) != null) {
			int _size = SearchAdviceDb_Impl.getCallbacksForDropCount(db).size();
			for(int _i = 0; _i < _size; _i++) {
				((RoomDatabase.Callback) SearchAdviceDb_Impl.getCallbacksForDropLoop(db).get(_i)).onDestructiveMigration(_db);
			}
		}
	}

	@Override
	public void onCreate(SupportSQLiteDatabase _db) {
		// With no callback list, creation needs nothing more.
		if(SearchAdviceDb_Impl.getCallbacksForCreate(db) != null) {
			int _size = SearchAdviceDb_Impl.getCallbacksForCreateCount(db).size();
			for(int _i = 0; _i < _size; _i++) {
				((RoomDatabase.Callback) SearchAdviceDb_Impl.getCallbacksForCreateLoop(db).get(_i)).onCreate(_db);
			}
		}
	}

	@Override
	public void onOpen(SupportSQLiteDatabase _db) {
		// The connection and its invalidation tracker are set on db before any onOpen callback
		// runs.
		SearchAdviceDb_Impl.setDatabase(db, _db);
		SearchAdviceDb_Impl.initInvalidationTracker(db, _db);
		if(SearchAdviceDb_Impl.getCallbacksForOpen(db) != null) {
			int _size = SearchAdviceDb_Impl.getCallbacksForOpenCount(db).size();
			for(int _i = 0; _i < _size; _i++) {
				((RoomDatabase.Callback) SearchAdviceDb_Impl.getCallbacksForOpenLoop(db).get(_i)).onOpen(_db);
			}
		}
	}

	@Override
	public void onPreMigrate(SupportSQLiteDatabase _db) {
		// Removes Room's full-text-search sync triggers before a migration runs.
		DBUtil.dropFtsSyncTriggers(_db);
	}

	/**
	 * Nothing is needed after a migration.
	 */
	@Override
	public void onPostMigrate(SupportSQLiteDatabase _db) {
	}

	@Override
	public RoomOpenHelper.ValidationResult onValidateSchema(
			SupportSQLiteDatabase _db) {
		final HashMap<String, TableInfo.Column> _columnsAlphaSearch = new HashMap<String, TableInfo.Column>(2);
		// Arguments are column name, SQL type and not-null, then primary key position: 1 puts
		// input first in the key and 0 leaves result out of it.
		_columnsAlphaSearch.put("input", new TableInfo.Column("input", "TEXT", true, 1, null, 1));
		_columnsAlphaSearch.put("result", new TableInfo.Column("result", "TEXT", true, 0, null, 1));
		final HashSet<TableInfo.ForeignKey> _foreignKeysAlphaSearch = new HashSet<TableInfo.ForeignKey>(0);
		final HashSet<TableInfo.Index> _indicesAlphaSearch = new HashSet<TableInfo.Index>(1);
		_indicesAlphaSearch.add(new TableInfo.Index("index_alpha_search_input", false, Arrays.asList("input")));
		final TableInfo _infoAlphaSearch = new TableInfo("alpha_search", _columnsAlphaSearch, _foreignKeysAlphaSearch, _indicesAlphaSearch);
		// TableInfo.read loads the live table's columns, foreign keys and indices. Any difference
		// fails validation with the table name and both descriptions.
		final TableInfo _existingAlphaSearch = TableInfo.read(_db, "alpha_search");
		if (! _infoAlphaSearch.equals(_existingAlphaSearch)) {
			return new RoomOpenHelper.ValidationResult(false, "alpha_search(com.iflytek.inputmethod.input.scenesearchadvice.db.AlphaSearch).\n"
					+ " Expected:\n" + _infoAlphaSearch + "\n"
					+ " Found:\n" + _existingAlphaSearch);
		}
		// Reached only when alpha_search matched, so at most one mismatch is reported per
		// validation.
		final HashMap<String, TableInfo.Column> _columnsNumberSearch = new HashMap<String, TableInfo.Column>(2);
		_columnsNumberSearch.put("input", new TableInfo.Column("input", "TEXT", true, 1, null, 1));
		_columnsNumberSearch.put("result", new TableInfo.Column("result", "TEXT", true, 0, null, 1));
		final HashSet<TableInfo.ForeignKey> _foreignKeysNumberSearch = new HashSet<TableInfo.ForeignKey>(0);
		final HashSet<TableInfo.Index> _indicesNumberSearch = new HashSet<TableInfo.Index>(1);
		_indicesNumberSearch.add(new TableInfo.Index("index_number_search_input", false, Arrays.asList("input")));
		final TableInfo _infoNumberSearch = new TableInfo("number_search", _columnsNumberSearch, _foreignKeysNumberSearch, _indicesNumberSearch);
		final TableInfo _existingNumberSearch = TableInfo.read(_db, "number_search");
		if (! _infoNumberSearch.equals(_existingNumberSearch)) {
			return new RoomOpenHelper.ValidationResult(false, "number_search(com.iflytek.inputmethod.input.scenesearchadvice.db.NumberSearch).\n"
					+ " Expected:\n" + _infoNumberSearch + "\n"
					+ " Found:\n" + _existingNumberSearch);
		}
		// Both tables match the expected schema.
		return new RoomOpenHelper.ValidationResult(true, null);
	}
}
