// Stand-in for a library's value check built by app.verify.ValidatorFactory: the value under check,
// the verification mode and the factory that built it.
package app.verify

class Validator<T : Any>(val value: T, val mode: Int, val factory: ValidatorFactory)
