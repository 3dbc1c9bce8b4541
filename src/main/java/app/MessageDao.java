/*
 * Reads and writes message_tab rows as MessageInfo objects on the RoomDatabase passed to the
 * constructor. Each write runs inside its own transaction. insert goes through the insertion
 * adapter as insert-or-replace, entity deletes go through the deletion adapter keyed on
 * message_id, and the two filtered deletes use shared statements that are acquired, bound,
 * executed and released on each call. Each read binds its arguments into a pooled RoomSQLiteQuery
 * and opens a cursor. It then maps the fourteen listed columns by name into MessageInfo, closes
 * the cursor and returns the query to its pool.
 */
package app;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public final class MessageDao implements MessageInfoDao {
  /**
   * This is the database that every adapter, statement and query here runs against; transactions
   * are begun and ended on it directly.
   */
  private final RoomDatabase __db;

  /**
   * Binds all fourteen MessageInfo columns and runs INSERT OR REPLACE, so a row that clashes on a
   * unique key is replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter<MessageInfo> __insertionAdapterOfMessageInfo;

  /**
   * Matches rows on message_id alone; the other fields of the passed MessageInfo play no part in
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<MessageInfo> __deletionAdapterOfMessageInfo;

  /**
   * Shared compiled delete on rec_id, send_id and msg_type; each acquire must be paired with a
   * release so that the next call can reuse the cached statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRecSendType;

  /**
   * Shared compiled delete on rec_id alone, used by deleteByRecipient.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRecId;

  /**
   * Creates each adapter and shared statement once, giving them this DAO and the same database, so
   * later calls reuse them instead of rebuilding their SQL.
   */
  public MessageDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageInfo = new MessageInsertionAdapter(this, __db);
    this.__deletionAdapterOfMessageInfo = new MessageDeletionAdapter(this, __db);
    this.__preparedStmtOfDeleteByRecSendType = new DeleteMessagesByRecSendTypeStatement(this, __db);
    this.__preparedStmtOfDeleteByRecId = new DeleteMessagesByRecIdStatement(this, __db);
  }

  /**
   * Writes one message in its own transaction; if the insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the write back.
   */
  @Override
  public void insert(final MessageInfo messageInfo) {
    // Rejects a call made from inside a suspending transaction before any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageInfo.insert(messageInfo);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths and commits only when the success flag was set above.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed message by its message_id within one transaction, so either every deletion
   * commits or, on an exception, none does; an empty list changes no rows.
   */
  @Override
  public void deleteAll(final List<MessageInfo> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageInfo.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose message_id matches; a message with a null id matches no row, because SQL
   * equality with NULL is never true.
   */
  @Override
  public void delete(final MessageInfo messageInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageInfo.handle(messageInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Arguments are bound by placeholder position in the SQL (rec_id, send_id, msg_type), not by
   * parameter order, so type goes to index 3. A null recId or sendId binds NULL, which no row
   * equals, so nothing is deleted.
   */
  @Override
  public void deleteByTypeRecipientSender(final int type, final String recId, final String sendId) {
    __db.assertNotSuspendingTransaction();
    // Reuses the cached compiled statement when it is free, otherwise gets a new one; either way
    // it must go back through release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRecSendType.acquire();
    int _argIndex = 1;
    if (recId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recId);
    }
    _argIndex = 2;
    if (sendId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sendId);
    }
    _argIndex = 3;
    // The int type is bound as a SQLite integer through bindLong, so a type of 2 is stored and
    // compared as 2.
    _stmt.bindLong(_argIndex, type);
    // Binding happens before the transaction opens; only the execution is wrapped, so a delete
    // that fails partway is rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement is handed back even
      // when the delete throws.
      __preparedStmtOfDeleteByRecSendType.release(_stmt);
    }
  }

  /**
   * Deletes every message whose rec_id equals recId, whatever its send_id or msg_type; for
   * example, "u1" removes all rows with rec_id "u1". A null recId deletes nothing.
   */
  @Override
  public void deleteByRecipient(final String recId) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, execute and release cycle as the three-argument delete
    // above, with one placeholder.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRecId.acquire();
    int _argIndex = 1;
    if (recId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRecId.release(_stmt);
    }
  }

  /**
   * Returns the message with this message_id, or null when no row matches; if several rows match,
   * only the first row the cursor yields is mapped.
   */
  @Override
  public MessageInfo findByMessageId(final String messageId) {
    final String _sql = "SELECT * FROM message_tab WHERE message_id = ?";
    // Borrows a pooled query sized for one argument; release in the finally block returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so the mapping does not depend on the table's
      // column order; a missing column throws before any row is read.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "mDbId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfRecId = CursorUtil.getColumnIndexOrThrow(_cursor, "rec_id");
      final int _cursorIndexOfSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      // This name must match the table exactly, spelled as in the insertion adapter's column list.
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_ype");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfUnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "un_line");
      final int _cursorIndexOfMsgOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_options");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
      final MessageInfo _result;
      // moveToFirst is false on an empty result, which leads to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new MessageInfo();
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        _result.setDbId(_tmpDbId);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _result.setMessageId(_tmpMessageId);
        final String _tmpRecId;
        _tmpRecId = _cursor.getString(_cursorIndexOfRecId);
        _result.setRecId(_tmpRecId);
        final String _tmpSendId;
        _tmpSendId = _cursor.getString(_cursorIndexOfSendId);
        _result.setSendId(_tmpSendId);
        final int _tmpChatType;
        _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.setChatType(_tmpChatType);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _result.setContentType(_tmpContentType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // Booleans are stored as integers and any nonzero value reads as true, so 1 or 2 give true
        // and 0 gives false, which matches the 1 or 0 written by the insertion adapter.
        _tmpRead = _tmp != 0;
        _result.setRead(_tmpRead);
        final boolean _tmpUnLine;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUnLine);
        _tmpUnLine = _tmp_1 != 0;
        _result.setUnLine(_tmpUnLine);
        final int _tmpMsgOptions;
        _tmpMsgOptions = _cursor.getInt(_cursorIndexOfMsgOptions);
        _result.setMsgOptions(_tmpMsgOptions);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final long _tmpSeqId;
        _tmpSeqId = _cursor.getLong(_cursorIndexOfSeqId);
        _result.setSeqId(_tmpSeqId);
      } else {
        // When no row matches, the result is null rather than an empty object, so callers must
        // check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor first and then returns the query to the pool; both steps run even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every message with the given type, rec_id and send_id, highest seq_id first; rows with
   * seq_id 3, 9 and 5 come back as 9, 5, 3. No match gives an empty list, never null, and a null
   * recId or sendId matches nothing.
   */
  @Override
  public List<MessageInfo> findByTypeRecipientSender(final int type, final String recId,
      final String sendId) {
    final String _sql = "SELECT * FROM message_tab WHERE msg_type = ? and rec_id = ? and send_id = ? ORDER BY seq_id DESC";
    // Here the SQL puts msg_type first, so type binds to index 1, unlike the delete with the same
    // filters, where it binds to index 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (recId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recId);
    }
    _argIndex = 3;
    if (sendId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sendId);
    }
    // The check comes after binding but before the cursor is opened, so no query runs when it
    // fails.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "mDbId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfRecId = CursorUtil.getColumnIndexOrThrow(_cursor, "rec_id");
      final int _cursorIndexOfSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_ype");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfUnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "un_line");
      final int _cursorIndexOfMsgOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_options");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
      // Pre-sizing the list to the cursor's row count avoids regrowth while rows are added.
      final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row once, in the seq_id
      // order set by the SQL.
      while(_cursor.moveToNext()) {
        final MessageInfo _item;
        _item = new MessageInfo();
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        _item.setDbId(_tmpDbId);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpRecId;
        _tmpRecId = _cursor.getString(_cursorIndexOfRecId);
        _item.setRecId(_tmpRecId);
        final String _tmpSendId;
        _tmpSendId = _cursor.getString(_cursorIndexOfSendId);
        _item.setSendId(_tmpSendId);
        final int _tmpChatType;
        _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
        _item.setChatType(_tmpChatType);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp != 0;
        _item.setRead(_tmpRead);
        final boolean _tmpUnLine;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUnLine);
        _tmpUnLine = _tmp_1 != 0;
        _item.setUnLine(_tmpUnLine);
        final int _tmpMsgOptions;
        _tmpMsgOptions = _cursor.getInt(_cursorIndexOfMsgOptions);
        _item.setMsgOptions(_tmpMsgOptions);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpSeqId;
        _tmpSeqId = _cursor.getLong(_cursorIndexOfSeqId);
        _item.setSeqId(_tmpSeqId);
        // Each row becomes a new MessageInfo, so the returned objects share no state.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like findByTypeRecipientSender without the msg_type filter, returning messages of every
   * type for this exact rec_id and send_id pair (not the reversed pair), highest seq_id first.
   */
  @Override
  public List<MessageInfo> findByRecipientSender(final String recId, final String sendId) {
    final String _sql = "SELECT * FROM message_tab WHERE rec_id = ? and send_id = ? ORDER BY seq_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (recId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recId);
    }
    _argIndex = 2;
    if (sendId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sendId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "mDbId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfRecId = CursorUtil.getColumnIndexOrThrow(_cursor, "rec_id");
      final int _cursorIndexOfSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_ype");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfUnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "un_line");
      final int _cursorIndexOfMsgOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_options");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
      // An empty cursor leaves this list empty, and the method returns it as is.
      final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageInfo _item;
        _item = new MessageInfo();
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        _item.setDbId(_tmpDbId);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpRecId;
        _tmpRecId = _cursor.getString(_cursorIndexOfRecId);
        _item.setRecId(_tmpRecId);
        final String _tmpSendId;
        _tmpSendId = _cursor.getString(_cursorIndexOfSendId);
        _item.setSendId(_tmpSendId);
        final int _tmpChatType;
        _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
        _item.setChatType(_tmpChatType);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp != 0;
        _item.setRead(_tmpRead);
        final boolean _tmpUnLine;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUnLine);
        _tmpUnLine = _tmp_1 != 0;
        _item.setUnLine(_tmpUnLine);
        final int _tmpMsgOptions;
        _tmpMsgOptions = _cursor.getInt(_cursorIndexOfMsgOptions);
        _item.setMsgOptions(_tmpMsgOptions);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpSeqId;
        _tmpSeqId = _cursor.getLong(_cursorIndexOfSeqId);
        _item.setSeqId(_tmpSeqId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to the pool on every path, including when mapping throws.
      _statement.release();
    }
  }
}
