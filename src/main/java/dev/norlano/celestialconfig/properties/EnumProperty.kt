/*
 * A nullable enum property whose serializer covers every constant of type, saving each value by
 * name or, when saveAsOrdinal is set, by ordinal; the constants array is cast unchecked.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.EnumSerializer
import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

@Suppress("UNCHECKED_CAST")
class EnumProperty<T : Enum<T>>(key: String, e: T?, type: Class<T>, saveAsOrdinal: Boolean) :
  NullableSerializedProperty<T>(key, EnumSerializer(saveAsOrdinal, type.enumConstants as Array<Enum<*>>) as Serializer<T>, e)
