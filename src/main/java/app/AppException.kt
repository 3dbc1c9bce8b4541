/*
 * Exception type that carries only an optional message string.
 */
package app

class AppException : Exception {
    constructor(message: String?) : super(message)
}
