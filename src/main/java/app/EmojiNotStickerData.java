/*
 * Serves emoji groups parsed from a text asset and keeps a history of committed emojis. loadGroups
 * or loadItems parses the asset and saved history once under the object's lock, and the getters
 * hand out copies. Listener snapshots are built under the lock and posted to the main looper, so
 * listeners run on the main thread. Deleting, reordering and preview changes edit only the
 * in-memory groups; only the recent list is written to SharedPreferences.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiCombineItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiGroupItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiNormalItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiPackageItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji;
import com.iflytek.inputmethod.depend.input.emojinotsticker.interfaces.OnEmojiGroupListener;
import com.iflytek.inputmethod.depend.input.emojinotsticker.interfaces.OnEmojiPackageListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The emoji (not sticker) data of the data service: the groups read from assets/emoji/groups.txt
 * (id|name|emojis; an emoji with skin tones as base=tone1,tone2..., a combined emoji as its parts
 * joined by '+'), one package per group, and the
 * recently committed emojis as the group "emoji-historycolumn". Listeners are told on the main
 * thread.
 */
public class EmojiNotStickerData implements INEmoji {

    /**
     * Used as the id and name of the history group that notifyGroups puts first, and as the group
     * name of every parsed recent emoji.
     */
    static final String RECENT_GROUP = "emoji-historycolumn";
    private static final String ASSET = "emoji/groups.txt";
    private static final String PREFS = "emoji_not_sticker";
    private static final String KEY_RECENT = "recent";
    private static final int MAX_RECENT = 32;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let the main-thread loops in notifyGroups and notifyPackages iterate
     * while other threads register, without a ConcurrentModificationException.
     */
    private final List<OnEmojiGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    private final List<OnEmojiPackageListener> packageListeners = new CopyOnWriteArrayList<>();
    /** Group id to its emojis, in the groups' order. */
    private final Map<String, List<EmojiNormalItem>> emojis = new LinkedHashMap<>();
    /** Group id to its combined emojis. */
    private final Map<String, List<EmojiCombineItem>> combines = new LinkedHashMap<>();
    /** The groups in shown order; the database id of a group is its line in the asset. */
    private final List<Group> groups = new ArrayList<>();
    private final List<EmojiNormalItem> recent = new ArrayList<>();
    /**
     * Guarded by this; set once the asset and history are read, so later loads skip re-reading
     * them.
     */
    private boolean loaded;

    public EmojiNotStickerData(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Reads the groups once (on the caller's thread) and tells the listeners of them. */
    public void loadGroups() {
        // readAsset clears and refills the maps, so it runs under the same lock the getters take;
        // a getter sees either no groups or all of them.
        synchronized (this) {
            if (!loaded) {
                readAsset();
                readRecent();
                loaded = true;
            }
        }
        notifyGroups();
        notifyPackages();
    }

    /** The emojis of a group, the recent ones for "emoji-historycolumn"; empty before loadGroups. */
    public synchronized List<EmojiNormalItem> getEmojis(String groupId) {
        if (RECENT_GROUP.equals(groupId)) {
            return new ArrayList<>(recent);
        }
        List<EmojiNormalItem> list = groupId == null ? null : emojis.get(groupId);
        // A copy is returned, so callers can't change the stored lists; an unknown or null id
        // gives an immutable empty list.
        return list == null ? Collections.<EmojiNormalItem>emptyList() : new ArrayList<>(list);
    }

    /** The combined emojis of a group; empty before loadGroups. */
    public synchronized List<EmojiCombineItem> getCombines(String groupId) {
        List<EmojiCombineItem> list = groupId == null ? null : combines.get(groupId);
        return list == null ? Collections.<EmojiCombineItem>emptyList() : new ArrayList<>(list);
    }

    @Override
    public void regist(OnEmojiGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    @Override
    public void regist(OnEmojiPackageListener listener) {
        if (listener != null && !packageListeners.contains(listener)) {
            packageListeners.add(listener);
        }
    }

    @Override
    public void unregist(OnEmojiGroupListener listener) {
        groupListeners.remove(listener);
    }

    /** A committed emoji goes to the front of the recent group (once) and is kept. */
    @Override
    public void commit(EmojiNormalItem item, int from) {
        if (item == null || TextUtils.isEmpty(item.getUnicode())) {
            return;
        }
        synchronized (this) {
            // Reading the history first keeps a commit made before loadGroups from overwriting the
            // saved list with only the new emoji; loaded stays false, so the asset is still read
            // later.
            if (!loaded) {
                readRecent();
            }
            // Walking backwards lets every entry with the same unicode be removed without skipping
            // indices; matching is by unicode only, so a stored item with other skin codes is
            // replaced too.
            for (int i = recent.size() - 1; i >= 0; i--) {
                if (item.getUnicode().equals(recent.get(i).getUnicode())) {
                    recent.remove(i);
                }
            }
            recent.add(0, item);
            // Example: 32 saved plus the new one make 33, and the oldest (last) entry is dropped.
            while (recent.size() > MAX_RECENT) {
                recent.remove(recent.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (EmojiNormalItem e : recent) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(format(e));
            }
            prefs().edit().putString(KEY_RECENT, sb.toString()).apply();
        }
    }

    @Override
    public void deleteGroupByDbId(long[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        synchronized (this) {
            // Scanning backwards keeps indices valid while removing, and the inner break stops at
            // the first matching id. Ids are the dbId fixed at read time, so they name groups by
            // asset order, not shown order; the history group has none.
            for (int i = groups.size() - 1; i >= 0; i--) {
                for (long id : ids) {
                    if (groups.get(i).dbId == id) {
                        emojis.remove(groups.get(i).item.getId());
                        combines.remove(groups.get(i).item.getId());
                        groups.remove(i);
                        break;
                    }
                }
            }
        }
        notifyGroups();
        notifyPackages();
    }

    /** Moves the group at dragPosition to dropPosition. */
    @Override
    public void updateSortGroup(long dragPosition, long dropPosition, boolean isNotEnoughGroupSort) {
        synchronized (this) {
            // Positions index groups, which holds only the asset groups; the history group that
            // notifyGroups puts first is not counted.
            int from = (int) dragPosition;
            int to = (int) dropPosition;
            if (from < 0 || from >= groups.size() || to < 0 || to >= groups.size() || from == to) {
                return;
            }
            // Example: groups a, b, c with drag 0 and drop 2: removing a leaves b, c, and
            // inserting at 2 gives b, c, a. Out-of-range or equal positions leave the order
            // unchanged and send no notification.
            groups.add(to, groups.remove(from));
        }
        notifyGroups();
        notifyPackages();
    }

    @Override
    public void updatePreviewDesc(String previewDesc, String emojiCode, String emojiPackageCode) {
        synchronized (this) {
            for (Group group : groups) {
                if (TextUtils.equals(group.item.getId(), emojiPackageCode)) {
                    group.previewDesc = previewDesc;
                }
            }
        }
        notifyPackages();
    }

    @Override
    public void loadItems(final String groupId, final OnFinishListener<List<EmojiNormalItem>> listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (!loaded) {
                readAsset();
                readRecent();
                loaded = true;
            }
        }
        // The list is read on the caller's thread. Only the callback is posted, with success false
        // for an unknown or empty group and the group id as extra.
        final List<EmojiNormalItem> items = getEmojis(groupId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(!items.isEmpty(), items, groupId);
            }
        });
    }

    private void notifyGroups() {
        final List<EmojiGroupItem> items = new ArrayList<>();
        synchronized (this) {
            // The history group is built afresh and always placed first, ahead of the asset groups
            // in their current order.
            EmojiGroupItem recentItem = new EmojiGroupItem();
            recentItem.setId(RECENT_GROUP);
            recentItem.setName(RECENT_GROUP);
            items.add(recentItem);
            for (Group group : groups) {
                items.add(group.item);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnEmojiGroupListener listener : groupListeners) {
                    listener.onEmojiGroupLoad(new ArrayList<>(items));
                }
            }
        });
    }

    private void notifyPackages() {
        // With no package listeners, no snapshot is built; the history group is never part of the
        // packages.
        if (packageListeners.isEmpty()) {
            return;
        }
        final List<EmojiPackageItem> items = new ArrayList<>();
        synchronized (this) {
            for (Group group : groups) {
                EmojiPackageItem pkg = new EmojiPackageItem();
                pkg.setCode(group.item.getId());
                pkg.setName(group.item.getName());
                pkg.setGroupId(group.dbId);
                pkg.setPreviewDesc(group.previewDesc);
                items.add(pkg);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnEmojiPackageListener listener : packageListeners) {
                    listener.onEmojiPackageListener(new ArrayList<>(items));
                }
            }
        });
    }

    private void readAsset() {
        // Clearing first means a missing or unreadable asset leaves no asset groups rather than
        // stale ones.
        groups.clear();
        emojis.clear();
        combines.clear();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"))) {
            String line;
            // dbId counts only accepted group lines, from 0, and stays with its group after
            // sorting.
            long dbId = 0;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // The limit of 3 keeps any further '|' inside the emoji part. Example: 'a|Faces|x
                // y=y1,y2 p+q' gives id a, name Faces and emoji part 'x y=y1,y2 p+q'.
                String[] parts = line.split("\\|", 3);
                if (parts.length < 3) {
                    continue;
                }
                EmojiGroupItem item = new EmojiGroupItem();
                item.setId(parts[0]);
                item.setName(parts[1]);
                item.setType(0);
                List<EmojiNormalItem> list = parse(parts[2], parts[1]);
                // The group's first normal emoji becomes its initial previewDesc; a group without
                // one gets null.
                Group group = new Group(item, dbId++, list.isEmpty() ? null : list.get(0).getUnicode());
                groups.add(group);
                emojis.put(item.getId(), list);
                List<EmojiCombineItem> combined = new ArrayList<>();
                for (String token : parts[2].trim().split("\\s+")) {
                    // A token longer than one character that holds '+' is a combined emoji, stored
                    // with its plus signs removed: 'p+q' becomes 'pq'. A lone '+' stays a normal
                    // emoji.
                    if (token.length() > 1 && token.contains("+")) {
                        combined.add(new EmojiCombineItem(token.replace("+", ""), parts[1]));
                    }
                }
                combines.put(item.getId(), combined);
            }
        } catch (IOException e) {
            // No asset: no groups but the recent one.
        }
    }

    private void readRecent() {
        recent.clear();
        recent.addAll(parse(prefs().getString(KEY_RECENT, ""), RECENT_GROUP));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static List<EmojiNormalItem> parse(String text, String groupName) {
        List<EmojiNormalItem> list = new ArrayList<>();
        for (String token : text.trim().split("\\s+")) {
            if (token.isEmpty() || (token.length() > 1 && token.contains("+"))) {
                continue;
            }
            int eq = token.indexOf('=');
            // 'y=y1,y2' gives base y with skins y1 and y2; a token without '=' gets null skins.
            String base = eq < 0 ? token : token.substring(0, eq);
            String[] skins = eq < 0 ? null : token.substring(eq + 1).split(",");
            list.add(new EmojiNormalItem(base, null, groupName, skins));
        }
        return list;
    }

    private static String format(EmojiNormalItem item) {
        // The inverse of parse: an item whose getChangeSkin is false is written as its unicode
        // alone, any other as unicode=skin codes joined by commas.
        if (!item.getChangeSkin()) {
            return item.getUnicode();
        }
        return item.getUnicode() + "=" + TextUtils.join(",", item.getSkinCodes());
    }

    /**
     * Ties an asset group to the dbId fixed at read time and to a preview text that
     * updatePreviewDesc may change.
     */
    private static final class Group {
        final EmojiGroupItem item;
        final long dbId;
        String previewDesc;

        Group(EmojiGroupItem item, long dbId, String previewDesc) {
            this.item = item;
            this.dbId = dbId;
            this.previewDesc = previewDesc;
        }
    }
}
