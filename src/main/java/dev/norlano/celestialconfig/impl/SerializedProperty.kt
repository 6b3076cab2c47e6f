package dev.norlano.celestialconfig.impl

import com.google.gson.JsonElement

import dev.norlano.celestialconfig.Property
import dev.norlano.celestialconfig.Serializer

import kotlin.reflect.KProperty

/**
 * A [Property] holding a non-null value, written and read through its [serializer]
 */
class SerializedProperty<T : Any>(
  override val key: String,
  private val serializer: Serializer<T>,
  default: T
) : Property<T> {
  private var value: T = default

  override var dirty: Boolean = false

  /**
   * This never returns null, so the key is always written.
   */
  override fun save(): JsonElement = serializer.serialize(value)

  // What the serializer cannot read leaves the value as it was.
  override fun load(element: JsonElement) {
    // None of the serializers here reads JSON null, so null also keeps the current value.
    serializer.deserialize(element)?.let { value = it }
  }

  override fun getValue(config: Any, property: KProperty<*>): T = value

  override fun setValue(config: Any, property: KProperty<*>, value: T) {
    this.value = value
    // Any assignment marks dirty, even one that repeats the current value.
    dirty = true
  }

  override fun toString(): String = value.toString()
}
