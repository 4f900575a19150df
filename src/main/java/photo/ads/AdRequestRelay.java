package photo.ads;

public final class AdRequestRelay {
    public final RelayTarget bridge;

    public AdRequestRelay(RelayTarget bridge) {
        this.bridge = bridge;
    }

    /**
     * Forwards the value unchanged to bridge.receive and keeps no state.
     */
    public final void relay(RelayedValue value) {
        bridge.receive(value);
    }
}
