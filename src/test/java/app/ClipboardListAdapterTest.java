/*
 * Checks that ClipboardListAdapter takes its count and row text from an ItemProvider, and that a
 * row passed back to getView as the recycled view is returned as the same object, with its label
 * showing the new position's text.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipboardListAdapterTest {

    @Test
    public void rowsShowTheClipboardEntriesAndRecycledRowsAreRebound() {
        final List<String> entries = Arrays.asList("first copied text", "second copied text");
        // The provider is backed by a fixed two-entry list, so getCount must be 2.
        ClipboardListAdapter adapter = new ClipboardListAdapter(RuntimeEnvironment.application,
                new ClipboardListAdapter.ItemProvider() {
                    @Override
                    public int getItemCount() {
                        return entries.size();
                    }

                    @Override
                    public String getItemText(int position) {
                        return entries.get(position);
                    }
                });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.application);

        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, parent);
        TextView label = row.findViewById(R.id.clipboard_list_child_item_content);
        assertEquals("first copied text", label.getText().toString());

        // The row from position 0 is passed in as convertView. The same object comes back, and the
        // label found earlier now shows entry 1, so the row was rebound in place and not inflated
        // again.
        View recycled = adapter.getView(1, row, parent);
        assertSame(row, recycled);
        assertEquals("second copied text", label.getText().toString());
    }
}
