// Stands in for media3's SessionCommands under the invented name app.dispatch3.Commands: the available
// custom commands.
package app.dispatch3

data class Commands(@JvmField val actions: Set<String>)
