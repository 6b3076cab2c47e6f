package dev.norlano.celestialconfig.impl

import com.google.gson.JsonElement

import dev.norlano.celestialconfig.Property
import dev.norlano.celestialconfig.Serializer

import kotlin.reflect.KProperty

/**
 * A [Property] whose value may be null, written and read through its [serializer]; a null value
 * is not saved
 */
open class NullableSerializedProperty<T>(
  override val key: String,
  private val serializer: Serializer<T>,
  default: T?
) : Property<T?> {
  private var value: T? = default

  /**
   * load never sets this, so a value that was just loaded reads as clean.
   */
  override var dirty: Boolean = false

  /**
   * A null value leaves its key out of the file, so the next load keeps this property's default.
   */
  override fun save(): JsonElement? = value?.let { serializer.serialize(it) }

  // JSON null loads as null; what the serializer cannot read leaves the value as it was.
  override fun load(element: JsonElement) {
    if (element.isJsonNull) value = null else serializer.deserialize(element)?.let { value = it }
  }

  override fun getValue(config: Any, property: KProperty<*>): T? = value

  override fun setValue(config: Any, property: KProperty<*>, value: T?) {
    this.value = value
    // Any assignment marks dirty, even one that repeats the current value.
    dirty = true
  }

  /**
   * A null value prints as "null".
   */
  override fun toString(): String = value.toString()
}
