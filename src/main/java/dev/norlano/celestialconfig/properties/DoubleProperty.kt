/*
 * A nullable Double property read and written through a number serializer bounded by min and max,
 * either of which may be null.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

class DoubleProperty(key: String, value: Double?, min: Double?, max: Double?) :
  NullableSerializedProperty<Double>(key, Serializer.number(Double::class, min, max), value)
