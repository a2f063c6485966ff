/*
 * Routes one asynchronous result to one of seventeen static d methods, chosen by the integer b
 * fixed at construction, and passes along the stored handler e. A caller builds one instance per
 * pending operation with its case index and handler and registers it as a Handler. Each handle
 * call casts its argument to AsyncResult and forwards both through a single switch.
 */
package io.vertx.kotlin.kafka.client.consumer;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Implementation class for handlers of _Await_ methods.
 */
public final class a_2 implements Handler {
  /**
   * Handler passed unchanged as the first argument to whichever d method the switch picks.
   */
  public final Handler e;
  /**
   * Case index: 0 to 15 pick a named case, e.g. 5 selects pauseAwait$4, and any other value,
   * including 16 or a negative number, falls to unsubscribeAwait$2.
   */
  public final int b;

  public a_2(int caseIndex, Handler handler) {
    this.b = caseIndex;
    this.e = handler;
  }

  @Override
  public final void handle(Object it) {
    // An argument that is not an AsyncResult makes the cast throw ClassCastException before any d
    // method runs.
    switch (b) {
      case 0:
        KafkaConsumerKt$assignAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 1:
        KafkaConsumerKt$assignAwait$4.d(e, (AsyncResult<?>) it);
        break;
      case 2:
        KafkaConsumerKt$closeAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 3:
        KafkaConsumerKt$commitAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 4:
        KafkaConsumerKt$pauseAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 5:
        KafkaConsumerKt$pauseAwait$4.d(e, (AsyncResult<?>) it);
        break;
      case 6:
        KafkaConsumerKt$pipeToAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 7:
        KafkaConsumerKt$resumeAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 8:
        KafkaConsumerKt$resumeAwait$4.d(e, (AsyncResult<?>) it);
        break;
      case 9:
        KafkaConsumerKt$seekAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 10:
        KafkaConsumerKt$seekToBeginningAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 11:
        KafkaConsumerKt$seekToBeginningAwait$4.d(e, (AsyncResult<?>) it);
        break;
      case 12:
        KafkaConsumerKt$seekToEndAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 13:
        KafkaConsumerKt$seekToEndAwait$4.d(e, (AsyncResult<?>) it);
        break;
      case 14:
        KafkaConsumerKt$subscribeAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 15:
        KafkaConsumerKt$subscribeAwait$4.d(e, (AsyncResult<?>) it);
        break;
      default:
        KafkaConsumerKt$unsubscribeAwait$2.d(e, (AsyncResult<?>) it);
    }
  }
}
