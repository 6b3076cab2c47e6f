/*
 * Saves an ObjectProperty through its own save, and rebuilds one through the type's constructor
 * taking a JsonObject. Non-object JSON yields null.
 */
package dev.norlano.celestialconfig

import com.google.gson.JsonElement
import com.google.gson.JsonObject

class ObjectSerializer<T : ObjectProperty<*>>(private val type: Class<T>) : Serializer<T> {
  override fun serialize(value: T): JsonElement = value.save()

  override fun deserialize(element: JsonElement): T? = if (element !is JsonObject) {
    null
  } else type.getConstructor(JsonObject::class.java).newInstance(element)
}
