package app;

import com.iflytek.inputmethod.common.objectpool.ObjectPool;
import com.iflytek.inputmethod.common.objectpool.RecyclableObject;

/**
 * The pool of composing-information objects that the engine's results are read into.
 */
public class ObjectHolder extends ObjectPool {

    @Override
    protected RecyclableObject createNewObject() {
        return new CloudInfo();
    }
}
