/*
 * Writes numbers as JSON primitives and reads them back as the configured type, clamped through
 * coerce to the optional min and max. Non-numeric JSON yields null.
 */
package dev.norlano.celestialconfig

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

import java.math.BigDecimal
import java.math.BigInteger

import kotlin.reflect.KClass

class NumberSerializer<T : Number>(
  private val type: KClass<T>,
  private val min: T?,
  private val max: T?
) : Serializer<T> {
  override fun serialize(value: T): JsonElement = JsonPrimitive(value)

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(element: JsonElement): T? = if (element !is JsonPrimitive) {
    null
  } else {
    if(element.isNumber) {
      // The value is read as the target type before clamping, so coerce compares like types; with
      // Int, min 0 and max 10, 15 becomes 10.
      coerce(when (type) {
        Int::class -> element.asInt
        Short::class -> element.asShort
        Long::class -> element.asLong
        Float::class -> element.asFloat
        Double::class -> element.asDouble
        BigInteger::class -> element.asBigInteger
        BigDecimal::class -> element.asBigDecimal
        else -> throw IllegalStateException("Unknown type $type")
      } as T, min, max)
    } else {
      null
    }
  }
}
