/*
 * Shared FlagSupplier that returns a boolean flag: get touches FlagRegistry.flags, calls
 * r7_2.s.r.a(), then returns t7_2.c.b() as a Boolean.
 */
package measurement.client;

import com.google.android.gms.internal.measurement.r7_2;
import com.google.android.gms.internal.measurement.t7_2;

import java.util.List;

public final class BooleanFlagSupplier implements FlagSupplier
{

    public static final BooleanFlagSupplier instance = new BooleanFlagSupplier();

    @Override
    public final Object get()
	{
        // reading the registry makes sure it is initialised
        List registry = FlagRegistry.flags;
        r7_2.s.r.a();
        // A value that is not a Boolean throws ClassCastException, and a null throws
        // NullPointerException when it is unboxed.
        return ((Boolean) t7_2.c.b()).booleanValue();
    }

}
