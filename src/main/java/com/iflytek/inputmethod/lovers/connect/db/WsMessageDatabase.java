/*
 * Declares the Room database at schema version 1 with three entity tables (lover, message and
 * extra-id records) and exposes one DAO accessor per table, which the concrete subclass
 * implements.
 */
package com.iflytek.inputmethod.lovers.connect.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.LoverInfoDao;
import app.MessageInfoDao;
import app.UserMoreIdDao;

import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import com.iflytek.inputmethod.lovers.connect.db.entities.UserMoreIdInfo;

/**
 * 数据库
 */
@Database(entities = {LoverInfo.class, MessageInfo.class, UserMoreIdInfo.class}, version = 1)
public abstract class WsMessageDatabase extends RoomDatabase {

    public abstract LoverInfoDao getLoverDao();

    public abstract MessageInfoDao getMessageDao();

    public abstract UserMoreIdDao getMoreIdDao();
}
