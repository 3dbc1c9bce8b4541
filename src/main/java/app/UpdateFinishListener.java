/*
 * Finishes a contact store rebuild: ContactManager passes this listener to the follow-up store
 * query, and its callback sets the ready flag so name queries use the store again.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.libcontact.entities.ContactEngineItem;

import java.util.List;

class UpdateFinishListener implements OnFinishListener {
    final ContactManager owner;

    UpdateFinishListener(ContactManager manager) {
        owner = manager;
    }

    @Override
    public void onFinish(boolean success, Object object, Object extra) {
        //noinspection unchecked
        onMockQueried(success, (List<ContactEngineItem>) object, extra);
    }

    public void onMockQueried(boolean success, List<ContactEngineItem> object, Object extra) {
        if (Logging.isDebugLogging()) {
            Logging.d("ContactManager", "mock query after update");
        }
        // The flag is set whatever the success value or the returned items are.
        AssistSettings.setContactDbInited(true);
    }
}
