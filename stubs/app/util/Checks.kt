// Stands in for media3's Log and Assertions under the invented name app.util.Checks: the same stand-in as
// app.media.util.MediaUtil.
package app.util

typealias Checks = app.media.util.MediaUtil
