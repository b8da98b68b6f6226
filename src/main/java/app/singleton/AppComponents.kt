/*
 * Holds the application context, two lazily built values from LazyProvider with kinds 0 and 1, and
 * a volatile slot for a shared instance.
 */
package app.singleton

import android.content.Context
import shared.ComponentFactory

class AppComponents(context: Context) {
    val appContext: Context = context.applicationContext

    val primary: Lazy<Any> = lazy(LazyProvider(this, 0))
    val secondary: Lazy<Any> = lazy(LazyProvider(this, 1))

    companion object {
        @Volatile
        var instance: AppComponents? = null

        val defaultFactory: ComponentFactory = ComponentFactory(2)

        var registry: Registry = Registry()
    }
}
