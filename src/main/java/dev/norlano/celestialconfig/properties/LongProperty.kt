/*
 * A nullable Long property read and written through a number serializer bounded by min and max,
 * either of which may be null.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

class LongProperty(key: String, value: Long?, min: Long?, max: Long?) :
  NullableSerializedProperty<Long>(key, Serializer.number(Long::class, min, max), value)
