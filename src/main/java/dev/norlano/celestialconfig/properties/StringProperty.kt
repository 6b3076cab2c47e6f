/*
 * A nullable property kept as a JSON string; non-string, non-null JSON leaves its value unchanged
 * on load.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

class StringProperty(key: String, value: String?) : NullableSerializedProperty<String>(key, Serializer.string, value)
