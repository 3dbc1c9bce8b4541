/*
 * Bridges the emoticon panel to the input data layer. loadCollections fetches the collection list
 * into a cached list and pushes it to registered observers. collect and removeCollect change a
 * single entry, show a result message through the panel handler and then notify observers.
 * isCollected answers synchronously from the data layer, returning false when it is not available,
 * and the key-sending methods give key feedback, build a KeyAction, hand it to the environment's
 * key listener and recycle it. Observers must be added before loadCollections, since a load only
 * notifies those registered when its result arrives.
 */
package app

import android.content.Context

import com.iflytek.inputmethod.depend.expression.ExpressionConstants
import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoticon
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

class EmoticonCollectionPresenter(
    mContext: Context,
    mEnvironment: ExpressionCallback,
    mThemeCallback: ThemeCallback,
    mPanelHandler: PanelHandler
) : EmoticonOperator {

    private val context: Context = mContext
    private val environment: ExpressionCallback = mEnvironment
    private val themeCallback: ThemeCallback = mThemeCallback
    private val panelHandler: PanelHandler = mPanelHandler
    /**
     * Read once in init, and loadCollections uses this snapshot; isCollected, collect and
     * removeCollect re-read environment.inputData on every call instead.
     */
    private val emoticonData: IInputEmoticon?
    private val observers = ArrayList<EmoticonCollectionObserver>()
    /**
     * Cached result of the latest load. Observers receive this same list object, so each reload
     * changes what they were handed earlier.
     */
    private val collections = ArrayList<EmoticonCollection>()

    init {
        emoticonData = environment.inputData?.emoticonData
    }

    fun loadCollections() {
        emoticonData?.getCollections(object : OnSimpleFinishListener<List<EmoticonCollection>?> {
            override fun onFinish(value: List<EmoticonCollection>?) {
                onCollectionsLoaded(value)
            }

            private fun onCollectionsLoaded(collections: List<EmoticonCollection>?) {
                // Cleared before adding, so a null result leaves the cache empty and observers are
                // still notified, with an empty list.
                this@EmoticonCollectionPresenter.collections.clear()
                if (collections != null) {
                    this@EmoticonCollectionPresenter.collections.addAll(collections)
                }
                for (observer in observers) {
                    observer.onCollectionsChanged(this@EmoticonCollectionPresenter.collections)
                }
            }
        })
    }

    fun addObserver(observer: EmoticonCollectionObserver) {
        // Duplicates, judged by equals, are ignored, so an observer is not notified twice for one
        // event.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    override fun isCollected(emoticon: String): Boolean {
        val dataManager = environment.inputData
        if (dataManager != null) {
            val emoticonData = dataManager.emoticonData
            if (emoticonData != null) {
                return emoticonData.isCollected(emoticon)
            }
        }
        return false
    }

    override fun collect(emoticon: String, listener: OnSimpleFinishListener<Boolean>?) {
        val dataManager = environment.inputData
        if (dataManager != null) {
            val emoticonData = dataManager.emoticonData
            if (emoticonData != null) {
                emoticonData.addCollection(
                    emoticon,
                    0,
                    object : OnSimpleFinishListener<Boolean> {
                        override fun onFinish(success: Boolean) {
                            onCollectResult(success)
                        }

                        private fun onCollectResult(success: Boolean) {
                            val messageId = if (success) {
                                R.string.collect_success
                            } else {
                                R.string.collect_failed
                            }
                            // The result message is shown before the caller's listener runs.
                            // Observers hear of the change only when the add succeeded.
                            panelHandler.openTab(null, messageId)
                            listener?.onFinish(success)
                            if (success) {
                                for (observer in observers) {
                                    observer.onEmoticonChanged()
                                }
                            }
                        }
                    }
                )
                return
            }
        }
        // Reached when the data layer is unavailable: the caller gets false right away and no
        // message is shown.
        listener?.onFinish(false)
    }

    override fun removeCollect(emoticon: String, flag: Boolean, listener: OnSimpleFinishListener<Boolean>?) {
        val dataManager = environment.inputData
        if (dataManager != null) {
            val emoticonData = dataManager.emoticonData
            if (emoticonData != null) {
                emoticonData.removeCollection(emoticon, object : OnSimpleFinishListener<Boolean> {
                    override fun onFinish(success: Boolean) {
                        onRemoveResult(success)
                    }

                    private fun onRemoveResult(success: Boolean) {
                        val messageId = if (success) {
                            R.string.remove_collect_success
                        } else {
                            R.string.remove_collect_failed
                        }
                        panelHandler.openTab(null, messageId)
                        listener?.onFinish(success)
                        if (success) {
                            for (observer in observers) {
                                observer.onEmoticonChanged()
                            }
                        }
                    }
                })
                return
            }
        }
        // Same fallback as collect: an immediate false and no message.
        listener?.onFinish(false)
    }

    override fun insertSymbol(item: EmoticonItem?, symbol: ParsedSymbol?) {
        if (item != null && symbol != null) {
            // Source is 9 when the panel was opened from the symbol panel entrance, and 4
            // otherwise.
            val source = if (panelHandler.getEntrance() == ExpressionConstants.ExpressionEntrance.symbolpanel_emtion) {
                9
            } else {
                4
            }
            val action = KeyAction.obtainForSymbol(
                11,
                source,
                item.id,
                symbol
            )
            val listener = environment.keyActionListener
            listener?.onKeyAction(action)
            // Recycled as soon as onKeyAction returns, so the listener has to finish with the
            // action inside that call.
            action.recycle()
        }
    }

    override fun sendEmoticonKey() {
        // Feedback is given before the key is dispatched.
        themeCallback.performKeyFeedback()
        val action = KeyAction.obtain(12, 3)
        val listener = environment.keyActionListener
        listener?.onKeyAction(action)
        action.recycle()
    }

    override fun sendCollectEntryKey() {
        themeCallback.performKeyFeedback()
        val action = KeyAction.obtain(14, -62)
        val listener = environment.keyActionListener
        listener?.onKeyAction(action)
        action.recycle()
        // Runs only after the key action has been dispatched and recycled.
        panelHandler.onItemClick("1329", 1)
    }
}
