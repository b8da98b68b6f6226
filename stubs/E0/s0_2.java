// Stands in for media3's TrackSelectionParameters under its obfuscated name: y = force the lowest bitrate,
// z = force the highest supported bitrate, plus the video bitrate cap, the disabled track types, the
// overrides and the preferred text language. a() gives a builder (i max video bitrate, m track type
// disabled, d clear the overrides of a type, g force lowest, h force highest, a add an override, k
// preferred text language, b build).
package E0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class s0_2 {
    public static final s0_2 DEFAULT = new Builder().b();

    public final boolean y;
    public final boolean z;
    public final int maxVideoBitrate;
    public final Set<Integer> disabledTrackTypes;
    public final List<o0_2> overrides;
    public final String preferredTextLanguage;

    private s0_2(Builder builder) {
        this.y = builder.forceLowestBitrate;
        this.z = builder.forceHighestSupportedBitrate;
        this.maxVideoBitrate = builder.maxVideoBitrate;
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
        this.overrides = Collections.unmodifiableList(new ArrayList<>(builder.overrides));
        this.preferredTextLanguage = builder.preferredTextLanguage;
    }

    public Builder a() {
        Builder builder = new Builder();
        builder.forceLowestBitrate = y;
        builder.forceHighestSupportedBitrate = z;
        builder.maxVideoBitrate = maxVideoBitrate;
        builder.disabledTrackTypes.addAll(disabledTrackTypes);
        builder.overrides.addAll(overrides);
        builder.preferredTextLanguage = preferredTextLanguage;
        return builder;
    }

    /** The override for this group, or null. */
    public o0_2 overrideFor(TrackGroup group) {
        for (o0_2 override : overrides) {
            if (override.a == group) return override;
        }
        return null;
    }

    public static final class Builder {
        private boolean forceLowestBitrate;
        private boolean forceHighestSupportedBitrate;
        private int maxVideoBitrate = Integer.MAX_VALUE;
        private final Set<Integer> disabledTrackTypes = new HashSet<>();
        private final List<o0_2> overrides = new ArrayList<>();
        private String preferredTextLanguage;

        public Builder i(int maxVideoBitrate) {
            this.maxVideoBitrate = maxVideoBitrate;
            return this;
        }

        public Builder m(int trackType, boolean disabled) {
            if (disabled) {
                disabledTrackTypes.add(trackType);
            } else {
                disabledTrackTypes.remove(trackType);
            }
            return this;
        }

        public Builder d(int trackType) {
            overrides.removeIf(override -> override.a.c == trackType);
            return this;
        }

        public Builder g(boolean forceLowestBitrate) {
            this.forceLowestBitrate = forceLowestBitrate;
            return this;
        }

        public Builder h(boolean forceHighestSupportedBitrate) {
            this.forceHighestSupportedBitrate = forceHighestSupportedBitrate;
            return this;
        }

        /** One override a group: a new override replaces the one of its group. */
        public Builder a(o0_2 override) {
            overrides.removeIf(existing -> existing.a == override.a);
            overrides.add(override);
            return this;
        }

        public Builder k(String language) {
            this.preferredTextLanguage = language;
            return this;
        }

        public s0_2 b() {
            return new s0_2(this);
        }
    }
}
