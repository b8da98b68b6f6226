// Stands in for Firebase's LibraryVersion under the invented name app.platform.LibraryInfo.
package app.platform

data class LibraryInfo(@JvmField val libraryName: String?, @JvmField val version: String)
