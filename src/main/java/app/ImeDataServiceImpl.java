/*
 * Each data module is built once in the constructor and held in a final field, and every getter
 * returns that same instance, so callers share one object per module. The skin is built first,
 * because the menu takes it and the theme, custom candidates and custom symbols are read through
 * it on each call. The two cache databases are opened ahead of the emoticon and meme modules,
 * whose cache and DAO classes they register. Settings are reset by walking the Settings class's
 * key constants, and written from a backed-up JSON object or a map by matching each value to the
 * typed setter.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.biubiu.FestivalMagicWordsConfig;
import com.iflytek.inputmethod.depend.input.biubiu.IFestivalMagicWordsData;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji;
import com.iflytek.inputmethod.depend.input.expression.ITemplateDbBeanGet;
import com.iflytek.inputmethod.depend.main.services.IContactImportEngine;
import com.iflytek.inputmethod.service.data.interfaces.ICustomCand;
import com.iflytek.inputmethod.service.data.interfaces.ICustomSymbol;
import com.iflytek.inputmethod.service.data.interfaces.IDoutuCollection;
import com.iflytek.inputmethod.service.data.interfaces.IEmoji;
import com.iflytek.inputmethod.service.data.interfaces.IEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.IPrivacy;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;
import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The input method's data service, registered under "data_service" by the main bundle's activator
 * before it builds the input method's core. It builds the data modules once and hands them out:
 * the skin (with its theme, custom candidates and custom symbols), the languages, the fonts, the
 * plugin data, the user phrases, the menu data, the meme collections, the private-content cache
 * and the imported contacts. Modules this build does not carry (emoji packs, the device maker's
 * work, scene names) are null.
 */
public class ImeDataServiceImpl implements ImeDataService {

    private final LanguageDataImpl language;
    private final FontDataImpl font;
    private final PluginDataPool plugin = new PluginDataPool();
    private final UserPhraseData userPhrase;
    private final SkinDataImpl skin;
    private final MenuDataImpl menu;
    private final PrivacyCache privacy = new PrivacyCache();
    private final ContactImports contacts = new ContactImports();
    private final IFestivalMagicWordsData festivalData = new NoFestivalMagicWords();
    private final EmoticonManager emoticon;
    private final EmojiNotStickerData emojiNotSticker;
    private final EmojiPackData emojiPacks = new EmojiPackData();
    private final DoutuCollectionManager doutuCollection;
    private final ITemplateDbBeanGet templateBeans = new ITemplateDbBeanGet() {
    };
    /**
     * Volatile, so a value set or cleared on one thread is seen by a read on any other.
     */
    private volatile AssistProcessService assistService;

    public ImeDataServiceImpl(Context context) {
        language = new LanguageDataImpl(context);
        font = new FontDataImpl(context);
        userPhrase = new UserPhraseData(context);
        // The skin is handed this service itself, so the service is passed out before its own
        // constructor has finished.
        skin = new SkinDataImpl(context, this, new EmoticonSettings(), new DataServiceConfig());
        // The skin reads its layouts through the layout file loader and starts loading with it.
        skin.setBusinessEntity(new LayoutFileLoader(context));
        // The menu takes the skin, so it can only be built after the skin has been assigned.
        menu = new MenuDataImpl(context, skin);
        emojiNotSticker = new EmojiNotStickerData(context);
        // Both objects open their databases from their constructors through init and are not kept
        // afterwards.
        new DoutuCacheFramework(context);
        new EmoticonCacheFramework(context);
        emoticon = new EmoticonManager(context, this, new EmoticonSettings(), new EmoticonDataService(context),
                new CustomEmoticonStore(context), new OnlineEmoticonStore(context), new GraphicEmoticonStore(context),
                new EmoticonCollectionCache());
        // The emoticon module reads its built-in tabs through the emoticon source.
        emoticon.setBusinessEntity(new EmoticonSource(context));
        doutuCollection = new DoutuCollectionManager(context, this, new DoutuCollectionDao(), new DoutuImageDao());
    }

    @Override
    public ISkin getSkin() {
        return skin;
    }

    @Override
    public ITheme getTheme() {
        // The theme is asked of the skin on every call rather than cached, so a theme the skin
        // switches to is seen at once.
        return skin.getTheme();
    }

    @Override
    public ILanguage getLanguage() {
        return language;
    }

    @Override
    public IMenu getMenu() {
        return menu;
    }

    @Override
    public IFont getFont() {
        return font;
    }

    @Override
    public IPrivacy getPrivacyData() {
        return privacy;
    }

    @Override
    public IPrivacy getThumbUpContentCache() {
        // This is the same PrivacyCache instance that getPrivacyData returns, so thumb-up records
        // and private content share one store.
        return privacy;
    }

    @Override
    public IContactImportEngine getContactImportEngine() {
        return contacts;
    }

    @Override
    public ICustomCand getCustomCand() {
        return skin.getCustomCand();
    }

    @Override
    public ICustomSymbol getCustomSymbol() {
        return skin.getCustomSymbol();
    }

    @Override
    public IEmoticon getEmoticon() {
        return emoticon;
    }

    @Override
    public IDoutuCollection getDoutuCollection() {
        // The manager is kept, and only its collection API is handed out.
        return doutuCollection.getCollectionApi();
    }

    @Override
    public IEmoji getEmoji() {
        return emojiPacks;
    }

    @Override
    public INEmoji getEmojiNotSticker() {
        return emojiNotSticker;
    }

    @Override
    public IPluginWrapper getPlugin() {
        return plugin;
    }

    @Override
    public IUserPhrase getUserPhrase() {
        return userPhrase;
    }

    @Override
    public IFestivalMagicWordsData getFestivalMagicWordsData() {
        return festivalData;
    }

    @Override
    public ITemplateDbBeanGet getTemplateBeans() {
        return templateBeans;
    }

    @Override
    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    /** The modules write their changes as they are made, so nothing is left pending. */
    @Override
    public void save() {
    }

    /** Full recovery: every stored input setting goes back to its default, as do the custom symbols. */
    @Override
    public void recoverUserSettings(Context context) {
        // Each static String field whose name starts with "KEY_" holds a stored setting's key, and
        // that key is removed. For example, a field KEY_X holding "x" leads to
        // Settings.remove("x"). Instance fields, non-String fields and other names are skipped.
        for (Field field : Settings.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                    && field.getName().startsWith("KEY_")) {
                try {
                    // setAccessible lets private key constants be read, and field.get(null) works
                    // because only static fields reach this point.
                    field.setAccessible(true);
                    Settings.remove((String) field.get(null));
                } catch (IllegalAccessException e) {
                    // a key that cannot be read keeps its value
                }
            }
        }
        // The custom symbols live in the skin's module, not in Settings, so they are reset
        // separately after the keys.
        skin.getCustomSymbol().recoverCustomSymbolData();
    }

    /** The item is a backed-up settings object: a JSON object of setting keys and their values. */
    @Override
    public void updateUserSettings(String item, OnSimpleFinishListener<Boolean> listener) {
        boolean written;
        try {
            // The whole object is parsed into the map before anything is written, so malformed
            // JSON writes nothing and the listener hears false.
            JSONObject json = new JSONObject(item);
            Map<String, Object> items = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // JSONObject.get keeps JSON types: Boolean, Integer, Long, Double, String, nested
                // JSONObject or JSONArray, or JSONObject.NULL. These then pick the setter in
                // writeSettings.
                items.put(key, json.get(key));
            }
            writeSettings(items);
            written = true;
        } catch (JSONException | NullPointerException e) {
            written = false;
        }
        // The listener is optional; without one the result is simply dropped.
        if (listener != null) {
            listener.onFinish(written);
        }
    }

    @Override
    public void updateUserSettings(final Map<String, ?> items, final OnSimpleFinishListener<Boolean> listener,
                                   boolean threadLock) {
        // The listener always hears true once writeSettings returns, whatever the values were.
        Runnable write = () -> {
            writeSettings(items);
            if (listener != null) {
                listener.onFinish(true);
            }
        };
        // With threadLock the write has finished before this method returns. Otherwise it runs on
        // AsyncExecutor, and the listener is called from that executor's thread after this method
        // has returned.
        if (threadLock) {
            write.run();
        } else {
            AsyncExecutor.execute(write);
        }
    }

    /**
     * The order of checks decides the setter. Integer is tested before Long, so 3 goes to setInt
     * and 5000000000 to setLong. Float and Double both go to setFloat, so 2.5 is stored as 2.5f
     * and double precision is narrowed. A JSONArray, a nested object, or a Short or Byte falls
     * through to setString with its String.valueOf text.
     */
    private static void writeSettings(Map<String, ?> items) {
        if (items == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : items.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Boolean) {
                Settings.setBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                Settings.setInt(key, (Integer) value);
            } else if (value instanceof Long) {
                Settings.setLong(key, (Long) value);
            } else if (value instanceof Float || value instanceof Double) {
                Settings.setFloat(key, ((Number) value).floatValue());
            } else if (value == null || value == JSONObject.NULL) {
                Settings.remove(key);
            } else {
                Settings.setString(key, String.valueOf(value));
            }
        }
    }

    @Override
    public void releaseContextReference() {
        // Only the assist service reference is dropped; the modules built from the context stay
        // held.
        assistService = null;
    }

    @Override
    public IOemOperation getOemOperation() {
        return null;
    }

    @Override
    public SceneNameChecker getSceneNameRes() {
        return null;
    }

    /** Private content kept by type in memory for the process, newest first. */
    private static final class PrivacyCache implements IPrivacy {

        /**
         * The map is only touched inside the two synchronized methods, which makes them the lock
         * for every list.
         */
        private final Map<Integer, List<String>> contents = new HashMap<>();

        @Override
        public synchronized List<String> getCacheContentByTypeSync(int type) {
            List<String> list = contents.get(type);
            // A copy is returned, so callers can iterate without the lock and cannot change the
            // cache. An unknown type gets the shared empty list, which cannot be modified.
            return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
        }

        @Override
        public synchronized void insertCacheContent(int type, String content, boolean unique) {
            List<String> list = contents.get(type);
            if (list == null) {
                list = new ArrayList<>();
                contents.put(type, list);
            }
            // list.remove(Object) drops only the first equal entry. So with unique set, [b, a]
            // plus "a" becomes [a, b], while earlier inserts without unique may leave further
            // copies.
            if (unique) {
                list.remove(content);
            }
            // New content goes to index 0, which keeps the list newest first.
            list.add(0, content);
        }
    }

    /** The names of the contacts the user imported, kept in the input settings. */
    private static final class ContactImports implements IContactImportEngine {

        private static final String KEY_IMPORTED_CONTACTS = "key_imported_contacts";

        @Override
        public void deleteCurrentImportContacts(boolean syncToAitalk) {
            // Removing the key clears the whole stored name list.
            Settings.remove(KEY_IMPORTED_CONTACTS);
        }

        @Override
        public void saveCurrentImportContacts(String[] contactNames, boolean defaultGroups) {
            // The names are stored as one JSON array text, so {"Ann", "Bo"} becomes ["Ann","Bo"].
            // A null array passes null to setString.
            Settings.setString(KEY_IMPORTED_CONTACTS,
                    contactNames == null ? null : new JSONArray(Arrays.asList(contactNames)).toString());
        }
    }

    /** Opens the database "emoticon.db" that the user's emoticon collections are kept in. */
    private static final class EmoticonCacheFramework extends CacheFrameWork {

        EmoticonCacheFramework(Context context) {
            // The one cache table is registered here, and EmoticonManager is later given an
            // EmoticonCollectionCache.
            init(new CacheConfiguration.Builder().setCacheDbName("emoticon.db")
                    .setDbCacheVersion(1)
                    .registerCache(EmoticonCollectionCache.class, 0)
                    .build(), context);
        }
    }

    /** Opens the database "doutu.db" that the meme collections and their pictures are kept in. */
    private static final class DoutuCacheFramework extends CacheFrameWork {

        DoutuCacheFramework(Context context) {
            // The collection and picture DAOs registered here are the types DoutuCollectionManager
            // receives.
            init(new CacheConfiguration.Builder().setCacheDbName("doutu.db")
                    .setDbCacheVersion(1)
                    .registerCache(DoutuCollectionDao.class, 0)
                    .registerCache(DoutuImageDao.class, 0)
                    .registerCache(TagCache.class, 0)
                    .build(), context);
        }
    }

    /** No festival entry is configured in this build. */
    private static final class NoFestivalMagicWords implements IFestivalMagicWordsData {

        @Override
        public boolean isNeedShowFestivalMagicWords() {
            // Returning false means callers relying on this flag never show the festival entry,
            // and getConfig's null is not reached through it.
            return false;
        }

        @Override
        public FestivalMagicWordsConfig getConfig() {
            return null;
        }
    }
}
