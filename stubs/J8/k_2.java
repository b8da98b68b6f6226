// Stands in for the method channel holder of the app's Flutter downloads plugin (obfuscated J8.k_2): the
// channel (a) that the downloads calls come in on and their events go out on.
package J8;

import io.flutter.plugin.common.MethodChannel;

public final class k_2 {
    public final MethodChannel a;

    public k_2(MethodChannel channel) {
        a = channel;
    }
}
