/*
 * Property base whose set unboxes the value by classId and calls setFloat or setInt. Subclasses
 * override whichever applies; both do nothing by default.
 */
package property;

import android.util.Property;

/**
 * A float (classId 0) or int (classId 1) property; set passes the value unboxed to setFloat or
 * setInt, so it works with ObjectAnimator.ofFloat/ofInt.
 */
public abstract class AnimatedProperty extends Property {
    public final int classId;

    public AnimatedProperty(String name, int classId) {
        // Any classId other than 0 declares Integer as the value type.
        super(classId == 0 ? Float.class : Integer.class, name);
        this.classId = classId;
    }

    public void setFloat(Object target, float value) {
    }

    public void setInt(int value, Object target) {
    }

    @Override
    public final void set(Object target, Object value) {
        switch (this.classId) {
            case 0:
                setFloat(target, ((Float) value).floatValue());
                return;
            default:
                // Every non-zero classId is handled as int, so a Float value here throws
                // ClassCastException.
                setInt(((Integer) value).intValue(), target);
                return;
        }
    }
}
