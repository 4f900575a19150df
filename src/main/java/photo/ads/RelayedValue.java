package photo.ads;

/**
 * The value AdRequestRelay forwards unchanged.
 */
public class RelayedValue {
}
