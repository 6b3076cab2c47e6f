/*
 * A nullable Float property read and written through a number serializer bounded by min and max,
 * either of which may be null.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

class FloatProperty(key: String, value: Float?, min: Float?, max: Float?) :
  NullableSerializedProperty<Float>(key, Serializer.number(Float::class, min, max), value)
