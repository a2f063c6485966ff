/*
 * Validation error listing missing field names, chaining only to its own kind.
 */
package app.error2

import java.util.ArrayList

class MissingFieldsException(public val missingFields: ArrayList<String>, message: String?, cause: MissingFieldsException?) : ValidationException(message, cause)
