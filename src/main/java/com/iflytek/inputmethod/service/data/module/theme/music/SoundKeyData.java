/*
 * Holds one parsed key-sound description: a version, a map from key code to SoundKeyItem, a sound
 * sequence for sequential playback, and a sound delay. The key map is created lazily by the first
 * addSoundKeyItem. Before that, getAllSoundKeyItems returns null and getSoundKeyItem returns null
 * for every key. Validity depends on the version alone.
 */
package com.iflytek.inputmethod.service.data.module.theme.music;

import android.util.SparseArray;

public class SoundKeyData
{
	/**
	 * v3版本及以上的描述文件视为无效描述文件
	 */
	private static final float MAX_VERSION = 3.0f;
	/**
	 * 用以表征其不同版本
	 */
	private float mVersion;

	/**
	 * 保存各按键以及其相应的音效文件
	 */
	private SparseArray<SoundKeyItem> mSoundKeyItems;
	/**
	 * 用以保存请求顺序打开时的各音效序列
	 */
	private int[] mSequenceSoundSet;
	/**
	 * 按键音效的时延
	 */
	private long mSoundDelay;

	public void setVersion(float version)
	{
		mVersion = version;
	}

	public float getVersion()
	{
		return mVersion;
	}

	public void addSoundKeyItem(int keyCode, SoundKeyItem soundKeyItem)
	{
		if (mSoundKeyItems == null) {
			mSoundKeyItems = new SparseArray<SoundKeyItem>();
		}
		// Adding a second item with the same key code replaces the earlier one.
		mSoundKeyItems.put(keyCode, soundKeyItem);
	}

	public SoundKeyItem getSoundKeyItem(int keyCode)
	{
		SoundKeyItem soundKeyItem = null;
		// A null result means either that no item was ever added or that this key has none.
		if (mSoundKeyItems != null) {
			soundKeyItem = mSoundKeyItems.get(keyCode);
		}
		return soundKeyItem;
	}

	public SparseArray<SoundKeyItem> getAllSoundKeyItems()
	{
		// Returns the live map, not a copy, and it is null until the first item is added.
		return mSoundKeyItems;
	}

	public int[] getSequenceSoundSet() {
		return mSequenceSoundSet;
	}

	public void setSequenceSoundSet(int[] sequenceSoundSet) {
		mSequenceSoundSet = sequenceSoundSet;
	}

	/**
	 * @return 返回按键音效时延
	 */
	public long getSoundDelay() {
		return mSoundDelay;
	}

	/**
	 * 设置按键音效时延
	 * @param soundDelay 音效时延
	 */
	public void setSoundDelay(long soundDelay) {
		mSoundDelay = soundDelay;
	}

	/**
	 * 判断是否为有效的音效描述文件
	 * 版本号小于MAX_VERSION时视为有效，未设置版本号时默认为0
	 * @return 是否有效
	 */
	public boolean isValid(){
		// Example: version 2.5 is valid, while 3.0 and above are not. A version that was never set
		// stays at 0 and counts as valid.
		return mVersion < MAX_VERSION;
	}

}
