// Stands in for Play services' Preconditions.checkNotEmpty under its obfuscated name J_2.g.
package com.google.android.gms.common.internal

object J_2 {
    @JvmStatic
    fun g(value: String?, message: Any): String {
        require(!value.isNullOrEmpty()) { message.toString() }
        return value!!
    }
}
