/*
 * Checks that an anonymous subclass of BaseConstraintLayout, built from the application with null
 * attributes, keeps that context and accepts and measures a child.
 */
package app.widget;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseConstraintLayoutTest {
    @Test
    public void aSubclassIsBuiltOnItsContextAndLaysOutChildren() {
        Context context = RuntimeEnvironment.getApplication();
        BaseConstraintLayout layout = new BaseConstraintLayout(context, null) { };
        layout.addView(new View(context));
        // The raw ints serve as measure specs with zero mode bits, which means UNSPECIFIED with a
        // size of 100.
        layout.measure(100, 100);
        assertSame(context, layout.getContext());
        assertEquals(1, layout.getChildCount());
    }
}
