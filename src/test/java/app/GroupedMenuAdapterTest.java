package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The in-keyboard menu lists its groups (a titled group gets a title row) and a tap on an item
 * reaches the menu's click handler with that item.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupedMenuAdapterTest {

    @Test
    public void listsGroupsAndPassesTapOn() {
        MenuGroup.GroupHeader tools = group("Tools", item(1, "Clipboard"), item(2, "Keyboard"));
        MenuGroup.GroupHeader untitled = group(null, item(3, "Settings"));
        List<MenuItem2> tapped = new ArrayList<>();
        MenuPanelStyleCallback style = (MenuPanelStyleCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{MenuPanelStyleCallback.class},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return 0;
                    if (type == float.class) return 12f;
                    if (type == boolean.class) return false;
                    return null;
                });
        GroupedMenuAdapter adapter = new GroupedMenuAdapter(style, tapped::add, null,
                Arrays.asList(tools, untitled), 100, false);

        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.isHeaderPosition(0));

        Context context = RuntimeEnvironment.application;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);

        assertEquals("Tools", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        View keyboardRow = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Keyboard", keyboardRow.getContentDescription().toString());
        keyboardRow.performClick();
        assertEquals(1, tapped.size());
        assertSame(tools.getItems().get(1), tapped.get(0));
    }

    private static MenuGroup.GroupHeader group(String title, MenuItem2... items) {
        MenuGroup.GroupHeader header = new MenuGroup.GroupHeader();
        header.title = title;
        header.items.addAll(Arrays.asList(items));
        return header;
    }

    private static MenuItem2 item(int id, String name) {
        MenuItem2 item = new MenuItem2();
        item.id = id;
        item.name = name;
        item.normalText = name.substring(0, 1);
        return item;
    }
}
