// Stands in for media3's TrackSelectionOverride under its obfuscated name: a = the group, b = the chosen
// track indices.
package E0;

import com.google.common.collect.ImmutableList;

public final class o0_2 {
    public final TrackGroup a;
    public final ImmutableList<Integer> b;

    public o0_2(TrackGroup group, int trackIndex) {
        this.a = group;
        this.b = ImmutableList.of(trackIndex);
    }
}
