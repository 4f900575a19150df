/*
 * Exposes one float field of an AnimatedView as an AnimatedProperty, with the field fixed by kind
 * at construction: 0 is scale, 1 rotation, 2 offset, 3 scaleX, and any other value scaleY. The
 * overridden setFloat and get cast the untyped target to AnimatedView and delegate to setValue and
 * getValue, which do the actual switch on kind.
 */
package view.animation;

import property.AnimatedProperty;

public final class FloatPropertyTarget extends AnimatedProperty
{

    @Override
    public final void setFloat(Object target, float value)
    {
        // Every branch makes the same call, and a target that is not an AnimatedView throws
        // ClassCastException.
        switch (kind)
        {
        case 0:
            setValue((AnimatedView)target, value);
            return;

        case 1:
            setValue((AnimatedView)target, value);
            return;

        case 2:
            setValue((AnimatedView)target, value);
            return;

        case 3:
            setValue((AnimatedView)target, value);
            return;

        default:
            setValue((AnimatedView)target, value);
            return;
        }
    }

    public final Float getValue(AnimatedView animatedview)
    {
        switch (kind)
        {
        case 0:
            return animatedview.scale;

        case 1:
            return animatedview.rotation;

        case 2:
            return animatedview.offset;

        case 3:
            return animatedview.scaleX;

        // Any kind outside 0 to 3, negatives included, reads scaleY, which matches the default in
        // setValue.
        default:
            return animatedview.scaleY;
        }
    }

    public final void setValue(AnimatedView animatedview, float value)
    {
        switch (kind)
        {
        // For example, kind 0 with value 2.0 leaves scale, scaleX and scaleY all at 2.0, so a
        // later read with kind 3 returns 2.0.
        case 0:
            // a uniform scale also sets both axes
            animatedview.scale = value;
            animatedview.scaleX = value;
            animatedview.scaleY = value;
            return;

        case 1:
            animatedview.rotation = value;
            return;

        case 2:
            animatedview.offset = value;
            return;

        case 3:
            animatedview.scaleX = value;
            return;

        default:
            animatedview.scaleY = value;
            return;
        }
    }

    @Override
    public final Object get(Object target)
    {
        switch (kind)
        {
        case 0:
            return getValue((AnimatedView)target);

        case 1:
            return getValue((AnimatedView)target);

        case 2:
            return getValue((AnimatedView)target);

        case 3:
            return getValue((AnimatedView)target);

        default:
            return getValue((AnimatedView)target);
        }
    }

	public FloatPropertyTarget(String name, int kind)
    {
        // Passes 0 as the second argument to the superclass, where IntPropertyTarget passes 1.
        super(name, 0);
		this.kind = kind;
    }

	// selects which field of the view this property targets
	public final int kind;
}
