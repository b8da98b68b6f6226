// Stands in for media3's MediaLibraryService.LibraryParams (obfuscated Y1.b0_2): a is its extras.
package Y1;

import android.os.Bundle;

public final class b0_2 {
    public final Bundle a;

    public b0_2(Bundle extras) {
        a = extras;
    }
}
