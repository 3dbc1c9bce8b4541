/*
 * Registers, loads and edits the native input engine's dictionaries and resource files, through
 * static calls on XFInputResMgr. init stores the context and decode callback and builds the fixed
 * file paths. initEngine then sets resource paths for the current model, and for model 0 when the
 * current model differs. It loads the resource id list chosen by the engine config, turns native
 * error codes into its own results, and reloads the personal, phrase and temporary user
 * dictionaries. Bundled files are copied out of assets by copyAndGetPath and handed to the engine
 * under numeric resource ids per model slot, where model 1 shares slot 0. Most public calls return
 * early with a neutral value when the current model id is neither 0 nor 1, and loaded classified
 * dictionaries are tracked in a map keyed by dictionary id. init must come first, since
 * copyAndGetPath and the loaders use the context and callback it stores.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.common.util.system.CpuUtils;
import com.iflytek.common.util.system.FilePathUtils;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.service.smart.engine.XFInputResMgr;
import com.iflytek.inputmethod.smart.api.entity.EngineConstants;
import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;
import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import nano.Inputcore;

public final class InputResManager
{
    private static final String TAG = "GeneralInputResManager";

    private final int maxWordLength = 8;

    private EngineListener listener;

    /**
     * Classified dictionaries recorded by loadClassDict, keyed by dictionary id. getLoadedDicts
     * copies its values, queryDictStatus counts them, and a read-only load checks membership to
     * tell a loaded dictionary from an unloaded one.
     */
    private HashMap<String, ClassDictInfo> loadedDicts;

    private Context context;

    /**
     * May stay null, and then loadAdPhrase skips the phrase folder. It must be set before init for
     * ad phrases to load during start-up.
     */
    private PhraseLoader phraseLoader;

    private final EngineConfig engineConfig;

    /**
     * Set by init. loadTempUserDict replays this file once and then deletes it.
     */
    private String tempUserDictPath = null;

    /**
     * True while resource id 18 points at the stored file at blackListPath, false while it points
     * at the bundled default. reloadBlackList uses it to decide whether the source must change.
     */
    private boolean innerBlackListUsed;

    /**
     * Set only when loading ids 89 and 90 returns 0. It is cleared by unloadNamePattern and
     * whenever the config is not in full resource mode.
     */
    private boolean namePatternLoaded;

    /**
     * Set once loadRnnModel succeeds. loadRnnEngine returns at once while this is true.
     */
    private boolean rnnLoaded;
    /**
     * Holds the outcome of the last reloadHotDictionary or setHotDictEnable for id 10.
     */
    private boolean hotDictLoaded;

    /**
     * Result slot of loadClassDictFromAssets, reset to null at the start of each asset load.
     */
    private ClassDictInfo classDictInfo;

    /**
     * Supplies the byte buffers that native calls fill with a serialized dictionary-info message,
     * which is then parsed up to the returned length.
     */
    private ByteBufferPool bufferPool = new ByteBufferPool();

    private SmartDecodeCallback decodeCallback;

    /**
     * The English, spz and main dictionary paths are kept so initEngine can delete the file the
     * native load reports as bad: -1 for main, -2 for English, -3 for spz.
     */
    private String englishDictPath;
    private String spzDictPath;
    private String mainDictPath;
    private String mainEngDictPath;
    private String hotDictPath;
    private String userDictPath;
    /**
     * Id of the personal dictionary loaded as a classified dictionary. loadPersonalDict unloads
     * the previous one by this id before loading again or deleting.
     */
    private String personalDictId;
    private String userAssociatePath;
    private String userAssociateOldPath;
    private String blackListPath;
    private String adPhrasePath;

    /**
     * Only stores collaborators and clears the flags. No file or native call happens until init.
     */
    public InputResManager(EngineListener listener, EngineConfig engineConfig)
    {
        this.listener = listener;
        this.engineConfig = engineConfig;
        this.rnnLoaded = false;
        loadedDicts = new HashMap<String, ClassDictInfo>();
        innerBlackListUsed = false;
        namePatternLoaded = false;
    }

    public void setPhraseLoader(PhraseLoader loader)
    {
        this.phraseLoader = loader;
    }

    /**
     * The context and callback are stored before initPaths and initEngine because both use them.
     * engineProInfo needs at least one element, since index 0 is written. Returns 0 on success, or
     * -4, -5, -6 or -10 when the native resource load fails.
     */
    public int init(Context context, SmartDecodeCallback decodeCallback, int[] engineProInfo)
    {
        this.context = context;
        this.decodeCallback = decodeCallback;
        tempUserDictPath = ResourceFile.getPathInAppFiles(this.context, "/temp_user_dict.dic");
        initPaths();
        return initEngine(engineProInfo);
    }

    /**
     * Replays learnt words and codes from a binary file into the engine, only for models 0 and 1.
     * The file is deleted afterwards whether reading succeeded or not, so its entries are applied
     * at most once. Returns false when the model is extended, the path is unset, or the file is
     * absent. Otherwise it returns false only when an IOException ends the read. A file that ends
     * without a closing out-of-range length raises EOFException, which also counts as a failure.
     */
    public boolean loadTempUserDict()
    {
        if (isCurrentModelExtended())
        {
            return false;
        }

        if (tempUserDictPath == null)
        {
            return false;
        }

        // Any Throwable from the existence check, for example a SecurityException, is treated as a
        // missing file.
        boolean exist = false;
        try
        {
            exist = new File(tempUserDictPath).exists();
        }
        catch (Throwable e)
        {
            return false;
        }
        if (!exist)
        {
            return false;
        }

        // Fixed buffer for one entry. Accepted lengths are 1 to 7, so a record can never overrun
        // it.
        final int MAXWORDLENGTH = 8;
        char[] wordText = new char[MAXWORDLENGTH];
        int wordLength;
        int type = 0;
        boolean readSuccess = true;
        DataInputStream in = null;
        try
        {
            in = new DataInputStream(new FileInputStream(tempUserDictPath));
            // records: (isWord, length, chars, frequency) until an out-of-range length
            while (true)
            {
                // Each record has a boolean (true for a word, false for a code), an int length,
                // that many chars, and an int frequency.
                type = in.readBoolean() ? 1 : 0;
                wordLength = in.readInt();
                // A length of 0, a negative length, or one of 8 or more ends the loop normally
                // with readSuccess still true. For example, length 3 reads three chars and then
                // the frequency.
                if (wordLength <= 0 || wordLength >= MAXWORDLENGTH)
                {
                    break;
                }
                for (int i = 0; i < wordLength; ++i)
                {
                    wordText[i] = in.readChar();
                }
                int frequency = in.readInt();
                // Words go to learnWord. Codes go to learnCode with an empty representative. Both
                // results are ignored, so a rejected entry does not stop the replay.
                if (type == 1)
                {
                    learnWord(String.valueOf(wordText, 0, wordLength), frequency);
                }
                else
                {
                    learnCode("", String.valueOf(wordText, 0, wordLength), frequency);
                }
            }
        }
        catch (FileNotFoundException e)
        {
            readSuccess = false;
        }
        catch (IOException e)
        {
            readSuccess = false;
        }
        finally
        {
            // The stream is closed on every path, and a close failure is ignored so the file can
            // still be deleted below.
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
            }
        }

        // Runs after failed reads too. A half-read file is not kept for a retry.
        deleteTempUserDict();
        return readSuccess;
    }

    private void deleteTempUserDict()
    {
        if (tempUserDictPath != null)
        {
            File f = new File(tempUserDictPath);
            if (f.exists())
            {
                f.delete();
            }
        }
    }

    /**
     * Only sets native file paths for one model. Nothing is loaded here; loadInputResources loads
     * the ids later in a single native call. Symbols, maps, sequence correction and main
     * dictionaries are set for every model. The error, simple/traditional, contact, user,
     * associate, hot, emoji, black-list and phrase steps return early for models other than 0 and
     * 1, and name-pattern files are set only for model 0.
     */
    public void loadResources(LanguageModel languageModel)
    {
        setSymbolsPath(languageModel);
        setMapPath(SmartDecodeCallback.AssetFileType.E_PINYIN_MAP, languageModel);
        setMapPath(SmartDecodeCallback.AssetFileType.E_STROKE_MAP, languageModel);
        loadSeqCorrection(languageModel.getId());
        loadMainDicts(context, languageModel);
        loadErrorSyllable(context, languageModel);
        loadSimpleTrad(context, languageModel);
        loadNamePatternFiles(context, languageModel);
        loadErrorHot(context, languageModel);
        loadContactName(context, languageModel);
        setUserDictPath(languageModel);
        setAssociatePath(languageModel);
        setHotDictPath(languageModel);
        loadEmoji(context, languageModel);
        // The stored black list at blackListPath is preferred. The bundled blacklist_default.bin
        // is used only when that file is missing.
        if (!loadInnerBlackList(languageModel))
        {
            loadDefaultBlackList(languageModel);
        }
        loadCPhraseDefault(languageModel);
    }

    private void initPaths()
    {
        userDictPath = ResourceFile.getUserDictFullName(context);
        hotDictPath = ResourceFile.getHotDictFullName(context);
        userAssociatePath = ResourceFile.getUserAssociateFullName(context);
        userAssociateOldPath = ResourceFile.getUserAssociateFullOldName(context);
        blackListPath = ResourceFile.getInnerStorageBlackListPath(context);
        // Only the existence and size of this file are tested. loadAdPhrase hands the whole
        // cphrase folder to the phrase loader.
        adPhrasePath = FilePathUtils.getFilesDir(context) + File.separator + "cphrase/ad_phrase.ini";
    }

    /**
     * Chooses which resource ids to load from the config mode. English-only wins over full mode,
     * and anything else gets the short list {0, 1, 3, 4, 7}. All ids load in one native call, so
     * its single result is what initEngine decodes and what is reported for ids 18 and 10.
     */
    private int loadInputResources(LanguageModel model)
    {
        int[] allResIds;
        if (engineConfig.isEnglishOnlyMode())
        {
            allResIds = new int[] { 0, 1, 3, 4, 7, 8 };
        }
        else if (engineConfig.isFullResourceMode())
        {
            if (engineConfig.isCompactMode())
            {
                allResIds = new int[] {
                        0, 1, 3, 4, 5, 7, 10, 18, 12, 14, 15, 17, 16, 19, 20, 21
                };
            }
            else
            {
                allResIds = new int[] {
                        0, 1, 3, 4, 5, 7, 10, 18, 12, 14, 15, 17, 16, 19, 20, 21
                };
            }
        }
        else
        {
            allResIds = new int[] { 0, 1, 3, 4, 7

            };
        }
        // The result combines two kinds of information: initEngine treats -1 to -6 as fatal and
        // bits 8, 16 and 32 as failures of single resources.
        int result = XFInputResMgr.nativeLoadResource(allResIds, 0);

        // Name-pattern ids 89 and 90 load separately, and only in full resource mode with the
        // feature enabled. Outside full mode the flag is forced false, even if those ids were
        // loaded before.
        if (engineConfig.isFullResourceMode())
        {
            if (engineConfig.isNamePatternEnabled())
            {
                loadNamePattern();
            }
        }

        if (!engineConfig.isFullResourceMode())
        {
            namePatternLoaded = false;
        }

        // Listeners hear about the black list (18) and the hot dictionary (10) only when those ids
        // were part of this load. For example, the short list sends no notification.
        if (decodeCallback != null)
        {
            if (containsId(allResIds, 18))
            {
                decodeCallback.notifyResourceLoadResult(18, result);
            }
            if (containsId(allResIds, 10))
            {
                decodeCallback.notifyResourceLoadResult(10, result);
            }
        }
        return result;
    }

    /**
     * Loads the two ids whose paths loadNamePatternFiles sets: 89 for name_pattern.lit and 90 for
     * the trigger table. The flag is set only when the native result is 0.
     */
    public int loadNamePattern()
    {
        int resIds[] = { 90, 89 };
        int result = XFInputResMgr.nativeLoadResource(resIds, 0);
        if (result == 0)
        {
            namePatternLoaded = true;
        }
        return result;
    }

    /**
     * Always returns 0 and clears the flag, whatever the native unload did.
     */
    public int unloadNamePattern()
    {
        int resIds[] = { 90, 89 };
        XFInputResMgr.nativeUnloadResource(resIds);
        namePatternLoaded = false;
        return 0;
    }

    public boolean isNamePatternLoaded()
    {
        return namePatternLoaded;
    }

    /**
     * Linear scan that stops at the first match. For example, looking for 18 in {0, 1, 3, 4, 7}
     * returns false.
     */
    private boolean containsId(int[] allResIds, int resId)
    {
        boolean contain = false;
        for (int i = 0; i < allResIds.length; i++)
        {
            if (allResIds[i] == resId)
            {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * Paths are set for the current model, and also for model 0 when the current model is another
     * one, so the base model's resources are always present. applyConfig runs before the load so
     * the mode checks in loadInputResources see the applied config. Error mapping: -1, -2 or -3
     * deletes the matching dictionary file and returns -4; -4 gives -5, -5 gives -6, and -6 gives
     * -10.
     */
    private int initEngine(int[] engineProInfo)
    {
        engineProInfo[0] = 0;

        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "onCreate smart engine---1---loadSymbols");
        }

        loadResources(engineConfig.getCurrentModel());
        if (engineConfig.getCurrentModel().getId() != 0)
        {
            loadResources(LanguageModel.ModelBuilder.transform(0, "", 0, true, ""));
        }
        engineConfig.applyConfig();
        int ret = loadInputResources(engineConfig.getCurrentModel());
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "nativeLoadResource failed resource is " + ret);
        }

        // When crash collection is open, the file size is logged to crash reporting before the
        // file is removed.
        if (-1 == ret || -2 == ret || -3 == ret)
        {
            // a broken dictionary file is removed so that it is restored on the next start
            if (-1 == ret)
            {
                if (!TextUtils.isEmpty(mainDictPath))
                {
                    File file = new File(mainDictPath);
                    if (CrashHelper.isCrashCollectOpen())
                    {
                        CrashHelper.log(TAG, "size: " + file.length()
                                + " main dict md5: " + Md5Utils.md5Encode(mainDictPath));
                    }
                    file.delete();
                }
            }
            else if (-2 == ret)
            {
                if (!TextUtils.isEmpty(englishDictPath))
                {
                    File file = new File(englishDictPath);
                    if (CrashHelper.isCrashCollectOpen())
                    {
                        CrashHelper.log(TAG, "size: " + file.length()
                                + " english dict md5: " + Md5Utils.md5Encode(englishDictPath));
                    }
                    file.delete();
                }
            }
            else if (-3 == ret)
            {
                if (!TextUtils.isEmpty(spzDictPath))
                {
                    File file = new File(spzDictPath);
                    if (CrashHelper.isCrashCollectOpen())
                    {
                        CrashHelper.log(TAG, "size: " + file.length()
                                + " spz dict md5: " + Md5Utils.md5Encode(spzDictPath));
                    }
                    file.delete();
                }
            }
            return -4;
        }
        else if (-4 == ret)
        {
            return -5;
        }
        else if (-5 == ret)
        {
            return -6;
        }
        else if (-6 == ret)
        {
            return -10;
        }

        // Bit 8 means the hot dictionary failed. Its file is deleted and a new download is
        // requested. Any Throwable here is swallowed so start-up goes on.
        try
        {
            if ((ret & 8) == 8)
            {
                if (new File(hotDictPath).exists())
                {
                    FileUtils.deleteFile(hotDictPath);
                    if (decodeCallback != null)
                    {
                        decodeCallback.retryDownloadHotDict();
                    }
                }
            }
        }
        catch (Throwable e)
        {
        }
        // Bit 16 is only logged.
        boolean isSucceedLoad = (ret & 16) != 16;
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "loadEmojiAssociate ret = " + isSucceedLoad);
        }

        // Bit 32 deletes the stored black list, so the next loadResources falls back to the
        // bundled default. For example, ret 40 (8 + 32) removes both the hot dictionary and the
        // black list.
        if (((ret & 32) == 32))
        {
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "load black list fail ");
            }
            FileUtils.deleteFile(blackListPath);
        }

        // Runs only after a non-fatal load. The personal dictionary and ad phrases need the engine
        // resources loaded, and the temporary user words are replayed last. isNeonSupported is
        // called for its side effect: a stored status of 0 becomes 1.
        reloadDictionaries();

        loadTempUserDict();
        isNeonSupported();

        // Any result not mapped above, including ones with flag bits set, counts as success.
        return 0;
    }

    public void reloadDictionaries()
    {
        loadPersonalDict(true);
        loadAdPhrase();
    }

    /**
     * Loads the current config's id list again without setting paths, so it reuses the paths from
     * earlier loadResources calls.
     */
    public void reloadModelDictionaries()
    {
        loadInputResources(engineConfig.getCurrentModel());
        reloadDictionaries();
    }

    /**
     * Runs only for models 0 and 1, and only when the ad phrase file exists and is not empty. The
     * loader gets the cphrase folder path with a trailing separator.
     */
    private void loadAdPhrase()
    {
        if (isCurrentModelExtended())
        {
            return;
        }
        File file = new File(adPhrasePath);
        if (file != null && file.exists() && file.length() != 0)
        {
            if (phraseLoader != null)
            {
                phraseLoader.loadPhrases(
                        FilePathUtils.getFilesDir(context) + File.separator + "cphrase"
                                + File.separator, false);
            }
        }
    }

    private int getModelSlot(LanguageModel model)
    {
        return mapModelId(model.getId());
    }

    /**
     * Models 0 and 1 use the bundled key_sym.jet copied from assets. Other models ask the callback
     * for the symbols file in their own dictionary folder. The result is set under id 0 in the
     * model's slot, and an empty path sets nothing and returns false.
     */
    private boolean setSymbolsPath(LanguageModel languageModel)
    {
        String symbolsPath = "";
        if ((languageModel.getId() != 0 && languageModel.getId() != 1))
        {
            symbolsPath = decodeCallback.getFilePathFromInner(languageModel.getDictPath(),
                    SmartDecodeCallback.AssetFileType.E_SYMBOLS, languageModel.getId());
        }
        else
        {
            symbolsPath = copyAndGetPath(context, "key_sym.jet");
        }
        if (symbolsPath.length() > 0)
        {
            XFInputResMgr.nativeResSetPath(getModelSlot(languageModel), 0, symbolsPath, 0, 1);
            return true;
        }
        return false;
    }

    /**
     * With combination requested and a model dictionary size above 0, it uses englishdict_big.lit
     * from the model's folder. If that file is missing, or combination was not requested, it falls
     * back to the bundled englishdict.lit and turns combination off. Only the big file is set
     * here, under id -101 in the current model's slot; the bundled path is just stored in
     * englishDictPath. For example, combineProEn true with a size of 0 loads with combination off.
     */
    public boolean loadEnglishDict(boolean combineProEn, LanguageModel languageModel)
    {
        String pathToSet = "";
        if (combineProEn && languageModel.getDictSize() > 0)
        {
            pathToSet = languageModel.getDictPath() + "englishdict_big.lit";
            if (!FileUtils.isExist(pathToSet))
            {
                pathToSet = copyAndGetPath(context, "englishdict.lit");
                englishDictPath = pathToSet;
                combineProEn = false;
            }
        }
        else
        {
            pathToSet = copyAndGetPath(context, "englishdict.lit");
            englishDictPath = pathToSet;
            combineProEn = false;
        }
        if (combineProEn && pathToSet.length() > 0)
        {
            XFInputResMgr.nativeResSetPath(getModelSlot(engineConfig.getCurrentModel()), -101, pathToSet, 0, 1);
        }

        // The native English load is told whether the -101 file should be combined in. Success
        // means a return of 0.
        int ret = XFInputResMgr.nativeLoadEnglishRes(combineProEn);
        return ret == 0;
    }

    /**
     * The stroke map is handled only for a null model or model 0 or 1, and returns false at once
     * for any other model. Other map types go through for every model. The English map becomes the
     * pinyin map, and model 13 always asks for the Japanese pinyin map. The pinyin map uses id 1
     * and py_map.jet; the stroke map uses id 2 and st_map_spz.jet.
     */
    private boolean setMapPath(SmartDecodeCallback.AssetFileType stType, LanguageModel languageModel)
    {
        if ((languageModel == null || languageModel.getId() == 0 || languageModel.getId() == 1)
                || stType != SmartDecodeCallback.AssetFileType.E_STROKE_MAP)
        {
            String mapPath = "";
            String assetName = "py_map.jet";
            int resId = 1;
            if (stType == SmartDecodeCallback.AssetFileType.E_ENGLISH_MAP)
            {
                stType = SmartDecodeCallback.AssetFileType.E_PINYIN_MAP;
            }

            if (languageModel != null && languageModel.getId() == 13)
            {
                stType = SmartDecodeCallback.AssetFileType.E_PINYIN_MAP_JAPAN;
            }

            if (stType == SmartDecodeCallback.AssetFileType.E_STROKE_MAP)
            {
                resId = 2;
                assetName = "st_map_spz.jet";
            }

            // Models other than 0 and 1 get their map from the callback. For example, model 13
            // with E_PINYIN_MAP requests E_PINYIN_MAP_JAPAN from its dictionary folder.
            if (languageModel != null
                    && (languageModel.getId() != 0 && languageModel.getId() != 1))
            {
                mapPath = decodeCallback.getFilePathFromInner(languageModel.getDictPath(), stType,
                        languageModel.getId());
            }
            else
            {
                mapPath = copyAndGetPath(context, assetName);
            }

            // A null path from the callback falls back to the bundled pinyin or stroke asset. The
            // Japanese pinyin map has no fallback and returns false.
            if (mapPath == null)
            {
                if (stType == SmartDecodeCallback.AssetFileType.E_STROKE_MAP)
                {
                    mapPath = copyAndGetPath(context, "st_map_spz.jet");
                }
                else if (stType == SmartDecodeCallback.AssetFileType.E_PINYIN_MAP)
                {
                    mapPath = copyAndGetPath(context, "py_map.jet");
                }
                else
                {
                    return false;
                }
            }
            if (mapPath != null && mapPath.length() > 0)
            {
                XFInputResMgr.nativeResSetPath(getModelSlot(languageModel), resId, mapPath, 0, 1);
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }

    /**
     * Sets the bundled seq_cor.jet under id 3 for any model, using the shared slot mapping.
     * Returns false when the copy yields no path.
     */
    public boolean loadSeqCorrection(int modelId)
    {
        String seqCorPath = copyAndGetPath(context, "seq_cor.jet");
        if (seqCorPath.length() > 0)
        {
            XFInputResMgr.nativeResSetPath(mapModelId(modelId), 3, seqCorPath, 0, 1);
            return true;
        }
        return false;
    }

    private boolean isCurrentModelExtended()
    {
        return isExtendedModel(engineConfig.getCurrentModel());
    }

    /**
     * A model is extended when its id is neither 0 nor 1. Extended models skip most user-data
     * operations in this class.
     */
    private boolean isExtendedModel(LanguageModel languageModel)
    {
        return languageModel.getId() != 1
                && languageModel.getId() != 0;
    }


    /**
     * Returns true without a native call for extended models and for null or empty words, so true
     * does not mean the word was learnt. Otherwise any native result of 0 or more counts as
     * success.
     */
    public boolean learnWord(String word, int frequency)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        if (word == null || word.length() == 0)
        {
            return true;
        }
        return XFInputResMgr.nativeLearnWord(word, frequency) >= 0;
    }

    /**
     * Only the code and frequency reach the engine. Extended models get true without a native
     * call.
     */
    public boolean learnCode(String representative, String code, int frequency)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        return XFInputResMgr.nativeLearnCode(code, frequency) >= 0;
    }

    /**
     * Asks the engine to write out the pending changes of id 14, the user dictionary that
     * setUserDictPath points at.
     */
    public void savePreference()
    {
        if (isCurrentModelExtended())
        {
            return;
        }
        XFInputResMgr.nativeSavePrefernceRes(new int[] { 14 });
    }

    public boolean deleteCode(String word, boolean after, int frequency)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        return XFInputResMgr.nativeDeleteCode(word, after) >= 0;
    }

    public boolean decreaseCode(String word)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        if (word == null || word.length() == 0)
        {
            return true;
        }
        return XFInputResMgr.nativeDecreaseCode(word) >= 0;
    }

    /**
     * Not limited by model. When useUserDict is set, the query is made against the user
     * dictionary. Two native values are packed into one int. For example, {5, 3} gives 5 + (3 <<
     * 16) = 196613. A null result or one with fewer than two values gives 0.
     */
    public int queryWordInfo(String word, boolean hotDict, boolean useUserDict)
    {
        int[] result;
        if (!useUserDict)
        {
            result = XFInputResMgr.nativeQueryWordInfo(word, hotDict);
        }
        else
        {
            result = XFInputResMgr.nativeQueryWordInfoInUserDic(word, hotDict);
        }
        if (result == null || result.length <= 1)
        {
            return 0;
        }
        else
        {
            // low 16 bits from the first value, high 16 bits from the second
            return (result[0] & 0xFFFF) + ((result[1] & 0xFFFF) << 16);
        }
    }

    /**
     * Id 14 is saved before the native delete so pending learnt words reach the file. It is saved
     * again after a successful delete so the removal is written too. replaceUserDictFile calls
     * this with -2 before overwriting the user dictionary.
     */
    public boolean deleteWords(int param)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        XFInputResMgr.nativeSavePrefernceRes(new int[] { 14 });
        if (XFInputResMgr.nativeDeleteWords(param) >= 0)
        {
            XFInputResMgr.nativeSavePrefernceRes(new int[] { 14 });
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Passes the type straight to the engine and returns its code. clearUserAssociate uses type 3.
     * Extended models get 0.
     */
    public int controlResource(int type)
    {
        if (isCurrentModelExtended())
        {
            return 0;
        }

        return XFInputResMgr.nativeResCtrl(type);
    }

    /**
     * Sets the bundled cphrase_default.jet under id 17, with different trailing flags from the
     * dictionary ids. Extended models return true without setting anything.
     */
    private boolean loadCPhraseDefault(LanguageModel languageModel)
    {
        if (isExtendedModel(languageModel))
        {
            return true;
        }
        String cPhraseDefaultPath = copyAndGetPath(context, "cphrase_default.jet");
        if (cPhraseDefaultPath.length() > 0)
        {
            XFInputResMgr.nativeResSetPath(getModelSlot(languageModel),
                    17, cPhraseDefaultPath, 2, 0);
            return true;
        }
        return false;
    }

    /**
     * Sets the stored black list under id 18 only when the file exists and the model is 0 or 1,
     * and marks it as in use. A false return tells callers to use the default instead.
     */
    private boolean loadInnerBlackList(LanguageModel model)
    {
        if (isExtendedModel(model))
        {
            return false;
        }
        if (!new File(blackListPath).exists())
        {
            return false;
        }

        XFInputResMgr
                .nativeResSetPath(getModelSlot(model), 18,
                        blackListPath, 0, 0);
        innerBlackListUsed = true;
        return true;
    }

    /**
     * Sets the bundled blacklist_default.bin under id 18. The flag is left unchanged when the
     * asset copy fails.
     */
    private void loadDefaultBlackList(LanguageModel model)
    {
        if (isExtendedModel(model))
        {
            return;
        }
        String defaultBlackListPath = copyAndGetPath(context, "blacklist_default.bin");
        if (defaultBlackListPath.length() > 0)
        {
            XFInputResMgr.nativeResSetPath(getModelSlot(model), 18,
                    defaultBlackListPath, 0, 0);
            innerBlackListUsed = false;
        }
    }

    /**
     * Always unloads id 18, changes the source only when needed, then loads id 18 again and
     * reports the result. If isInner is true and the default is in use, it switches to the stored
     * file when one exists. If isInner is false and the stored file is in use, that file is
     * deleted and the default is set. For example, isInner false while the default is already in
     * use just reloads the same file.
     */
    public void reloadBlackList(boolean isInner)
    {
        if (isCurrentModelExtended())
        {
            return;
        }

        int[] resId = new int[] { 18 };
        XFInputResMgr.nativeUnloadResource(resId);
        if (isInner)
        {
            if (!innerBlackListUsed)
            {
                if (!loadInnerBlackList(engineConfig.getCurrentModel()))
                {
                    loadDefaultBlackList(engineConfig.getCurrentModel());
                }
            }
        }
        else
        {
            if (innerBlackListUsed)
            {
                File file = new File(blackListPath);
                if (file.exists())
                {
                    file.delete();
                }
                loadDefaultBlackList(engineConfig.getCurrentModel());
            }
        }
        int ret = XFInputResMgr.nativeLoadResource(resId, 0);
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "[BlackList] loadBlackList ret: " + ret);
        }
        if (decodeCallback != null)
        {
            decodeCallback.notifyResourceLoadResult(18, ret);
        }
    }

    private void setAssociatePath(LanguageModel model)
    {
        if (isExtendedModel(model))
        {
            return;
        }

        // Prefers the current associate file and falls back to the old file name when it is
        // missing. The old path is set even if that file does not exist either.
        String path = userAssociatePath;
        if (!FileUtils.isExist(userAssociatePath))
        {
            path = userAssociateOldPath;
        }

        XFInputResMgr.nativeResSetPath(getModelSlot(model), 15,
                path, 0, 0);
    }

    private void loadEmoji(Context context, LanguageModel model)
    {
        if (isExtendedModel(model))
        {
            return;
        }
        // Sets the bundled uass_emoji.jet under id 16 only when the copied file exists.
        String emojiPath = copyAndGetPath(context, "uass_emoji.jet");
        if (FileUtils.isExist(emojiPath))
        {
            XFInputResMgr.nativeResSetPath(getModelSlot(model), 16,
                    emojiPath, 1, 1);
        }
    }

    private void loadContactName(Context context, LanguageModel model)
    {
        if (isExtendedModel(model))
        {
            return;
        }
        // Sets the bundled contact_name.bin under id 21 only when the copied file exists.
        String contactNamePath = copyAndGetPath(context, "contact_name.bin");
        if (FileUtils.isExist(contactNamePath))
        {
            XFInputResMgr.nativeResSetPath(getModelSlot(model), 21,
                    contactNamePath, 0, 1);
        }
    }

    /**
     * Only model 0 is handled, and its id is used as the slot. Both files are read from the app
     * files folder, not copied from assets, and each is set only if present: 89 for the literal
     * file, 90 for the trigger table.
     */
    private void loadNamePatternFiles(Context context, LanguageModel languageModel)
    {
        if (languageModel.getId() != 0)
        {
            return;
        }
        String pathLit = FileUtils.getFilesDirStr(this.context)
                + File.separator
                + "name_pattern.lit";
        if (FileUtils.isExist(pathLit))
        {
            XFInputResMgr.nativeResSetPath(languageModel.getId(),
                    89, pathLit, 0, 1);
        }
        String pathTable = FileUtils.getFilesDirStr(this.context)
                + File.separator
                + "name_pattern_trigger_table.bin";
        if (FileUtils.isExist(pathTable))
        {
            XFInputResMgr.nativeResSetPath(languageModel.getId(),
                    90, pathTable, 0, 0);
        }
    }

    private void setUserDictPath(LanguageModel model)
    {
        if (isExtendedModel(model))
        {
            return;
        }

        // The user dictionary file goes under id 14, which savePreference, deleteWords and
        // reloadUserDictionary work on.
        XFInputResMgr.nativeResSetPath(getModelSlot(model), 14,
                userDictPath, 0, 0);
    }

    private void setHotDictPath(LanguageModel model)
    {
        if (isExtendedModel(model))
        {
            return;
        }

        // The hot dictionary file goes under id 10. initEngine deletes this file when the load
        // reports bit 8.
        XFInputResMgr.nativeResSetPath(getModelSlot(model), 10,
                hotDictPath, 0, 0);
    }

    /**
     * Extended models return true without any change. With no personal file, it returns true when
     * disabling and false when enabling. An existing personal dictionary is unloaded first. When
     * disabling, the file is deleted. Otherwise it is loaded as a writable, non-asset classified
     * dictionary, which is not added to loadedDicts, and success means a non-empty dictionary id
     * came back.
     */
    public boolean loadPersonalDict(boolean enableBigramDict)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }
        String path = ResourceFile.getPersonalDictPath(this.context);
        File file = new File(path);
        if (!file.exists())
        {
            return !enableBigramDict;
        }
        if (!TextUtils.isEmpty(personalDictId))
        {
            XFInputResMgr.nativeUnloadClassic(personalDictId);
            personalDictId = null;
        }
        if (!enableBigramDict)
        {
            file.delete();
            return true;
        }
        ClassDictInfo dictInfo = loadClassDictInternal(path, false, false);
        if (dictInfo != null)
        {
            personalDictId = dictInfo.getDictId();
            if (Logging.isDebugLogging())
            {
                Logging.i(TAG, "load personal dict success "
                        + dictInfo.getDictExamples());
            }
        }
        else
        {
            if (Logging.isDebugLogging())
            {
                Logging.i(TAG, "load personal dict fail");
            }
        }
        return !TextUtils.isEmpty(personalDictId);
    }

    /**
     * Has the callback's resource helper copy an asset into the app files folder. A negative
     * result gives "". A result of 2 means the file is looked up in the SD dictionary folder
     * instead. For example, "maindict.lit" then resolves to
     * EngineConstants.getDictPathInSd(context) + "maindict.lit". The path is returned only if that
     * file exists, so callers check for "".
     */
    private String copyAndGetPath(Context context, String filename)
    {
        String path = FileUtils.getFilesDirStr(context) + File.separator;
        String fullFileName = path + filename;
        int copyResult = decodeCallback.getSmartRes().copySmartDictFromAssets(filename,
                fullFileName);

        if (copyResult < 0)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "p_copyResourceToFile error file is "
                        + filename);
            }
            return "";
        }
        if (copyResult == 2)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "p_copyResourceToFile sucess file is "
                        + filename);
            }
            fullFileName = EngineConstants.getDictPathInSd(context) + filename;
        }
        if (FileUtils.isExist(fullFileName))
        {
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "p_copyResourceToFile sucess file is "
                        + filename);
            }
            return fullFileName;
        }
        else
        {
            return "";
        }
    }

    /**
     * Model 13 sets englishdict.lit under id 7 and maineng.lit under id 8. Every other model sets
     * maindict.lit under id 4. A second English step then picks the bundled English file for
     * models 0 and 1, or the model's own dictionary file, and sets it under id 4 for model 13 or
     * id 7 otherwise. Last, spzdict.lit goes under id 5, except for model 13 and ids 12, 15, 16
     * and 17. It returns false at the first failed copy, which leaves the later steps undone.
     */
    private boolean loadMainDicts(Context context, LanguageModel model)
    {
        if (model != null && model.getId() == 13)
        {
            englishDictPath = copyAndGetPath(context, "englishdict.lit");
            if (englishDictPath.length() <= 0)
            {
                return false;
            }
            XFInputResMgr.nativeResSetPath(getModelSlot(model), 7,
                    englishDictPath, 0, 1);

            mainEngDictPath = copyAndGetPath(context, "maineng.lit");
            if (mainEngDictPath.length() <= 0)
            {
                return false;
            }
            XFInputResMgr.nativeResSetPath(getModelSlot(model), 8,
                    mainEngDictPath, 0, 1);
        }
        else
        {
            mainDictPath = copyAndGetPath(context, "maindict.lit");
            if (mainDictPath.length() <= 0)
            {
                return false;
            }
            XFInputResMgr.nativeResSetPath(getModelSlot(model), 4,
                    mainDictPath, 0, 1);
        }

        if (model != null)
        {
            // Combination needs model 1, the professional English pack installed, and a model
            // dictionary size above 0. For example, model 1 in that state sets the bundled English
            // file under id 7 and the model's folder plus dictionary name under id -101.
            boolean combineProEn = false;
            if (model.getId() == 1 && Settings.isProEnInstalled()
                    && model.getDictSize() > 0)
            {
                combineProEn = true;
            }

            String pathToSet = "";
            String pathToSetHuge = "";
            if ((model.getId() == 0 || model.getId() == 1)
                    && !combineProEn)
            {
                englishDictPath = copyAndGetPath(context, "englishdict.lit");
                pathToSet = englishDictPath;
            }
            else
            {
                String uncompressName = model.getDictName();
                String path = model.getDictPath();
                String uncompressFile = path + uncompressName;
                if (combineProEn)
                {
                    englishDictPath = copyAndGetPath(context, "englishdict.lit");
                    pathToSet = englishDictPath;
                    pathToSetHuge = uncompressFile;
                }
                else
                {
                    pathToSet = uncompressFile;
                }
            }

            if (model.getId() == 13)
            {
                if (pathToSet.length() > 0)
                {
                    XFInputResMgr.nativeResSetPath(getModelSlot(model),
                            4, pathToSet, 0, 1);
                }
            }
            else
            {
                if (pathToSet.length() > 0)
                {
                    XFInputResMgr.nativeResSetPath(getModelSlot(model),
                            7, pathToSet, 0, 1);
                }
                if (pathToSetHuge.length() > 0)
                {
                    XFInputResMgr.nativeResSetPath(getModelSlot(model), -101, pathToSetHuge, 0, 1);
                }
            }
        }

        if (model != null && model.getId() != 13
                && !isReservedResourceId(model.getId()))
        {
            spzDictPath = copyAndGetPath(context, "spzdict.lit");
            if (spzDictPath.length() <= 0)
            {
                return false;
            }
            XFInputResMgr.nativeResSetPath(getModelSlot(model), 5,
                    spzDictPath, 0, 1);
        }
        return true;
    }

    /**
     * Checks a model id against 12, 15, 16 and 17. Models with these ids get no spz dictionary.
     */
    private boolean isReservedResourceId(int resId)
    {
        return resId == 12 || resId == 15 || resId == 16 || resId == 17;
    }

    /**
     * Unloads and reloads id 14 so the engine rereads the user dictionary file after it has been
     * replaced. Extended models return true.
     */
    public boolean reloadUserDictionary()
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        int resIds[] = { 14 };
        XFInputResMgr.nativeUnloadResource(resIds);
        return XFInputResMgr.nativeLoadResource(resIds, 0) == 0;
    }

    /**
     * Same unload and reload for id 10. It also updates hotDictLoaded and notifies the callback
     * with the raw result.
     */
    public boolean reloadHotDictionary()
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        int resIds[] = { 10 };
        XFInputResMgr.nativeUnloadResource(resIds);
        int ret = XFInputResMgr.nativeLoadResource(resIds, 0);
        hotDictLoaded = ret == 0;
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "[BlackList] loadHotDictionary ret: " + ret);
        }
        if (decodeCallback != null)
        {
            decodeCallback.notifyResourceLoadResult(10, ret);
        }
        return ret == 0;
    }

    /**
     * Pending preferences are saved after the import whatever its result, and the native code is
     * returned unchanged.
     */
    public int importWords(String path, int importDictType)
    {
        if (isCurrentModelExtended())
        {
            return 0;
        }
        int ret = XFInputResMgr.nativeImportAdapt(path, importDictType, false);
        savePreference();
        return ret;
    }

    /**
     * Types 1 and below go to the native importer. For the install types, 4 means plain with no
     * size compare, 6 means gzip with no compare, 8 means plain with compare (compare only matters
     * for gzip), and 10 means gzip with compare; each installs over userDictPath. Type 11 copies
     * the current user dictionary out to path. Type 12 only saves. Any other type is imported
     * natively as type 0.
     */
    public boolean importDictFile(String path, int fileType)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        boolean isCompressed = false;
        boolean isCompare = true;
        if (fileType <= 1)
        {
            return XFInputResMgr.nativeImportAdapt(path, fileType, true) >= 0;
        }
        switch (fileType)
        {
            case 4:
            {
                isCompare = false;
                break;
            }
            case 6:
            {
                isCompressed = true;
                isCompare = false;
                break;
            }
            case 8:
            {
                break;
            }
            case 10:
            {
                isCompressed = true;
                break;
            }
            case 11:
            {
                if (!FileUtils.copyFile(userDictPath, path, true))
                {
                    return false;
                }
                return true;
            }
            case 12:
            {
                savePreference();
                return true;
            }
            default:
                return XFInputResMgr.nativeImportAdapt(path, 0, true) >= 0;
        }

        return installDictFile(path, userDictPath, isCompressed, isCompare);
    }

    /**
     * A compressed source is read, gunzipped and written over toFile. A plain source is copied.
     * Both go through checkDictValid first. The source file is deleted only after a successful
     * write or copy. Empty input, failed unzip, failed validation or failed I/O returns false and
     * keeps the source.
     */
    public boolean installDictFile(String fromFile, String toFile, boolean isCompressed,
            boolean isCompare)
    {
        if (isCompressed)
        {
            byte[] data = FileUtils.readByteArrayFromFile(fromFile);
            if (data == null || data.length == 0)
            {
                return false;
            }
            byte[] unGZip = ZipUtils.unGZip(data);
            if (unGZip == null || unGZip.length == 0)
            {
                return false;
            }

            if (isCompare)
            {
                // keep the local dictionary when it is larger than the new one
                byte[] localDiction = FileUtils.readByteArrayFromFile(new File(toFile));
                // For example, a local file of 120000 bytes against 100000 unzipped bytes returns
                // true without writing, and fromFile is not deleted.
                if (localDiction != null && localDiction.length > unGZip.length)
                {
                    return true;
                }
            }

            if (!checkDictValid(unGZip, null, toFile))
            {
                return false;
            }

            if (!FileUtils.writeByteArrayToFile(toFile, unGZip, true, false))
            {
                return false;
            }
        }
        else
        {
            if (!checkDictValid(null, fromFile, toFile))
            {
                return false;
            }
            if (!FileUtils.copyFile(fromFile, toFile, true))
            {
                return false;
            }
        }

        FileUtils.deleteFile(fromFile);
        return true;
    }

    /**
     * When the config value for its key is 0, every dictionary passes. Otherwise only the user
     * dictionary target is checked. It fails when its data, taken from the unzipped bytes or read
     * from desFile, is null or empty. Any other target, and any Throwable, passes.
     */
    private boolean checkDictValid(byte[] unGZip, String desFile, String toFile)
    {
        if (BlcConfig.getConfigValue("010293") == 0)
        {
            return true;
        }
        try
        {
            if (ResourceFile.getUserDictFullName(context).equals(toFile))
            {
                byte[] data = unGZip;
                if (data == null)
                {
                    data = FileUtils.readByteArrayFromFile(desFile);
                }
                if (data == null || data.length == 0)
                {
                    return false;
                }
            }
        }
        catch (Throwable e)
        {
            return true;
        }
        return true;
    }

    /**
     * Extended models get null. Only results reporting isLoaded are put in loadedDicts, so a
     * failed load is returned but not recorded.
     */
    public ClassDictInfo loadClassDict(String dictPath, boolean isInAssets)
    {
        if (isCurrentModelExtended())
        {
            return null;
        }
        ClassDictInfo result = loadClassDictInternal(dictPath, isInAssets, false);
        if (result != null && result.isLoaded() && loadedDicts != null)
        {
            loadedDicts.put(result.getDictId(), result);
        }
        return result;
    }

    /**
     * An empty id returns false. Category 10108 unloads id 11, the resource the poem associate
     * asset is set under, and leaves the map alone. Other categories are unloaded by id and
     * removed from the map only when the native result is 0 or more. True is returned even when
     * that native unload fails.
     */
    public boolean unloadClassDict(int category, String id)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        if (TextUtils.isEmpty(id))
        {
            return false;
        }
        if (category == 10108)
        {
            XFInputResMgr.nativeUnloadResource(new int[] { 11 });
        }
        else
        {
            if (XFInputResMgr.nativeUnloadClassic(id) >= 0)
            {
                if (loadedDicts != null)
                {
                    loadedDicts.remove(id);
                }
            }
        }
        return true;
    }

    /**
     * Reads dictionary info without loading it and does not touch the map. The state tells whether
     * that id is currently loaded.
     */
    public ClassDictInfo loadClassDictReadOnly(String dictPath, boolean isInAssets)
    {
        if (isCurrentModelExtended())
        {
            return null;
        }

        ClassDictInfo result = null;
        result = loadClassDictInternal(dictPath, isInAssets, true);
        return result;
    }

    /**
     * Returns a copy of the values, so callers cannot change the map. Extended models get null.
     */
    public Collection<ClassDictInfo> getLoadedDicts()
    {
        if (isCurrentModelExtended())
        {
            return null;
        }

        if (loadedDicts != null)
        {
            return new ArrayList<ClassDictInfo>(loadedDicts.values());
        }
        return null;
    }

    /**
     * The asset stream is opened only to check that the asset exists, then closed.
     * poem_associate.jet is copied from the dict folder. Its info is read without loading, and
     * unless readOnly it is set and loaded as resource id 11 rather than as a classified
     * dictionary. Other assets are copied to the same relative path under the files folder, then
     * read for info or loaded with nativeLoadClassicEx. A parse failure or a non-positive length
     * returns null.
     */
    private ClassDictInfo loadClassDictFromAssets(String dictPath, boolean readOnly,
            LanguageModel languageModel)
    {
        if (isCurrentModelExtended())
        {
            return null;
        }
        InputStream assetStream = decodeCallback.getAssetFileInputStreamByPath(dictPath);
        if (assetStream == null)
        {
            return null;
        }
        try
        {
            assetStream.close();
        }
        catch (IOException e)
        {
        }
        classDictInfo = null;
        if (dictPath.contains("poem_associate.jet"))
        {
            String destPath = FileUtils.getFilesDirStr(context) + File.separator
                    + "poem_associate.jet";
            if (!FileUtils.copySingleFileFromAssets(context, "dict" + File.separator
                    + "poem_associate.jet", destPath, false, true))
            {
                return null;
            }
            byte[] buffer = bufferPool.obtain();
            int length = XFInputResMgr.nativeGetClassicInfo(destPath, buffer);

            if (!readOnly)
            {
                XFInputResMgr.nativeResSetPath(getModelSlot(languageModel),
                        11, destPath, 0, 0);
                XFInputResMgr.nativeLoadResource(
                        new int[] { 11 }, 0);
            }
            if (length > 0)
            {
                try
                {
                    Inputcore.XFBaseClassicResInfo_pro resInfoProto = MessageNano
                            .mergeFrom(new Inputcore.XFBaseClassicResInfo_pro(), buffer, 0, length);
                    classDictInfo = new ClassDictInfo();
                    fillDictInfo(resInfoProto, classDictInfo);
                }
                catch (InvalidProtocolBufferNanoException e)
                {
                    classDictInfo = null;
                }
                catch (UnsupportedEncodingException e)
                {
                    classDictInfo = null;
                }
            }
        }
        else
        {
            String destPath = FileUtils.getFilesDirStr(context) + File.separator + dictPath;
            if (!FileUtils.copySingleFileFromAssets(context, dictPath, destPath, false, true))
            {
                return null;
            }
            byte[] buffer = bufferPool.obtain();
            int length = -1;
            if (readOnly)
            {
                length = XFInputResMgr.nativeGetClassicInfo(destPath, buffer);
            }
            else
            {
                length = XFInputResMgr.nativeLoadClassicEx(destPath, buffer);
            }
            if (length > 0)
            {
                try
                {
                    Inputcore.XFBaseClassicResInfo_pro resInfoProto = MessageNano
                            .mergeFrom(new Inputcore.XFBaseClassicResInfo_pro(), buffer, 0, length);
                    classDictInfo = new ClassDictInfo();
                    fillDictInfo(resInfoProto, classDictInfo);
                }
                catch (InvalidProtocolBufferNanoException e)
                {
                    classDictInfo = null;
                }
                catch (UnsupportedEncodingException e)
                {
                    classDictInfo = null;
                }
            }
        }
        return classDictInfo;
    }

    /**
     * All text fields are decoded as UTF-16LE, except the id, which is UTF-8. An
     * UnsupportedEncodingException propagates to callers, which treat it as a failed load.
     */
    private void fillDictInfo(Inputcore.XFBaseClassicResInfo_pro resInfoProto,
            ClassDictInfo dictInfo) throws UnsupportedEncodingException
    {
        dictInfo.setDictAuthor(new String(resInfoProto.DicAuthor, "UTF-16LE"));
        dictInfo.setDictCategory(new String(resInfoProto.DicCategory, "UTF-16LE"));
        dictInfo.setDictDescription(new String(resInfoProto.DicDescription, "UTF-16LE"));
        dictInfo.setDictExamples(new String(resInfoProto.DicExamples, "UTF-16LE"));
        dictInfo.setDictId(new String(resInfoProto.DicUuid, "UTF-8"));
        dictInfo.setDictName(new String(resInfoProto.DicName, "UTF-16LE"));
        dictInfo.setDictVersion(resInfoProto.DicVersion);
        dictInfo.setDictSize(resInfoProto.DicSize);
    }

    /**
     * Files outside assets go straight to the native info or load call. Parse errors are swallowed
     * and give null with no state. The state comes from the size: 0 gives 17, -1 gives 21, -2
     * gives 19, and other negatives give 20. A positive size gives 2 for a read-only query of an
     * id not in loadedDicts, and 1 otherwise. For example, a read-only check of a 4000-size
     * dictionary before loadClassDict records it gives 2, and after that it gives 1.
     */
    private ClassDictInfo loadClassDictInternal(String dictPath, boolean isInAssets,
            boolean readOnly)
    {
        if (isCurrentModelExtended())
        {
            return null;
        }
        ClassDictInfo result = null;
        byte[] buffer = bufferPool.obtain();
        int length = -1;
        if (isInAssets)
        {
            result = loadClassDictFromAssets(dictPath, readOnly, engineConfig.getCurrentModel());
        }
        else
        {
            if (readOnly)
            {
                length = XFInputResMgr.nativeGetClassicInfo(dictPath, buffer);
            }
            else
            {
                length = XFInputResMgr.nativeLoadClassicEx(dictPath, buffer);
            }
            if (length > 0)
            {
                try
                {
                    Inputcore.XFBaseClassicResInfo_pro resInfoProto = MessageNano
                            .mergeFrom(new Inputcore.XFBaseClassicResInfo_pro(), buffer, 0, length);
                    ClassDictInfo dictInfo = new ClassDictInfo();
                    fillDictInfo(resInfoProto, dictInfo);
                    result = dictInfo;
                }
                catch (InvalidProtocolBufferNanoException e)
                {
                }
                catch (UnsupportedEncodingException e)
                {
                }
            }
        }
        if (result != null)
        {
            result.trimFields();
            result.setDictPath(dictPath);
            result.setInAssets(isInAssets);
            int state = 0;
            if (result.getDictSize() <= 0)
            {
                int container = result.getDictSize();
                if (container == 0)
                {
                    state = 17;
                }
                else if (container == -1)
                {
                    state = 21;
                }
                else if (container == -2)
                {
                    state = 19;
                }
                else
                {
                    state = 20;
                }
            }
            else
            {
                if (readOnly && result.getDictId() != null && loadedDicts != null
                        && !loadedDicts.containsKey(result.getDictId()))
                {
                    Logging.i(TAG, "loadClassDict not load");
                    state = 2;
                }
                else
                {
                    Logging.i(TAG, "loadClassDict load");
                    state = 1;
                }
            }
            result.setState(state);
        }
        Logging.i(TAG, "loadClassDict end, readOnly : " + readOnly + result);
        return result;
    }

    /**
     * Extended models get true without a native call. A native result of 0 or more counts as
     * success.
     */
    public boolean addCustomPhrase(String phrase, String code, int valueType)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        return XFInputResMgr.nativeAddCustomPhrase(phrase, code, valueType) >= 0;
    }

    public boolean deleteCustomPhrases(String phrase, String code)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }
        return XFInputResMgr.nativeDeleteCustomPhrases(phrase, code) >= 0;
    }

    /**
     * Writes out id 15, the user associate resource set by setAssociatePath.
     */
    public void saveAssociate()
    {
        if (isCurrentModelExtended())
        {
            return;
        }
        XFInputResMgr.nativeSavePrefernceRes(new int[] { 15 });
    }

    /**
     * The native import result is ignored and true is always returned. Afterwards the config's
     * primary and secondary dictionary switches are refreshed from the callback's isDictEnable(1)
     * and isDictEnable(2).
     */
    public boolean importUserAssociate(String path, int importDictType)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }
        XFInputResMgr.nativeImportUserAss(path, importDictType);
        if (decodeCallback != null)
        {
            engineConfig.setSecondaryDictEnabled(decodeCallback.isDictEnable(2));
            engineConfig.setPrimaryDictEnabled(decodeCallback.isDictEnable(1));
        }
        return true;
    }

    /**
     * Clears the user associations through resource control type 3. Success is a result of 0 or
     * more.
     */
    public boolean clearUserAssociate()
    {
        if (isCurrentModelExtended())
        {
            return true;
        }
        return XFInputResMgr
                .nativeResCtrl(3) >= 0;
    }

    public void setRnnEnabled(boolean enabled)
    {
        if (isCurrentModelExtended())
        {
            return;
        }

        if (enabled)
        {
            loadRnnEngine(context, true);
        }
        else
        {
            unloadRnn();
        }
    }

    public void setNamePatternEnabled(boolean enabled)
    {
        if (isCurrentModelExtended())
        {
            return;
        }

        if (enabled)
        {
            enableNamePattern(context, true);
        }
        else
        {
            disableNamePattern();
        }
    }

    /**
     * Sets the name-pattern file paths again before loading, so files that appeared after start-up
     * are picked up.
     */
    public void enableNamePattern(Context context, boolean versionChanged)
    {
        if (isCurrentModelExtended())
        {
            return;
        }
        loadNamePatternFiles(context, engineConfig.getCurrentModel());
        loadNamePattern();
    }

    public void disableNamePattern()
    {
        if (isCurrentModelExtended())
        {
            return;
        }
        unloadNamePattern();
    }

    /**
     * Does nothing once loaded, when NEON support is reported false, or without a files folder.
     * Otherwise id 22 is unloaded first, then the model is loaded. A load op log is always sent,
     * and a version log only when the version changed. For example, current 3.2 against enabled
     * 3.1 sets versionUp. On success it logs "d_1_3.2" and stores 3.2 as the enabled version. A
     * main version of 0 always counts as changed.
     */
    public void loadRnnEngine(Context context, boolean versionChanged)
    {
        if (isCurrentModelExtended())
        {
            return;
        }

        if (rnnLoaded)
        {
            return;
        }
        boolean isNeonSupported = true;
        isNeonSupported = isNeonSupported();
        if (isNeonSupported && context != null && context.getFilesDir() != null)
        {
            unloadRnn();
            HashMap<String, String> downloadAndLoad = new HashMap<String, String>();
            downloadAndLoad.put("opcode", "FT60002");
            HashMap<String, String> upgrade = new HashMap<String, String>();
            upgrade.put("opcode", "FT60007");
            upgrade.put("d_type", decodeCallback.isRnnReallyDownload() ? "1" : "0");
            int rnnMainVer = decodeCallback.getRnnVersion();
            int rnnSubVer = decodeCallback.getRnnSubVersion();
            int rnnEnabledMaiVer = decodeCallback.getEnabledRnnVersion();
            int rnnEnableSubVer = decodeCallback.getEnabledRnnSubVersion();
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "loadRnnEngine" + "rnnMainVer = " + rnnMainVer
                        + ", rnnSubVer = " + rnnSubVer + ", rnnEnabledMaiVer = " + rnnEnabledMaiVer
                        + ", rnnEnableSubVer = " + rnnEnableSubVer);
            }
            boolean versionUp = rnnMainVer == 0
                    || rnnMainVer != rnnEnabledMaiVer || rnnSubVer != rnnEnableSubVer;

            boolean isLoaded = loadRnnModel(engineConfig.getCurrentModel());
            if (isLoaded)
            {
                Logging.isDebugLogging();
                rnnLoaded = true;

                // The RNN level is set only on a successful load. On failure the level and the
                // stored enabled version stay as they were.
                engineConfig.setRnnLevel(10);
                downloadAndLoad.put("d_turnon", "1");
                upgrade.put("d_ret_ver", "d_1_" + rnnMainVer + "." + rnnSubVer);
                decodeCallback.setEnabledRnnVersion(rnnMainVer);
                decodeCallback.setEnabledRnnSubVersion(rnnSubVer);
            }
            else
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "load rnn engine fail!");
                }
                downloadAndLoad.put("d_turnon", "2");
                upgrade.put("d_ret_ver", "d_0_" + rnnMainVer + "." + rnnSubVer);
            }
            if (decodeCallback != null)
            {
                decodeCallback.collectOpLog(downloadAndLoad);
                if (versionUp)
                {
                    decodeCallback.collectOpLog(upgrade);
                }
            }
        }
        else
        {
            if (Logging.isDebugLogging())
            {
                Logging.d(TAG, "cpu not support neon!!");
            }
        }
    }

    /**
     * Reads rnn.bin from the app files folder, not from assets. A missing file returns false.
     * Extended models get true without anything being loaded.
     */
    private boolean loadRnnModel(LanguageModel model)
    {
        if (isCurrentModelExtended())
        {
            return true;
        }

        String file = FileUtils.getFilesDirStr(context) + File.separator + "rnn.bin";
        if (!FileUtils.isExist(file))
        {
            return false;
        }
        XFInputResMgr.nativeResSetPath(getModelSlot(model), 22, file, 0, 1);
        int resIds[] = { 22 };
        return XFInputResMgr.nativeLoadResource(resIds, 0) == 0;
    }

    public void unloadRnn()
    {
        if (isCurrentModelExtended())
        {
            return;
        }

        int resIds[] = { 22 };
        XFInputResMgr.nativeUnloadResource(resIds);
    }

    /**
     * Reads a stored NEON status from the callback. -1 gives false, 1 gives true, and 0 is
     * rewritten first to -1 and then to 1, returning true. Any other value is true only when
     * EngineUtils.containsValue finds 1 and not 256. Without a callback it gives false.
     */
    public boolean isNeonSupported()
    {
        if (decodeCallback != null)
        {
            int checkResult = decodeCallback.getNeonCheckStatus();
            if (checkResult == -1)
            {
                return false;
            }
            else if (checkResult == 0)
            {
                decodeCallback.setNeonCheckStatus(-1);
                checkResult = 1;
                decodeCallback.setNeonCheckStatus(checkResult);
                return true;
            }
            else if (checkResult == 1)
            {
                return true;
            }
            else
            {
                if ((EngineUtils.containsValue(checkResult, 1)
                        && !EngineUtils.containsValue(checkResult, 256)))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Needs the config value for its key to be exactly 1, a product of maximum frequency and core
     * count of at least 14400000, and more than two cores. For example, 4 cores at 3600000 just
     * pass, while 2 cores at 8000000 fail on the core count. The stored NEON status must then
     * contain 1 and not 512.
     */
    public boolean isHighPerfCpu()
    {
        int cpuNeonResult = 0;
        // Called for its side effect: a stored status of 0 becomes 1 before it is read below.
        boolean isNeonSupported = isNeonSupported();
        int blcConfigValue = BlcConfig.getConfigValue("110153");
        if (blcConfigValue != 1) { return false; }
        int maxCpuFreq = CpuUtils.getMaxCpuFreq();
        int coresNum = CpuUtils.getCoresNum();
        if ((maxCpuFreq * coresNum) >= 14400000
                && coresNum > 2)
        {
            if (decodeCallback != null)
            {
                cpuNeonResult = decodeCallback.getNeonCheckStatus();
                if (cpuNeonResult == -1)
                {
                    return false;
                }
                if (EngineUtils.containsValue(cpuNeonResult, 1)
                        && !EngineUtils.containsValue(cpuNeonResult, 512))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Reads the temporary file and unzips it if compressed, rejecting empty data. The temporary
     * file is deleted before the target is checked, so it is gone even when false is returned. For
     * the user dictionary, the words are cleared, the file written, and id 14 reloaded. For the
     * user associate file, associations are cleared, id 15 is unloaded, the file written, and id
     * 15 loaded again. Any other target returns false.
     */
    public boolean replaceUserDictFile(String tempPath, String userDictPath, boolean isCompressed)
    {
        byte[] array = FileUtils.readByteArrayFromFile(tempPath);
        byte[] data;
        if (isCompressed)
        {
            if (array == null || array.length == 0)
            {
                return false;
            }
            data = ZipUtils.unGZip(array);
        }
        else
        {
            if (array == null || array.length == 0)
            {
                return false;
            }
            data = array;
        }
        if (data == null || data.length == 0) { return false; }
        FileUtils.deleteFile(tempPath);

        int resIds[];
        if (ResourceFile.getUserDictFullName(context).equals(userDictPath))
        {
            deleteWords(-2);
            if (FileUtils.writeByteArrayToFile(userDictPath, data, true, false))
            {
                reloadUserDictionary();
            }
            else
            { return false; }
        }
        else if (ResourceFile.getUserAssociateFullName(context).equals(userDictPath))
        {
            clearUserAssociate();
            resIds = new int[] { 15 };
            XFInputResMgr.nativeUnloadResource(resIds);
            if (FileUtils.writeByteArrayToFile(userDictPath, data, true, false))
            {
                XFInputResMgr.nativeLoadResource(resIds, 0);
            }
            else
            { return false; }
        }
        else
        { return false; }
        return true;
    }

    public boolean isRnnLoaded()
    {
        return rnnLoaded;
    }

    private boolean loadErrorSyllable(Context context, LanguageModel languageModel)
    {
        if (isExtendedModel(languageModel))
        {
            return true;
        }
        // The bundled error_syllable.lit goes under id 19 when the copy exists. Extended models
        // return true without setting it.
        String errorSyllablePath = copyAndGetPath(context, "error_syllable.lit");
        if (FileUtils.isExist(errorSyllablePath))
        {
            XFInputResMgr.nativeResSetPath(getModelSlot(languageModel),
                    19, errorSyllablePath, 0, 1);
            return true;
        }
        return false;
    }

    private boolean loadErrorHot(Context context, LanguageModel languageModel)
    {
        if (isExtendedModel(languageModel))
        {
            return true;
        }
        // The bundled error_hot.lit goes under id 12 when the copy exists.
        String errorHotPath = copyAndGetPath(context, "error_hot.lit");
        if (FileUtils.isExist(errorHotPath))
        {
            XFInputResMgr.nativeResSetPath(getModelSlot(languageModel),
                    12, errorHotPath, 0, 1);
            return true;
        }
        return false;
    }

    private boolean loadSimpleTrad(Context context, LanguageModel languageModel)
    {
        if (isExtendedModel(languageModel))
        {
            return true;
        }
        // The bundled simple_trad.lit goes under id 20 when the copy exists.
        String simpleTradPath = copyAndGetPath(context, "simple_trad.lit");
        if (FileUtils.isExist(simpleTradPath))
        {
            XFInputResMgr.nativeResSetPath(getModelSlot(languageModel),
                    20, simpleTradPath, 0, 1);
            return true;
        }
        return false;
    }

    /**
     * For example, 1 maps to 0, while 0 and 13 stay as they are, so models 0 and 1 set paths in
     * one slot.
     */
    private int mapModelId(int modelId)
    {
        // the pinyin model shares the common model's slot
        if (modelId == 1)
        {
            return 0;
        }
        return modelId;
    }

    /** Loads the resource back in, or takes it out, so the engine decodes with it or without it. */
    private boolean setResourceEnabled(int resId, boolean enable)
    {
        // Extended models change nothing. Otherwise the id is always unloaded, and loaded again
        // only when enable is true. The return value is true only for a load returning 0, and
        // false whenever enable is false.
        if (isCurrentModelExtended())
        {
            return false;
        }
        int[] resIds = { resId };
        XFInputResMgr.nativeUnloadResource(resIds);
        return enable && XFInputResMgr.nativeLoadResource(resIds, 0) == 0;
    }

    public void setBaseDictEnable(boolean enable)
    {
        setResourceEnabled(4, enable);
    }

    public void setHotDictEnable(boolean enable)
    {
        // Keeps the flag in step with id 10: false after disabling or after a failed reload.
        hotDictLoaded = setResourceEnabled(10, enable);
    }

    public void setAuxDictEnable(boolean enable)
    {
        setResourceEnabled(5, enable);
    }

    public void setExtraDictEnable(boolean enable)
    {
        setResourceEnabled(12, enable);
    }

    public boolean isHotDictLoaded()
    {
        return hotDictLoaded;
    }

    /** How many classified dictionaries are loaded (the mask picks all kinds). */
    public int queryDictStatus(int mask)
    {
        // The mask is not consulted. Entries are added only by loadClassDict and removed by
        // unloadClassDict outside category 10108.
        return loadedDicts == null ? 0 : loadedDicts.size();
    }

    /** Saves the learnt words, then copies the user dictionary out to the given file. */
    public boolean saveUserWords(String file, int type)
    {
        // Extended models and null paths return false. savePreference runs first so learnt words
        // are in the user dictionary file before it is copied to the target.
        if (isCurrentModelExtended() || userDictPath == null || file == null)
        {
            return false;
        }
        savePreference();
        return FileUtils.copyFile(userDictPath, file, true);
    }
}
