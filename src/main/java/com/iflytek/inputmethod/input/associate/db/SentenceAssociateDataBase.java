package com.iflytek.inputmethod.input.associate.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.AssociateDao;
import app.SentenceAssociateEntity;

/**
 * Room database of the user's sentence associations: a trigger text and the sentence it brings
 * up.
 */
@Database(entities = {SentenceAssociateEntity.class}, version = 1)
public abstract class SentenceAssociateDataBase extends RoomDatabase {

    public abstract AssociateDao associateDao();
}
