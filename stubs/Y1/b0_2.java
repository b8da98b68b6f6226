// Stand-in for media3 session's LibraryParams (obfuscated): a = its extras.
package Y1;

import android.os.Bundle;

public final class b0_2 {
    public final Bundle a;

    public b0_2(Bundle extras) {
        this.a = extras;
    }
}
