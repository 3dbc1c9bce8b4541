package app;

import android.inputmethodservice.InputMethodService;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.guide.GuideEvent;
import com.iflytek.inputmethod.depend.guide.GuideEventListener;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands guide events to the listeners registered for their types, and shows guides one at a
 * time: a guide type is shown by the registered listener that creates that type's view, else by the
 * creator that GuideViewCreatorFactory builds for it; a guide of
 * higher priority replaces the one showing, one of lower priority is not shown over it.
 */
public class GuideManagerImpl implements IGuideManager {

    private final List<GuideEventListener> listeners = new CopyOnWriteArrayList<GuideEventListener>();

    private InputMethodService service;

    private IGuideViewCreator showing;

    @Override
    public void init(InputMethodService service) {
        this.service = service;
        startGuides();
    }

    /**
     * Starts the guides that watch the input for their moment; each first checks its own settings
     * and starts only while it is still wanted.
     */
    private void startGuides() {
        BackspaceLeftSlidClearGuide.register(this);
        BackspaceLeftSlidClearGuideB.register(this);
        DelAssociationPopGuide.show(this);
        DelAssociationMaskGuide.show(this);
        SentenceAssociateCloseGuide.tryStart(this);
        SlideCursorMoveGuide.show(this);
        SlideCursorMoveGuide2.start(this);
        SpaceKeyBreathGuide.start(this);
        PinyinEditPopGuide.showIfNeeded(this);
    }

    @Override
    public boolean show(int guideType) {
        return show(guideType, null);
    }

    @Override
    public synchronized boolean show(int guideType, Bundle bundle) {
        IGuideViewCreator creator = findCreator(guideType);
        if (creator == null) {
            creator = GuideViewCreatorFactory.create(this, guideType, bundle);
        }
        if (creator == null) {
            return false;
        }
        if (showing != null && showing != creator) {
            if (showing.getPriority() > creator.getPriority()) {
                return false;
            }
            showing.dismiss();
        }
        showing = null;
        if (creator.handleShowGuide(this, bundle)) {
            showing = creator;
            return true;
        }
        return false;
    }

    @Override
    public synchronized void dismiss(int guideType) {
        if (showing != null && showing.getGuideType() == guideType) {
            IGuideViewCreator creator = showing;
            showing = null;
            creator.dismiss();
        }
    }

    @Override
    public void sendGuideEvent(GuideEvent event) {
        if (event == null) {
            return;
        }
        for (GuideEventListener listener : listeners) {
            int[] types = listener.getSupportGuideEvents();
            if (types == null) {
                continue;
            }
            for (int type : types) {
                if (type == event.getType()) {
                    listener.onEvent(event);
                    break;
                }
            }
        }
    }

    @Override
    public void registerGuideEventListener(GuideEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterGuideEventListener(GuideEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void recycle() {
        if (showing != null) {
            IGuideViewCreator creator = showing;
            showing = null;
            creator.dismiss();
        }
        listeners.clear();
        service = null;
    }

    /** The registered view creator of that guide type with the highest priority. */
    private IGuideViewCreator findCreator(int guideType) {
        IGuideViewCreator found = null;
        for (GuideEventListener listener : listeners) {
            if (listener instanceof IGuideViewCreator) {
                IGuideViewCreator creator = (IGuideViewCreator) listener;
                if (creator.getGuideType() == guideType
                        && (found == null || creator.getPriority() > found.getPriority())) {
                    found = creator;
                }
            }
        }
        return found;
    }
}
