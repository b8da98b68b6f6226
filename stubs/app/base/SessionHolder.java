// Stands in for media3's Player (androidx.media3.common.Player) under the project's readable name,
// over the obfuscated E0.d0_2. Its members are added with the code that calls them.
package app.base;

import E0.d0_2;

public interface SessionHolder extends d0_2 {
}
