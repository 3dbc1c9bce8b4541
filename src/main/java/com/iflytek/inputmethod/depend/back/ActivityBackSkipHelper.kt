/*
 * Decides where to jump when an activity finishes on back, using a tag in its intent: "1" goes to
 * one fixed target, while "2" takes the first entry of a SkipData list carried in the intent and
 * passes the rest along, so each later back press continues the chain.
 */
package com.iflytek.inputmethod.depend.back

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.iflytek.inputmethod.depend.search.BxSkipTargetHelper
import com.iflytek.inputmethod.depend.search.SkipData

object ActivityBackSkipHelper {

    fun onBackPressFinish(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        // A missing tag becomes "0", which matches no branch, so nothing happens.
        val backSkip = intent.getStringExtra("bx_skip_back_tag") ?: "0"
        when (backSkip) {
            "1" -> {
                BxSkipTargetHelper.skip(context, SkipData("137", "01"))
            }

            "2" -> {
                //返回到下一个skipData
                val list = intent.getParcelableArrayListExtra<SkipData>("bx_skip_back_list")
                // A null or empty list stops the chain here.
                list?.let {
                    if (it.isEmpty()) null else it
                }?.let { skipList ->
                    skipList.first()?.let{ skipData ->
                        skipList.removeAt(0)
                        BxSkipTargetHelper.skip(context,
                            skipData.apply {
                                extra = Bundle().apply {
                                    intent.extras?.let {
                                        putAll(it)
                                    }
                                    // For example, the list [A, B, C] jumps to A; A's extras copy
                                    // this intent's extras, including the tag, and carry [B, C].
                                    putParcelableArrayList("bx_skip_back_list", skipList)
                                }
                            })
                    }
                }
            }
        }
    }
}
