// Stands in for androidx.fragment's SpecialEffectsInfo (obfuscated f_2): c.a is the operation it belongs to.
package androidx.fragment.app

open class f_2(@JvmField val c: Info) {
    class Info(@JvmField val a: Any?)
}

/**
 * androidx.fragment's Operation (obfuscated f0_2): c completes one of its special effects. Nothing
 * adds an effect to it here, so there is none to complete and c does nothing.
 */
open class f0_2 {
    fun c(effect: f_2) {
    }
}
