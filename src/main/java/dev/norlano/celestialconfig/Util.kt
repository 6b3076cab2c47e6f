package dev.norlano.celestialconfig

import java.math.BigDecimal
import java.math.BigInteger

/**
 * Clamps [value] between [min] and [max], dispatching on the concrete number type
 * so that the bounds are compared as the same type
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Number> coerce(value: T, min: T?, max: T?): T = when(value) {
  is Int -> value.coerceIn(min as Int?, max as Int?)
  is Long -> value.coerceIn(min as Long?, max as Long?)
  is Double -> value.coerceIn(min as Double?, max as Double?)
  is Float -> value.coerceIn(min as Float?, max as Float?)
  is Short -> value.coerceIn(min as Short?, max as Short?)
  is BigInteger -> value.coerceIn(min as BigInteger?, max as BigInteger?)
  is BigDecimal -> value.coerceIn(min as BigDecimal?, max as BigDecimal?)
  else -> throw IllegalArgumentException("Unrecognized number type ${value::class}")
} as T
