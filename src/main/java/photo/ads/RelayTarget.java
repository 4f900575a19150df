/*
 * Interface with one method, which each relayed value is passed to.
 */
package photo.ads;

/**
 * Receives the values AdRequestRelay forwards.
 */
public interface RelayTarget {
    void receive(RelayedValue value);
}
