// Stand-in for WorkManager's NetworkState: whether the network is connected, metered and roaming.
package androidx.work.impl.constraints;

public final class NetworkState {
    public final boolean connected;
    public final boolean metered;
    public final boolean roaming;

    public NetworkState(boolean connected, boolean metered, boolean roaming) {
        this.connected = connected;
        this.metered = metered;
        this.roaming = roaming;
    }
}
