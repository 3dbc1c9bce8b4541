/*
 * A RelativeLayout that stacks three ImageViews of the same width, added in order background,
 * halo, bird, so the bird draws on top. AssistantAnimFactory builds cover players for types 1–4
 * and background players for 101–105 and 999 once. playCoverAnim and playBgAnim pick players by
 * type, and showAssistant passes every player the AnimPlan from an AssistantDataLoader along with
 * whether the plan object changed. Tagged views from handleCoverView temporarily replace the bird.
 * RunConfig's show_ai_bird_cover_view_type records the active cover tag and returns to 0 whenever
 * the cover goes away. TouchListener reads this view's touch fields and presenter to turn gestures
 * into clicks.
 */
package app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.entity.Pair;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.search.SearchPlanDebugLog;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.service.data.module.style.NormalImageData;

import java.util.ArrayList;
import java.util.List;

public class FeiFeiAssistantView extends RelativeLayout implements FeiFeiAssistantContract.AssistantView {
    @NonNull
    ImageView haloView;
    /**
     * Read by TouchListener, which calls onAiButtonClick on each accepted click.
     */
    FeiFeiAssistantContract.Presenter presenter;
    private AnimatorSet animatorSet;
    @NonNull
    private ImageView birdView;
    @NonNull
    private ImageView birdBgView;
    ClickListener clickListener;
    private AssistantDataLoader dataLoader;
    /**
     * Compared by reference with each newly loaded plan. Players are told the plan changed
     * whenever the reference differs, including null to non-null.
     */
    private AnimPlan lastAnimData;
    private InputData inputData;
    private List<InputDataAssistantAnimPlayer> coverAnimations = new ArrayList<>();
    private List<ThemeAssistantAnimPlayer> bgAnimations = new ArrayList<>();
    /**
     * touchSlop, downX, downY and clickPending are package-visible so TouchListener can keep
     * gesture state on this view.
     */
    int touchSlop;
    float downX;
    float downY;
    boolean clickPending;
    private int marginRight;

    public FeiFeiAssistantView(Context context) {
        super(context);
        // Children are added in the order background, halo, bird, which fixes their drawing order.
        this.setLayoutParams(new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.fei_fei_assistant_width), LayoutParams.WRAP_CONTENT));
        initBgView(context);
        initHaloView(context);
        initCoverView(context);
        // Not clickable by itself; click detection lives entirely in TouchListener, which consumes
        // every event.
        setClickable(false);
        setOnTouchListener(new TouchListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    private void initHaloView(Context context) {
        haloView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.fei_fei_assistant_width), LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        haloView.setLayoutParams(params);
        haloView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        haloView.setImageResource(R.drawable.fei_fei_assistant_halo);
        addView(haloView);
        // The halo stays hidden until showHalo. The animator is built once and restarted on each
        // call.
        haloView.setVisibility(GONE);
        setupHaloAnimation();
    }

    private void setupHaloAnimation() {
        // Scale runs 1→2 on both axes while alpha runs 0→1→0, all together over 600 ms linearly,
        // so the halo grows while fading in and out.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(haloView, "scaleX", 1f, 2f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(haloView, "scaleY", 1f, 2f);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(haloView, "alpha", 0f, 1f, 0f);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY, objectAnimatorAlpha);
        animatorSet.setDuration(600);
        animatorSet.addListener(new HaloAnimListener(this));
    }

    private void initBgView(Context context) {
        birdBgView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.fei_fei_assistant_width), LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        birdBgView.setLayoutParams(params);
        birdBgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(birdBgView);
        setupBgAnims();
    }

    private void setupBgAnims() {
        // Type 999 is built but never chosen by playBgAnim's type branch, which excludes 999.
        bgAnimations.add(AssistantAnimFactory.createThemeAnim(getContext(), birdBgView, 101));
        bgAnimations.add(AssistantAnimFactory.createThemeAnim(getContext(), birdBgView, 102));
        bgAnimations.add(AssistantAnimFactory.createThemeAnim(getContext(), birdBgView, 103));
        bgAnimations.add(AssistantAnimFactory.createThemeAnim(getContext(), birdBgView, 104));
        bgAnimations.add(AssistantAnimFactory.createThemeAnim(getContext(), birdBgView, 105));
        bgAnimations.add(AssistantAnimFactory.createThemeAnim(getContext(), birdBgView, 999));
    }


    private void initCoverView(Context context) {
        birdView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.fei_fei_assistant_width), LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        birdView.setLayoutParams(params);
        birdView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(birdView);
        setupCoverAnims();
    }

    private void setupCoverAnims() {
        // These four types are the arguments used by playCoverAnim callers (1, 2, 3, 4).
        coverAnimations.add(AssistantAnimFactory.createAssistantAnim(getContext(), birdView, 1));
        coverAnimations.add(AssistantAnimFactory.createAssistantAnim(getContext(), birdView, 2));
        coverAnimations.add(AssistantAnimFactory.createAssistantAnim(getContext(), birdView, 3));
        coverAnimations.add(AssistantAnimFactory.createAssistantAnim(getContext(), birdView, 4));
    }

    @Override
    public void setPresent(FeiFeiAssistantContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void playCoverAnim(int type) {
        // Every player with a matching type restarts: it is stopped, then shown from the start.
        for (BaseAssistantAnimPlayer animHolder : coverAnimations) {
            if (animHolder.getType() == type) {
                animHolder.stopAnim();
                animHolder.show();
            }
        }
    }

    @Override
    public void showHalo() {
        haloView.setVisibility(VISIBLE);
        animatorSet.start();
    }

    @Override
    public void playBgAnim(int type) {
        // A plan background with frames takes precedence and the type is ignored; it is restarted
        // on each pass of the loop. Otherwise the player matching the type plays, but only when
        // the type is not 999 and no plan is loaded at index 0. So type 999 shows nothing new.
        BaseAssistantAnimPlayer planBgAnim = getPlanConfigBg();
        for (BaseAssistantAnimPlayer holder : bgAnimations) {
            if (planBgAnim != null) {
                planBgAnim.stopAnim();
                planBgAnim.show();
                birdBgView.setVisibility(VISIBLE);
            } else if (holder.getType() == type && type != 999) {
                if (dataLoader == null || dataLoader.getAnimPlan(0) == null) {
                    holder.stopAnim();
                    holder.show();
                    birdBgView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Returns the first SetBackgroundAnimPlayer whose current animation has at least one frame, or
     * null. A plan holder with zero frames counts as absent.
     */
    private BaseAssistantAnimPlayer getPlanConfigBg() {
        for (BaseAssistantAnimPlayer holder : bgAnimations) {
            if (holder instanceof SetBackgroundAnimPlayer) {
                if (holder.getCurrentAnim() != null && holder.getCurrentAnim().getNumberOfFrames() > 0) {
                    return holder;
                }
            }
        }
        return null;
    }

    @Override
    public void stopAnims() {
        for (BaseAssistantAnimPlayer holder : coverAnimations) {
            holder.stopAnim();
        }
        // Cover players always stop. Background players stop, and the background view hides, only
        // when no plan background has frames, so a plan background keeps running.
        if (getPlanConfigBg() == null) {
            for (BaseAssistantAnimPlayer holder : bgAnimations) {
                holder.stopAnim();
                birdBgView.setVisibility(GONE);
            }
        }
    }

    /**
     * @return 小鸟距离右侧的距离
     */
    public int getMarginRight() {
        return marginRight;
    }

    public void showAssistant(InputData inputData, int duration) {
        // Covers are cleared, the stored cover type reset and the bird shown even when inputData
        // is null. Animations play only when input data is given.
        removeCoverViews();
        RunConfig.setInt("show_ai_bird_cover_view_type", 0);
        setAIBirdImgVisibleState(View.VISIBLE);
        if (inputData == null) {
            return;
        }
        this.inputData = inputData;
        // The loader is created on first use with the input data given then, and is reused
        // afterwards.
        AnimPlan newData = loadAnimData(this.inputData);
        if (!CollectionUtils.isEmpty(coverAnimations)) {
            for (int i = 0; i <= coverAnimations.size() - 1; i++) {
                // Cover players get the input data, plan, changed flag and duration. Background
                // players below get only the plan and flag.
                coverAnimations.get(i).play(inputData, newData, newData != lastAnimData, duration);
            }
        }
        if (!CollectionUtils.isEmpty(bgAnimations)) {
            for (int i = 0; i <= bgAnimations.size() - 1; i++) {
                bgAnimations.get(i).play(newData, newData != lastAnimData);
            }
        }
        lastAnimData = newData;

        if (null != newData) {
            SearchPlanDebugLog.INSTANCE.logPlanProcess("156",
                    "assistantAnimDataFromPlan load success");
        }
    }

    @Nullable
    private AnimPlan loadAnimData(InputData inputData) {
        // The regular plan is read at index 0, while cover plans are resolved with index 1 in
        // loadAnimDataForPlan.
        dataLoader = getDataLoader(inputData);
        return dataLoader.getAnimPlan(0);
    }

    @Nullable
    private AnimPlan loadAnimDataForPlan(SearchPlanPublicData planPublicData ) {
        dataLoader = getDataLoader(inputData);
        return dataLoader.resolvePlan(planPublicData, 1);
    }

    @NonNull
    private AssistantDataLoader getDataLoader(InputData inputData) {
        if (dataLoader == null) {
            dataLoader = new AssistantDataLoader(inputData, getContext());
        }
        return dataLoader;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setNewLineFeiFeiAssistantViewClickListener(ClickListener clickListener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.clickListener == null) {
            this.clickListener = clickListener;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw failures are rethrown when debug logging is on. Otherwise they go to CrashHelper
        // instead of propagating.
        try {
            super.onDraw(canvas);
        } catch (Throwable throwable) {
            if (Logging.isDebugLogging()) {
                throw throwable;
            } else {
                CrashHelper.throwCatchException(throwable);
            }
        }
    }

    public boolean handleCoverView(View coverView) {
        if (coverView == null) {
            return false;
        }

        if (Logging.isDebugLogging()) {
            Logging.d("NewLineFeiFeiAssistantView", "handle showAIBirdCoverView");
        }

        // Only a positive Integer tag is handled. It is stored in RunConfig before playing, and
        // the play result is returned.
        Object tag = coverView.getTag(R.id.ai_bird_cover_view_identification);
        if (tag instanceof Integer) {
            Integer coverViewTag = (Integer) tag;
            if (coverViewTag > 0) {
                RunConfig.setInt("show_ai_bird_cover_view_type", coverViewTag);
                return playCoverAnimView(coverView, coverViewTag);
            }
        }
        return false;
    }

    private void removeCoverViews() {
        // Any child whose cover tag is a positive Integer is removed, with its view animation
        // cleared first. The bird, halo and background views get no such tag here.
        for(int i=0; i< getChildCount();i++){
            View child = getChildAt(i);
            Object tag = child.getTag(R.id.ai_bird_cover_view_identification);
            if (tag instanceof Integer) {
                Integer coverViewTag = (Integer) tag;
                if (coverViewTag > 0) {
                    child.clearAnimation();
                    removeView(child);
                }
            }
        }
    }


    private boolean playCoverAnimView(View coverView, Integer coverViewTag) {
        if (Logging.isDebugLogging()) {
            Logging.d("NewLineFeiFeiAssistantView", "handle playCoverAnim coverViewTag = " + coverViewTag);
        }
        // Tag 1 uses the slide-in animation; any other positive tag uses a plan frame animation.
        if (coverViewTag == 1) {
            return playInAnim(coverView);
        } else {
            return playFrameAnim(coverView);
        }
    }

    private boolean playFrameAnim(View coverView){
        Object tag = coverView.getTag(R.id.ai_bird_cover_view_plan);
        // Requires an ImageView with a SearchPlanPublicData tag, a resolved plan and a built frame
        // list. If any of these is missing, it returns false without touching the layout.
        if(coverView instanceof ImageView && tag instanceof SearchPlanPublicData){
            SearchPlanPublicData data = (SearchPlanPublicData)tag;
            if(Logging.isDebugLogging()){
                Logging.d("NewLineFeiFeiAssistantView", "handle playFrameAnim coverViewTag planId = " + data.mPlanId );
            }
            AnimPlan coverAnimData = loadAnimDataForPlan(data);

            if (null != coverAnimData) {
                if(Logging.isDebugLogging()){
                    Logging.d("NewLineFeiFeiAssistantView", "has assistantAnimDataWithPlan" );
                }
                Pair<Integer, AnimationDrawable> pair = buildFrameAnim(coverAnimData);
                if(pair != null){

                    Bundle bundle = data.mExtra;

                    // The bird and background are hidden and older covers removed before this
                    // cover is added, so only one cover is shown at a time.
                    setAIBirdImgVisibleState(View.GONE);
                    removeCoverViews();
                    addView(coverView);

                    applyDrawable((ImageView)coverView, pair.getSecond());

                    if(Logging.isDebugLogging()){
                        Logging.d("NewLineFeiFeiAssistantView", "startAnimation" );
                    }
                    // interval is the sum of the frame durations. The first callback runs after
                    // it, or after 1000 ms when it is 0.
                    final int interval = pair.getFirst().intValue();
                    coverView.postDelayed(()->{
                        // This skips the work if the cover was removed or replaced while waiting.
                        if (coverView.getParent() != this) {
                            return;
                        }
                        // With no input data or service, or while composing text is non-empty, the
                        // cover stays for the bundle's show_time minus interval. For example, 5000
                        // − 1200 = 3800 ms. A missing or non-positive result falls back to 10000
                        // ms.
                        if (inputData == null || inputData.getImeCoreService() == null ||
                                !TextUtils.isEmpty(inputData.getImeCoreService().getComposingDisplayText())) {
                            int showTime = 0;
                            if (bundle != null) {
                                showTime = bundle.getInt("show_time", 0) - interval;
                            }
                            if (showTime <= 0) {
                                showTime = 10 * 1000; // 动画结束后，默认显示10秒
                            }
                            coverView.postDelayed(() -> {
                                if (coverView.getParent() != this) {
                                    return;
                                }
                                // 停止动画
                                pair.getSecond().stop();
                                removeCoverViews();
                                setAIBirdImgVisibleState(View.VISIBLE);
                                RunConfig.setInt("show_ai_bird_cover_view_type", 0);
                            }, showTime);
                        } else {
                            // 停止动画
                            pair.getSecond().stop();
                            removeCoverViews();
                            setAIBirdImgVisibleState(View.VISIBLE);
                            if (inputData.getBxKbViewShowManager() != null && inputData.getBxManager() != null) {
                                postDelayed(() -> {
                                    RunConfig.setInt("show_ai_bird_cover_view_type", 0);
                                },200);
                                Bundle response = new Bundle();
                                response.putLong("show_time", 10L);
                                if(Logging.isDebugLogging()){
                                    Logging.d("NewLineFeiFeiAssistantView", "send DUMMYY_EVENT_RESPONSE" );
                                }
                                inputData.getBxManager().handle(25,
                                        0, response, inputData.getBxKbViewShowManager());
                            }
                        }

                    }, interval == 0?1000:interval);

                    return true;
                }
            }
        }

        return false;
    }

    @Nullable
    private Pair<Integer, AnimationDrawable> buildFrameAnim(@NonNull AnimPlan animData) {
        // Each NormalImageData frame loads a PNG from resPath + "/assistant/1080/res/" + srcPath +
        // ".png". Frames whose duration is not all digits are skipped. Three 100 ms frames give
        // (300, anim).
        List<AnimFrame> animFrames = animData.getFrames("ASSISTANT_SET_HELLO");
        if (!CollectionUtils.isEmpty(animFrames)) {
            AnimationDrawable anim = new AnimationDrawable();
            // One-shot, so playback stops on the last frame instead of looping.
            anim.setOneShot(true);
            int duration = 0;
            for (AnimFrame frame : animFrames) {
                if (frame.getImageData() instanceof NormalImageData) {
                    NormalImageData imageData = (NormalImageData) frame.getImageData();
                    String imagePath = animData.getResPath() + "/assistant/1080/res/" + imageData.getSrcPath() + ".png";
                    if (TextUtils.isDigitsOnly(frame.getDuration())) {
                        int fduration = Integer.parseInt(frame.getDuration());
                        anim.addFrame(new BitmapDrawable(getContext().getResources(), BitmapFactory.decodeFile(imagePath)), fduration);
                        duration = duration + fduration;
                    }
                }
            }
            // The frame list was non-empty, but the drawable can still hold zero frames if none
            // qualified. The interval is then 0, which the caller replaces with 1000 ms.
            return new Pair<>(duration, anim);
        }
        return null;
    }

    private void applyDrawable(@NonNull ImageView target, @NonNull AnimationDrawable animationDrawable) {
        // A single frame is set as a static drawable and never started.
        if (animationDrawable.getNumberOfFrames() == 1) {
            target.setImageDrawable(animationDrawable.getFrame(0));
        } else {
            target.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
    }


    private boolean playInAnim(View coverView){
        setAIBirdImgVisibleState(View.GONE);
        removeCoverViews();
        addView(coverView);
        // Auto-removal is scheduled only when the show-time tag is a String. Otherwise the cover
        // stays until another call removes it. A parsed time of 0 or less becomes 10000 ms.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.ai_bird_cover_view_in);
        coverView.startAnimation(anim);
        Object anmiTime = coverView.getTag(R.id.ai_bird_cover_view_show_time);
        if (anmiTime instanceof String) {
            String time = (String) anmiTime;
            long showTime = ConvertUtils.getLong(time);
            if(showTime <= 0){
                showTime = 10 * 1000; // 动画结束后，默认显示10秒
            }
            coverView.postDelayed(()->{
                if (coverView.getParent() != this) {
                    return;
                }
                removeCoverViews();
                RunConfig.setInt("show_ai_bird_cover_view_type", 0);
                setAIBirdImgVisibleState(View.VISIBLE);
            }, showTime);
        }
        return true;
    }

    private void setAIBirdImgVisibleState(int state) {
        birdView.setVisibility(state);
        // VISIBLE restores only the bird. Background visibility is left to playBgAnim and
        // stopAnims.
        if (View.GONE == state){
            birdBgView.setVisibility(state);
        }
    }

    /**
     * Identical to resetState.
     */
    public void resetCover() {
        resetState();
    }

    public void resetState() {
        removeCoverViews();
        setAIBirdImgVisibleState(View.VISIBLE);
        RunConfig.setInt("show_ai_bird_cover_view_type", 0);
    }

}
