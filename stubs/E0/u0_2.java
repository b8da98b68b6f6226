// Stands in for media3's Tracks under its obfuscated name: a = the track groups of the current media.
package E0;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class u0_2 {
    public static final u0_2 EMPTY = new u0_2(ImmutableList.of());

    public final ImmutableList<t0_2> a;

    public u0_2(List<t0_2> groups) {
        this.a = ImmutableList.copyOf(groups);
    }
}
