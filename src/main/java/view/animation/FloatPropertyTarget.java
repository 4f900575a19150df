package view.animation;

import property.AnimatedProperty;

/**
 * Exposes one float field of an AnimatedView, chosen by kind, as an animated property.
 */
public final class FloatPropertyTarget extends AnimatedProperty
{

    @Override
    public final void setFloat(Object obj, float f7)
    {
        // Every branch delegates the same way, because setValue picks the field; a new kind needs
        // only setValue and getValue.
        switch (kind)
        {
        case 0:
            setValue((AnimatedView)obj, f7);
            return;

        case 1:
            setValue((AnimatedView)obj, f7);
            return;

        case 2:
            setValue((AnimatedView)obj, f7);
            return;

        case 3:
            setValue((AnimatedView)obj, f7);
            return;

        default:
            setValue((AnimatedView)obj, f7);
            return;
        }
    }

    public final Float getValue(AnimatedView animatedview)
    {
        // Any kind outside 0 to 3 reads scaleY. Kind 0 returns scale, which stays unchanged when
        // kinds 3 or 4 set one axis alone.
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

        default:
            return animatedview.scaleY;
        }
    }

    public final void setValue(AnimatedView animatedview, float f7)
    {
        switch (kind)
        {
        case 0:
            // a uniform scale also sets both axes
            animatedview.scale = f7;
            animatedview.scaleX = f7;
            animatedview.scaleY = f7;
            return;

        case 1:
            animatedview.rotation = f7;
            return;

        case 2:
            animatedview.offset = f7;
            return;

        case 3:
            animatedview.scaleX = f7;
            return;

        default:
            animatedview.scaleY = f7;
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

        default:
            return getValue((AnimatedView)obj);
        }
    }

	public FloatPropertyTarget(String s, int i)
    {
        // kind is stored unchecked, so any kind outside 0 to 3 targets scaleY.
        super(s, 0);
		kind = i;
    }

	// selects which field of the view this property targets
	public final int kind;
}
