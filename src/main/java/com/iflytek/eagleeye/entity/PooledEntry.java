/*
 * A pooled holder of a name, a value and a flag, reused through a static free list of at most 20
 * entries: obtain() pops an entry or creates one, recycle() clears name and value and pushes the
 * entry back, and clearPool() empties the list. Every change to the list happens under POOL_LOCK.
 */
package com.iflytek.eagleeye.entity;

/**
 * 可复用的对象池条目，回收时先重置字段再放回对象池。
 */
public class PooledEntry {

	private static final Object POOL_LOCK = new Object();
	private static PooledEntry pool;
	private static int poolSize = 0;
	private static final int POOL_MAX_SIZE = 20;


	/** next pooled entry if any */
	private PooledEntry next;

	/** single name/value, null when pooled */
	public String name;

	public String value;

	public Boolean flag;



	public static PooledEntry obtain() {
		synchronized (POOL_LOCK) {
			if (pool != null) {
				PooledEntry sd = pool;
				pool = sd.next;
				sd.next = null;
				poolSize--;
				return sd;
			}
		}

		return new PooledEntry();
	}

	public static void clearPool() {
		synchronized (POOL_LOCK) {
			while (pool != null)
				pool = pool.next;
			poolSize = 0;
		}
	}

	public void recycle() {
		name = null;
		value = null;

		synchronized (POOL_LOCK) {
			if (poolSize < POOL_MAX_SIZE) {
				next = pool;
				pool = this;
				poolSize++;
			}
		}
	}
}
