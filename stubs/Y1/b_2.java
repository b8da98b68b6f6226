// Stands in for media3's CommandButton (obfuscated Y1.b_2): a session command's button with its icon, label
// and enabled flag; none of its members is called.
package Y1;

import android.net.Uri;
import android.os.Bundle;

import androidx.media3.session.SessionCommand;

public final class b_2 {
    public b_2(SessionCommand command, int playerCommand, int icon, int iconResId, Uri iconUri, CharSequence displayName,
            Bundle extras, boolean isEnabled) {
    }
}
