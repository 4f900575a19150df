/*
 * Shared FlagSupplier that returns a long flag: get touches FlagRegistry.flags, calls f7_2.s.a(),
 * then returns h7_2.w.b() as a Long.
 */
package measurement.client;

import com.google.android.gms.internal.measurement.f7_2;
import com.google.android.gms.internal.measurement.h7_2;

import java.util.List;

public final class LongFlagSupplier implements FlagSupplier
{

    public static final LongFlagSupplier instance = new LongFlagSupplier();

    @Override
    public final Object get()
	{
        // reading the registry makes sure it is initialised
        List registry = FlagRegistry.flags;
        f7_2.s.a();
        // A value that is not a Long throws ClassCastException, and a null throws
        // NullPointerException when it is unboxed.
        return ((Long) h7_2.w.b()).longValue();
    }

}
