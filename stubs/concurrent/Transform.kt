// Stands in for Guava's Function<A, B> under the invented name concurrent.Transform, the typed form of
// app.common.Transform.
package concurrent

interface Transform<A, B> : app.common.Transform
