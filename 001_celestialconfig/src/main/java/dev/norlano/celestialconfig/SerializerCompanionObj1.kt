package dev.norlano.celestialconfig

import com.google.gson.JsonElement
import com.google.gson.JsonObject

class SerializerCompanionObj1 : Serializer<ObjectProperty> {
  override fun serialize(value: ObjectProperty): JsonElement = value.save()

  /**
   * Needs a public constructor taking a JsonObject; non-object JSON gives null.
   */
  override fun deserialize(element: JsonElement): ObjectProperty? = if (element !is JsonObject) {
    null
  } else ObjectProperty::class.java.getConstructor(JsonObject::class.java).newInstance(element)
}
