/*
 * Runs a floating keyboard input method whose window covers the screen but passes touches through,
 * and shows its candidate, setting and speech panels as popups anchored to an inflated input view.
 * onCreate gets one FloatHkbViewModel and connects LiveData from its three child view models to
 * the panel objects, so the panels follow state changes rather than direct calls. onStartInputView
 * activates the view model, registers the candidate focus and shows the setting panel.
 * onFinishInputView reverses this and hides all three panels. The helper follows the service's
 * create, resume, pause and destroy calls.
 */
package app

import android.graphics.Rect
import android.inputmethodservice.InputMethodService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import com.iflytek.inputmethod.kms.ViewModelGetter

class FloatHardKeyboardService : AbstractHcrKeyboard() {
    private lateinit var helper: HardKeyboardHelper
    private lateinit var viewModel: FloatHkbViewModel
    private lateinit var candidateViewModel: HkbCandidateViewModel
    private lateinit var settingViewModel: HkbSettingViewModel
    private lateinit var speechViewModel: HkbSpeechController
    private var inputView: View? = null
    private var candidateView: HkbCandidateView? = null
    private var settingView: HkbSettingView? = null
    private var speechView: SpeechPanelListener? = null

    override fun onCreate() {
        super.onCreate()
        // The child view models must be assigned before the init methods below run, because each
        // init method builds its panel from them and observes their LiveData.
        viewModel = ViewModelGetter.getViewModel(this, FloatHkbViewModel::class.java)
        candidateViewModel = viewModel.candidateViewModel
        settingViewModel = viewModel.settingViewModel
        speechViewModel = viewModel.speechViewModel
        initCandidateViewModel()
        initSettingViewModel()
        initSpeechViewModel()
        helper = HardKeyboardHelper(baseContext, true)
        helper.attach()
    }

    override fun getKeyboardId(): Int {
        return 4
    }

    override fun getKeyboardName(): String {
        return "FloatHard"
    }

    override fun onResume() {
        super.onResume()
        helper.resume()
    }

    override fun onSwitchIn(auto: Boolean, fromKeyboard: Int, bundle: Bundle?) {
        super.onSwitchIn(auto, fromKeyboard, bundle)
        helper.showHardKeyboardTip(fromKeyboard)
    }

    override fun onPause() {
        super.onPause()
        helper.pause()
    }

    private fun initSpeechViewModel() {
        speechView = HkbSpeechView(baseContext, speechViewModel)
        // Each observer uses this service as its lifecycle owner. A null language is shown as an
        // empty label.
        speechViewModel.getLanguage().observe(this, { language ->
            speechView?.setLanguageLabel(language ?: "")
        })
        speechViewModel.getVolume().observe(this, { volume ->
            speechView?.setPanelStatus(volume)
        })
        speechViewModel.getAqc().observe(this, { aqc ->
            speechView?.setPanelMode(aqc)
        })
        speechViewModel.getSpeechState().observe(this, { state ->
            speechView?.onSpeechStateChange(state.state, state.errorCode, state.errorType, state.extra)
        })
        // The panel is shown or hidden only when its current state differs from the requested one,
        // so repeating the same value does not show it again.
        speechViewModel.getShowing().observe(this, { shown ->
            if (speechView?.isPanelShowing() != shown) {
                if (shown) showSpeechView() else hideSpeechView()
            }
        })
    }

    private fun initCandidateViewModel() {
        val keyListener = candidateViewModel.keyActionListener
        val data = candidateViewModel.inputData
        val params = candidateViewModel.viewParams
        val mode = candidateViewModel.inputMode
        candidateView = HkbFloatCandidateController(baseContext, keyListener, data, mode, params, candidateViewModel)
        // The list must hold at least three values, which become the three arguments of
        // updatePosition in order.
        candidateViewModel.cursorRatios.observe(this, { floats ->
            candidateView?.updatePosition(floats[0], floats[1], floats[2])
        })
        candidateViewModel.inputModeType.observe(this, { id ->
            candidateView?.onInputModeChanged(id, candidateViewModel.inputMode)
        })
        candidateViewModel.focusEvent.observe(this, { pair ->
            candidateView?.onInputDataChanged(pair.first, pair.second)
        })
        candidateViewModel.candidateVisible.observe(this, { shown ->
            if (candidateView?.isShowing() != shown) {
                if (shown) showCandidateView() else hideCandidateView()
            }
        })
    }

    private fun initSettingViewModel() {
        settingView = HkbSettingPopup(baseContext, settingViewModel)
        settingViewModel.getInputModeState().observe(this, { mode ->
            settingView?.setMode(mode)
        })
    }

    override fun isSupportKeyboardHcr(): Boolean {
        return false
    }

    /**
     * With the content top set to root height minus 1, almost the whole window counts as content.
     * For example, a 1920-pixel root gives 1919. REGION mode with an empty touchable region sends
     * touches through to the app below, so only the separate popup panels receive input. If no
     * input view exists yet, the content inset keeps the value the framework supplied.
     */
    override fun onComputeInsets(insets: InputMethodService.Insets) {
        val inputView = this.inputView
        if (inputView != null) {
            val root = inputView.rootView
            insets.contentTopInsets = root.height - 1
        }
        insets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION
        insets.touchableRegion.setEmpty()
        insets.visibleTopInsets = insets.contentTopInsets
    }

    override fun onEvaluateFullscreenMode(sysValue: Boolean): Boolean {
        return false
    }

    override fun onConfigureWindow(window: Window, isFullscreen: Boolean, isCandidatesOnly: Boolean) {
        // The window fills the screen so that the popups anchored to the input view can be placed
        // anywhere over it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateInputView(): View {
        // The stored view is the anchor for every panel. The show methods do nothing while it is
        // null.
        inputView = LayoutInflater.from(baseContext).inflate(R.layout.hkb_inputview, null)
        return inputView!!
    }

    override fun onInputViewCreated() {
        super.onInputViewCreated()
    }

    override fun injectViews() {
        viewModel.inputViewInject.injectSystemInputView(inputView)
    }

    override fun onDestroyInputView() {
        super.onDestroyInputView()
    }

    override fun deInjectViews() {
        viewModel.inputViewInject.injectSystemInputView(null)
    }

    override fun onStartInputView(info: EditorInfo, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        viewModel.activate()
        // candidateView is set in onCreate, so the non-null assertion holds here. The same focus
        // object is removed in onFinishInputView.
        candidateViewModel.addFocus(candidateView!!.inputFocus)
        updateSettingView()
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
        viewModel.deactivate()
        // Undoes each step of onStartInputView and then hides all three panels.
        candidateViewModel.removeFocus(candidateView!!.inputFocus)
        hideSettingView()
        hideCandidateView()
        hideSpeechView()
    }

    private fun updateSettingView() {
        inputView?.let { view ->
            // 显示配置面板
            settingView?.show(view, viewModel.settingViewModel.getRatio())
        }
    }

    private fun showCandidateView() {
        inputView?.let { view ->
            // 显示候选面板
            candidateView?.showAtRatio(view, candidateViewModel.candidateRatios)
        }
    }

    private fun showSpeechView() {
        // The speech panel is positioned from the setting panel's bounds, so settingView must
        // already exist. It is created in onCreate.
        inputView?.let { view ->
            // 显示语音面板
            speechView?.showPanel(view, settingView!!.getBounds(Rect()))
        }
    }

    private fun hideSpeechView() {
        speechView?.hidePanel()
    }

    private fun hideCandidateView() {
        candidateView?.dismiss()
    }

    private fun hideSettingView() {
        settingView?.dismiss()
    }

    override fun onDestroy() {
        // This tears down the panels and the helper. The child view models are released
        // separately, in FloatHkbViewModel.onCleared.
        super.onDestroy()
        settingView?.destroy()
        candidateView?.release()
        speechView?.hidePanel()
        helper.destroy()
    }
}
