/*
 * Dispatches an AsyncResult, cast in handle, and the stored handler e to one of three static d
 * methods chosen by the case index b fixed at construction.
 */
package io.vertx.kotlin.servicediscovery;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

/**
 * Implementation class for handlers of _Await_ methods.
 */
public final class e_2 implements Handler {
  public final Handler e;
  /**
   * 0 selects registerServiceExporterAwait$2, 1 selects registerServiceImporterAwait$2, and any
   * other value selects unpublishAwait$2.
   */
  public final int b;

  public e_2(int caseIndex, Handler handler) {
    this.b = caseIndex;
    this.e = handler;
  }

  @Override
  public final void handle(Object it) {
    switch (b) {
      case 0:
        ServiceDiscoveryKt$registerServiceExporterAwait$2.d(e, (AsyncResult<?>) it);
        break;
      case 1:
        ServiceDiscoveryKt$registerServiceImporterAwait$2.d(e, (AsyncResult<?>) it);
        break;
      default:
        ServiceDiscoveryKt$unpublishAwait$2.d(e, (AsyncResult<?>) it);
    }
  }
}
