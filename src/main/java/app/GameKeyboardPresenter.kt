/*
 * Builds three button lists inside rootView from the callback's loaders and the phrase cache, and
 * routes taps back through the callback. onResume loads all three lists; a configuration change
 * reloads only the phrases. Results for symbols and phrases are posted to the main thread, and
 * onStop and release drop what is still pending. Release also forgets the view and callback, after
 * which loads and taps do nothing.
 */
package app

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.iflytek.inputmethod.common.servicedata.OnFinishListener
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.GamePhraseData
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.MagicEmojiContent
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.MagicSymbolData
import com.iflytek.sdk.dbcache.handler.OnCacheDataLoadListener

/**
 * Drives the game keyboard's view: shows the game's magic emoji, the magic symbols and the saved
 * game phrases, sends the tapped one into the game's editor through the callback, deletes on the
 * delete button (the delete key, -1007) and leaves the game keyboard on the exit button.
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
        rootView?.findViewById<View>(R.id.game_keyboard_delete)?.setOnClickListener {
            callback?.sendKeyCode(-1007)
        }
    }

    fun onConfigurationChanged() {
        loadPhrases()
    }

    fun onResume() {
        loadPhrases()
        callback?.loadEmojiItems(object : MagicEmojiLoadListener {
            override fun onEmojiLoaded(items: List<MagicEmojiContent.Item>) {
                showButtons(R.id.game_emoji_list, items, { it.mText }) { callback?.sendMagicEmoji(it) }
            }
        })
        // Every symbol group is flattened into one list, and null data or null group contents
        // count as empty, so groups [a, b] and [c] give three buttons.
        callback?.loadMagicSymbols(OnFinishListener { _, data: ArrayList<MagicSymbolData>?, _ ->
            val symbols = data.orEmpty().flatMap { it.mContents.orEmpty() }
            mainHandler.post { showButtons(R.id.game_symbol_list, symbols, { it }) { callback?.sendText(it) } }
        })
    }

    fun onStop() {
        // Only pending posts are dropped; a loader finishing later still posts its result.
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
        // Without a cache the phrase list keeps whatever buttons it had.
        val cache = GamePhraseRepository.getPhraseCache(context) ?: return
        cache.loadData(object : OnCacheDataLoadListener<GamePhraseData> {
            override fun onDataLoaded(list: MutableList<GamePhraseData>?, isCaching: Boolean) {
                mainHandler.post { showPhrases(list) }
            }

            // Errors are dropped and the shown phrases stay.
            override fun onError(exception: Exception) {
            }
        })
    }

    private fun showPhrases(list: List<GamePhraseData>?) {
        showButtons(R.id.game_phrase_list, list, { it.content }) { callback?.sendText(it.content) }
    }

    /** One button a labelled item in the list listId; tapping it hands the item to onTap. */
    private fun <T> showButtons(listId: Int, items: List<T>?, label: (T) -> String?, onTap: (T) -> Unit) {
        val container = rootView?.findViewById<LinearLayout>(listId) ?: return
        // Cleared first, so each reload replaces the buttons rather than adding to them.
        container.removeAllViews()
        // An item whose label is null gets no button; the rest keep list order.
        items?.forEach { item ->
            val text = label(item) ?: return@forEach
            val button = Button(context)
            button.text = text
            button.setOnClickListener { onTap(item) }
            container.addView(button)
        }
    }
}
