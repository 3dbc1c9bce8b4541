/*
 * Abstract Room database over three entity tables (collections, groups and items) at schema
 * version 2. QuotationDatabase_Impl supplies the three DAO getters, each of which serves one
 * table.
 */
package com.iflytek.inputmethod.input.process.quotation.persistence;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.CollectionDao;
import app.GroupDao;
import app.QuotationCollectionEntity;
import app.QuotationGroupEntity;
import app.QuotationItemDao;
import app.QuotationItemEntity;

/**
 * Room database of the phrase collections: collections, their groups and the groups' items.
 */
@Database(entities = {QuotationCollectionEntity.class, QuotationGroupEntity.class, QuotationItemEntity.class}, version = 2)
public abstract class QuotationDatabase extends RoomDatabase {

    public abstract CollectionDao collectionDao();

    public abstract GroupDao groupDao();

    public abstract QuotationItemDao itemDao();
}
