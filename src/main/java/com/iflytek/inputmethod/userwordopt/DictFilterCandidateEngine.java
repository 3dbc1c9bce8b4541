/*
 * Wraps a native speech-candidate engine, reached through SpeechSmartConnect, that rewrites speech
 * results and filters dictionary words. init loads the native library once per process and binds
 * the calling thread. After that, candidateFromSms, candidateInit, candidateUnInit and doFilter
 * call assertThread before their native calls, so they must run on that thread. candidateInit sets
 * up the engine from resource files and reloads the voice-word and black/white list resources.
 * candidateFromSms passes each result through the engine and caches it, and userCommitResult sends
 * the cached results with the committed text and may save and reload voice words. The library and
 * init flags are static, so all instances share them.
 */
package com.iflytek.inputmethod.userwordopt;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.services.ReLinker;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.service.speechsmartconnect.SpeechSmartConnect;
import com.iflytek.inputmethod.util.DictFilterFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashSet;

public class DictFilterCandidateEngine implements IDictCandaite<Boolean>, IDictFilter {

    private static final String TAG = "uwopt1";

    private String mWordFilePath;
    private String mLMFilePath;
    private Context mContext;
    /**
     * Shared by all instances; true only after the last doCandidateInitializeByFile returned 0 and
     * no candidateUnInit has run since.
     */
    private static volatile boolean sCandidateInited = false;
    /**
     * Set from the result of ReLinker.load; once true, later init calls skip loading.
     */
    private static volatile boolean sLibraryLoaded = false;
    /**
     * Thread id of the init call that attempted the load; init calls on other instances copy it
     * into mTid once the library is loaded.
     */
    private static volatile long sLoadTid;
    /**
     * Set only in init, to the thread of the call that reached ReLinker.load. It stays 0 until then, so
     * assertThread throws on any thread before init.
     */
    private volatile long mTid;
    /**
     * Engine results from candidateFromSms since the last init or commit, in arrival order;
     * userCommitResult consumes and clears it.
     */
    private ArrayList<String> mCacheResultList;
    private String mLogDirPath;
    private String mVoiceWordPath;
    private String mWhitListPath;
    private String mBlackListPath;
    /**
     * Threshold for the saved voice-word parameter, computed as (share - 0.8) / share, so a share
     * of 1.0 gives at most 0.2.
     */
    private static final float MAX_SAVE_PERCENT = 0.8f;
    /**
     * Output path of doFilter, read back by candidateInit as the filter text; both methods resolve
     * it lazily.
     */
    String mFilteredPath;

    public DictFilterCandidateEngine(Context context) {
        mContext = context;
    }

    private void assertThread(){
        if (mTid != Thread.currentThread().getId()){
            throw new RuntimeException("do work in wrong thread");
        }
    }

    /**
     * Returns the input unchanged while the library or the engine is not ready; otherwise returns
     * the engine's rewrite and caches any non-empty rewrite for userCommitResult.
     */
    @Override public synchronized String candidateFromSms(String originResult) {
        if (!sLibraryLoaded){
            return originResult;
        }
        if (!sCandidateInited){
            return originResult;
        }
        if (Logging.isDebugLogging()){
            Logging.d(TAG, "doCandidateProcess orginResult " + originResult);
        }
        assertThread();
        String result = SpeechSmartConnect.doCandidateProcess(originResult);
        if (mCacheResultList == null){
            mCacheResultList = new ArrayList<String>();
        }
        if (!TextUtils.isEmpty(result)){
            mCacheResultList.add(result);
        }
        if (Logging.isDebugLogging()){
            Logging.d(TAG, "doCandidateProcess " + result);
        }
        return result;
    }

    /**
     * Returns quietly when the library is not loaded, leaving the cache and paths untouched;
     * otherwise resolves each resource path once, keeping any already set, then initializes the
     * engine.
     */
    @Override
    public synchronized void candidateInit(){
        if (!sLibraryLoaded){
            if (Logging.isDebugLogging()){
                Logging.d(TAG, "candidateInit failure cause so no load ");
            }
            return;
        }
        if (mCacheResultList == null){
            mCacheResultList = new ArrayList<String>();
        }
        // Clearing drops results from before this init, so they are not paired with a later
        // commit.
        mCacheResultList.clear();
        if (TextUtils.isEmpty(mWordFilePath)){
            mWordFilePath = DictFilterFileUtil.getWordResPath(mContext);
        }
        if (TextUtils.isEmpty(mFilteredPath)){
            mFilteredPath = DictFilterFileUtil.getFilteredPath(mContext);
        }
        if (TextUtils.isEmpty(mLMFilePath)){
            mLMFilePath = DictFilterFileUtil.getLMResPath(mContext);
        }
        if (TextUtils.isEmpty(mLogDirPath)){
            mLogDirPath = DictFilterFileUtil.getVoiceCandidateLogDir(mContext);
            // The directory is created here because the debug config below writes into it and
            // names candidate.log inside it.
            File logDir = new File(mLogDirPath);
            if (!logDir.exists() || !logDir.isDirectory()){
                logDir.mkdirs();
            }
        }
        if (Logging.isDebugLogging()){
            // engine config that enables its own log file in debug builds
            StringBuilder builder = new StringBuilder();
            builder.append("[candidate]").append("\n");
            builder.append("wcandidate_param_log_level = ").append(0).append("\n");
            builder.append("wcandidate_single_phone_distance = ").append("0.2").append("\n");
            builder.append("wcandidate_mean_word_distance =" + " ").append("0.1").append("\n");
            builder.append("wcandidate_param_log_file = ").append(mLogDirPath).append("/candidate.log");
            FileUtils.writeStringToFile(builder.toString(), mLogDirPath + "/candidate.cfg", true, false);
        }
        if (TextUtils.isEmpty(mVoiceWordPath)){
            mVoiceWordPath = DictFilterFileUtil.getVoiceWordPath(mContext);
        }
        if (TextUtils.isEmpty(mWhitListPath)){
            mWhitListPath = DictFilterFileUtil.getVoiceCandidateWhiteList(mContext);
        }
        if (TextUtils.isEmpty(mBlackListPath)){
            mBlackListPath = DictFilterFileUtil.getVoiceCandidateBlackList(mContext);
        }
        assertThread();
        int ret = SpeechSmartConnect.doCandidateInitializeByFile(mWordFilePath, mLMFilePath, mLogDirPath + "/candidate.cfg");
        sCandidateInited = ret == 0 ? true : false;
        if (Logging.isDebugLogging()){
            Logging.d(TAG, "candidateInit ok  ret " + ret);
        }
        if (sCandidateInited){
            LogAgent.collectOpLog("FT48206");
            // length() is 0 when the file is missing, so a filter that never ran or produced
            // nothing skips this load.
            File filterFile = new File(mFilteredPath);
            if (filterFile.length() > 0){
                float percent = SpeechSmartConnect.doCandidateLoadFilterTxt(mFilteredPath, mVoiceWordPath, true);
                if (percent > MAX_SAVE_PERCENT && percent <= 1.0f){
                    // share above the threshold, clamped to [0, 1 - MAX_SAVE_PERCENT]
                    float param = (percent - MAX_SAVE_PERCENT) / percent;
                    // Example: a share of 0.9 gives (0.9 - 0.8) / 0.9 ≈ 0.111, within the cap; a
                    // share of 1.0 gives exactly 0.2.
                    if (param > (1.0f - MAX_SAVE_PERCENT)){
                        param = (1.0f - MAX_SAVE_PERCENT);
                    }
                    if (param < 0){
                        param = 0;
                    }
                    ret = SpeechSmartConnect.doCandidateSaveVoiceWord(mVoiceWordPath, param);
                    if (Logging.isDebugLogging()){
                        Logging.d(TAG, "doCandidateSaveVoiceWord  ret " + ret);
                    }
                }
            }
            // Pending list files are moved into place before the reload so that it reads the
            // latest black and white lists.
            tryUpdateWhiteAndBlackList();
            ret = SpeechSmartConnect.doCandidateReLoadVoiceRes(mVoiceWordPath, mBlackListPath, mWhitListPath, true);
            if (Logging.isDebugLogging()){
                Logging.d(TAG, "doCandidateReLoadVoiceRes  ret " + ret);
            }
        }
    }

    /**
     * Pairs the user's committed text with the cached engine results. An empty cache makes the
     * call a no-op, and an empty commit discards the cache.
     */
    @Override public void userCommitResult(String commitResult) {
        if (mCacheResultList == null || mCacheResultList.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(commitResult)){
            mCacheResultList.clear();
            return;
        }
        if (!sLibraryLoaded) {
            return;
        }
        if (!sCandidateInited){
            return;
        }
        // Example: cached [A, B, C], where C contains "rpl", becomes [A, C]; the first entry is
        // kept as is.
        ArrayList<String> cacheList = new ArrayList<String>();
        for (int i = 0; i < mCacheResultList.size(); i++) {
            String line = mCacheResultList.get(i);
            if (i == 0){
                cacheList.add(line);
            } else {
                // a "rpl" result replaces the previous one
                if (line.contains("\"rpl\"")){
                    if (cacheList.size() > 0) {
                        cacheList.remove(cacheList.size() - 1);
                        cacheList.add(line);
                    }
                } else {
                    cacheList.add(line);
                }
            }
        }
        // Cleared before the native call so that each batch of results is reported once.
        mCacheResultList.clear();
        String resultInput = "";
        if (cacheList.size() > 0) {
            resultInput = TextUtils.join("\n", cacheList);
        }
        // The returned share drives saving: any value above 0 saves voice words, with param 0
        // unless the share exceeds 0.8.
        float proportion = SpeechSmartConnect.doCandidateLoadUserLastResult(commitResult, resultInput);
        if (Logging.isDebugLogging()){
            Logging.d(TAG, "doCandidateLoadUserLastResult  ret " + proportion + "  " + commitResult + "  " + resultInput);
        }
        boolean updated = tryUpdateWhiteAndBlackList();
        if (proportion > 0.0f){
            float param = 0.0f;
            // Example: a share of 0.5 saves with param 0; a share of 0.95 gives (0.95 - 0.8) /
            // 0.95 ≈ 0.158.
            if (proportion > MAX_SAVE_PERCENT && proportion <= 1.0f){
                param = (proportion - MAX_SAVE_PERCENT) / proportion;
                if (param > (1.0f - MAX_SAVE_PERCENT)){
                    param = (1.0f - MAX_SAVE_PERCENT);
                }
                if (param < 0) {
                    param = 0;
                }
            }
            int ret = SpeechSmartConnect.doCandidateSaveVoiceWord(mVoiceWordPath, param);
            if (Logging.isDebugLogging()){
                Logging.d(TAG, "doCandidateSaveVoiceWord  ret " + ret);
            }
            ret = SpeechSmartConnect.doCandidateReLoadVoiceRes(mVoiceWordPath, mBlackListPath, mWhitListPath, true);
            if (Logging.isDebugLogging()){
                Logging.d(TAG, "doCandidateReLoadVoiceRes  ret " + ret);
            }
        } else {
            // When nothing was saved, the resources are reloaded only if new list files were
            // applied.
            if (updated ){
                int ret = SpeechSmartConnect.doCandidateReLoadVoiceRes(mVoiceWordPath, mBlackListPath, mWhitListPath, true);
                if (Logging.isDebugLogging()){
                    Logging.d(TAG, "doCandidateReLoadVoiceRes  ret " + ret);
                }
            }
        }
    }

    /**
     * Returns true only when a live engine was released. Pending list files are applied in either
     * case, but not when the library never loaded.
     */
    @Override
    public synchronized Boolean candidateUnInit() {
        if (!sLibraryLoaded){
            return false;
        }
        if (mCacheResultList != null) {
            mCacheResultList.clear();
        }
        if (sCandidateInited) {
            assertThread();
            SpeechSmartConnect.doCandidateUninitialize();
            sCandidateInited = false;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "candidate release !!! ");
            }
            tryUpdateWhiteAndBlackList();
            return true;
        } else {
            tryUpdateWhiteAndBlackList();
        }
        return false;
    }

    /**
     * Moves each pending cache file, black then white, over its active list and deletes the cache;
     * returns true if either was present. Paths come fresh from DictFilterFileUtil, not from the
     * cached fields.
     */
    private boolean tryUpdateWhiteAndBlackList(){
        String back = DictFilterFileUtil.getVoiceCandidateBlackListCachePath(mContext);
        boolean updated = false;
        if (new File(back).exists()){
            FileUtils.copyFile(back, DictFilterFileUtil.getVoiceCandidateBlackList(mContext), true);
            FileUtils.deleteFile(back);
            if (Logging.isDebugLogging()){
                Logging.d(TAG, "update voice black list complete");
            }
            updated = true;
        }
        String white = DictFilterFileUtil.getVoiceCandidateWhiteListCachePath(mContext);
        if (new File(white).exists()){
            FileUtils.copyFile(white, DictFilterFileUtil.getVoiceCandidateWhiteList(mContext), true);
            FileUtils.deleteFile(white);
            if (Logging.isDebugLogging()){
                Logging.d(TAG, "update voice white list complete");
            }
            updated = true;
        }
        return updated;
    }

    /**
     * Loads the native library once per process; an instance created after the load takes the
     * loading thread's id instead. Returns false without loading when the resources are absent.
     */
    @Override public synchronized Boolean init() {
        if (!sLibraryLoaded){
            try {
                if (!DictFilterFileUtil.isCandidateLibResExsits(mContext)){
                    return false;
                }
                String enginePath = DictFilterFileUtil.getEnginePath(mContext);
                // A 64-bit process cannot load a library that is not 64-bit, so the resources are
                // removed and the stored version is set to -1.
                if (PhoneInfoUtils.is64BitProcess()) {
                    if (!FileUtils.is64so(new File(enginePath))) {
                        DictFilterFileUtil.uninstallResLibs(mContext);
                        RunConfig.setInt("key_dict_fiter_ver", -1);
                        return false;
                    }
                }
                sLibraryLoaded = ReLinker.load(mContext, enginePath, null);
                // The id is recorded even when load returns false; since sLibraryLoaded then stays
                // false, the next init tries again and records again.
                mTid = Thread.currentThread().getId();
                sLoadTid = mTid;
                if (Logging.isDebugLogging()){
                    Logging.d(TAG, "load  exist " + new File(enginePath).exists() + " load ret " + sLibraryLoaded);
                }
            } catch (Throwable e){
                if (Logging.isDebugLogging()){
                    Logging.d(TAG, "load  " + e);
                }
            }
        } else {
            mTid = sLoadTid;
        }
        return sLibraryLoaded;
    }

    /**
     * Builds a filtered word list from the dictionary entries and the input log lines and writes
     * it to a temp file that a lock-guarded Task moves to mFilteredPath. Returns false when the
     * library is absent, the engine reports an error or the output is empty.
     */
    @Override public synchronized boolean doFilter(String dict, String inputlog) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "I real doFilter in process "
                    + PackageUtils.getProcessName(mContext));
        }
        if (!sLibraryLoaded){
            if (Logging.isDebugLogging()){
                Logging.d(TAG, "so load failure ");
            }
            return false;
        }
        HashSet<String> dicWords = readDictLine(dict);
        HashSet<String> inputWords = readInputLog(inputlog);
        if (TextUtils.isEmpty(mWordFilePath)){
            mWordFilePath = DictFilterFileUtil.getWordResPath(mContext);
        }
        if (TextUtils.isEmpty(mLMFilePath)){
            mLMFilePath = DictFilterFileUtil.getLMResPath(mContext);
        }
        if (TextUtils.isEmpty(mFilteredPath)){
            mFilteredPath = DictFilterFileUtil.getFilteredPath(mContext);
        }
        assertThread();
        // A negative code means setup failed, and the method returns at once.
        int ret = SpeechSmartConnect.makeFilterInitializeByMem(dicWords, inputWords, mWordFilePath, mLMFilePath);
        if (Logging.isDebugLogging()){
            Logging.d(TAG, "init filtered " + ret);
        }
        if (ret < 0) {
            return false;
        }
        String filteredTmp = mFilteredPath + ".tmp";
        ret = SpeechSmartConnect.makeFiltered(filteredTmp);
        // The filter session is closed right after the write and before the result is checked, so
        // a failed write also releases it.
        SpeechSmartConnect.dofilterUninitialize();
        if (ret >= 0){
            // The logged value joins the dictionary size and ret, e.g. 1200 entries and ret 300
            // give "1200_300".
            LogAgent.collectOpLog("FT48205", MapUtils.create().append("d_size1_size2", dicWords.size() + "_" + ret).map());
            if (Logging.isDebugLogging()){
                Logging.d(TAG, "filtered process  ok dss " + dicWords.size() + "_" + ret);
            }
            File file = new File(filteredTmp);
            if (file.length() <= 0) {
                return false;
            }
            // the temp result is moved into place under a file lock
            String lockPath = mFilteredPath + ".lock";
            return new Task(lockPath, filteredTmp).start();
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "init filtered <0 " + ret);
        }
        return false;
    }

    /**
     * Returns the first space-separated token of each non-empty line after the marker line, or
     * null on any read error. Example: "word 12 x" yields "word"; a line starting with a space
     * yields an empty first token and is skipped.
     */
    private HashSet<String> readDictLine(String dictPath) {
        HashSet<String> set = new HashSet<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(dictPath), 1024 * 8);
            String line;
            boolean begin = false;
            while ((line = reader.readLine()) != null) {
                // entries start after the marker line
                if (!TextUtils.isEmpty(line) && line.contains("以下为正文内容")) {
                    begin = true;
                    continue;
                }
                if (!begin) {
                    continue;
                }
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                String[] arrays = line.split(" ");
                if (arrays != null && arrays.length > 0 && !TextUtils.isEmpty(arrays[0])) {
                    set.add(arrays[0]);
                }
            }
            return set;
        } catch (Throwable e) {
            if (Logging.isDebugLogging()){
                Logging.d(TAG, "add dict err " + e.toString());
            }
        } finally {
            if (reader != null) {
                IOUtils.closeQuietly(reader);
            }
        }
        return null;
    }

    /**
     * Every line, empty ones included, becomes a set member, so repeated lines collapse; returns
     * null on any read error.
     */
    private HashSet<String> readInputLog(String inputLogPath) {
        HashSet<String> set = new HashSet<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(inputLogPath), 1024 * 32);
            String line;
            while ((line = reader.readLine()) != null) {
                set.add(line);
            }
            return set;
        } catch (Throwable e) {
            if (Logging.isDebugLogging()){
                Logging.d(TAG, "read input err " + e.toString());
            }
        } finally {
            if (reader != null) {
                IOUtils.closeQuietly(reader);
            }
        }
        return null;
    }
}
