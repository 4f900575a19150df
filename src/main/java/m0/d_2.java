package m0;

import j2.a_2;

/**
 * Receives the values AdRequestRelay forwards.
 */
public interface d_2 {
    void d(a_2 value);
}
