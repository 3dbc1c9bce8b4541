/*
 * Declares a Room database over the two entity tables at schema version 1, with one abstract
 * accessor per DAO.
 */
package com.iflytek.inputmethod.smartassistant.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import app.ChatHelperAssociateDao
import app.ChatHelperAssociateEntity
import app.ChatHelperRecommendDao
import app.ChatHelperRecommendEntity

/**
 *@Title: SmartAssistantDataBase
 *@Description: 聊天记录存储
 */
@Database(
    entities = [ChatHelperRecommendEntity::class, ChatHelperAssociateEntity::class],
    version = 1
)
abstract class SmartAssistantDataBase : RoomDatabase() {

    /**
     * Room generates the body; the nullable return type makes callers check for null.
     */
    abstract fun sessionDao(): ChatHelperRecommendDao?

    abstract fun messageDao(): ChatHelperAssociateDao?
}
