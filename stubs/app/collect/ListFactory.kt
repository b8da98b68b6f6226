// Stands in for Guava's ImmutableList.builder under the invented name app.collect.ListFactory, as the code
// builds lists of Bundles with it.
package app.collect

import android.os.Bundle
import com.google.common.collect.ImmutableList

object ListFactory {
    @JvmStatic
    fun builder(): ImmutableList.Builder<Bundle> = ImmutableList.builder()
}
