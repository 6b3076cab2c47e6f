package dev.norlano.celestialconfig

import com.google.gson.JsonElement

import dev.norlano.celestialconfig.impl.NullableSerializedProperty
import dev.norlano.celestialconfig.impl.SerializedProperty
import dev.norlano.celestialconfig.properties.BooleanProperty
import dev.norlano.celestialconfig.properties.CharProperty
import dev.norlano.celestialconfig.properties.DoubleProperty
import dev.norlano.celestialconfig.properties.EnumProperty
import dev.norlano.celestialconfig.properties.FloatProperty
import dev.norlano.celestialconfig.properties.IntegerProperty
import dev.norlano.celestialconfig.properties.ListProperty
import dev.norlano.celestialconfig.properties.LongProperty
import dev.norlano.celestialconfig.properties.MapProperty
import dev.norlano.celestialconfig.properties.ShortProperty
import dev.norlano.celestialconfig.properties.StringProperty

import kotlin.reflect.KProperty

/**
 * A property that can be contained within an [AbstractConfig]
 */
interface Property<T> {
  /**
   * The key this property uses within the JSON object belonging to its [AbstractConfig]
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

    fun string(key: String, value: String? = null) = StringProperty(key, value)

    fun boolean(key: String, value: Boolean? = null) = BooleanProperty(key, value)

    fun char(key: String, character: Char? = null) = CharProperty(key, character)

    // min and max are optional bounds handed to IntegerProperty.
    fun int(key: String, integer: Int? = null, min: Int? = null, max: Int? = null) = IntegerProperty(key, integer, min, max)

    fun long(key: String, value: Long? = null, min: Long? = null, max: Long? = null) = LongProperty(key, value, min, max)

    fun short(key: String, value: Short? = null, min: Short? = null, max: Short? = null) = ShortProperty(key, value, min, max)

    fun float(key: String, value: Float? = null, min: Float? = null, max: Float? = null) = FloatProperty(key, value, min, max)

    fun double(key: String, value: Double? = null, min: Double? = null, max: Double? = null) = DoubleProperty(key, value, min, max)

    // T is reified so the enum class can be passed without an explicit Class argument.
    // saveAsOrdinal chooses between ordinal and name storage, so existing saved files depend
    // on it staying the same.
    inline fun <reified T : Enum<T>> enum(key: String, e: T? = null, saveAsOrdinal: Boolean = false) = EnumProperty(key, e, T::class.java, saveAsOrdinal)

    fun <T> map(key: String, serializer: Serializer<T>, defaults: Map<String, T>? = null) = MapProperty(key, serializer, defaults)

    // Picks the first generic serializer on Serializer.Companion whose type argument accepts T
    inline fun <reified T : Any> map(key: String, defaults: Map<String, T>? = null): MapProperty<T> {
      return MapProperty(key, Serializer.findSerializer<T>(), defaults)
    }

    fun <T> list(key: String, serializer: Serializer<T>, defaults: List<T>? = null) = ListProperty(key, serializer, defaults)

    // Picks the first generic serializer on Serializer.Companion whose type argument accepts T
    inline fun <reified T : Any> list(key: String, defaults: List<T>? = null): ListProperty<T> {
      return ListProperty(key, Serializer.findSerializer<T>(), defaults)
    }
  }
}
