/*
 * A static table sized by ModeEnum.values(3), whose first three slots hold 1, 2 and 3.
 */
package ui.paint;

import enums.ModeEnum;

public abstract class ModeIndexMap {
    public static final int[] indices = new int[ModeEnum.values(3).length];

    static {
        indices[0] = 1;
        indices[1] = 2;
        try {
            indices[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
