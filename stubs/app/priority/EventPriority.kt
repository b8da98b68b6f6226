// Stands in for datatransport's Priority under the invented name app.priority.EventPriority.
package app.priority

enum class EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST,
}
