/*
 * Carries one candidate word from the decoder: its text, input code, pinyin, type, position and
 * cloud flags, plus a ResultNodeInfo for engine attributes that the setWord* methods write into.
 * Instances are pooled through RecyclableObject, so doRecycle returns each field to its default
 * before reuse. copyTo duplicates one result into another instance.
 */
package com.iflytek.inputmethod.smart.api.entity;

import android.graphics.Bitmap;

import com.iflytek.inputmethod.common.objectpool.RecyclableObject;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;

public class SmartResult extends RecyclableObject implements ICandidateWord {
	
	private String word;
	private String code;
	/**
	 * Created once per instance and never replaced; recycling and copying change its contents in
	 * place, so a reference obtained from getInfo stays tied to this object.
	 */
	private ResultNodeInfo info = new ResultNodeInfo();
	private Bitmap bitmapData;
	private int type;
	private String filteredWord;
    public int mPosition;
    public int mCloudType;
    private Object extra;
    private String pinyin;
    /**
     * Starts at SMART_RESULT_DEFAULT_INDEX (-1) and returns to it on recycle, so -1 marks an index
     * that was never set.
     */
    private int realIndex = SMART_RESULT_DEFAULT_INDEX;
    
	public static final int SMART_RESULT_DEFAULT_INDEX = -1;

    public static final int CLOUD_TYPE_REPLACE = 1;

    public static final int CLOUD_TYPE_INSERT = 2;

    public static final int CLOUD_TYPE_REPEAT = 3;

    public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
	
	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin( String pinyin ) {
		this.pinyin = pinyin;
	}

	public String getFilteredWord() {
		return filteredWord;
	}


	public void setFilteredWord(String filteredWord) {
		this.filteredWord = filteredWord;
	}


	public String getCode() {
		return code;
	}

	public void setCode( String code ) {
		this.code = code;
	}

	public ResultNodeInfo getInfo() {
	    return info;
	}

	public void setWordContext(short context) {
	    info.setWordContext( context );
	}

	public void setWordLocation(short location) {
	    info.setWordLocation( location );
	}

	/**
	 * @see ResultNodeInfo#setFlagInfo(int)
	 * @param flagInfo
	 */
	public void setWordFlagInfo(int flagInfo) {
	    info.setFlagInfo( flagInfo );
	}

	public void setWordValue(short value) {
	    info.setValue( value );
	}

	public void setWordPad(short pad) {
	    info.setPad( pad );
	}


	public Bitmap getBitmapData() {
		return bitmapData;
	}

	public void setBitmapData(Bitmap bitmapData) {
		this.bitmapData = bitmapData;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object score) {
        this.extra = score;
    }
    
    public int getRealIndex() {
        return realIndex;
    }
    
    public void setRealIndex(int realIndex) {
        this.realIndex = realIndex;
    }

    @Override
	public void doRecycle() {
		// Every field must be cleared here, or a reused result would carry data such as a bitmap
		// or extra object from its previous use; a new field needs a line here and one in copyTo.
		word = null;
		code = null;
		info.reset();
		bitmapData = null;
		type = 0;
		filteredWord = null;
        mPosition = 0;
        mCloudType = 0;
        extra = null;
        pinyin = null;
		realIndex = SMART_RESULT_DEFAULT_INDEX;
	}

	/**
	 * Field-by-field copy: strings, bitmap and extra are shared by reference, while info is copied
	 * into the target's own ResultNodeInfo so the two results keep separate info objects.
	 */
	public void copyTo(SmartResult target) {
        target.code = code;
        info.copyTo( target.info );
        target.word = word;
        target.bitmapData = bitmapData;
        target.type = type;
        target.filteredWord = filteredWord;
        target.mPosition = mPosition;
        target.mCloudType = mCloudType;
        target.extra = extra;
        target.pinyin = pinyin;
        target.realIndex = realIndex;
	}
}
