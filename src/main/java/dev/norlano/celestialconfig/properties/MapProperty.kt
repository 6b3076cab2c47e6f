/*
 * A nullable map property with String keys; Serializer.map wraps serializer so that each value is
 * written and read through it.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

class MapProperty<T>(key: String, serializer: Serializer<T>, defaults: Map<String, T>?) :
  NullableSerializedProperty<Map<String, T>>(key, Serializer.map(serializer), defaults)
