// Stands in for media3's MediaLoadData under the invented name app.source.LoadData.
package app.source

class LoadData(@JvmField val dataType: Int, @JvmField val trackType: Int)
