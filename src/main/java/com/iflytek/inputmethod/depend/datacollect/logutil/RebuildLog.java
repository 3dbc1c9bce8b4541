/*
 * Collects timing trace lines tagged REBUILD_ when debug logging is on. d formats a module name, a
 * time and an optional extra into MODULE:..|TIME:..|EXTRA:.. text; if a RebuildLogSaveUtils is set
 * and wants saving, the line goes onto the shared queue and a single background RebuildLogSaveTask
 * thread is started, otherwise it goes to logcat. receiveBroadCast puts Intents on the same queue,
 * so it holds both Strings and Intents.
 */
package com.iflytek.inputmethod.depend.datacollect.logutil;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.ErrorLogger;
import app.RebuildLogSaveTask;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 日志输出 工具类
 */
public class RebuildLog {
    /**
     * Off by default; d and receiveBroadCast do nothing until setDebugLogging(true) is called.
     */
    private static boolean sLoggingEnabled;
    /**
     * Guarded by the synchronized startThread; set to true once and never reset, so at most one
     * saver thread is started per process.
     */
    private static boolean isThreadStart = false;
    /**
     * Created without a capacity, so put blocks only if Integer.MAX_VALUE items are already
     * waiting.
     */
    public static LinkedBlockingQueue<Object> mQueue = new LinkedBlockingQueue<Object>();
    /**
     * tag固定前缀
     */
    public static final String TAG_PREFIX = "REBUILD";
    /**
     * 当前阶段的子模块
     */
    public static final String TAG_MODULE = "MODULE";
    /**
     * 当前子模块下当前阶段耗时
     */
    public static final String TAG_TIME = "TIME";
    /**
     * 扩展字段
     */
    public static final String TAG_EXTRA = "EXTRA";
    /**
     * Separators used by getTagStr, between a key and its value and between pairs.
     */
    public static final String COLON = ":";
    public static final String DIVISON = "|";

    /**
     * When null, d writes straight to logcat and nothing is queued.
     */
    public static RebuildLogSaveUtils mRebuildLogSaveUtils;

    public static final String APP_ATTACH_BASE_CONTEXT = "App_AttachBaseContext_Start";
    /**
     * App start app 开始
     */
    public static final String APP_CREATE_START_TAG = "APP_OnCreate_Start";
    /**
     * App end app结束
     */
    public static final String APP_CREATE_END_TAG = "APP_OnCreate_End";
    /**
     * Ime onCreate 开始
     */
    public static final String IME_CREATE_START_TAG = "IME_OnCreate_Start";
    /**
     * Ime onCreate 结束
     */
    public static final String IME_CREATE_END_TAG = "IME_OnCreate_End";
    /**
     * Ime onStartInputView 开始
     */
    public static final String IME_STARTVIEW_START_TAG = "IME_OnStartView_Start";
    /**
     * Ime onStartInputView结束
     */
    public static final String IME_STARTVIEW_END_TAG = "IME_OnStartView_End";
    /**
     * Ime onStartInput 开始
     */
    public static final String IME_STARTINPUT_START_TAG = "IME_OnStartInput_Start";
    /**
     * Ime onStartInput 结束
     */
    public static final String IME_STARTINPUT_END_TAG = "IME_OnStartInput_End";
    /**
     * Ime onCreateView 开始
     */
    public static final String IME_CREATEVIEW_START_TAG = "IME_OnCreateView_Start";
    /**
     * Ime onCreateView 结束
     */
    public static final String IME_CREATEVIEW_END_TAG = "IME_OnCreateView_End";
    /**
     * Input 按键拦截菜单 数据获取 开始
     */
    public static final String DATAGET_SWTICHMENU_START_TAG = "Swtich_Menu_DataGet_Start";
    /**
     * Input 按键拦截菜单 数据获取 结束
     */
    public static final String DATAGET_SWTICHMENU_END_TAG = "Swtich_Menu_DataGet_End";
    /**
     * Logo长按 数据获取 开始
     */
    public static final String DATAGET_LOGOMENU_START_TAG = "Logo_Menu_DataGet_Start";
    /**
     * Logo长按 数据获取 结束
     */
    public static final String DATAGET_LOGOMENU_END_TAG = "Logo_Menu_DataGet_End";
    /**
     * 输入法 数据获取 开始
     */
    public static final String DATAGET_START_TAG = "Input_DataGet_Start";
    /**
     * 输入法 数据获取 结束
     */
    public static final String DATAGET_END_TAG = "Input_DataGet_End";
    /**
     * emoji 数据获取 开始
     */
    public static final String DATAGET_EMOJI_START_TAG = "EMOJI_DataGet_Start";
    /**
     * emoji 数据获取 结束
     */
    public static final String DATAGET_EMOJI_END_TAG = "EMOJI_DataGet_End";
    /**
     * mode_change 模式切换 开始
     */
    public static final String MODE_START_TAG = "Mode_Start";
    /**
     * mode_change 模式切换 结束
     */
    public static final String MODE_END_TAG = "Mode_End";
    /**
     * ime_speech 语音按键 开始
     */
    public static final String IME_SPEECH_START_TAG = "Ime_Speech_Start";
    /**
     * ime_speech 语音按键 结束
     */
    public static final String IME_SPEECH_END_TAG = "Ime_Speech_End";
    /**
     * ime_text_on_screen 上屏时间 开始
     */
    public static final String IME_TEXT_ON_SCREEN_START_TAG = "Ime_Text_On_Screen_Start";
    /**
     * ime_text_on_screen 上屏时间 结束
     */
    public static final String IME_TEXT_ON_SCREEN_END_TAG = "Ime_Text_On_Screen_End";
    /**
     * view 创建和绘制 开始
     */
    public static final String VIEW_START_TAG = "View_Draw_Start";
    /**
     * view 创建和绘制 结束
     */
    public static final String VIEW_END_TAG = "View_Draw_End";
    /**
     * ime_service_connected 服务链接 开始
     */
    public static final String IME_SERVICE_CONNECTED_START_TAG = "Ime_Service_Connected_Start";
    /**
     * ime_service_connected 服务链接 结束
     */
    public static final String IME_SERVICE_CONNECTED_END_TAG = "Ime_Service_Connected_End";
    /**
     * ime_hide 输入法隐藏 开始
     */
    public static final String IME_HIDE_START_TAG = "Ime_Hide_Start";
    /**
     * ime_hide 输入法隐藏 结束
     */
    public static final String IME_HIDE_END_TAG = "Ime_Hide_End";

    // py
    public static final String PY_MSG_START_TAG = "Decode_Py_Msg_Start";
    public static final String PY_MSG_END_TAG = "Decode_Py_Msg_End";
    public static final String PY_PROCESS_START_TAG = "Decode_Py_Process_Start";
    public static final String PY_PROCESS_END_TAG = "Decode_Py_Process_End";
    public static final String PY_RESULT_COPY_START_TAG = "Decode_Py_Copy_Result_Start";
    public static final String PY_RESULT_COPY_END_TAG = "Decode_Py_Copy_Result_End";
    // hand
    public static final String HCR_PROCESS_START_TAG = "Decode_Hand_Process_Start";
    public static final String HCR_PROCESS_END_TAG = "Decode_Hand_Process_End";


    // 手动触摸 按键按下 开始
    public static final String DOWN_START_TAG = "Key_Down_Start";
    // 手动触摸 按键按下 结束
    public static final String DOWN_END_TAG = "Key_Down_End";
    // 手动触摸 按键抬起 开始
    public static final String UP_START_TAG = "Key_Up_Start";
    // 手动触摸 按键抬起 结束
    public static final String UP_END_TAG = "Key_Up_End";

    public static void setDebugLogging(boolean enabled) {
        sLoggingEnabled = enabled;
    }


    public static boolean isDebugLogging() {
        return sLoggingEnabled;
    }


    /**
     * 输入法日志
     *
     * @param extra 扩展字段，作为可选字段存在
     */
    public static void d(String tag, String module, long time, String extra) {
        if (isDebugLogging()) {
            // isNeedSave is also true before the save configuration has been read, so early lines
            // are queued rather than sent to logcat.
            if (mRebuildLogSaveUtils != null && mRebuildLogSaveUtils.isNeedSave()) {
                try {
                    // Example: d("X", "pinyin", 12, null) queues REBUILD_X: MODULE:pinyin|TIME:12.
                    mQueue.put(TAG_PREFIX + "_" + tag + ": " + getTagStr(module, time, extra));
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                }
                startThread();
            } else {
                // Here prefix and tag form the logcat tag, and the message carries no tag text.
                Log.d(TAG_PREFIX + "_" + tag, getTagStr(module, time, extra));
            }
        }
    }

    /**
     * Intents are queued whenever debug logging is on, even when mRebuildLogSaveUtils is null.
     */
    public static void receiveBroadCast(Intent intent) {
        if (isDebugLogging()) {
            try {
                mQueue.put(intent);
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            }
            startThread();
        }
    }

    /**
     * synchronized so that two first callers cannot both see false and start two threads.
     */
    private static synchronized void startThread() {
        if (!isThreadStart) {
            isThreadStart = true;
            new Thread(new RebuildLogSaveTask(), "RebuildLogSaver").start();
        }
    }


    /**
     * Builds MODULE:<module>|TIME:<time>, adding |EXTRA:<extra> only when extra is non-empty; a
     * null module is written as null.
     */
    private static String getTagStr(String module, long time, String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG_MODULE);
        sb.append(COLON);
        sb.append(module);

        sb.append(DIVISON);

        sb.append(TAG_TIME);
        sb.append(COLON);
        sb.append(time);

        if (!TextUtils.isEmpty(extra)) {
            sb.append(DIVISON);

            sb.append(TAG_EXTRA);
            sb.append(COLON);
            sb.append(extra);
        }

        return sb.toString();
    }
}
