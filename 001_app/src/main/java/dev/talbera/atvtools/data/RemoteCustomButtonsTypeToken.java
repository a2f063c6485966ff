/*
 * Gson type token for reading a List of RemoteCustomButton from JSON.
 */
package dev.talbera.atvtools.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.ui7.RemoteCustomButton;

public final class RemoteCustomButtonsTypeToken extends TypeToken<List<? extends RemoteCustomButton>> {
}
