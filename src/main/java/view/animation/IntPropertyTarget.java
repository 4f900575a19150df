/*
 * Exposes one int field of an AnimatedView as an AnimatedProperty, with the field fixed by kind: 0
 * is alpha, 1 left, 2 top, 3 right, 4 bottom, and any other value depth. The overridden setInt and
 * get cast the target to AnimatedView and delegate to setValue and getValue, which switch on kind.
 */
package view.animation;

import property.AnimatedProperty;

public final class IntPropertyTarget extends AnimatedProperty
{

    @Override
    public final void setInt(int value, Object target)
    {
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

        case 4:
            setValue((AnimatedView)target, value);
            return;

        default:
            setValue((AnimatedView)target, value);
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

        case 4:
            return getValue((AnimatedView)target);

        default:
            return getValue((AnimatedView)target);
        }
    }
	
	public final Integer getValue(AnimatedView animatedview)
    {
        switch (kind)
        {
        case 0:
			return animatedview.alpha;
		case 1:
			return animatedview.left;
		case 2:
			return animatedview.top;
		case 3:
			return animatedview.right;
		case 4:
			return animatedview.bottom;
	    default:
			// Any kind above 4 or below 0 reads depth, which matches the default in setValue.
			return animatedview.depth;
		}
    }
	
	public final void setValue(AnimatedView animatedview, int value)
    {
        switch (kind)
        {
		case 0:
			// Alpha is the only field written through setAlpha rather than by direct assignment,
			// while getValue reads the alpha field directly.
			animatedview.setAlpha(value);
			return;
		case 1:
			animatedview.left = value;
			return;
		case 2:
			animatedview.top = value;
			return;
		case 3:
			animatedview.right = value;
			return;
		case 4:
			animatedview.bottom = value;
			return;
	    default:
			animatedview.depth = value;
			return;
		}
    }

	public IntPropertyTarget(String name, int kind)
    {
        // Passes 1 as the second argument to the superclass, where FloatPropertyTarget passes 0.
        super(name, 1);
        this.kind = kind;
    }

	// selects which field of the view this property targets
	public final int kind;
}
