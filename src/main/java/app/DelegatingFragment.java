package app;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.iflytek.inputmethod.kms.fragment.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A keyboard fragment that holds the observers it registered forever on live data (see
 * observeForever2) and removes them when its view is destroyed.
 */
public class DelegatingFragment extends Fragment {

    /** Each observer registered forever, with the live data it observes. */
    public final HashMap<Observer<?>, LiveData<?>> mHashMap = new HashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeForeverObservers();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void removeForeverObservers() {
        for (Map.Entry<Observer<?>, LiveData<?>> entry : mHashMap.entrySet()) {
            ((LiveData) entry.getValue()).removeObserver((Observer) entry.getKey());
        }
        mHashMap.clear();
    }
}
