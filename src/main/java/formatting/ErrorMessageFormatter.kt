package formatting

/** Names a player view's channel: the prefix followed by the view id. */
object ErrorMessageFormatter {
    @JvmStatic
    fun formatChannelName(viewId: Int, prefix: String): String = prefix + viewId
}
