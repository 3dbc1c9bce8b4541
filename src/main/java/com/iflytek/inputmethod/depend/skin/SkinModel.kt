/*
 * Loads theme details for one theme id and passes the first skin of that theme to an
 * OnThemeDetailLoadListener. Only one detail request is held at a time: each call cancels the
 * previous request before storing the new one, and release cancels whatever is stored.
 */
package com.iflytek.inputmethod.depend.skin

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.IModel
import com.iflytek.inputmethod.blc.PbResultHelper
import com.iflytek.inputmethod.blc.entity.NetworkRecommendSkinCategoryItem
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.request.BaseBlcRequest
import com.iflytek.inputmethod.blc.pb.nano.GetSkinProtos

/**
 * 皮肤信息数据
 *
 */
open class SkinModel : IModel {

    /**
     * Not reset when a request finishes, so release and the next call cancel it regardless.
     */
    var mThemeDetailRequest: BaseBlcRequest<*>? = null

    var mSkinRequestHelper: SkinRequestHelper? = null

    init {
        mSkinRequestHelper = SkinRequestHelper()
    }

    fun getThemeDetail(themeId: String?, skinDetailListener: OnThemeDetailLoadListener?) {
        if (mThemeDetailRequest != null) {
            mThemeDetailRequest?.cancel()
        }
        // If mSkinRequestHelper is null this yields null, and no listener callback fires.
        mThemeDetailRequest = mSkinRequestHelper?.getThemeDetail(
            themeId,
            object : RequestListener<GetSkinProtos.SkinResponse> {
                override fun onSuccess(skinResponse: GetSkinProtos.SkinResponse?, requestId: Long) {
                    // A missing part or a retCode other than "000000" is reported as
                    // onError(null), with no exception.
                    if (skinResponse == null || skinResponse.res == null
                        || skinResponse.base == null
                        || "000000" != skinResponse.base.retCode
                    ) {
                        skinDetailListener?.onError(null)
                        return
                    }
                    // 主题详情只需要请求一张
                    val themeDetailInfo: NetworkRecommendSkinCategoryItem? =
                        PbResultHelper.getThemeDetailInfo(skinResponse)
                    if (themeDetailInfo == null) {//空数据
                        skinDetailListener?.onError(null)
                        return
                    }
                    val skinItemList = themeDetailInfo.mSkinItems
                    // A null or empty skin list is also an error; otherwise only element 0 is
                    // delivered.
                    if (skinItemList.isNullOrEmpty()) {
                        skinDetailListener?.onError(null)
                        return
                    }
                    skinDetailListener?.onLoaded(skinItemList[0])
                }

                override fun onError(e: FlyNetException?, requestId: Long) {
                    skinDetailListener?.onError(e)
                }

                override fun onComplete(requestId: Long) {
                }
            })
    }

    override fun release() {
        mThemeDetailRequest?.cancel()
    }

}
