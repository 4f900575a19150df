package view.animation;

import property.AnimatedProperty;

/**
 * Exposes one int field of an AnimatedView, chosen by kind, as an animated property.
 */
public final class IntPropertyTarget extends AnimatedProperty
{

    @Override
    public final void setInt(int i, Object obj)
    {
        // Every branch delegates the same way, because setValue picks the field from kind.
        switch (kind)
        {
        case 0:
            setValue((AnimatedView)obj, i);
            return;

        case 1:
            setValue((AnimatedView)obj, i);
            return;

        case 2:
            setValue((AnimatedView)obj, i);
            return;

        case 3:
            setValue((AnimatedView)obj, i);
            return;

        case 4:
            setValue((AnimatedView)obj, i);
            return;

        default:
            setValue((AnimatedView)obj, i);
            return;
        }
    }

    @Override
    public final Object get(Object obj)
    {
        switch (kind)
        {
        case 0:
            return getValue((AnimatedView)obj);

        case 1:
            return getValue((AnimatedView)obj);

        case 2:
            return getValue((AnimatedView)obj);

        case 3:
            return getValue((AnimatedView)obj);

        case 4:
            return getValue((AnimatedView)obj);

        default:
            return getValue((AnimatedView)obj);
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
			return animatedview.depth;
		}
    }
	
	public final void setValue(AnimatedView animatedview, int i)
    {
        switch (kind)
        {
		// Only alpha goes through a setter; the four bounds and depth are assigned directly. Any
		// kind outside 0 to 4 writes depth.
		case 0:
			animatedview.setAlpha(i);
			return;
		case 1:
			animatedview.left = i;
			return;
		case 2:
			animatedview.top = i;
			return;
		case 3:
			animatedview.right = i;
			return;
		case 4:
			animatedview.bottom = i;
			return;
	    default:
			animatedview.depth = i;
			return;
		}
    }

	public IntPropertyTarget(String s, int i)
    {
        // kind is stored unchecked, so values outside 0 to 4 target depth.
        super(s, 1);
        kind = i;
    }

	// selects which field of the view this property targets
	public final int kind;
}
