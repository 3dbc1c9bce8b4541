package com.iflytek.inputmethod.lovers.activity

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import app.ShowReadDestroyDismissFinisher
import com.iflytek.figi.services.FlytekActivity
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog

/**
 * Untitled fullscreen activity that shows a received read-destroy message in LoverReadDestroyDialog
 * where the keyboard cannot show it; closing the dialog ends the activity.
 */
class LoverShowReadDestroyActivity : FlytekActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        LoverReadDestroyDialog(this).apply {
            setOnDismissListener(ShowReadDestroyDismissFinisher(this@LoverShowReadDestroyActivity))
            show()
        }
    }
}
