package io.vertx.core.tracing;

import io.vertx.codegen.annotations.DataObject;
import io.vertx.core.json.JsonObject;
import io.vertx.core.spi.VertxTracerFactory;

/**
 * Vert.x tracing configuration.
 */
@DataObject(generateConverter = true, publicConverter = false)
public class TracingOptions {

  /**
   * Stays null unless built from JSON; toJson relies on that to return an empty object.
   */
  private JsonObject json;

  /**
   * The factory is never written into the JSON, so it survives copy() but not a toJson round trip.
   */
  private VertxTracerFactory factory;

  public TracingOptions() {
  }

  public TracingOptions(TracingOptions other) {
    factory = other.factory;
  }

  /**
   * json must be non-null: both the converter loop and copy() dereference it.
   */
  public TracingOptions(JsonObject json) {
    this();
    TracingOptionsConverter.fromJson(json, this);
    // Stored as a copy so later edits to the caller's object do not change these options.
    this.json = json.copy();
  }

  public TracingOptions copy() {
    return new TracingOptions(this);
  }

  /**
   * @return the current tracer factory, for tracing
   */
  public VertxTracerFactory getFactory() {
    return factory;
  }

  /**
   * Set to use the given factory for tracing.
   *
   * @param factory the tracer factory
   * @return a reference to this, so the API can be used fluently
   */
  public TracingOptions setFactory(VertxTracerFactory factory) {
    this.factory = factory;
    return this;
  }

  /**
   * Convert to JSON
   * @return the JSON
   */
  public JsonObject toJson() {
    // Returns a fresh copy each call, so callers cannot mutate the stored JSON.
    return json != null ? json.copy() : new JsonObject();
  }

  @Override
  public String toString() {
    return "TracingOptions{" + "json=" + json +
      '}';
  }
}
