/*
 * Process-wide list of flags; single calls on it are synchronized, but iterating it still needs a
 * lock on the list.
 */
package measurement.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The measurement flags known to the app.
 */
public final class FlagRegistry
{
    public static final List flags = Collections.synchronizedList(new ArrayList());
}
