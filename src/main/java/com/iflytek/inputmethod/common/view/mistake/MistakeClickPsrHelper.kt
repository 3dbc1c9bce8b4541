/*
 * Keeps a log of switches between target app packages. onStartInput ignores a call whose package
 * equals the last one seen. Otherwise it stores the new package and posts the EditorInfo to a
 * handler, first dropping any message still pending. The handler appends a time and package pair
 * to a history list. It then fills a pooled Bundle with the current package and time, plus the
 * previous entry when there is one, and records it through MistakeClickRecordHelper as action "2".
 */
package com.iflytek.inputmethod.common.view.mistake

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.view.inputmethod.EditorInfo
import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool
import com.iflytek.inputmethod.common.util.WeakHoldHandler
import java.util.LinkedList

object MistakeClickPsrHelper {

    /**
     * Stays null until a package is seen; while it is null, the equality check cannot skip a call.
     */
    private var mCurrentPkg: String? = null

    private const val MSG_WHAT: Int = 1

    private const val MAX_CACHE_SIZE: Int = 20

    /**
     * Oldest entries sit first and the newest last; after trimming it holds no more than 20
     * entries.
     */
    private val mCacheSwitchPkgList: LinkedList<Pair<Long, String>> = LinkedList()

    @SuppressLint("HandlerLeak")
    private val mUiHandler = object : WeakHoldHandler<MistakeClickPsrHelper>(this) {
        override fun onMessage(obj: MistakeClickPsrHelper?, msg: Message?) {
            val editorInfo = msg?.obj as? EditorInfo
            editorInfo?.run {
                val curPkg = editorInfo.packageName
                curPkg?.run {
                    // Peeked before the offer, so this is the earlier switch and not the one being
                    // added now.
                    val preDiff = mCacheSwitchPkgList.peekLast()
                    val now = System.currentTimeMillis()
                    mCacheSwitchPkgList.offerLast(Pair(now, curPkg))
                    val bundle: Bundle = BundleObjectPool.obtain()
                    bundle.putString("EXTRA_MS_PKG", curPkg)
                    bundle.putLong("EXTRA_MS_LONG_PKG_TIME", now)
                    preDiff?.run {
                        bundle.putString("EXTRA_MS_PER_PKG", preDiff.second)
                        bundle.putLong("EXTRA_MS_LONG_PRE_PKG_TIME", preDiff.first)
                    }
                    MistakeClickRecordHelper.getInstance().recordAction("2", bundle)
                    // Only one entry is removed per add, so the list is 21 long for a moment
                    // before dropping back to 20.
                    if (mCacheSwitchPkgList.size > MAX_CACHE_SIZE){
                        mCacheSwitchPkgList.removeFirst()
                    }
                }
            }
        }

        override fun isObjectMarkAsDestroyed(obj: MistakeClickPsrHelper?): Boolean {
            return false
        }

    }

    /**
     * 每次onStartInput 分析psr
     * 主要是分析包名
     */
    fun onStartInput(editorInfo: EditorInfo?) {
        val curPkg = mCurrentPkg
        // A null EditorInfo never matches a non-null package, so it clears mCurrentPkg and posts;
        // the handler then ignores the null obj.
        if (curPkg != null && curPkg.equals(editorInfo?.packageName)){
            return
        }
        mCurrentPkg = editorInfo?.packageName
        // Dropping the pending message means only the newest switch is handled when several arrive
        // before the handler runs.
        mUiHandler.removeMessages(MSG_WHAT)
        val msg = mUiHandler.obtainMessage(MSG_WHAT, editorInfo)
        mUiHandler.sendMessage(msg)
    }

}
