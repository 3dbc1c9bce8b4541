/*
 * ViewModel that loads the keyboard panel layout for the current input mode and publishes it
 * through LiveData. All collaborating services are fetched synchronously from the bundle context
 * when it is constructed. reloadLayout compares the mode with the descriptor of the last request,
 * and asks the skin service's resources for a layout only when something changed or nothing has
 * been published yet. The result comes back through onFinish. onLayoutLoaded drops results for any
 * descriptor other than the latest, then publishes the layout, injects it and notifies the main
 * color manager; onCleared removes the injection again.
 */
package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.imecore.api.focus.InputFocusService
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.manager.IMainColorManager
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.input.view.params.InputViewInject
import com.iflytek.inputmethod.newlayout.InputSkinService
import com.iflytek.inputmethod.service.data.entity.ResData
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener

class KeyboardLayoutViewModel2 : ViewModel(), InputDataChangeListener, OnLayoutLoadFinishListener<LayoutArea> {

    // 面板布局数据
    val layoutAreaData = MutableLiveData<LayoutArea>()

    /**
     * Set to -1 each time a layout is published; nothing in this class assigns another value.
     */
    val layoutIdData = MutableLiveData<Long>()

    // 输入法状态模式
    val inputMode: InputMode
    private val inputData: InputData


    // 控制事件
    private val keyActionListener: OnKeyActionListener

    // 键盘视图容器相关参数
    val viewParams: InputViewParams


    // 底层核心服务
    private val imeCore: IImeCore

    // 输入焦点服务
    private val focusService: InputFocusService

    // 视图注入存储器
    val viewInject: InputViewInject

    // 窄边屏管理器
    private val bezelLessManager: IBezelLessManager

    //弹窗管理器
    private val popupManager: IPopupManager


    // 布局缓存描述标记，防止重复加载
    private var lastDescriptor: LayoutDescriptor? = null
    /**
     * Told when a layout finishes loading, and asked to release its views when the ViewModel is
     * cleared.
     */
    private val mainColorManager: IMainColorManager

    /**
     * Each lookup is cast directly, so a lookup that returns null or another type makes
     * construction throw. focusService depends on imeCore being fetched first.
     */
    init {
        val bundleContext = FIGI.getBundleContext()
        inputMode = bundleContext.getServiceSync(InputMode::class.java.name) as InputMode
        inputData = bundleContext.getServiceSync(InputData::class.java.name) as InputData
        keyActionListener =
            bundleContext.getServiceSync(OnKeyActionListener::class.java.name) as OnKeyActionListener
        viewParams = bundleContext.getServiceSync(InputViewParams::class.java.name) as InputViewParams
        imeCore = bundleContext.getServiceSync(IImeCore::class.java.name) as IImeCore
        focusService = imeCore.getInputFocusService()

        viewInject = bundleContext.getServiceSync(InputViewInject::class.java.name) as InputViewInject
        bezelLessManager =
            bundleContext.getServiceSync(IBezelLessManager::class.java.name) as IBezelLessManager

        popupManager = bundleContext.getServiceSync(IPopupManager::class.java.name) as IPopupManager

        mainColorManager = bundleContext.getServiceSync(IMainColorManager::class.java.name) as IMainColorManager
    }


    /**
     * 判断当前输入模式描述是否发生变化
     */
    private fun isDescriptorStale(): Boolean {
        // Compares five mode properties with the last requested descriptor; for example, switching
        // only to landscape marks it stale.
        val keyboardType = inputMode.getKeyboardType()
        val language = inputMode.getLanguage()
        val layout = inputMode.getLayout()
        val inputLayoutEx = inputMode.getInputLayoutEx()
        val landScape = inputMode.isLandScape()
        val last = lastDescriptor
        val changed = last == null ||
            last.keyboardType != keyboardType ||
            last.languageType != language ||
            last.layoutType != layout ||
            last.layoutExtra != inputLayoutEx ||
            last.landscape != landScape
        // The descriptor also counts as stale while no layout has been published, so a load that
        // has not delivered yet is requested again on the next call.
        return changed || layoutAreaData.value == null
    }

    // ==================== 布局加载 ====================

    fun reloadLayout() {
        if (isDescriptorStale()) {
            // The descriptor is recorded as the latest before loading starts, so onLayoutLoaded
            // can discard results from earlier requests that finish later.
            val descriptor = LayoutDescriptor(
                inputMode.getKeyboardType(),
                inputMode.getLanguage(),
                inputMode.getLayout(),
                inputMode.getInputLayoutEx(),
                inputMode.isLandScape()
            ).also {
                lastDescriptor = it
            }
            (FIGI.getBundleContext()
                .getServiceSync(InputSkinService::class.java.name) as InputSkinService).resources
                .loadLayout(descriptor, this@KeyboardLayoutViewModel2)
        }

    }


    /**
     * Called by the layout loader with its result; resData is asserted non-null before being
     * passed on.
     */
    override fun onFinish(
        errorCode: Int,
        descriptor: LayoutDescriptor,
        data: LayoutArea,
        resData: ResData?
    ) {
        onLayoutLoaded(errorCode, descriptor, data, resData!!)
    }

    fun onLayoutLoaded(
        errorCode: Int,
        descriptor: LayoutDescriptor,
        layoutArea: LayoutArea,
        resData: ResData
    ) {
        // A result whose descriptor does not equal the latest requested one is ignored; for
        // example, a portrait load finishing after a landscape reload has started.
        if (lastDescriptor != descriptor) {
            return
        }
        // The LiveData values are assigned directly, which LiveData only allows on the main
        // thread.
        layoutAreaData.value = layoutArea
        layoutIdData.value = -1L

        // The layout is injected after publishing and cleared again in onCleared.
        viewInject.injectExpLayoutArea(layoutArea)
        //注册已经加载完成
        mainColorManager.onGetLayoutFinished(viewParams.layoutContainerGrid as ScrollableGridGroup?, layoutArea)
    }

    fun onShow() {

    }


    fun onHide() {

    }


    /**
     * Releases the main color manager's views and sets the injected layout back to null, so the
     * store no longer holds this ViewModel's layout.
     */
    public override fun onCleared() {
        super.onCleared()
        mainColorManager.releaseViews()
        viewInject.injectExpLayoutArea(null)
    }

    override fun onInputDataChanged(type: Long, data: Any?) {

    }
}
