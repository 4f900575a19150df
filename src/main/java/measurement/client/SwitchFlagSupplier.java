package measurement.client;

import com.google.android.gms.internal.measurement.e8_2;
import com.google.android.gms.internal.measurement.g8_2;

import java.util.List;

public final class SwitchFlagSupplier implements FlagSupplier
{

    public static final SwitchFlagSupplier instance = new SwitchFlagSupplier();

    @Override
    public final Object get()
	{
        // reading the registry makes sure it is initialised
        List registry = FlagRegistry.flags;
        e8_2.s.r.a();
        // Unboxing throws if the value is null or not a Boolean; the result is re-boxed.
        return ((Boolean) g8_2.a.b()).booleanValue();
    }

}
