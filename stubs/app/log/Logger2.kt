// Stands in for a library logger's level under the invented name app.log.Logger2.
package app.log

object Logger2 {
    @JvmField @Volatile var level = android.util.Log.INFO
}
