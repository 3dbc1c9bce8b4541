/*
 * Binds one CommonSelectableItem with two rows (A checked, B not) and a null final argument into a
 * CommonExpandAdapter on a RecyclerView. It then clicks B's selectable group and checks that the
 * radio buttons now read false, true.
 */
package com.iflytek.inputmethod.widget.recyclerdialog.adapteritem;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioButton;

import app.R;

import com.iflytek.inputmethod.common.view.recycler.multi.CommonExpandAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonSelectableItemTest {

    @Test
    public void tappedRowShowsCheckedWithoutACallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CommonSelectableItem.Item> items = Arrays.asList(
                new CommonSelectableItem.Item("A", true), new CommonSelectableItem.Item("B", false));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The item is the adapter's single entry, so list child 0 is the item's view, and that
        // view's children are the rows in order.
        list.setAdapter(new CommonExpandAdapter(Collections.singletonList(new CommonSelectableItem(items, 0, 0, null))));
        activity.setContentView(list);
        // Idling lets the adapter bind and lay out child 0 before its rows are looked up.
        ShadowLooper.idleMainLooper();

        ((ViewGroup) list.getChildAt(0)).getChildAt(1).findViewById(R.id.selectable_group).performClick();
        // A second idle lets any rebinding triggered by the click complete before the radio
        // buttons are read.
        ShadowLooper.idleMainLooper();

        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        // Turning the two states into a list string checks both rows in one assertion; a row that
        // stayed checked would give [true, true].
        assertEquals("[false, true]", Arrays.asList(
                ((RadioButton) rows.getChildAt(0).findViewById(R.id.recycler_dialog_common_selectable_rb)).isChecked(),
                ((RadioButton) rows.getChildAt(1).findViewById(R.id.recycler_dialog_common_selectable_rb)).isChecked()).toString());
    }
}
