/*
 * Checks, through the raw android.util.Property API, that IntPropertyTarget built with 0 writes
 * AnimatedView.alpha and with 4 round-trips a value, and that FloatPropertyTarget built with 0
 * sets both scale and scaleX while with 4 reads back what it wrote.
 */
package view.animation;

import static org.junit.Assert.*;

import android.util.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropertyTargetTest {
    @Test
    public void propertiesWriteAndReadTheFieldTheirKindNames() {
        AnimatedView view = new AnimatedView();
        Property alpha = new IntPropertyTarget("alpha", 0), bottom = new IntPropertyTarget("bottom", 4);
        alpha.set(view, 128);
        bottom.set(view, 7);
        assertEquals(128, view.alpha);
        assertEquals(7, bottom.get(view));
        Property scale = new FloatPropertyTarget("scale", 0), scaleY = new FloatPropertyTarget("scaleY", 4);
        scale.set(view, 2f);
        scaleY.set(view, 3f);
        assertEquals("2.0 2.0 3.0", view.scale + " " + view.scaleX + " " + scaleY.get(view));
    }
}
