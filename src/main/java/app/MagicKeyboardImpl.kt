package app

import android.content.Context
import com.iflytek.inputmethod.keyboard.magic.IMagic
import com.iflytek.inputmethod.voiceassist.IVoiceAssist

/**
 * The published magic keyboard service. MagicFragment binds the board it builds here once its
 * view exists, and unbinds it when the view goes; recycling releases a board still bound.
 */
class MagicKeyboardImpl(
    private val context: Context,
    private val voiceAssist: IVoiceAssist?
) : IMagic {
    private var board: MagicBoard? = null

    fun bindBoard(board: MagicBoard?) {
        this.board = board
    }

    override fun recycle() {
        board?.release()
        board = null
    }
}
