/*
 * Returns the single generated serializer instance for session configs.
 */
package app.session2;

import app.serial.Serializer;

public final class SessionConfigsCompanion { public final Serializer serializer() { return SessionConfigsGeneratedSerializer.INSTANCE; } }
