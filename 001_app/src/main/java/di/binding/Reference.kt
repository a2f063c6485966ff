package di.binding

/**
 * Data class: equality and hash compare both current and next.
 */
data class Reference(val current: Any, val next: ValueProvider)
