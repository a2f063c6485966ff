/*
 * Six socket-style lifecycle states as bare constants, with no fields or behavior.
 */
package com.malinskiy.adam.transport.vertx;

public enum State {
  CREATED,
  CLOSED,
  SYN_SENT,
  ESTABLISHED,
  CLOSING,
  CLOSE_WAIT
}
