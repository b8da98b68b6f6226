// Stand-in for androidx.window's ConsumerAdapter subscription: the remove method, the object it is
// called on and the proxy consumer it removes.
package adapter

import java.lang.reflect.Method

class ConsumerSubscription(@JvmField val removeMethod: Method, @JvmField val target: Any, @JvmField val consumer: Any)
