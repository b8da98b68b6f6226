// Stands in for media3's Rating under the invented name app.dispatch3.UserRating.
package app.dispatch3

class UserRating(@JvmField val value: Float)
