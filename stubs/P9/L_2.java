// Stands in for kotlinx.coroutines' Dispatchers under the obfuscated name P9.L_2 (the library itself is
// on the class path); b is Dispatchers.IO.
package P9;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class L_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private L_2() {}
}
