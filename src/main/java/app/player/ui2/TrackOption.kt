package app.player.ui2

import android.os.Parcel
import android.os.Parcelable
import app.format.SizeFormatter
import app.locale.Localizer
import app.model.Track

class TrackOption(val track: Track?, val extraBitrate: Int, val durationMs: Long) : Parcelable {

    override fun toString(): String {
        val resolver = Localizer.getInstanceOrNull()
        return when {
            // Compared by identity, so only the shared NONE instance matches; English text is used
            // when no resolver exists.
            track === Track.NONE -> resolver?.let { it.getString("TURN_OFF_CAPTIONS", "Turn off Captions") }
                ?: "Turn off Captions"
            track === Track.ADAPTIVE -> resolver?.let { it.getString("AUTO", "Auto") }
                ?: "Auto"
            else -> when (track!!.type) {
                // Type 2 without a label shows its bitrate and, when the duration is known, an estimated size
                2 -> track.label?.takeIf(String::isNotEmpty) ?: if (durationMs == 0L) {
                    // Integer division truncates: extraBitrate 64000 plus bitrate 64000 gives
                    // 128000 / 1024 = 125kbps.
                    String.format("%s", "${(extraBitrate + track.bitrate) / 1024}kbps")
                } else {
                    String.format(
                        "%s  •  %s",
                        "${(extraBitrate + track.bitrate) / 1024}kbps",
                        SizeFormatter.formatSize((extraBitrate + track.bitrate).toLong(), durationMs),
                    )
                }
                3 -> track.label ?: track.toString()
                else -> track.toString()
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel, or every field read after a mismatch is wrong.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(track, 0)
        dest.writeInt(extraBitrate)
        dest.writeLong(durationMs)
    }

    companion object {
        @JvmField
        val CREATOR = TrackCreator()
    }
}
