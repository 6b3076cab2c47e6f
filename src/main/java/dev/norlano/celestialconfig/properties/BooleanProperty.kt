/*
 * A nullable property kept as a JSON boolean; other non-null JSON leaves its value unchanged on
 * load.
 */
package dev.norlano.celestialconfig.properties

import dev.norlano.celestialconfig.Serializer
import dev.norlano.celestialconfig.impl.NullableSerializedProperty

class BooleanProperty(key: String, value: Boolean?) : NullableSerializedProperty<Boolean>(key, Serializer.boolean, value)
