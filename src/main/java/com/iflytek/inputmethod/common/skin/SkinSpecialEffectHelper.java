/*
 * Reads and writes skin special-effect settings in RunConfig. There are global flags for whether
 * the current skin has a boot animation, background music, a carousel background or a two-colour
 * style, plus per-skin status values whose keys end in the skin id. The music and carousel setters
 * also push their value out, either to the global music switches or to the main process.
 * isDefaultSkinEffect combines all these values to decide whether the current skin's effects are
 * unchanged. Each per-skin read uses RunConfig's current skin id at the moment of the call.
 */
package com.iflytek.inputmethod.common.skin;

import android.content.Context;
import android.content.Intent;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.darkmode.ThemeSceneSetting;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

/**
 * Desc 皮肤特效帮助类
 */

public class SkinSpecialEffectHelper
{
    public static boolean currentSkinContainSpecialEffect()
    {
        // Short-circuit OR: true as soon as any one of the four contain flags is set.
        return currentSkinContainAnim()
                || currentSkinContainMusic()
                || currentSkinContainCarouse()
                || currentSkinContainDoubleColor();
    }

    public static void startToSkinSpecialActivity(String from, Context context)
    {
        Intent i = new Intent();
        i.setClassName(context, "com.iflytek.inputmethod.settingsnew.skin.activities.SkinSpecialEffectActivity");
        // The "d_from" extra passes the caller's source tag on to the Activity.
        i.putExtra("d_from", from);
        context.startActivity(i);
    }

    //获取当前皮肤id
    private static String getCurrentSkinId()
    {
        return RunConfig.getCurrentSkinId();
    }

    //---------- 开机动画 ----------//

    public static void setCurrentSkinContainAnimInfo(boolean containAnim)
    {
        // The contain flags are not keyed by skin id, so each one describes whichever skin last
        // set it.
        RunConfig.setBoolean("key_current_skin_contain_anim", containAnim);
    }

    //当前皮肤是否包含开机动画
    public static boolean currentSkinContainAnim()
    {
        return RunConfig.getBoolean("key_current_skin_contain_anim", false);
    }

    public static void setCurrentSkinAnimStatus(boolean status, IMainProcess mainProcess)
    {
        // Writes the same key that setSkinAnimStatus uses for the current skin, and also forwards
        // the status to the main process when one is given.
        RunConfig.setBoolean("key_current_skin_anim_status_" + RunConfig.getCurrentSkinId(), status);
        if (null != mainProcess)
        {
            mainProcess.updateSkinAnimStatus(RunConfig.getCurrentSkinId(), status);
        }
    }

    public static boolean currentSkinAnimIsOpen()
    {
        return skinAnimIsOpen(getCurrentSkinId());
    }

    public static boolean skinAnimIsOpen(String skinId)
    {
        // The default is true, so a skin's animation counts as on until a status has been stored
        // for it.
        return RunConfig.getBoolean("key_current_skin_anim_status_" + skinId, true);
    }

    public static void setSkinAnimStatus(String skinId, boolean status)
    {
        RunConfig.setBoolean("key_current_skin_anim_status_" + skinId, status);
    }

    //---------- 背景音乐 ----------//

    public static void setCurrentSkinContainMusicInfo(boolean containMusic)
    {
        RunConfig.setBoolean("key_current_skin_contain_music", containMusic);

        //如果包含背景音乐，则重新设定一次音乐状态
        if (containMusic)
        {
            // Re-applies the stored per-skin music status (true if none is stored), so the global
            // music switch follows the newly current skin.
            setCurrentSkinMusicStatus(getCurrentSkinMusicStatus());
        }
    }

    public static boolean currentSkinContainMusic()
    {
        return RunConfig.getBoolean("key_current_skin_contain_music", false);
    }

    public static void setCurrentSkinMusicStatus(boolean status)
    {
        RunConfig.setBoolean("key_current_skin_music_status_" + getCurrentSkinId(), status);
        // Skin type 1 uses the separate music-skin switch and every other type uses the general
        // music switch; currentSkinMusicIsOpen reads the same pair, so the two methods must branch
        // identically.
        if (RunConfig.getCurrentSkinType() == 1)
        {
            RunConfig.setMusicSkinSwitch(status);
        }
        else
        {
            RunConfig.setMusicSwitch(status);
        }
    }

    public static boolean getCurrentSkinMusicStatus()
    {
        return RunConfig.getBoolean("key_current_skin_music_status_" + getCurrentSkinId(), true);
    }

    public static void resetCurrentMusicStatus()
    {
        setCurrentSkinMusicStatus(getCurrentSkinMusicStatus());
    }

    public static boolean currentSkinMusicIsOpen()
    {
        if (RunConfig.getCurrentSkinType() == 1)
        {
            return RunConfig.getMusicSkinSwitch();
        }
        else
        {
            return RunConfig.getMusicSwitch();
        }
    }

    //---------- 轮播背景 ----------//

    public static void setCurrentSkinContainCarouseInfo(boolean containCarouse)
    {
        RunConfig.setBoolean("key_current_skin_contain_carouse", containCarouse);
        if (containCarouse)
        {
            // The stored interval, or 0 when none exists, is forwarded to the main process; if
            // getServiceSync returns null, nothing is forwarded.
            long time = getCurrentSkinCarouseInterval();
            IMainProcess mainProcess = (IMainProcess) FIGI.getBundleContext().getServiceSync(IMainProcess.class.getName());
            if (mainProcess != null)
            {
                mainProcess.setLong(20517, time);
            }
        }
    }

    public static boolean currentSkinContainCarouse()
    {
        return RunConfig.getBoolean("key_current_skin_contain_carouse", false);
    }

    public static void setCurrentSkinCarouseInterval(long ms)
    {
        RunConfig.setLong("key_current_skin_carouse_info_" + getCurrentSkinId(), ms);
    }

    public static long getCurrentSkinCarouseInterval()
    {
        // A default of 0 means no interval is stored, and isDefaultSkinEffect treats 0 as the
        // unchanged state.
        return RunConfig.getLong("key_current_skin_carouse_info_" + getCurrentSkinId(), 0);
    }

    //---------- 双色简约 ----------//

    public static void setCurrentSkinContainDoubleColorInfo(boolean containDoubleColor)
    {
        RunConfig.setBoolean("key_current_skin_contain_doublecolor", containDoubleColor);
    }

    public static boolean currentSkinContainDoubleColor()
    {
        return RunConfig.getBoolean("key_current_skin_contain_doublecolor", false);
    }

    //此皮肤特效设置，是否处于默认状态，即没有被修改
    public static boolean isDefaultSkinEffect()
    {
        IMainProcess iMainProcess = (IMainProcess) FIGI.getBundleContext().getServiceSync(IMainProcess.class.getName());
        return isDefaultSkinEffect(iMainProcess);
    }

    public static boolean isDefaultSkinEffect(IMainProcess iMainProcess)
    {
        // Starts at true, and each effect the skin contains can only lower it; once it is false,
        // the later checks are skipped.
        boolean isDefault = true;
        if (currentSkinContainAnim())
        {
            isDefault = currentSkinAnimIsOpen();
            if (isDefault)
            {
                // An animation counts as default only if it is on and the skin's open-animation
                // type is "2".
                String openAnimType = RunConfig.getThemeSkinOpenAnimTypeWithThemeId(getCurrentSkinId());
                //判断开机动画类型
                isDefault = "2".equals(openAnimType);
            }
        }

        if (isDefault && currentSkinContainMusic())
        {
            isDefault = getCurrentSkinMusicStatus();
        }

        if (isDefault && currentSkinContainCarouse())
        {
            isDefault = getCurrentSkinCarouseInterval() == 0;
        }

        if (isDefault && currentSkinContainDoubleColor())
        {
            //取出当前皮肤的场景设置进行判断
            if (iMainProcess != null){
                // If the main process or its scene setting is missing, the two-colour check is
                // skipped and isDefault keeps its earlier value.
                ThemeSceneSetting themeSceneSetting = iMainProcess.getThemeSceneSetting(getCurrentSkinId());
                if (themeSceneSetting != null)
                {
                    int sceneMode = themeSceneSetting.getSceneMode();
                    int smartStrategy = themeSceneSetting.getSmartStrategy();
                    // Default requires both sceneMode and smartStrategy to be 0; for example,
                    // sceneMode 0 with smartStrategy 1 makes the result false.
                    isDefault = sceneMode == 0 && smartStrategy == 0;
                }
            }
        }

        return isDefault;
    }
}
