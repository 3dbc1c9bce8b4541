/*
 * Calls ThemeConstants.getIsRcmRewardSkinPair with skins built by skin() and search plans built by
 * plan(). It checks the Boolean half of each pair and, in two cases, the String half. Each case
 * varies only the resource id, the lock control, the second argument and the plan's reward index
 * string.
 */
package app;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Pair;

import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Whether a recommended skin earns the video reward: never when it is locked out of rewards,
 * always on the day's reward skin, else when it stands at one of the user's rewarded positions.
 */
@RunWith(RobolectricTestRunner.class)
public class RcmRewardSkinTest {

    private static NetworkSkinItem skin(String resId, String lock) {
        NetworkSkinItem item = new NetworkSkinItem();
        item.mResId = resId;
        item.mLockControl = lock;
        // Every skin carries the same user recommend list. Between cases, only the resource id and
        // lock control change.
        item.mThemeClientIDRecommendListUser = "a,b,c,d";
        return item;
    }

    private static SearchPlanPublicData plan(String indexes) {
        Bundle extra = new Bundle();
        extra.putString("skinrcmrewardindexs", indexes);
        Parcel parcel = Parcel.obtain();
        // The constructor reads the parcel in write order, so these five nulls must come before
        // the bundle for the bundle to land where it is read back.
        for (int i = 0; i < 5; i++) {
            parcel.writeString(null);
        }
        parcel.writeBundle(extra);
        // Rewinding to 0 lets the constructor read from the start. The parcel is recycled only
        // after the data object has been built.
        parcel.setDataPosition(0);
        SearchPlanPublicData data = new SearchPlanPublicData(parcel);
        parcel.recycle();
        return data;
    }

    @Test
    public void rewardFollowsLockDayAndUserPositions() {
        // Lock control "1" gives false even though the second argument is true.
        Pair<Boolean, String> locked = ThemeConstants.getIsRcmRewardSkinPair(skin("d", "1"), true, plan("1:4"));
        assertFalse(locked.first);

        // With lock "0" and true, the result is true even with no plan at all.
        assertTrue(ThemeConstants.getIsRcmRewardSkinPair(skin("x", "0"), true, null).first);

        Pair<Boolean, String> atPosition = ThemeConstants.getIsRcmRewardSkinPair(skin("d", "0"), false, plan("1:2,4;2:3"));
        assertTrue(atPosition.first);
        // A reward result carries no string.
        assertNull(atPosition.second);

        // The same plan with resource id x gives false, and the string half comes back as "3".
        Pair<Boolean, String> elsewhere = ThemeConstants.getIsRcmRewardSkinPair(skin("x", "0"), false, plan("1:2,4;2:3"));
        assertFalse(elsewhere.first);
        assertEquals("3", elsewhere.second);
    }
}
