package j2;

/**
 * The value AdRequestRelay forwards unchanged.
 */
public class a_2 {
}
