/*
 * Converts enum constants to JSON as either their ordinal or their name, and reads back either
 * form whichever mode wrote them.
 */
package dev.norlano.celestialconfig

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

class EnumSerializer(private val saveAsOrdinal: Boolean, private val enumValues: Array<Enum<*>>) : Serializer<Enum<*>> {
  override fun serialize(value: Enum<*>): JsonElement =
    if (saveAsOrdinal) JsonPrimitive(value.ordinal) else JsonPrimitive(value.name)

  override fun deserialize(element: JsonElement): Enum<*>? {
    if(element !is JsonPrimitive) { return null }
    // A number outside 0 until size falls through to null; with three constants, 3 is rejected.
    if(element.isNumber && (0..<enumValues.size).contains(element.asInt)) {
      return enumValues[element.asInt]
    }
    if(element.isString) {
      // Names match ignoring case, so "red" finds RED.
      return enumValues.find {
        it.name.equals(element.asString, true)
      }
    }
    return null
  }
}
