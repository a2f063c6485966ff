package io.vertx.core.tracing;

import io.vertx.core.json.JsonObject;
import io.vertx.core.json.impl.JsonUtil;

import java.util.Base64;
import java.util.Map;

/**
 * Converter and mapper for {@link io.vertx.core.tracing.TracingOptions}.
 * NOTE: This class has been automatically generated from the {@link io.vertx.core.tracing.TracingOptions} original class using Vert.x codegen.
 */
public class TracingOptionsConverter {

  private static final Base64.Decoder BASE64_DECODER = JsonUtil.BASE64_DECODER;
  private static final Base64.Encoder BASE64_ENCODER = JsonUtil.BASE64_ENCODER;

  /**
   * Any iterable of string-keyed entries is accepted; a JsonObject qualifies because it iterates
   * its members.
   */
  public static void fromJson(Iterable<java.util.Map.Entry<String, Object>> json, TracingOptions obj) {
    for (java.util.Map.Entry<String, Object> member : json) {
      switch (member.getKey()) {
      }
    }
  }

  public static void toJson(TracingOptions obj, JsonObject json) {
    // Writes straight into the JsonObject's backing map, so entries land in the passed object
    // itself.
    toJson(obj, json.getMap());
  }

  public static void toJson(TracingOptions obj, java.util.Map<String, Object> json) {
  }
}
