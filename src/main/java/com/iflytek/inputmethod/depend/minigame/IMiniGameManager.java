/*
 * Declares the ad operations used inside one process. Load methods take a listener and, in most
 * cases, a target width and height. Show methods take an Activity, and the reward-video starters
 * report through a RewardVideoListener. Insert-screen ads come in an old and a new variant, each
 * with its own load, show and release method, and each variant is shown with a different listener
 * type. isSupportSplash, the three readiness checks and onBackPressed return booleans that callers
 * can test before acting.
 */
package com.iflytek.inputmethod.depend.minigame;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import org.jetbrains.annotations.NotNull;

/**
 * 提供全局可访问的在线广告API
 */
public interface IMiniGameManager {

    /**
     * 当开屏广告准备好时可以进行调用show方法展示
     */
    boolean isSupportSplash(int type);

    /**
     * 加载开屏广告(穿山甲)
     *
     * @param listener 广告加载状态监听
     */
    void loadOpenAdSplashView(@NonNull ISplashLoadListener listener, int width, int height);

    /**
     * 加载应用推荐广告
     *
     * @param listener 广告加载状态监听
     */
    void loadAppDownloadView(final Activity activity, @NonNull SearchPlanPublicData searchPlanPublicData, @NonNull ISplashLoadListener listener, int width, int height);


    /**
     * 加载更多应用推荐 (穿山甲)
     *
     * @param listener 广告加载状态监听
     */
    void loadMoreAppDownloadView(final Activity activity,
                                 @NonNull SearchPlanPublicData searchPlanPublicData,
                                 @NonNull ISplashLoadListener listener

    );


    /**
     * 加载信息流广告
     *
     * @param listener 广告加载状态监听
     */
    void loadOpenAdNativeExpress(final Activity activity, @NonNull ISplashLoadListener listener, String adId, int width, int height);

    /**
     * 加载gdt开屏广告
     */
    void loadGDTAdSplashView(Activity activity, @NonNull ViewGroup container,
                             @Nullable View skipView, @NonNull ISplashLoadListener listener);


    /**
     * 打开激励视频
     */
    @Deprecated
    void startRewardActivity(final RewardVideoListener rewardVideoListener);


    /**
     * 打开有奖况广告激励视频
     */
    void startRewardActivity(@Nullable Bundle bundle, final RewardVideoListener rewardVideoListener);

    /**
     * 打开双倍积分激励视频
     */
    void startDoublePointsRewardActivity(final RewardVideoListener rewardVideoListener);

    /**
     * Takes no arguments, so the video that showVideo and hideVideo act on is picked by the
     * implementation's own state.
     */
    void showVideo();

    void hideVideo();


    /**
     * Release methods for the two insert-screen variants declared below. Neither takes an
     * argument, so each works on whatever the matching load call left in the implementation.
     */
    void releaseInsertOldAd();

    void releaseInsertNewAd();

    /**
     * 加载插屏广告，老模式
     */
    void loadInsertScreenOld(ILoadAdInfoListener listener, int width, int height);

    /**
     * 显示插屏广告，老模式
     */
    void showInsertAdOld(@NonNull Activity activity, IAdLoadListener listener);

    /**
     * 加载插屏广告，动画版本
     */
    void loadInsertScreenViewNew(@NotNull ILoadAdInfoListener listener, int width, int height);

    /**
     * 显示插屏广告，新模式
     */
    void showInsertAdNew(@NonNull Activity activity, IInsertAdLoadListener listener);

    /**
     * 生成内购会员广告view
     */
    View createMiniGameView(Activity activity);

    /**
     * 小程序+激励视频广告融合
     */
    View createMiniVideoView(Activity activity);

    /**
     * 设置激励视频广告位 rewardType对应的激励视频广告
     *
     * @param rewardType
     * @param adSlotId
     */
    void setRewardCode(int rewardType, String adSlotId);

    /**
     * 加载banner广告视图
     */
    void loadBannerView(@NonNull Activity activity, @NonNull IAdLoadListener iAdLoadListener, int width, int height);


    /**
     * 是否可以监听返回按钮
     */
    boolean onBackPressed();

    /**
     * Same signature as IRemoteMiniGameManager.isSDKReady, whose Wrapper answers false whenever
     * its binder is missing or the remote call fails.
     */
    boolean isSDKReady();

    /**
     * Boolean checks with no arguments that callers can test before using the views returned by
     * createMiniVideoView and createMiniGameView.
     */
    boolean isMiniVideoViewReady();

    boolean isMiniGameViewReady();
}
