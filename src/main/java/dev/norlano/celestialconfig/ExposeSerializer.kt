/*
 * Hands both directions to the supplied Gson; reading asks for Any, so Gson picks the result's
 * runtime type.
 */
package dev.norlano.celestialconfig

import com.google.gson.Gson
import com.google.gson.JsonElement

class ExposeSerializer(private val gson: Gson) : Serializer<Any?> {
  override fun serialize(value: Any?): JsonElement = gson.toJsonTree(value)
  override fun deserialize(element: JsonElement): Any? = gson.fromJson(element, Any::class.java)
}
