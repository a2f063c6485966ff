package io.vertx.kotlin.mqtt;

import io.vertx.core.json.JsonObject;
import io.vertx.mqtt.MqttAuth;

/**
 * A function for building [io.vertx.mqtt.MqttAuth] objects.
 *
 *
 * @return an empty [io.vertx.mqtt.MqttAuth]
 */
public final class MqttAuthKt {
  public static final MqttAuth mqttAuthOf() {
    MqttAuth value = new MqttAuth(new JsonObject());
    return value;
  }
}
