/*
 * Rebuilds TrackOption instances from a Parcel for Android's CREATOR mechanism.
 */
package app.player.ui2

import android.os.Parcel
import android.os.Parcelable
import app.model.Track

class TrackCreator : Parcelable.Creator<TrackOption> {

    /**
     * Read order must match writeToParcel: track, extraBitrate, then durationMs.
     */
    override fun createFromParcel(source: Parcel): TrackOption = TrackOption(
        track = ParcelUtils.readParcelable(source, Track::class.java.classLoader) as Track?,
        extraBitrate = source.readInt(),
        durationMs = source.readLong(),
    )

    override fun newArray(size: Int): Array<TrackOption?> = arrayOfNulls(size)
}
