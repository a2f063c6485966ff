/*
 * Wraps a session id as a value: equality, hashing and the string form all depend on sessionId
 * alone.
 */
package app.session

class SessionDetails(val sessionId: String) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is SessionDetails
                && sessionId == other.sessionId
    }

    override fun hashCode(): Int {
        return sessionId.hashCode()
    }

    override fun toString(): String {
        return "SessionDetails(sessionId=$sessionId)"
    }
}
