/*
 * A nullable Short property read and written through a number serializer bounded by min and max,
 * either of which may be null.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

class ShortProperty(key: String, value: Short?, min: Short?, max: Short?) :
  NullableSerializedProperty<Short>(key, Serializer.number(Short::class, min, max), value)
