/*
 * Implements IGameKeyboard by holding at most one GameKeyboard and sending phrase reads and writes
 * to the cache from GamePhraseRepository. getRealKeyboard releases the previous keyboard's
 * presenter, builds a fresh keyboard and stores the given callback in its view model, where the
 * fragment later reads it to create the presenter.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.depend.input.gamekeyboard.IPhraseLoadListener
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.GamePhraseData
import com.iflytek.inputmethod.keyboard.game.IGameKeyboard
import com.iflytek.inputmethod.kms.Keyboard
import com.iflytek.inputmethod.kms.ViewModelGetter

class GameKeyboardManager(private val bundleAppContext: Context) : IGameKeyboard {
    private var gameKeyboard: GameKeyboard? = null

    /**
     * Releases the presenter held as the view model's listener before dropping the keyboard
     * reference. With no keyboard, it only leaves the field null.
     */
    override fun recycle() {
        val viewModel = gameKeyboard?.let {
            ViewModelGetter.getViewModel(it, GameKeyboardViewModel::class.java)
        }
        viewModel?.getListener()?.release()

        gameKeyboard = null
    }

    /**
     * A null listener returns early without touching the cache; loaded phrases reach the listener
     * through PhraseLoadAdapter.
     */
    override fun getPhraseData(loadListener: IPhraseLoadListener?) {
        if (loadListener == null) {
            return
        }

        val phraseCache = GamePhraseRepository.getPhraseCache(bundleAppContext)
        phraseCache?.loadData(PhraseLoadAdapter(loadListener))
    }

    override fun getAllPhraseSync(): MutableList<GamePhraseData>? {
        val phraseCache = GamePhraseRepository.getPhraseCache(bundleAppContext)

        return phraseCache?.getAllData()
    }

    override fun setPhraseData(data: MutableList<out GamePhraseData>?) {
        val phraseCache = GamePhraseRepository.getPhraseCache(bundleAppContext)
        phraseCache?.setData(data)
    }

    /**
     * Every call replaces any earlier keyboard, so each caller gets a new instance with its own
     * view model holding the callback.
     */
    override fun getRealKeyboard(callback: GameInputCallback?): Keyboard? {
        val keyboard = gameKeyboard
        if (keyboard != null) {
            recycle()
        }

        gameKeyboard = GameKeyboard(bundleAppContext)
        val viewModel = ViewModelGetter.getViewModel(
            gameKeyboard!!,
            GameKeyboardViewModel::class.java
        )
        viewModel.setCallback(callback)

        return gameKeyboard
    }
}
