/*
 * A nullable Int property read and written through a number serializer bounded by min and max,
 * either of which may be null.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

class IntegerProperty(key: String, integer: Int?, min: Int?, max: Int?) :
  NullableSerializedProperty<Int>(key, Serializer.number(Int::class, min, max), integer)
