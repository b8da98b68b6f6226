/*
 * Builds a Validator from the given instance and mode, passing this object along as its factory.
 */
package app.verify

object ValidatorFactory {
    @JvmStatic
    fun <T : Any> createValidator(mode: Int, instance: T): Validator<T> {
        return Validator(instance, mode, this)
    }
}
