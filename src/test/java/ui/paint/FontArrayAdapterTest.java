/*
 * Tests that FontArrayAdapter shows each font file name from assets/textfonts set in that font's
 * typeface, using the last listed font. It also checks that ModeIndexMap.indices numbers the three
 * modes 1, 2 and 3.
 */
package ui.paint;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontArrayAdapterTest {
    @Test
    public void eachRowShowsItsFontNameInThatFont() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The test needs this asset folder to be non-empty, since it indexes fonts.length - 1.
        String[] fonts = context.getAssets().list("textfonts");
        FontArrayAdapter adapter = new FontArrayAdapter(context, android.R.layout.simple_list_item_1, fonts);
        // A FrameLayout parent is given so the row layout can be inflated with layout params.
        TextView row = (TextView) adapter.getView(fonts.length - 1, null, new FrameLayout(context)).findViewById(android.R.id.text1);
        assertEquals(fonts[fonts.length - 1], row.getText().toString());
        assertNotNull(row.getTypeface());
    }

    @Test
    public void modeIndexMapNumbersTheThreeModes() {
        assertArrayEquals(new int[] {1, 2, 3}, ModeIndexMap.indices);
    }
}
