/*
 * Converts string-keyed maps to JSON objects and back, running each value through the value
 * serializer.
 */
package dev.norlano.celestialconfig

import com.google.gson.JsonElement
import com.google.gson.JsonObject

class MapSerializer<T>(private val serializer: Serializer<T>) : Serializer<Map<String, T>> {
  override fun serialize(value: Map<String, T>): JsonElement {
    val obj = JsonObject()
    value.forEach { obj.add(it.key, serializer.serialize(it.value)) }
    return obj
  }

  override fun deserialize(element: JsonElement): Map<String, T>? {
    if (element !is JsonObject) {
      return null
    }

    val ret: MutableMap<String, T> = mutableMapOf()
    // Entries whose value deserializes to null are left out, so that key is absent from the
    // result, not stored as null.
    element.entrySet().forEach { entry ->
      serializer.deserialize(entry.value)?.let { ret[entry.key] = it }
    }

    return ret
  }
}
