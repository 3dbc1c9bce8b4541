package app

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.GamePhraseData
import com.iflytek.sdk.dbcache.handler.OnCacheDataLoadListener

/**
 * Drives the game keyboard's view: shows the saved game phrases, sends the tapped one into the
 * game's editor through the callback, and leaves the game keyboard on the exit button.
 */
class GameKeyboardPresenter(
    private val context: Context,
    private var rootView: View?,
    private var callback: GameInputCallback?
) : GameKeyboardListener {
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        rootView?.findViewById<View>(R.id.game_keyboard_exit)?.setOnClickListener {
            callback?.exitGameKeyboard()
        }
    }

    fun onConfigurationChanged() {
        loadPhrases()
    }

    fun onResume() {
        loadPhrases()
    }

    fun onStop() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun onDestroy() {
        release()
    }

    override fun release() {
        mainHandler.removeCallbacksAndMessages(null)
        callback = null
        rootView = null
    }

    private fun loadPhrases() {
        val cache = GamePhraseRepository.getPhraseCache(context) ?: return
        cache.loadData(object : OnCacheDataLoadListener<GamePhraseData> {
            override fun onDataLoaded(list: MutableList<GamePhraseData>?, isCaching: Boolean) {
                mainHandler.post { showPhrases(list) }
            }

            override fun onError(exception: Exception) {
            }
        })
    }

    private fun showPhrases(list: List<GamePhraseData>?) {
        val container = rootView?.findViewById<LinearLayout>(R.id.game_phrase_list) ?: return
        container.removeAllViews()
        list?.forEach { phrase ->
            val text = phrase.content ?: return@forEach
            val button = Button(context)
            button.text = text
            button.setOnClickListener { callback?.sendText(text) }
            container.addView(button)
        }
    }
}
