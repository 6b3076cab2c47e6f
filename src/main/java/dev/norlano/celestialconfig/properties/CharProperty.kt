/*
 * A nullable property kept as a JSON string; only a one-character string loads, anything else
 * keeps the value.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

class CharProperty(key: String, character: Char?) : NullableSerializedProperty<Char>(key, Serializer.char, character)
