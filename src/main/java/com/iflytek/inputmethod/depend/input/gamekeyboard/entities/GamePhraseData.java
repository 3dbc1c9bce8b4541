/*
 * Holds one game phrase: its text goes in the content column of game_phrase_table, and it passes
 * between processes as a Parcelable carrying the row id and the text.
 */
package com.iflytek.inputmethod.depend.input.gamekeyboard.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

import app.GamePhraseDataCreator;

/**
 * A phrase that the game keyboard sends with one tap, as kept in the game phrase cache and handed
 * between processes.
 */
@Table(name = "game_phrase_table")
public class GamePhraseData extends CacheSupport implements Parcelable {

    public static final Parcelable.Creator CREATOR = new GamePhraseDataCreator();

    @Column(name = "content")
    private String content;

    public GamePhraseData() {
    }

    /**
     * Reads the row id and then the text, the order writeToParcel writes them; changing one side
     * alone mismatches the fields.
     */
    public GamePhraseData(Parcel parcel) {
        mDbId = parcel.readLong();
        content = parcel.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mDbId is inherited from CacheSupport and is sent, so the copy keeps the row id.
        dest.writeLong(mDbId);
        dest.writeString(content);
    }
}
