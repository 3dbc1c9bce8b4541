/*
 * Holds five small numeric fields of one result node. reset zeroes every field so that an instance
 * can be reused, and copyTo copies all five fields into another instance. Value and pad have
 * setters but no getters, so the only way they leave an instance is through copyTo.
 */
package com.iflytek.inputmethod.smart.api.entity;

/**
 * The engine's per-word node data of a decode result: context, location, flags, value and pad.
 */
public class ResultNodeInfo {

    private short wordContext;
    private short wordLocation;
    private int flagInfo;
    private short value;
    private short pad;

    public short getWordContext() {
        return wordContext;
    }

    public void setWordContext(short wordContext) {
        this.wordContext = wordContext;
    }

    public short getWordLocation() {
        return wordLocation;
    }

    public void setWordLocation(short wordLocation) {
        this.wordLocation = wordLocation;
    }

    /** The result type bits of the word (see SmartResultType). */
    public int getFlagInfo() {
        return flagInfo;
    }

    public void setFlagInfo(int flagInfo) {
        this.flagInfo = flagInfo;
    }

    public void setValue(short value) {
        this.value = value;
    }

    public void setPad(short pad) {
        this.pad = pad;
    }

    public void reset() {
        wordContext = 0;
        wordLocation = 0;
        flagInfo = 0;
        value = 0;
        pad = 0;
    }

    /**
     * All five fields are primitives, so the target shares nothing with this instance afterward;
     * target must be non-null.
     */
    public void copyTo(ResultNodeInfo target) {
        target.wordContext = wordContext;
        target.wordLocation = wordLocation;
        target.flagInfo = flagInfo;
        target.value = value;
        target.pad = pad;
    }
}
