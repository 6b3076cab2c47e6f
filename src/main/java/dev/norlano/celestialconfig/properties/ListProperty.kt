/*
 * A nullable list property; Serializer.list wraps serializer so that each element is written and
 * read through it.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

class ListProperty<T>(key: String, serializer: Serializer<T>, defaults: List<T>?) :
  NullableSerializedProperty<List<T>>(key, Serializer.list(serializer), defaults)
