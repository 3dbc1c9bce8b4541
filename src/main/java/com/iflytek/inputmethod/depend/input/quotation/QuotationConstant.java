/*
 * Collects the table and column names for quotation collections, groups and items, plus the
 * integer codes for a collection's type and contribution state. It holds only constants and has no
 * state or behaviour.
 */
package com.iflytek.inputmethod.depend.input.quotation;

public class QuotationConstant {

    /***************************
     *************************** Quotation collection
     **************************/
    public static final String TABLE_QUOTATION_COLLECTION = "quotation_collection";
    /**
     * Changing any of these strings changes every query or schema built from the constant, and
     * data stored under the old column name is not moved.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_C_ID = "c_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_COVER = "cover";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_LAST_MODIFIED = "last_modified";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_DOWNLOAD_COUNT = "download_count";
    public static final String COLUMN_PRAISE_COUNT = "praise_count";
    public static final String COLUMN_AUTHOR_ID = "author_id";
    public static final String COLUMN_AUTHOR_NAME = "author_name";
    public static final String COLUMN_AVATAR = "avatar";
    public static final String COLUMN_IS_UPVOTE = "is_upvote";
    public static final String COLUMN_DESC = "desc";

    /***************************
     *************************** Quotation group
     **************************/
    public static final String TABLE_QUOTATION_GROUP = "quotation_group";
    /**
     * A column holding the id of the collection a group belongs to. It is referenced wherever
     * groups are looked up by collection.
     */
    public static final String COLUMN_COLLECTION_ID = "collection_id";

    /***************************
     *************************** Quotation item
     **************************/
    public static final String TABLE_QUOTATION_ITEM = "quotation_item";
    /**
     * A column holding the id of the group an item belongs to.
     */
    public static final String COLUMN_GROUP_ID = "group_id";
    public static final String COLUMN_CONTENT = "content";

    /**
     * Not tied to one table here, so any table that is kept in a user-chosen order can use it.
     */
    public static final String COLUMN_POSITION = "position";

    /**
     * Type codes start at 1, so 0 matches none of them.
     */
    public static final int TYPE_BY_USER = 1;
    public static final int TYPE_BY_OTHER = 2;
    public static final int TYPE_ONLINE = 3;

    /**
     * State codes start at 0 with STATE_DEFAULT, so a freshly zeroed int field already reads as
     * the default state.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_NOT_CONTRIBUTE = 1;
    public static final int STATE_CONTRIBUTE_SUCCESS = 2;
    public static final int STATE_CONTRIBUTE_UPDATE = 3;
    public static final int STATE_AUDITING = 4;
    public static final int STATE_CONTRIBUTE_FAILED = 5;

}
