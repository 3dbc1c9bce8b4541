/*
 * Checks that a saved pair of size fractions is read back unchanged only for the orientation flag
 * it was saved under, and that a stored negative size counts as no size at all.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.inputmethod.common.view.widget.extend.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatSizeRepositoryTest {

    @Test
    public void savedSizeIsReadBackForItsOrientationOnly() {
        FloatSizeRepository repository = new FloatSizeRepository();
        repository.saveFloatSize(true, true, 0.5f, 0.4f);

        Pair<Float, Float> land = repository.getFloatSize(true, true, 2000, 1000);
        // A zero delta demands the exact saved fractions, so the 2000 by 1000 pixel arguments do
        // not rescale a stored size.
        assertEquals(0.5f, land.first, 0f);
        assertEquals(0.4f, land.second, 0f);
        // Portrait has no size of its own and no pixel size to derive one from.
        assertNull(repository.getFloatSize(true, false, 1000, 2000));
    }

    @Test
    public void negativeStoredSizeCountsAsNone() {
        FloatSizeRepository repository = new FloatSizeRepository();
        repository.saveFloatSize(false, false, -1f, 0.3f);

        // Only the first stored value was negative, yet the whole lookup yields null rather than a
        // pair.
        assertNull(repository.getFloatSize(false, false, 1000, 2000));
    }
}
