package dialogs

import android.content.Context
import app.download.ResultCallback

/** A dialog that asks for a media's download options: whether a request runs, and who is told the options. */
interface OptionSelectorDialog {
    var busy: Boolean
    val resultCallback: ResultCallback?
    fun requireHostContext(): Context
}
