package dev.talbera.atvtools.screens.main.tools

import com.google.common.reflect.TypeToken

// Captures the generic type of a JSON object decoded into a string-keyed map
class JsonMapTypeToken : TypeToken<Map<String, Any>>()
