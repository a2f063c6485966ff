/*
 * Forwards an asynchronous result, together with the stored handler e, to one of ten static d
 * methods picked by the case index b set in the constructor. handle casts its argument to
 * AsyncResult first, so any other type throws ClassCastException.
 */
package io.vertx.kotlin.kafka.client.producer;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Implementation class for handlers of _Await_ methods.
 */
public final class a_2 implements Handler {
  public final Handler e;
  /**
   * Values 0 to 8 name a case, e.g. 3 selects closeAwait$4, and every other value reaches
   * writeAwait$2 through default.
   */
  public final int b;

  public a_2(int caseIndex, Handler handler) {
    this.b = caseIndex;
    this.e = handler;
  }

  @Override
  public final void handle(Object it) {
    switch (b) {
      case 0:
        KafkaProducerKt$abortTransactionAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 1:
        KafkaProducerKt$beginTransactionAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 2:
        KafkaProducerKt$closeAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 3:
        KafkaProducerKt$closeAwait$4.d(e, (AsyncResult<?>) it);
        break;
      case 4:
        KafkaProducerKt$commitTransactionAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 5:
        KafkaProducerKt$endAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 6:
        KafkaProducerKt$endAwait$4.d(e, (AsyncResult<?>) it);
        break;
      case 7:
        KafkaProducerKt$flushAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 8:
        KafkaProducerKt$initTransactionsAwait$2.d(e, (AsyncResult<?>) it);
        break;
      default:
        KafkaProducerKt$writeAwait$2.d(e, (AsyncResult<?>) it);
    }
  }
}
