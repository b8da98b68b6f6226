// Stands in for a library's Consumer<T> under the invented name util.ValueConsumer, the typed form of
// app.util.ValueConsumer.
package util

interface ValueConsumer<T> : app.util.ValueConsumer
