package io.vertx.kotlin.core.http;

import io.vertx.core.http.HttpMethod;

/**
 * Creates an [HttpMethod] with an empty name.
 *
 * @return the HTTP method
 */
@SuppressWarnings({"unused", "UnusedReturnValue", "unchecked", "CastToConcreteClass", "RedundantCast"})
public final class HttpMethodKt {

  public static final HttpMethod httpMethodOf() {
    // Builds a new HttpMethod on every call, so callers never share one instance.
    return new HttpMethod(new String());
  }
}
