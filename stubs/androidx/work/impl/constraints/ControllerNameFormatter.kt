// Stand-in for WorkManager's formatter of a constraint controller in its log: the class's simple name.
package androidx.work.impl.constraints

class ControllerNameFormatter : (Any?) -> CharSequence {
    override fun invoke(controller: Any?): CharSequence = controller!!.javaClass.simpleName

    companion object {
        @JvmField
        val INSTANCE = ControllerNameFormatter()
    }
}
