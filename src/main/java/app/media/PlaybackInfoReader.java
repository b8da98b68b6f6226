package app.media;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import app.adapter.PlaybackWindow;

import E0.M_2;

/** Reads back the window a media item was built for, which the engine stores in its "vdoInitParams" extra. */
public final class PlaybackInfoReader {
    private PlaybackInfoReader() {
    }

    /** The window, or null when the item carries none. */
    public static PlaybackWindow fromMediaItem(M_2 item) {
        Bundle extras = item.d == null ? null : item.d.I;
        String encoded = extras == null ? null : extras.getString("vdoInitParams");
        if (encoded == null) {
            return null;
        }
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return parcel.readParcelable(PlaybackWindow.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
