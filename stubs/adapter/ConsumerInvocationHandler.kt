// Stand-in for androidx.window's ConsumerAdapter handler: a proxy java.util.function.Consumer that
// hands each accepted value of the given class to the consumer.
package adapter

import layout.LayoutConsumer
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.KClass

class ConsumerInvocationHandler(private val clazz: KClass<*>, private val consumer: LayoutConsumer) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        return when {
            method.name == "accept" && args?.size == 1 -> {
                consumer.accept(clazz.javaObjectType.cast(args[0]))
                Unit
            }
            method.name == "equals" && args?.size == 1 -> proxy === args[0]
            method.name == "hashCode" && args == null -> consumer.hashCode()
            method.name == "toString" && args == null -> consumer.toString()
            else -> throw UnsupportedOperationException("Unexpected method call object:${method.name}")
        }
    }
}
