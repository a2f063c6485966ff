/*
 * Lists three transaction modes: TRANSACTION_CLASS, OPEN_CLOSE and NONE.
 */
package dev.talbera.atvtoolsserver;

public enum TransactionMode {
    TRANSACTION_CLASS,
    OPEN_CLOSE,
    NONE
}
