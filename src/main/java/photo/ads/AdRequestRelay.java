package photo.ads;

public final class AdRequestRelay {
    public final m0.d_2 bridge;

    public AdRequestRelay(m0.d_2 bridge) {
        this.bridge = bridge;
    }

    /**
     * Forwards the value unchanged to bridge.d and keeps no state.
     */
    public final void relay(j2.a_2 value) {
        bridge.d(value);
    }
}
