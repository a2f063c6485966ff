package io.vertx.kotlin.mqtt;

import io.vertx.core.json.JsonObject;
import io.vertx.mqtt.MqttWill;

/**
 * A function for building [io.vertx.mqtt.MqttWill] objects.
 *
 *
 * @return an empty [io.vertx.mqtt.MqttWill]
 */
public final class MqttWillKt {
  public static final MqttWill mqttWillOf() {
    MqttWill value = new MqttWill(new JsonObject());
    return value;
  }
}
