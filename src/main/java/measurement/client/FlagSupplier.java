/*
 * Single-method supplier of one flag's current value as an untyped object.
 */
package measurement.client;

/**
 * Gives the current value of one measurement flag.
 */
public interface FlagSupplier
{
    Object get();
}
