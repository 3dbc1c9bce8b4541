/*
 * Loads a theme's description and builds the style data used to draw the keyboard for the current
 * screen, then answers style, animation, offset and key lookups through ITheme. Callers set the
 * location with setThemeLocation, read the description with loadThemeInfo, and then call
 * parseThemeData. Because parseThemeData reads themeInfo, it does nothing useful until
 * loadThemeInfo has run. parseThemeData picks a resolution directory and builds a ThemeStyleData
 * with a builder or loader chosen by protocol version and id lists. It then attaches sound, music,
 * carousel, offset, assistant animation and vibration data, and parses one sub-theme per layout
 * item. The main style data and sub-theme style data share styleDataList, which every lookup scans
 * from its end. The same object also checks, downloads, cleans and removes theme packs through
 * ThemePackChecker.
 */
package app;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.exception.AccidentalException;
import com.iflytek.inputmethod.common.skin.SkinSpecialEffectHelper;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestParserMgr;
import com.iflytek.inputmethod.depend.input.soundegg.SoundEggData;
import com.iflytek.inputmethod.depend.input.soundegg.SoundEggParserMgr;
import com.iflytek.inputmethod.service.data.DataUtils;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.IResConfig;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.module.animation.AnimationStyleData;
import com.iflytek.inputmethod.service.data.module.style.BaseStyleData;
import com.iflytek.inputmethod.service.data.module.style.MultiTextForeStyle;
import com.iflytek.inputmethod.service.data.module.style.SingleColorStyle;
import com.iflytek.inputmethod.service.data.module.style.SingleTextForeStyle;
import com.iflytek.inputmethod.service.data.module.theme.music.SoundKeyData;
import com.iflytek.inputmethod.service.data.parser.theme.music.SoundKeyParserMgr;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ThemeDataManager implements ITheme
{
	/**
	 * Ids compared ignoring case in parseThemeData; for a pre-1.0 protocol theme they select
	 * InnerLayoutThemeDataBuilder, but only when the id is not also in customCandThemeIds, which
	 * is tested first.
	 */
	private static final String[] innerLayoutThemeIds = new String[] {
			"10569fb0-2f5b-11e5-a2cb-0800200c9a66", "4f6a7379-6688-11e5-a837-0800200c9a66",
			"c3914ce0-7175-11e5-a837-0800200c9a66", "a15251d0-7858-11e5-a837-0800200c9a66",
			"453ef4f0-7242-11e5-a837-0800200c9a66", "61426760-7ecf-11e5-a837-0800200c9a66",
			"61426761-7ecf-11e5-a837-0800200c9a66", "61426762-7ecf-11e5-a837-0800200c9a66",
			"61426763-7ecf-11e5-a837-0800200c9a66", "61426764-7ecf-11e5-a837-0800200c9a66"
	};
	
	/**
	 * 自定义候选区布局的主题
	 */
	private static final String[] customCandThemeIds = new String[] {
			"3ea39e60-13ca-11e5-b939-0800200c9a66", "639f9140--f888-11e4-b939-0800200c9a66",
			"6f4f1120-050b-11e5-b939-0800200c9a66", "53ca0f80-f918-11e4-b939-0800200c9a66",
			"9645fcb0-c606-11e4-8830-0800200c9a66", "9c1123c0-c19e-11e4-8830-0800200c9a66",
			"88654800-bd80-11e4-bb52-0800200c9a66", "855ab410-bf15-11e4-bb52-0800200c9a66",
			"c5363e48-45c0-11e2-bcfd-0800200c9a66", "9f66ad20-fad2-11e4-b939-0800200c9a66",
			"0d21b750-6fd8-11e4-9803-0800200c9a66", "2fa20620-8558-11e2-9e96-0800200c9a66",
			"5aeec5c0-4c27-11e3-8f96-0800200c9a66", "325edc80-4c27-11e3-8f96-0800200c9a66",
			"de0fc270-b35e-11e4-ab27-0800200c9a66", "6653c7c0-ae79-11e4-ab27-0800200c9a66",
			"a96bb9f0-c24c-11e4-8830-0800200c9a66",
	};

	/**
	 * 纯色主题
	 */
	private static final String[] singleColorThemeIds = new String[]{
			"bf62f7a0-1144-11e4-9191-0800200c9a66", "5ad86b30-7c2e-11e4-82f8-0800200c9a66",
			"4a2701b0-5762-11e5-a837-0800200c9a66", "657f1920-09bf-11e5-b939-0800200c9a66",
			"1e75ca00-600f-11e5-a837-0800200c9a66", "f0a9d980-511e-11e5-b970-0800200c9a66",
			"69893cd0-890d-11e5-a837-0800200c9a66",
	};

	/**
	 * 旧版本主题
	 */
	private static final String[] oldVersionThemeIds = new String[] {
			"5aeec5c0-4c27-11e3-8f96-0800200c9a66", "325edc80-4c27-11e3-8f96-0800200c9a66",
			"e4e51050-cb56-11e3-9c1a-0800200c9a66",
	};
	
	/**
	 * 搜狗皮肤
	 */
	private static final String[] sogoThemeIds = new String[]{
			"5dca3de0-46ce-11e4-916c-0800200c9a66", "655b35a0-46ec-11e4-916c-0800200c9a66",
			"794d8ad0-46d9-11e4-916c-0800200c9a66", "1af4b0a0-1999-11e4-8c21-0800200c9a66",
			"6dd18db0-46f1-11e4-916c-0800200c9a66", "bf5e2130-46f0-11e4-916c-0800200c9a66",
			"3af4b0a0-1999-11e4-8c21-0800200c9a66"
	};


	/**
	 * Static, so it is shared by every instance; it is written only when debug logging is on and
	 * read only to log the thread time a parse took.
	 */
	private static long parseStartTime;
	
	private Context appContext;
	
	/**
	 * Keyed by LayoutItem key; insertion order decides the order of sub-theme styles in
	 * styleDataList and therefore which sub-theme wins a lookup.
	 */
	private final LinkedHashMap<String, SubThemeHolder> subThemes;
	/**
	 * Holds the main style data at index 0 when it is non-null, followed by sub-theme style data
	 * in map order; it is rebuilt on each parseThemeData, and lookups scan it from the last entry
	 * backward.
	 */
	private final List<ThemeStyleData> styleDataList;
	
	/**
	 * Reset to "SmartWhite" by setThemeLocation; replaced by the attached scene name when
	 * parseThemeData switches scenes, and then passed to applySubThemes as their directory.
	 */
	private String themeName = "SmartWhite";
	/**
	 * Relative path of the manifest, for example "theme/thememanifest.ini" with a "/" separator.
	 */
	public static final String themeManifestPath = "theme" + File.separator + "thememanifest.ini";
	private String themeRootDir;
	/**
	 * Equal to themeRootDir unless an attached scene is selected, in which case it is
	 * themeRootDir/attach/<scene>; all per-parse resource paths are built from it.
	 */
	private String themeDir;
	private boolean inAssets;
	/**
	 * Set by calculateMatchedDir; defaultDir falls back to matchedDir when the ResData has no
	 * default. Both strings are parsed as floats when the builder scale is computed.
	 */
	private String matchedDir;
	private String defaultDir;
	
	/**
	 * The ResData from the most recent resolution match; its mOffsetYScale scales offsets in
	 * getThemeOffset.
	 */
	private ResData resData;
	
	private ThemeInfo themeInfo;
	private ThemeManifest themeManifest;
	private List<LayoutItem> layoutItems;

    private ThemePackChecker themePackChecker;
    
    private ThemeInfoIniParser themeInfoIniParser;
    private ThemeInfoParser themeInfoParser;
    private AnimPackageLoader assistantAnimParser;
    private SoundEggParserMgr soundEggParserMgr;
    private SoundKeyParserMgr soundKeyParserMgr;
    private ThemeManifestParserMgr manifestParserMgr;
    private MusicSkinManager musicSkinManager;
    private CarouselParseFrame carouselDataParser;
    
    /**
     * The same object is exposed as a SoundResolver by getMusicSoundData and as a readiness check
     * by hasMusicSoundSkin.
     */
    private VibrateResourceLoader musicSoundSkinManager;
	
	/**
	 * Main theme style data from the last parseThemeData, or null when that parse produced none.
	 * It is also handed back to OldThemeLoader.load on the next parse.
	 */
	private ThemeStyleData skinData;
    private OldThemeLoader oldThemeLoader;
    
    private KeyInfoParser keyInfoParser;

	/**
	 * Only allocates containers; setThemeLocation must run before any loading, because
	 * themeRootDir and themeDir start out null.
	 */
	public ThemeDataManager(Context context)
	{
		themePackChecker = new ThemePackChecker();
		layoutItems = null;
		
		appContext = context;
		subThemes = new LinkedHashMap<String, SubThemeHolder>();
		styleDataList = new ArrayList<ThemeStyleData>();
	}
	
	/**
	 * 设置主题所在位置
	 * @param inAssetsDir 主题是否位于assets中
	 * @param themeRootDir assets中的主题目录名
	 */
	public void setThemeLocation(boolean inAssetsDir, String themeRootDir)
	{
		this.inAssets = inAssetsDir;
		// In assets the root becomes "theme/<name>"; otherwise the argument is ignored and the
		// app's theme directory from SkinDirUtils is used.
		this.themeRootDir = (this.inAssets) ?
				"theme" + File.separator + themeRootDir : SkinDirUtils.getThemeDirPath(appContext);
		// Resets the scene name and themeDir so that an attached-scene switch from an earlier
		// parse does not carry over to the new location.
		themeName = "SmartWhite";
		this.themeDir = this.themeRootDir;
	}
	
	/**
	 * 仅加载主题信息
	 */
	public ThemeInfo loadThemeInfo()
	{
		// The result is cached in themeInfo, which parseThemeData and most getters read.
		themeInfo = readThemeInfo();
		return themeInfo;
	}
	
	/**
	 * Rebuilds subThemes from scratch; each holder must be initialised, loaded and then parsed in
	 * that order before it is stored. A null list leaves no sub-themes. A repeated key replaces
	 * the earlier holder but keeps the original map position.
	 */
	private void applySubThemes(String dirPath, int screenType, int screenWidth, int screenHeight, List<LayoutItem> layoutItems, boolean hasAnim)
	{
		subThemes.clear();
		if (layoutItems != null)
		{
			for (LayoutItem layoutItem : layoutItems)
			{
				SubThemeHolder subThemeHolder = new SubThemeHolder(appContext, hasAnim);
				subThemeHolder.init(layoutItem.getPath(), layoutItem.getType(), layoutItem.getKey());
				subThemeHolder.load();
				subThemeHolder.parse(dirPath, screenType, screenWidth, screenHeight);
				subThemes.put(layoutItem.getKey(), subThemeHolder);
			}
		}
	}
	
	/**
	 * 正式处理主题数据
	 * @param layoutItems 多组布局信息
	 */
	public void parseThemeData(String dirPath, int screenType, int screenWidth, int screenHeight, List<LayoutItem> layoutItems)
	{
		if (Logging.isDebugLogging()) {
			// Thread CPU time rather than wall time, so the logged duration excludes time spent
			// blocked.
			parseStartTime = SystemClock.currentThreadTimeMillis();
		}
		
		final boolean hasAnim = themeInfo != null ? SkinSpecialEffectHelper.skinAnimIsOpen(themeInfo.getThemeID()) : false;
		
		// Switch to the attached scene dir
		ThemeStyleData styles = null;
		if (themeInfo != null)
		{
			// Switches to an attached scene only when dirPath is non-empty, is not "SmartWhite",
			// the theme is multi-scene, and dirPath matches an attached scene exactly, with case
			// counted. For example, "night" gives themeDir = <root>/attach/night.
			if (dirPath != null && !TextUtils.isEmpty(dirPath) && !TextUtils.equals(dirPath,  "SmartWhite")
			    && themeInfo.isMultiTheme() && containsThemeId(dirPath, themeInfo.getAttachedScenes())) {
				themeName = dirPath;
				themeDir = themeRootDir + File.separator + "attach" + File.separator + dirPath;
			}

			this.layoutItems = layoutItems;

			// Protocol below 1.0 goes through a ThemeDataBuilder; 1.0 and above go through
			// OldThemeLoader.
			boolean oldTheme = (themeInfo.getProtocalVersion() < 1.0f);
			calculateMatchedDir(screenType, screenWidth, screenHeight);
			// Without a matched directory nothing can be built, so the method reports and returns
			// early. skinData, styleDataList, subThemes and RunConfig then keep whatever the
			// previous parse left.
			if (matchedDir == null)
			{
				try
				{
					String errorStr = "parseThemeData error, mMatchedDir == null " + " id = " + themeInfo.getThemeID();
					
					if (Logging.isDebugLogging()) {
						Logging.d("parseThemeData", errorStr);
					}
					// Wrapped in try/catch so any exception raised while reporting is swallowed
					// and the early return still happens.
					CrashHelper.throwCatchException(new AccidentalException(errorStr));
				}
				catch (Exception ex)
				{
					
				}
				return;
			}
			
			String clearColorOffsetConfigName = null;
			ThemeDataBuilder tdb = null;
			if (oldTheme)
			{
				//旧版本主题
				if (themeInfo.isSupporInnertLayout() || themeInfo.getThemeVersion() >= 8.0f)
				{
					//采用了新版本内置布局的主题，按新版本内置布局逻辑来处理
					if (containsThemeIdIgnoreCase(themeInfo.getThemeID(), customCandThemeIds)) {
						tdb = new CustomCandThemeDataBuilder();
						themeInfo.setIsSupportCustomCand(false);
					} else if (containsThemeIdIgnoreCase(themeInfo.getThemeID(), innerLayoutThemeIds)) {
						tdb = new InnerLayoutThemeDataBuilder();
					} else if (themeInfo.getThemeFrom() == 2) {
						tdb = new DianhuaThemeDataBuilder();
					} else if (containsThemeIdIgnoreCase(themeInfo.getThemeID(), sogoThemeIds)) {
						tdb = new SogoThemeDataBuilder();
					} else {
						tdb = new DefaultThemeDataBuilder();
					}
				} else {
				    tdb = new LegacyThemeDataBuilder();
				    // 设置旧版本主题的透明度
				    themeInfo.setThemeAlaph(145);
				}
				tdb.setThemeDir(themeDir);
				tdb.setContext(appContext);
				// Recomputes the same ResData that calculateMatchedDir produced and stores it
				// again, so getThemeOffset uses this resolution's Y scale.
				ResData resData = getResData(themeInfo, screenType, screenWidth, screenHeight);
				this.resData = resData;

				// Ratio of matched to default resolution directory. For example, matched "720"
				// over default "480" gives 1.5, and the value is 1.0 whenever the ResData had no
				// default directory.
				float scale = ConvertUtils.getFloat(resData.mMatched_dir) / ConvertUtils.getFloat(defaultDir);
				styles = tdb.build(matchedDir, defaultDir, scale);
				// For ids in singleColorThemeIds, style keys 625 and 626 are replaced with
				// SingleColorStyle(0) of type 17 after the builder runs, so the builder's values
				// for those keys are overridden.
				if (containsThemeIdIgnoreCase(themeInfo.getThemeID(), singleColorThemeIds)) { //纯色皮肤覆盖候选词栏的前景色
					SingleColorStyle thirdLevelCandColorStyle_normal = new SingleColorStyle(0);
					thirdLevelCandColorStyle_normal.setStyleType(17);
					styles.putStyle(625, thirdLevelCandColorStyle_normal, false);
					
					SingleColorStyle thirdLevelCandColorStyle_pressed = new SingleColorStyle(0);
					thirdLevelCandColorStyle_pressed.setStyleType(17);
					styles.putStyle(626, thirdLevelCandColorStyle_pressed, false);
				}

				if (themeInfo.isNeedLowerCaseForOldTheme())
				{
					styles.setLetterLowerCase(true);
				}
			}
			else
			{
				// The loader is created once and reused; it receives the previous skinData and, as
				// its last argument, whether the theme uses its own offsets.
				// clearColorOffsetConfigName starts as matchedDir here and may be replaced below.
				if (oldThemeLoader == null)
				{
					oldThemeLoader = new OldThemeLoader(appContext);
				}
				oldThemeLoader.setThemePath(themeDir, inAssets);
				styles = oldThemeLoader.load(hasAnim, skinData, matchedDir, !themeInfo.isUseDefaultOffset());
				clearColorOffsetConfigName = matchedDir;
			}
			
			// A builder or loader may return null, so each later stage is guarded separately, and
			// a null result skips all of them.
			if (styles != null)
			{
				if (soundEggParserMgr == null) {
					soundEggParserMgr = new SoundEggParserMgr(appContext);
				}
				soundEggParserMgr.setThemePath(themeDir, inAssets);
				SoundEggData soundEggData = soundEggParserMgr.getSoundEggData();
				if (soundEggData != null) {
					styles.setSoundEggData(soundEggData);
				}
				if (soundKeyParserMgr == null) {
					soundKeyParserMgr = new SoundKeyParserMgr(appContext);
				}
				soundKeyParserMgr.setThemePath(themeDir, inAssets);
				SoundKeyData soundKeyData = soundKeyParserMgr.getSoundKeyData();
				if(soundKeyData != null){
					styles.setSoundKeyData(soundKeyData);
					// Sound tuning is flagged only for a positive delay. For example, a delay of 0
					// records false and a delay of 0.
					RunConfig.setCurrentIsSoundTuning(soundKeyData.getSoundDelay() > 0);
					RunConfig.setCurrentSkinSoundDelay(soundKeyData.getSoundDelay());
				}
				
				if (musicSkinManager == null)
				{
					musicSkinManager = new MusicSkinManager(appContext);
				}
				musicSkinManager.setSkinPath(themeDir);
				// Releases the previous theme's music before possibly loading the new one; load
				// runs only when a sound egg or sound key was found.
				musicSkinManager.release();
				boolean needParseFromSp = (soundEggData != null || soundKeyData != null);
				if (needParseFromSp)
				{
					musicSkinManager.load(styles);
				}
				
				// RunConfig's current skin id is updated only at the end of this method, so this
				// comparison sees the previously applied theme. The music type is therefore set to
				// 2 only when a music skin is newly applied.
				if (isMusicSkin() && !TextUtils.equals(RunConfig.getCurrentSkinId(), themeInfo.getThemeID()))
				{
					RunConfig.setCurrentMusicType(2);
				}
			}

			if (styles != null)
			{
				if (carouselDataParser == null) {
					carouselDataParser = new CarouselParseFrame(appContext);
				}
				carouselDataParser.setResourcePath(themeDir, inAssets);
				CarouselData carouselData = carouselDataParser.loadCarouselData();
				if (carouselData != null && carouselData.isValid()) 
				{
					carouselData.setThemeDir(themeDir);
					if (themeInfo != null && themeInfo.getThemeID() != null)
					{
						String themeId = themeInfo.getThemeID();
						String currentId = RunConfig.getCarouselThemeId();
						// 如果id相同，则不更新轮播间隔
						if(!themeId.equals(currentId))
						{
							// The interval is stored in minutes and converted to milliseconds, so
							// 5 becomes 300000. It is rewritten only when the theme id differs
							// from the stored carousel id, so re-parsing the same theme keeps the
							// stored interval.
							Settings.setCarouselThemeUpdateInterval(carouselData.getUpdateInterval() * 60000L);
							RunConfig.setCarouselThemeId(themeInfo.getThemeID());
						}
					}
				}
				// Runs whether or not the data was valid, so the styles always carry this parse's
				// carousel result, which may be null or invalid.
				styles.setCarouselData(carouselData);
			}

			if (styles != null)
			{
				OffsetDataParser odp;
			
				// From protocol 1.0 up, the "common" offset config is either applied outright or
				// kept as separate default data. Below 1.0, inner-layout themes that are not from
				// source 1 or 2 and are not the single listed id get "customcand" or "oldVersion";
				// all other themes get "common".
				if (themeInfo.getProtocalVersion() >= 1.0)
				{
					if (themeInfo.isUseDefaultOffset())
					{
						odp = new OffsetDataParser();
						OffsetData offsetData = new OffsetData();
						odp.parse(appContext, offsetData, "common", screenWidth, screenHeight);
						offsetData.applyTo(styles);
						clearColorOffsetConfigName = odp.getConfigName();
					}
					else if (themeInfo.isUseDefaultSogoOffset()
							|| themeInfo.isUseDefaultLanguageOffset()
							|| themeInfo.isUseDefaultSplitOffset())
					{
						// 部分使用的， 需要是存在matched目录的offset.ini的配置，才需要加上default目录的配置。
						if (hasOffsetFile()){
							OffsetData defaultOffsetData = new OffsetData();
							odp = new OffsetDataParser();
							odp.parse(appContext, defaultOffsetData, "common", screenWidth, screenHeight);
							if (themeInfo.isUseDefaultSogoOffset()) {
								// sogo-style defaults are applied to a separate ThemeStyleData
								// instead of merging into styles, so the theme's own offsets stay
								// intact.
								ThemeStyleData defaultOffsetStyle = new ThemeStyleData();
								defaultOffsetData.applyTo(defaultOffsetStyle);
								styles.setDefaultOffsetStyle(defaultOffsetStyle);
							}
							styles.setDefaultOffsetData(defaultOffsetData);
						}
					}
				}
				else
				{
					if (themeInfo.isSupporInnertLayout() 
						&& themeInfo.getThemeFrom() != 2
						&& themeInfo.getThemeFrom() != 1
						&& !themeInfo.getThemeID().equalsIgnoreCase("532489f0-044b-11e5-b939-0800200c9a66"))
					{
						if (containsThemeIdIgnoreCase(themeInfo.getThemeID(), customCandThemeIds))
						{
							//自定义候选区布局主题加载特殊区域
							odp = new OffsetDataParser();
							OffsetData offsetData = new OffsetData();
							odp.parse(appContext, offsetData, "customcand", screenWidth, screenHeight);
							offsetData.applyTo(styles);
							clearColorOffsetConfigName = odp.getConfigName();
						}
						else
						{
							// Ids in oldVersionThemeIds get no offset config here, and
							// clearColorOffsetConfigName stays null for them.
							if (!containsThemeIdIgnoreCase(themeInfo.getThemeID(), oldVersionThemeIds))
							{
								//加载旧版本的offset配置
								odp = new OffsetDataParser();
								OffsetData offsetData = new OffsetData();
								odp.parse(appContext, offsetData, "oldVersion", screenWidth, screenHeight);
								offsetData.applyTo(styles);
								clearColorOffsetConfigName = odp.getConfigName();
							}
						}
					}
					else
					{
						odp = new OffsetDataParser();
						OffsetData offsetData = new OffsetData();
						odp.parse(appContext, offsetData, "common", screenWidth, screenHeight);
						offsetData.applyTo(styles);
						clearColorOffsetConfigName = odp.getConfigName();
					}
				}
				
				// Applied after offsets so that the dianhua-specific styles are the final values
				// for a source-2 theme.
				if (tdb != null && themeInfo.getThemeFrom() == 2 && tdb instanceof DianhuaThemeDataBuilder)
				{
					((DianhuaThemeDataBuilder)tdb).applyDianhuaStyles(styles);
				}
				
				// Passes the shorter screen side, for example 1080 for 1080x2340, together with
				// the name of the offset config that was used.
				styles.setScreenInfo(screenWidth > screenHeight ? screenHeight : screenWidth, clearColorOffsetConfigName);
			}

			if (styles != null)
			{
				if (assistantAnimParser == null) {
					assistantAnimParser = new AnimPackageLoader(appContext);
				}
				assistantAnimParser.setThemePath(themeDir, inAssets);
                AnimPlan animPlan = assistantAnimParser.parse();
                if (animPlan != null && animPlan.isValid()) {
                    animPlan.setThemeDir(themeDir);
                    styles.setAnimPlan(animPlan);
                }
			}

			if (styles != null)
			{
			    if (keyInfoParser == null) {
			        keyInfoParser = new KeyInfoParser(appContext);
			    }
			    keyInfoParser.setThemePath(themeDir, inAssets);
			    KeyInfoData keyInfos = keyInfoParser.parse();
			    if (musicSoundSkinManager == null) {
			    	musicSoundSkinManager = new VibrateResourceLoader();
			    }
			    // Resets before re-pointing so that vibration sources from the previous theme are
			    // not mixed with the new one.
			    musicSoundSkinManager.reset();
			    musicSoundSkinManager.setBasePath(themeDir);
			    musicSoundSkinManager.setVibrateSource(themeInfo.getThemeID(), keyInfos);
			}
			
			// Recorded whenever themeInfo exists, even if no styles were built.
			RunConfig.setCurrentSkinId(themeInfo.getThemeID());
		}
		else
		{
			// With no theme info, styles stays null; the method continues, so skinData becomes
			// null and styleDataList holds only sub-theme styles.
			try
			{
				if (Logging.isDebugLogging()) {
					Logging.d("parseThemeData", "parseThemeData error, mCurrentThemeInfo == null");
				}
				CrashHelper.throwCatchException(new AccidentalException("parseThemeData error, mCurrentThemeInfo == null"));
			}
			catch (Exception ex)
			{
				
			}
		}

		// Runs before skinData is assigned, so every reader sees the filled-in styles.
		fillMissingStyles(styles);

		if (Logging.isDebugLogging())
		{
			long curTime = SystemClock.currentThreadTimeMillis();
			long spentTime = curTime - parseStartTime;
			Logging.d("ThemeDataManager", "Parse theme " + themeDir + " success, spent time:" + spentTime + " ms");
		}
		// Must precede the flags below, because isSkinContainCarouseInfo reads skinData.
		skinData = styles;
		
		SkinSpecialEffectHelper.setCurrentSkinContainCarouseInfo(isSkinContainCarouseInfo());
		SkinSpecialEffectHelper.setCurrentSkinContainDoubleColorInfo(isSkinContainDoubleColorInfo());
		// Forced to false for protocol below 1.0; otherwise it reflects oldThemeLoader, or false
		// if no loader was ever created.
		SkinSpecialEffectHelper.setCurrentSkinContainAnimInfo((themeInfo != null && themeInfo.getProtocalVersion() < 1.0f)
				? false : (oldThemeLoader != null && oldThemeLoader.hasAnim()));

		// Sub-themes receive themeName, meaning the scene name or "SmartWhite", rather than the
		// full themeDir path.
		applySubThemes(themeName, screenType, screenWidth, screenHeight, layoutItems, hasAnim);

		final List<ThemeStyleData> list = this.styleDataList;
		list.clear();
		if (styles != null) {
			list.add(styles);
		}
		for (SubThemeHolder subTheme : subThemes.values())
		{
			final ThemeStyleData subTheStyle = subTheme.getStyleData();
			if (subTheStyle != null)
			{
				// Copies the holder's origin argument onto its style data so that lookups can tag
				// returned styles with the layer they came from.
				subTheStyle.setStyleFromArg(subTheme.getStyleFromArg());
				list.add(subTheStyle);
			}
		}
	}
	
	private boolean isSkinContainCarouseInfo() {
		// True only for dynamic type 2 with carousel data whose carousel type is 0.
		return (themeInfo != null && themeInfo.getDynamic() == 2) && (skinData != null) && (skinData.getCarouselData() != null) && (skinData.getCarouselData().getCarouselType() == 0);
	}

	private boolean isSkinContainDoubleColorInfo() {
		return (themeInfo != null && DoubleColorUtils.isDoubleColorTheme(themeInfo.isMultiTheme(), themeInfo.getAttachedScenes()));
	}
	
	/**
	 * Looks for offset.ini under <themeDir>/<matchedDir>. In assets, opening the stream is the
	 * existence test and the stream is closed straight away; on disk, the entry must be a regular
	 * file. It depends on matchedDir having been computed.
	 */
	public boolean hasOffsetFile()
	{
		String directory = this.themeDir + File.separator + this.matchedDir;
		if (isInAssets(null)) {
			AssetManager am = appContext.getAssets();
			InputStream is = null;
			try {
				is = am.open(directory + File.separator + "offset.ini");
				return true;
			} catch (IOException e) {
				return false;
			} finally {
				if (is != null){
					try {
						is.close();
					} catch (IOException e) {
						// do nothing
					}
				}
			}
		} else {
			File file = new File(directory, "offset.ini");
			return file.exists() && file.isFile();
		}
	}

	/**
	 * 加载主题的thememanifest.ini文件。
	 */
	public void loadManifest()
	{
		// Created lazily and reused; the manifest path is always the fixed relative
		// themeManifestPath, independent of the current theme location.
		if (manifestParserMgr == null) {
			manifestParserMgr = new ThemeManifestParserMgr(appContext);
		}
		themeManifest = manifestParserMgr.getParsedThemeManifestData(themeManifestPath);
	}
	
	public ThemeManifest getThemeManifest() {
		return themeManifest;
	}
	
	/**
	 * The ini parser is used only outside assets and only when theme_info.ini exists. The
	 * directory checked is the same SkinDirUtils path that setThemeLocation stores as themeRootDir
	 * when not in assets.
	 */
	private ThemeInfo readThemeInfo()
	{
		if (!inAssets && hasThemeInfoFile())
		{
			if (themeInfoIniParser == null) {
				themeInfoIniParser = new ThemeInfoIniParser();
			}
			themeInfoIniParser.setThemeDir(themeRootDir);
			return themeInfoIniParser.parse();
		}
		else
		{
			if (themeInfoParser == null) {
					themeInfoParser = new ThemeInfoParser(appContext);
		}
			themeInfoParser.setThemeLocation(inAssets, themeRootDir);
			return themeInfoParser.parse();
		}
	}

	private boolean hasThemeInfoFile()
	{
		String fileName = SkinDirUtils.getThemeDirPath(appContext) + File.separator + "theme_info.ini";
		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * When a ResData is found, matchedDir and defaultDir are replaced, with defaultDir falling
	 * back to the matched one. A null ResData leaves both directories unchanged but sets resData
	 * to null.
	 */
	private void calculateMatchedDir(int screenType, int screenWidth, int screenHeight)
	{
		if (themeInfo != null)
		{
			ResData rd = getResData(themeInfo, screenType, screenWidth, screenHeight);
			if (rd != null)
			{
			    if (CrashHelper.isCrashCollectOpen()) {
    				CrashHelper.log(
    				    "ThemeDataManager", 
    					"calculate matched and default dir, matched dir is " + rd.mMatched_dir + ", default dir is " + rd.mDefault_dir +
    					", resolutions is " + Arrays.toString(themeInfo.getResolution()) + ", default res is " + themeInfo.getDefaultRes());
			    }
				matchedDir = rd.mMatched_dir;
				if (rd.mDefault_dir != null) {
					defaultDir = rd.mDefault_dir;
				} else {
					defaultDir = rd.mMatched_dir;
				}
			}
			resData = rd;
		}
	}

	public String getMatchedDir() {
		return matchedDir;
	}

	public ThemeInfo getThemeInfo() {
		return themeInfo;
	}
	
	public SkinEffectsConfig getSkinEffectsConfig() {
	    return (skinData != null) ? skinData.getSkinEffectsConfig() : null;
	}

	public String getThemeName() {
		return themeName;
	}

	public List<LayoutItem> getLayoutItems() {
		return layoutItems;
	}

	@Override
	public boolean isInAssets(String subTheme)
	{
		// A null name means the main theme; an unknown sub-theme name yields false.
		if (subTheme == null) {
			return inAssets;
		} else {
			SubThemeHolder subThemeHolder = subThemes.get(subTheme);
			return (subThemeHolder != null) ? subThemeHolder.isInAssets() : false;
		}
	}

	/**
	 * 布局主题能使用时，返回true，否则返回false
	 * @param layoutName 布局资源名
	 * @param isDianhua true为电话键盘, false为非电话键盘
	 */
	public boolean checkLayoutAvailable(String layoutName, String themeId, boolean isDianhua)
	{
		String skinDir = SkinDirUtils.getSkinDirPath(appContext);
		// Custom-cand ids take precedence over isDianhua; each branch passes a different pair of
		// layout directory names to the checker.
		if (containsThemeIdIgnoreCase(themeId, customCandThemeIds)) {
			return themePackChecker.checkLayout(layoutName, skinDir, null, "layout_default");
		} else if (isDianhua) {
			return themePackChecker.checkLayout(layoutName, skinDir, null, "layout_dianhua");
		} else {
			return themePackChecker.checkLayout(layoutName, skinDir, "layout", null);
		}
	}
	
	public boolean checkThemePackItem(String fileName, String extra)
	{
		String themePackRootDir = SkinDirUtils.getThemePackRootDirPath(appContext);
		return themePackChecker.checkItem(fileName, themePackRootDir, extra);
	}
	
	public void cleanSkinDir() {
	    String skinDir = SkinDirUtils.getSkinDirPath(appContext);
	    themePackChecker.clean(skinDir);
	}
	
	public boolean hasSkinDirData() {
	    String skinDir = SkinDirUtils.getSkinDirPath(appContext);
	    return themePackChecker.exists(skinDir);
	}
	
	public void downloadTheme(String url, String md5, DownloadExtraBundle bundle, ImeInstallResultListener resultListener)
	{
		String outputDir = null;
		
		// The app skin directory is used only when the bundle flag "is_theme_skin" is true; a null
		// or empty result falls back to the sdcard theme directory.
		if (bundle != null && bundle.getBoolean("is_theme_skin"))
		{
			outputDir = SkinConstants.getThemeSkinFileDir(appContext);
		}
		
		if (TextUtils.isEmpty(outputDir)) {
			outputDir = SkinConstants.getSdcardSkinThemeFileDir();
		}
		
		themePackChecker.install(url, md5, bundle, outputDir, resultListener, true);
	}
	
	/**
	 * Deletes every installed file of the theme; false when there was none or one could not be
	 * deleted.
	 */
	public boolean removeTheme(String themeId)
	{
		boolean removed = false;
		File file;
		// Asks again after every deletion until no path is returned, so two installed copies cause
		// two deletions and a true result. A failed delete stops immediately, even if earlier
		// copies were already removed.
		while ((file = SkinConstants.getExistThemePath(appContext, themeId)) != null) {
			if (!file.delete()) {
				return false;
			}
			removed = true;
		}
		return removed;
	}

	public boolean isThemeDownloaded(String md5)
	{
		return themePackChecker.exists(md5);
	}
	
	public String getThemeSkinFilePath(String themePackId)
	{
	    // Null or empty ids return null; otherwise, for example, "abc" maps to <sdcard theme
	    // dir>/abc.it.
	    if (TextUtils.isEmpty(themePackId)) {
	        return null;
	    }
	    
	    String fileName = themePackId + ".it";
	    return SkinConstants.getSdcardSkinThemeFileDir() + File.separator + fileName;
	}
	
	private String getThemeDirWithSeparator() {
		return themeDir + File.separator;
	}
	
	@Override
	public String getDir(IResConfig.ResDataType dataType, boolean isGroup, String subThemeFlag)
	{
		// For the main theme only ttf and png have directories: ttf resolves to themeDir and png
		// to the matched resolution's res folder, while every other type is null. Sub-theme
		// requests are delegated, and unknown sub-themes give null.
		if (subThemeFlag == null)
		{
			switch (dataType)
			{
			case ttf:
				return getThemeDirWithSeparator();
			case png:
				return getResDir();
			default:
				return null;
			}
		}
		else
		{
			SubThemeHolder subThemeHolder = subThemes.get(subThemeFlag);
			return (subThemeHolder != null) ? subThemeHolder.getDir(dataType, isGroup, subThemeFlag) : null;
		}
	}
	
	private String getResDir()
	{
		// For example, themeDir "theme/blue" with matchedDir "720" gives "theme/blue/720/res/".
		return themeDir + File.separator + getMatchedDir() + File.separator + "res" + File.separator;
	}

	public ThemeStyleData getSkinData() {
		return skinData;
	}
	
	@Override
	public Pair<BaseStyleData, Integer> getThemeStyle(int styleId, int keyCode, int keyState, int imeState, boolean needSkin)
	{
		final List<ThemeStyleData> list = this.styleDataList;
		// Sub-theme data sits after the main data in the list, so scanning backward lets
		// sub-themes override the main theme; the first non-null match wins.
		for (int i = list.size() - 1; i >= 0; --i)
		{
			Pair<BaseStyleData, Integer> ret = findThemeStyle(list.get(i), styleId, keyCode, keyState, imeState, needSkin);
			if (ret != null) {
				return ret;
			}
		}
		return null;
	}

	/**
	 * 在给定主题数据对象中查找样式
	 * @param needSkin 是否需要获取皮肤样式(若该参数为true,表示在styles中找不到皮肤样式后,会去获取内置样式)
	 */
	public static Pair<BaseStyleData, Integer> findThemeStyle(
	        ThemeStyleData styles, int styleId, int keyCode, int keyState, int imeState, boolean needSkin)
	{
		// A null layer, such as a main theme that failed to parse, yields no style.
		if (styles == null) {
			return null;
		}

		Pair<BaseStyleData, Integer> theStyle = findStyleInData(styles, styleId, keyCode, keyState, imeState, needSkin);
        if(needSkin && theStyle == null){
        	//当皮肤样式查找不到时，会去内置样式中查找所需的样式
            theStyle = findStyleInData(styles, styleId, keyCode, keyState, imeState, false);
        }
		return theStyle;
	}

	private static Pair<BaseStyleData, Integer> findStyleInData(
	    ThemeStyleData styles, int styleId, int keyCode, int keyState,
	    int imeState, boolean needSkin) {
       // The structured lookup is tried first; the flat style array is only a fallback.
       final Pair<BaseStyleData, Integer> ret = styles.getThemeStyle(styleId, keyCode, keyState, imeState, needSkin);
        if (ret != null) {
            return ret;
        }

        SparseArray<BaseStyleData> candViewStyleArray = styles.getStyles(needSkin);
        BaseStyleData styleData = null;

        if (candViewStyleArray != null)
        {
            // Looks up by styleId first and then by imeState, with -1 skipping either key. For
            // example, styleId -1 with imeState 5 looks up key 5 only.
            if (styleId != -1) {
                styleData = candViewStyleArray.get(styleId);
            }
            if (styleData == null && imeState != -1) {
                styleData = candViewStyleArray.get(imeState);
            }
        }

        if (styleData != null)
        {
            // The returned object is shared and is tagged in place with origin 1 and the layer's
            // argument; it is paired with -1 instead of a state value.
            styleData.setStyleFrom(1);
            styleData.setStyleFromArg(styles.getStyleFromArg());
            return new Pair<>(styleData, -1);
        }
        return null;
    }

    @Override
	public AnimationStyleData getAnimationStyle(int animType, int keyState, int imeState)
	{
		final List<ThemeStyleData> list = this.styleDataList;
		for (int i = list.size() - 1; i >= 0; --i)
		{
			ThemeStyleData styles = list.get(i);
			// Same backward scan as getThemeStyle; the hit is tagged with its layer's argument
			// before being returned.
			AnimationStyleData ret = styles.getAnimationStyle(animType, keyState, imeState);
			if (ret != null)
			{
				ret.setStyleFromArg(styles.getStyleFromArg());
				return ret;
			}
		}
		return null;
	}
	
	@Override
	public SparseArray<AnimationStyleData> getGroupAnimationStyle(int animGroupType, int keyState) {
		final List<ThemeStyleData> list = this.styleDataList;
		for (int i = list.size() - 1; i >= 0; --i)
		{
			ThemeStyleData styles = list.get(i);
			SparseArray<AnimationStyleData> ret = styles.getGroupAnimationStyle(animGroupType, keyState);
			// Empty arrays are skipped, so an empty group in a later layer does not hide a filled
			// one in an earlier layer; every entry of the hit is tagged.
			if (ret != null && ret.size() > 0)
			{
				for (int j = 0; j < ret.size(); j++)
				{
					ret.valueAt(j).setStyleFromArg(styles.getStyleFromArg());
				}
				return ret;
			}
		}
		return null;
	}
	
	public void setLayoutScale(float screenScale, float offsetXScale, float offsetYScale)
	{
		// Only the main theme's data is scaled; sub-theme data is left as parsed.
		if (skinData != null)
		{
			skinData.setLayoutScale(screenScale, offsetXScale, offsetYScale);
		}
	}
	
	/**
	 * 释放主题占用的资源
	 */
	public void clearThemeData(boolean clearMusicStatus)
	{
		// Clears data in place; skinData and styleDataList keep their references.
		if (skinData != null)
		{
			skinData.clear();
		}
		
		for (SubThemeHolder subTheme : subThemes.values())
		{
			subTheme.clear();
		}
		subThemes.clear();

		if (musicSkinManager != null)
		{
			musicSkinManager.release();
			// The music-enabled flag is turned off only when a music manager exists and the caller
			// asks for it.
			if (clearMusicStatus)
			{
				RunConfig.setMusicSkinEnabled(false);
			}
		}

		if (oldThemeLoader != null) {
			oldThemeLoader.clearAllPasedData();
		}
		if (themeInfoParser != null) {
			themeInfoParser.clearAllPasedData();
		}
		if (themeInfoIniParser != null) {
			themeInfoIniParser.clearAllPasedData();
		}
		if (themeInfoIniParser != null) {
			themeInfoIniParser.clearAllPasedData();
		}
	}

	@Override
	public int[] getThemeOffset(int offsetId, int keyCode, int imeState, boolean needSkin, boolean scale)
	{
		int[] offsetInfo = null;

		// Null is returned when there is no main style data, imeState is -1, or there is no theme
		// info.
		if (skinData != null && imeState != -1 && themeInfo != null)
		{
			// Language and split offsets come from the default offset data when the theme opts in;
			// every other offset comes from the theme. Both paths retry with needSkin false when
			// the skin lookup misses.
			if ((ThemeOffsetUtils.isLanguageOffset(offsetId) && themeInfo.isUseDefaultLanguageOffset()) || (ThemeOffsetUtils.isSplitOffset(offsetId) && themeInfo.isUseDefaultSplitOffset()))
			{
				OffsetData data = skinData.getDefaultOffsetData();
				offsetInfo = data.getOffset(offsetId, keyCode, imeState, needSkin);
				if (offsetInfo == null && needSkin) {
					offsetInfo = data.getOffset(offsetId, keyCode, imeState, false);
				}
			}
			else
			{
				offsetInfo = skinData.getOffset(offsetId, keyCode, imeState, needSkin);
				if (offsetInfo == null && needSkin) {
					offsetInfo = skinData.getOffset(offsetId, keyCode, imeState, false);
				}
			}
		}
		else
		{
			return null;
		}

		float offsetYScale = 1.0f;
		if (resData != null) {
			offsetYScale = resData.mOffsetYScale;
		}

		// Only the first two entries are scaled, on a clone, so the stored array is untouched. For
		// example, {10, 20} with 1.25 becomes {12, 25} after truncation.
		if (offsetInfo != null && scale) {
			if (offsetYScale != 1.0f) {
				int[] newOffsetInfo = (int[])offsetInfo.clone();
				newOffsetInfo[0] = (int)(offsetInfo[0] * offsetYScale);
				newOffsetInfo[1] = (int)(offsetInfo[1] * offsetYScale);
				offsetInfo = newOffsetInfo;
			}
		}
		return offsetInfo;
	}

	@Override
	public KeyInfo getKeyInfoData(int keyCode, int imeState) {
	    if (skinData == null) {
	        return null;
	    }
		return skinData.getKeyInfo(keyCode, imeState);
	}
	
	/**
	 * Exact, case-sensitive match; a null id or array returns false. It is used for attached scene
	 * names.
	 */
	public static boolean containsThemeId(String themeId, String[] themeIds)
	{
		boolean contains = false;
		if (themeId != null && themeIds != null) {
			for (int i = 0; i < themeIds.length; i++) {
				if (themeId.equals(themeIds[i])) {
					contains = true;
					break;
				}
			}
		}
		return contains;
	}
	
	/**
	 * Same as containsThemeId but ignores case; it is used for all the built-in id lists.
	 */
	private boolean containsThemeIdIgnoreCase(String themeId, String[] themeIds)
	{
		boolean contains = false;
		if (themeId != null && themeIds != null) {
			for (int i = 0; i < themeIds.length; i++) {
				if (themeId.equalsIgnoreCase(themeIds[i])) {
					contains = true;
					break;
				}
			}
		}
		return contains;
	}
	
	@Override
	public BaseStyleData getCustomCandStyle(int styleId)
	{
		// Backward scan as in getThemeStyle, tagging the hit with its layer's argument.
		final List<ThemeStyleData> list = this.styleDataList;
		for (int i = list.size() - 1; i >= 0; --i)
		{
			ThemeStyleData styles = list.get(i);
			BaseStyleData ret = styles.getCustomCandStyle(styleId);
			if (ret != null)
			{
				ret.setStyleFromArg(styles.getStyleFromArg());
				return ret;
			}
		}
		return null;
	}
	
	@Override
	public MusicSkin getMusicSoundSkin()
	{
		// May return a manager that has no sound; isMusicSkin is the check for actual sound.
		return musicSkinManager;
	}
	
	@Override
	public CarouselData getCarouselData()
	{
		return (skinData != null) ? skinData.getCarouselData() : null;
	}

	@Override
	public AnimPlan getAssistantAnimData()
	{
		return (skinData != null) ? skinData.getAnimPlan() : null;
	}

	@Override
	public boolean isLetterLowerCase()
	{
		return (skinData != null) ? skinData.isLetterLowerCase() : false;
	}

	@Override
	public float getThemeTextRatio()
	{
		// A theme ratio other than exactly 1 wins. Only a neutral ratio lets elderly mode apply
		// 1.1, so a theme ratio of 1.2 stays 1.2 even in elderly mode.
		float themeTextRatio = 1;
		if (skinData != null) {
			themeTextRatio = skinData.getThemeTextRatio();
		}
		
		if (themeTextRatio != 1) {
			return themeTextRatio;
		}
		
		if (Settings.isElderlyModeType()) {
			return 1.1f;
		}
		
		return themeTextRatio;
	}
	
	@Override
	public boolean isMusicSkin()
	{
		if (musicSkinManager != null)
		{
			return musicSkinManager.hasSound();
		}
		
		return false;
	}
	
	private ResData getResData(ThemeInfo themeInfo, int screenType, int screenWidth, int screenHeight) {
	    // Matches the screen against the theme's resolution list and default resolution; the final
	    // false is passed unchanged to DataUtils.
	    return DataUtils.getResData(
	            screenType, screenWidth, screenHeight,
                themeInfo.getDefaultRes(),
                themeInfo.getResolution(),
                false);
	}
	
	/**
	 * 补充主题配置中缺失的样式
	 * @param styleData
	 */
	private void fillMissingStyles(ThemeStyleData styleData) {
		if (styleData == null) {
			return;
		}

		SparseArray<BaseStyleData> styles = styleData.getStyles(false);
		if (styles != null && styles.indexOfKey(659) < 0 && styles.indexOfKey(619) >= 0) {
			MultiTextForeStyle defaultStyle = null;
			BaseStyleData scStyle = styles.valueAt(styles.indexOfKey(619));
			if (scStyle instanceof MultiTextForeStyle || scStyle instanceof SingleTextForeStyle) {
				defaultStyle = new MultiTextForeStyle();
				defaultStyle.setStyleID(659);
				defaultStyle.setStyleType(3);
				SingleTextForeStyle single = (SingleTextForeStyle)scStyle;
				defaultStyle.setNormalColor(single.getNormalColor());
				// 0xFFFFFFFF is fully opaque white in ARGB.
				defaultStyle.setPressedColor(0xFFFFFFFF);
				defaultStyle.setFontSize(single.getFontSize());
			}
			if (defaultStyle != null) {
				styleData.putStyle(659, defaultStyle, false);
			}
		}

		if (styles != null && styles.indexOfKey(663) < 0 && styles.indexOfKey(614) >= 0) {
			// 普通状态颜色
			MultiTextForeStyle defaultStyle = null;
			BaseStyleData scStyle = styles.valueAt(styles.indexOfKey(614));
			if (scStyle instanceof MultiTextForeStyle || scStyle instanceof SingleTextForeStyle) {
				defaultStyle = new MultiTextForeStyle();
				defaultStyle.setStyleID(663);
				defaultStyle.setStyleType(3);
				defaultStyle.setNormalColor(((SingleTextForeStyle)scStyle).getNormalColor());
				defaultStyle.setFontSize(((SingleTextForeStyle)scStyle).getFontSize());
				// 点击高亮
				if (styles.indexOfKey(659) >= 0) {
					scStyle = styles.valueAt(styles.indexOfKey(659));
					if (scStyle != null) {
						defaultStyle.setPressedColor(((MultiTextForeStyle)scStyle).getPressedColor());
					} else {
						defaultStyle.setPressedColor(0xFFFFFFFF);
					}
				} else {
					defaultStyle.setPressedColor(0xFFFFFFFF);
				}
			}
			if (defaultStyle != null) {
				styleData.putStyle(663, defaultStyle, false);
			}
		}

		if (styles != null && styles.indexOfKey(403) < 0 && styles.indexOfKey(401) >= 0) {
			BaseStyleData secondBackground = styles.valueAt(styles.indexOfKey(401));
			styleData.putStyle(403, secondBackground.clone(), false);
		}
	}

	public boolean hasMusicSoundSkin()
	{
		// False until parseThemeData has created the loader and the loader reports itself ready.
		return (musicSoundSkinManager != null) && musicSoundSkinManager.isReady();
	}
	
	public SoundResolver getMusicSoundData()
	{
	    return musicSoundSkinManager;
	}
}
