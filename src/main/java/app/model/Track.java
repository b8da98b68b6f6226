package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One selectable track of the media. type is 1 audio, 2 video, 3 text; index holds the group index
 * above the low five bits and the position inside the group in them. NONE (captions off) and
 * ADAPTIVE (automatic video quality) are the shared sentinels, matched by identity.
 */
public final class Track implements Parcelable {
    public static final Track NONE = new Track(-1, 3, -1, null, 0, 0, 0, null, null, null);
    public static final Track ADAPTIVE = new Track(-1, 2, -1, null, 0, 0, 0, null, null, null);

    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readInt(),
                    in.readInt(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public final int id;
    public final int type;
    public final int index;
    public final String groupId;
    public final int bitrate;
    public final int width;
    public final int height;
    public final String codec;
    public String label;
    public final String language;

    public Track(int id, int type, int index, String groupId, int bitrate, int width, int height, String codec,
            String label, String language) {
        this.id = id;
        this.type = type;
        this.index = index;
        this.groupId = groupId;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.codec = codec;
        this.label = label;
        this.language = language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes in the order CREATOR reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(index);
        dest.writeString(groupId);
        dest.writeInt(bitrate);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(codec);
        dest.writeString(label);
        dest.writeString(language);
    }

    /** The same track read twice from the engine is equal, so selected tracks are found among the available ones. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Track)) return false;
        Track t = (Track) o;
        return id == t.id && type == t.type && index == t.index && bitrate == t.bitrate && width == t.width
                && height == t.height && Objects.equals(groupId, t.groupId) && Objects.equals(codec, t.codec)
                && Objects.equals(label, t.label) && Objects.equals(language, t.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, index, groupId, bitrate, width, height, codec, label, language);
    }

    /** The menu text of a track without a label: its language, else its size or bitrate. */
    @Override
    public String toString() {
        if (language != null) return language;
        if (type == 2 && height > 0) return width + "x" + height;
        return bitrate / 1024 + "kbps";
    }
}
