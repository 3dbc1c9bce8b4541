/*
 * Wraps the filter candidate engine so its work runs through EngineHandler: public calls post
 * messages that initialize, uninitialize, feed committed text to, and install resources for the
 * engine. State lives in static volatile fields shared by every instance; needInit means init must
 * be requested again, and engineReady turns true once engine.init() succeeds. candidateFromSms is
 * the one synchronous path, running its work on the handler and waiting at most 60 ms. tryInit
 * limits init requests to one per two hours, and scheduleUnInit defers teardown.
 */
package app;

import android.content.Context;
import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.DictCandidateEngineRollBack;
import com.iflytek.inputmethod.userwordopt.DictFilterCandidateEngine;
import com.iflytek.inputmethod.userwordopt.DictFilterMather;
import com.iflytek.inputmethod.userwordopt.IDictCandaite;
import com.iflytek.inputmethod.userwordopt.IMainDictCandidate;
import com.iflytek.inputmethod.util.DictFilterFileUtil;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 封装个性化词典引擎
 */
public final class DictFilterEngineWrapper implements IMainDictCandidate {
    private static String TAG = "uwopt1";
    private static final int MSG_INIT_CANDIDATE = 1;
    private static final int MSG_UNINIT_CANDIDATE = 2;
    private static final int MSG_INSTALL_FILES = 3;
    private static final int MSG_USER_COMMIT_RESULT = 4;
    private static final int MSG_INSTALL_BLACKLIST = 5;
    //初始化标记
    private static volatile boolean needInit = true;
    /**
     * Set after engine.init() succeeds; commits and uninit requests are ignored until then.
     */
    private static volatile boolean engineReady = false;
    /**
     * Static so CandidateInitRunnable can reach it; each constructor call replaces it with a new
     * engine.
     */
    static volatile IDictCandaite<Boolean> engine;
    private static volatile Context appContext;
    /**
     * Wall-clock time of tryInit's last init request; 0 at first, so the first attempt passes the
     * two-hour check.
     */
    private long lastInitTime;
    private final EngineHandler handler;

    public DictFilterEngineWrapper(Context context) {
        appContext = context.getApplicationContext();
        engine = new DictFilterCandidateEngine(context);
        handler = new EngineHandler(this);
    }

    /**
     * Returns the input unchanged when RunConfig u_filter_ever_ok_status is true, the dictionary
     * version is 1015 or lower, the matcher does not match, or config 010289 is 0.
     */
    @Override
    public String candidateFromSms(final String context) {
        if (RunConfig.getBoolean("u_filter_ever_ok_status", false)) {
            return context;
        }
        if (RunConfig.getInt("key_dict_fiter_ver", -1) <= 1015) {
            return context;
        }
        if (!DictFilterMather.matched(true)) {
            return context;
        }
        if (BlcConfig.getConfigValue("010289") == 0) {
            return context;
        }

        // The task runs on the handler, ordered with the other engine messages; it cancels a
        // pending uninit (code 2 is MSG_UNINIT_CANDIDATE) and, if needed, requests init.
        // candidateInit only queues MSG_INIT_CANDIDATE, which runs after this task finishes.
        Callable<String> task = () -> {
            handler.removeMessages(2);
            if (needInit) {
                candidateInit();
            }
            return engine.candidateFromSms(context);
        };
        FutureTask<String> future = new FutureTask<>(task);
        handler.post(future);
        try {
            // Interruption or an engine exception also returns the original text, and a task that
            // timed out may still run afterwards.
            return future.get(60, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException ignored) {
        }
        //超时则直接返回原始串
        return context;
    }

    /**
     * Clears needInit before the message runs and drops any queued init or uninit, so exactly one
     * init message is pending.
     */
    @Override
    public void candidateInit() {
        needInit = false;
        handler.removeMessages(MSG_UNINIT_CANDIDATE);
        handler.removeMessages(MSG_INIT_CANDIDATE);
        handler.sendEmptyMessage(MSG_INIT_CANDIDATE);
    }

    @Override
    public void userCommitResult(String commitStr) {
        // Commits are dropped until the engine is ready and whenever an uninit has set needInit
        // again.
        if (!engineReady || needInit) {
            return;
        }
        Message msg = handler.obtainMessage(MSG_USER_COMMIT_RESULT, commitStr);
        handler.sendMessage(msg);
    }

    @Override
    public Void candidateUnInit() {
        return scheduleUnInit();
    }

    @Override
    public Void init() {
        return tryInit();
    }

    /**
     * Does nothing unless the engine is ready; otherwise replaces any pending init or uninit with
     * one uninit delayed 20 s when debug logging is on and 30 min otherwise. tryInit and
     * candidateFromSms cancel it, so use keeps the engine alive.
     */
    public Void scheduleUnInit() {
        if (!engineReady || needInit) {
            return null;
        }
        handler.removeMessages(MSG_INIT_CANDIDATE);
        handler.removeMessages(MSG_UNINIT_CANDIDATE);
        handler.sendEmptyMessageDelayed(MSG_UNINIT_CANDIDATE, (Logging.isDebugLogging() ? 20 * 1000 : 30 * 60 * 1000));
        return null;
    }

    /**
     * Cancels a pending uninit even when returning early. Init is requested only when not ready,
     * the matcher matches and two hours have passed since the last request: a call 90 minutes
     * after it is ignored, one after 121 minutes proceeds. Math.abs also lets a clock moved back
     * by over two hours through.
     */
    public Void tryInit() {
        handler.removeMessages(MSG_UNINIT_CANDIDATE);
        if (engineReady) {
            return null;
        }

        if (!DictFilterMather.matched(true)) {
            return null;
        }

        if (Math.abs(System.currentTimeMillis() - lastInitTime) < (2 * 60 * 60 * 1000)) {
            return null;
        }
        lastInitTime = System.currentTimeMillis();
        candidateInit();
        return null;
    }

    @Override
    public void installResLibs(String paramString) {
        // A queued request that has not run yet is dropped, so only the latest package path is
        // installed.
        handler.removeMessages(MSG_INSTALL_FILES);
        Message m = handler.obtainMessage(MSG_INSTALL_FILES, paramString);
        handler.sendMessage(m);
    }

    @Override
    public void installBlackWhiteList(String paramString, boolean opentag) {
        // As above; opentag travels as arg1, 1 for true and 0 for false.
        handler.removeMessages(MSG_INSTALL_BLACKLIST);
        Message m = handler.obtainMessage(MSG_INSTALL_BLACKLIST, opentag ? 1 : 0, 0, paramString);
        handler.sendMessage(m);
    }

    @Override
    public void release() {
        // Clears every pending message and quits the handler's looper, after which later messages
        // are not delivered.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    static class EngineHandler extends AsyncHandler {

        /**
         * Weak so the handler does not keep the wrapper alive; messages arriving after it is
         * collected are ignored.
         */
        private WeakReference<DictFilterEngineWrapper> ownerRef;

        EngineHandler(DictFilterEngineWrapper owner) {
            super("filter_dict_io");
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            DictFilterEngineWrapper instance = ownerRef.get();
            if (instance == null) {
                return;
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "now engine wrapper do msg : " + msg.what);
            }
            switch (msg.what) {
                // Missing resource files or a rollback flag end the message without marking ready;
                // needInit is already false, so only a later candidateInit call retries.
                case MSG_INIT_CANDIDATE: {
                    //资源不存在
                    if (!DictFilterFileUtil.isCandidateLibResExsits(appContext)) {
                        return;
                    }

                    if (DictCandidateEngineRollBack.checkResIlleagal(appContext)) {
                        return;
                    }

                    // 异步启动的同一个engine初始化
                    if (engine.init()) {
                        // After success the candidate init runs separately through
                        // CandidateInitRunnable, guarded by the filtered path plus .lock.
                        engineReady = true;
                        String lockUri = DictFilterFileUtil.getFilteredPath(appContext);
                        new CandidateInitRunnable(this, lockUri + ".lock").start();
                    }
                }
                break;
                case MSG_UNINIT_CANDIDATE: {
                    // The engine's result becomes needInit, so a true result makes the next
                    // candidateFromSms request init again and blocks commits and uninit until
                    // then.
                    needInit = engine.candidateUnInit();
                }
                break;
                case MSG_USER_COMMIT_RESULT: {
                    String commitStr = (String) msg.obj;
                    engine.userCommitResult(commitStr);
                }
                break;
                case MSG_INSTALL_FILES: {
                    String packagePath = (String) msg.obj;
                    DictFilterFileUtil.installResLibs(appContext, packagePath);
                }
                break;
                case MSG_INSTALL_BLACKLIST: {
                    boolean opentag = (msg.arg1 == 1);
                    String listPath = (String) msg.obj;
                    DictFilterFileUtil.installBlackWhiteList(appContext, listPath, opentag);
                }
                break;
            }
        }
    }
}
