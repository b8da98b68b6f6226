package thumbnail

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

/** Shows a media's poster; key (a url) or uri names the picture it was asked for. */
class ThumbnailView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    var scale = 1f
        set(value) {
            field = value
            scaleX = value
            scaleY = value
        }
    var listener: Any? = null
    var key: String? = null
    var uri: Uri? = null
}
