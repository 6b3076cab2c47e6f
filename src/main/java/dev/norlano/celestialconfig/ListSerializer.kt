/*
 * Writes a list as a JSON array by running each item through the element serializer, keeping
 * order.
 */
package dev.norlano.celestialconfig

import com.google.gson.JsonArray
import com.google.gson.JsonElement

class ListSerializer<T>(private val serializer: Serializer<T>) : Serializer<List<T>> {
  override fun serialize(value: List<T>): JsonElement {
    val obj = JsonArray()
    value.forEach { obj.add(serializer.serialize(it)) }
    return obj
  }

  override fun deserialize(element: JsonElement): List<T>? {
    if (element !is JsonArray) {
      return null
    }

    val ret: MutableList<T> = arrayListOf()
    // Elements that deserialize to null are skipped, so the result can be shorter than the array.
    element.forEach {
      serializer.deserialize(it)?.let { it1 -> ret.add(it1) }
    }

    return ret
  }
}
