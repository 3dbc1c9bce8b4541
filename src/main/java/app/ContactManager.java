/*
 * Keeps a local contact store in step with the device address book and answers contact queries
 * from either source. A ContentObserver on the contacts URI schedules a rebuild through a message
 * handler. The rebuild reads device contacts, groups them by a resolved name key, clears the store
 * and saves the groups. A settings flag marking the store as ready is cleared before each rebuild
 * and set again by UpdateFinishListener once a follow-up store query finishes. Name queries use
 * the store only while the flag is set. The handler field is created, released and used under the
 * static lock.
 */
package app;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.inputmethod.depend.assist.services.IContactManager;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.libcontact.ContactHelper;
import com.iflytek.libcontact.entities.ContactEngineItem;
import com.iflytek.libcontact.entities.ContactItem;
import com.iflytek.libcontact.util.ContactUtils;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContactManager implements IContactManager {
    public Context context = null;
    public ContactHelper contactHelper = null;
    public ContactObserver contactObserver;
    /**
     * Time of the last processed contact change. It is loaded from settings and written back after
     * every update attempt.
     */
    public long lastChangeTime = 0;
    /**
     * Zero-length array used only as a monitor around the handler. Because it is static, it is
     * shared by every instance.
     */
    public static final byte[] lock = new byte[0];
    public ContactHandler handler;

    public ContactStore contactStore;

    /**
     * The handler is created before tryUpgrade, so the upgrade it may schedule has a handler to
     * post to. The observer is registered last, so a change event finds the handler already built.
     */
    public ContactManager(Context context, ContactStore contactStore) {
        this.context = context;
        contactHelper = new ContactHelper(context);
        this.contactStore = contactStore;
        lastChangeTime = AssistSettings.getContactChangeTime();
        initHandler();
        tryUpgrade();
        this.init();
    }

    /**
     * Runs for handler message 3. Only stores that implement UpgradableContactStore are upgraded,
     * but the ready flag is set in either case.
     */
    public void upgradeContacts() {
        if (Logging.isDebugLogging()) {
            Logging.d("ContactManager", "start upgrade contacts");
        }
        //升级本地联系人信息
        if (contactStore != null && contactStore instanceof UpgradableContactStore) {
            ((UpgradableContactStore) contactStore).upgradeContacts();
        }
        AssistSettings.setContactDbInited(true);
        if (Logging.isDebugLogging()) {
            Logging.d("ContactManager", "end upgrade contacts");
        }
    }

    public void updateContacts() {
        if (Logging.isDebugLogging()) {
            Logging.d("ContactManager", "start update contacts");
        }
        //如果安卓是6.0且权限未打开，拦截掉
        if (PhoneInfoUtils.isOrAboveM()) {
            // Without the contacts permission on Android 6.0 and later, the change time is still
            // recorded and the store is left untouched.
            if (!RequestPermissionUtil.checkPermission(context, "android.permission.READ_CONTACTS")) {
                if (Logging.isDebugLogging()) {
                    Logging.d("ContactManager", "android M ,contact change,but not have permisson,return");
                }
                lastChangeTime = System.currentTimeMillis();
                AssistSettings.setContactChangeTime(lastChangeTime);
                return;
            }
        }
        //更新本地联系人信息
        if (contactStore != null && contactHelper != null && AssistSettings.isPrivacyAuthorized()) {
            // This branch runs only when a store and a helper exist and privacy is authorized;
            // otherwise only the change time below is updated.
            List<ContactItem> contacts = contactHelper.syncQueryContactItems(false);
            if (Logging.isDebugLogging()) {
                Logging.d("ContactManager", "query local device contacts finish, contacts cnt:" + (contacts != null ? contacts.size() : 0));
            }
            List<ContactEngineItem> items = new LinkedList<ContactEngineItem>();
            if (contacts != null && contacts.size() > 0) {
                Map<String, List<ContactItem>> contactsMap = new HashMap<>();
                StringBuilder sb = new StringBuilder();
                for (ContactItem item : contacts) {
                    String name = item.getName();
                    if (!TextUtils.isEmpty(name)) {
                        // Contacts whose names resolve to the same key are merged into one list,
                        // and the raw name is used when resolution gives an empty key. Example:
                        // two device entries that both resolve to key K yield one
                        // ContactEngineItem for K holding both items.
                        String key = ContactUtils.resolveContactName(sb, name, 1);
                        if (TextUtils.isEmpty(key)) {
                            key = name;
                        }
                        List<ContactItem> itemList = contactsMap.get(key);
                        if (itemList == null) {
                            itemList = new LinkedList<ContactItem>();
                            itemList.add(item);
                        } else {
                            itemList.add(item);
                        }
                        contactsMap.put(key, itemList);
                    }
                }
                for (Map.Entry<String, List<ContactItem>> entry : contactsMap.entrySet()) {
                    ContactEngineItem contactEngineItem = new ContactEngineItem(entry.getKey(), entry.getValue());
                    items.add(contactEngineItem);
                }
            }
            // The ready flag is cleared before the store is emptied. Name-list queries made during
            // the rebuild therefore skip the half-filled store and go to the device.
            AssistSettings.setContactDbInited(false);
            contactStore.clearContacts();
            if (items.size() > 0) {
                if (Logging.isDebugLogging()) {
                    Logging.d("ContactManager", "merge local device contacts finish, contacts cnt:" + items.size());
                }
                contactStore.saveContacts(items);
            }
            // A name query on the fixed literal is issued so that UpdateFinishListener runs when
            // it completes and sets the ready flag again. The listener ignores the returned items.
            contactStore.queryContactsByNameAsync("mock", true, new UpdateFinishListener(this));
            if (Logging.isDebugLogging()) {
                Logging.d("ContactManager", "end update contacts");
            }
        }
        // Recorded after a rebuild and also when the branch above was skipped.
        lastChangeTime = System.currentTimeMillis();
        AssistSettings.setContactChangeTime(lastChangeTime);
    }

    public void initHandler() {
        // The null check is repeated under the lock, so callers racing into initHandler create at
        // most one handler.
        synchronized (lock) {
            if (handler == null) {
                if (Logging.isDebugLogging()) {
                    Logging.d("ContactManager", "init contact handler");
                }
                handler = new ContactHandler(this);
                handler.idle();
            }
        }
    }

    /**
     * Runs for handler message 2. It only drops the reference, and a later refresh or change event
     * builds a new handler through initHandler.
     */
    public void releaseHandler() {
        synchronized (lock) {
            if (Logging.isDebugLogging()) {
                Logging.d("ContactManager", "auto destroy contact handler");
            }
            if (handler != null) {
                handler = null;
            }
        }
    }

    public synchronized void registerObserver() {
        try {
            // notifyForDescendants is true, so changes to URIs below CONTENT_URI also trigger
            // onChange. Any exception during registration is swallowed.
            contactObserver = new ContactObserver(null);
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public List<String> queryAllContactsName(boolean needPinyin) {
        if (Logging.isDebugLogging()) {
            Logging.d("ContactManager", "start query all contacts by name");
        }
        List<String> list = null;
        // The store is read only while the ready flag is set. A null store result, or a store that
        // is not ready, falls back to a direct device query.
        if (contactStore != null && AssistSettings.isContactDbInited()) {
            list = contactStore.queryAllNames();
        }
        if (list == null) {
            if (Logging.isDebugLogging()) {
                Logging.d("ContactManager", "query contacts cache null, we get from the device");
            }
            if (contactHelper != null && AssistSettings.isPrivacyAuthorized()) {
                list = contactHelper.syncQueryContactNames(needPinyin);
                //刷新缓存
                if (list != null && list.size() > 0) {
                    // A non-empty device result queues a forced rebuild of the store.
                    refreshContacts();
                }
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d("ContactManager", "query all contacts by name:" + (list != null ? list.size() : 0));
        }
        return list;
    }

    @Override
    public List<String> queryAllContactsNumber() {
        if (contactStore != null) {
            return contactStore.queryAllNumbers();
        } else {
            return null;
        }
    }

    @Override
    public void forceContactFreshDB() {
        refreshContactDb(true);
    }

    public void init() {
        this.registerObserver();
    }

    @Override
    public List<ContactEngineItem> queryContactSetByName(boolean fuzzy, String name, boolean needPinyin) {
        if (Logging.isDebugLogging()) {
            Logging.d("ContactManager", "start get contact info:" + name);
        }
        List<ContactEngineItem> list = null;
        // Device data is preferred. The store is consulted only when the device path is
        // unavailable or yields null, not when it yields an empty list.
        if (contactHelper != null && AssistSettings.isPrivacyAuthorized()) {
            if (Logging.isDebugLogging()) {
                Logging.d("ContactManager", "get contact info from device");
            }
            list = convertContactItems(contactHelper.syncQueryContactItemByName(name, needPinyin, fuzzy));
        }
        if (list == null) {
            if (contactStore != null && AssistSettings.isContactDbInited()) {
                list = contactStore.queryContactsByName(name, fuzzy);
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d("ContactManager", "get contact info finsh, with size:" + (list == null ? 0 : list.size()));
        }
        return list;
    }

    /**
     * Null stays null and an empty input gives a new empty list, so a missing result stays
     * distinct from an empty one.
     */
    public List<ContactEngineItem> convertContactItems(List<ContactItem> contactItems) {
        List<ContactEngineItem> resultList = null;
        do {
            if (contactItems == null) {
                resultList = null;
                break;
            }
            if (contactItems.size() == 0) {
                resultList = new LinkedList<>();
                break;
            }
            resultList = new LinkedList<>();
            for (ContactItem contactItem : contactItems) {
                resultList.add(ContactEngineItem.cloneFromContactItem(contactItem));
            }
        } while (false);
        return resultList;
    }

    public void refreshContacts() {
        refreshContactDb(true);
    }

    public void refreshContactDb(boolean force) {
        // Without force, a rebuild is queued only while the ready flag is unset. sendUpdate
        // replaces any pending delayed update with one posted right away.
        if (force || !AssistSettings.isContactDbInited()) {
            if (handler == null) {
                initHandler();
            }
            synchronized (lock) {
                if (handler != null) {
                    handler.sendUpdate();
                }
            }
        }
    }

    @Override
    public List<ContactEngineItem> queryAllContacts() {
        if (contactStore != null) {
            return contactStore.queryAllContacts();
        } else {
            return null;
        }
    }

    /**
     * Returns whether the store still needed an upgrade. When it does, message 3 is posted,
     * replacing any pending one.
     */
    public boolean tryUpgrade() {
        boolean result = false;
        do {
            boolean needUpgrade = !AssistSettings.isContactDbInited();
            result = needUpgrade;
            if (!needUpgrade) {
                break;
            }
            if (handler == null) {
                initHandler();
            }
            synchronized (lock) {
                if (handler != null) {
                    handler.scheduleUpgrade();
                }
            }
        } while (false);
        return result;
    }

    /**
     * Holds its manager through a WeakReference, and messages that arrive after the manager has
     * been collected are dropped. Message codes: 1 update, 2 release, 3 upgrade.
     */
    public class ContactHandler extends AsyncHandler {
        public WeakReference<ContactManager> owner;

        ContactHandler(ContactManager manager) {
            owner = new WeakReference<ContactManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            ContactManager manager = owner.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    manager.updateContacts();
                    break;
                case 2:
                    manager.releaseHandler();
                    break;
                case 3:
                    manager.upgradeContacts();
                    break;
            }
        }

        public void idle() {
        }

        /**
         * Debounces bursts of changes: each call cancels the pending update and restarts the 10000
         * ms delay. Example: changes at 0 s and 4 s give a single update at 14 s.
         */
        public void scheduleUpdate() {
            removeMessages(1);
            sendEmptyMessageDelayed(1, 10000);
        }

        /**
         * A forced update replaces any pending delayed one rather than adding a second.
         */
        public void sendUpdate() {
            removeMessages(1);
            sendEmptyMessage(1);
        }

        public void scheduleUpgrade() {
            removeMessages(3);
            sendEmptyMessage(3);
        }
    }

    public class ContactObserver extends ContentObserver {

        ContactObserver(Handler handler) {
            super(handler);
        }
        @Override
        public void onChange(boolean selfChange) {
            if (Logging.isDebugLogging()) {
                Logging.d("ContactManager", "ContactObserver_Contact| onChange");
            }
            // Recreates the handler if it was released, then restarts the debounced update under
            // the lock.
            if (handler == null) {
                initHandler();
            }
            synchronized (lock) {
                handler.scheduleUpdate();
            }
        }

    }

}
