package dev.norlano.celestialconfig

import com.google.gson.JsonElement

import dev.norlano.celestialconfig.impl.NullableSerializedProperty
import dev.norlano.celestialconfig.impl.SerializedProperty

import kotlin.reflect.KProperty

/**
 * A property that can be contained within a [ConfigFile]
 */
interface Property<T> {
  /**
   * The key this property uses within the JSON object belonging to its [ConfigFile]
   */
  val key: String

  /**
   * Whether this property has been updated since its value was last saved to the configuration file
   */
  var dirty: Boolean

  /**
   * Save the value of this property as currently set, returning null to indicate no value
   */
  fun save(): JsonElement?

  /**
   * Load this value from its corresponding [JsonElement] value
   */
  fun load(element: JsonElement)

  /**
   * Fetch the current value of this property
   */
  operator fun getValue(config: Any, property: KProperty<*>): T

  /**
   * Sets the current value of this property
   */
  operator fun setValue(config: Any, property: KProperty<*>, value: T)

  /**
   * Both factory styles pick the property kind by nullability: of needs a non-null default,
   * ofNullable allows null and defaults to it.
   */
  companion object {
    /**
     * Create a new [NullableSerializedProperty] with the given [default], looking up its serializer by the reified type
     */
    inline fun <reified T> ofNullable(key: String, default: T? = null): Property<T?> =
      NullableSerializedProperty(key, Serializer.findSerializer<T>(), default)

    /**
     * Create a new [SerializedProperty] with the given [default], looking up its serializer by the reified type
     */
    inline fun <reified T : Any> of(key: String, default: T): Property<T> =
      SerializedProperty(key, Serializer.findSerializer<T>(), default)

    // Overload for passing a serializer directly instead of looking it up by reified type.
    fun <T: Any> of(key: String, serializer: Serializer<T>, default: T): Property<T> =
      SerializedProperty<T>(key, serializer, default)

    // Nullable counterpart; without a default the property holds null.
    fun <T> ofNullable(key: String, serializer: Serializer<T>, default: T? = null): Property<T?> =
      NullableSerializedProperty(key, serializer, default)
  }
}
