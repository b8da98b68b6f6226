// Stand-in for media3's upstream DataSource.Factory (an AAR) under the invented name
// events.PlayerListener: the network source behind a cache.
package events;

public final class PlayerListener {
}
