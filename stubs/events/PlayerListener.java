// Stand-in for media3's upstream DataSource.Factory (an AAR) under the invented name
// events.PlayerListener: the network source behind a cache.
package events;

import androidx.media3.datasource.DefaultHttpDataSource;

public final class PlayerListener extends DefaultHttpDataSource.Factory {
}
