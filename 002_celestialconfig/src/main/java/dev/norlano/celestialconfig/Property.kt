package dev.norlano.celestialconfig

import com.google.gson.JsonElement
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
import kotlin.reflect.full.isSupertypeOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.starProjectedType

interface Property<T> {
	val key: String

	/**
	 * A null return is allowed by the signature.
	 */
	fun save(): JsonElement?

	fun load(element: JsonElement)

	companion object {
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
		@Suppress("UNCHECKED_CAST")
		inline fun <reified T : Any> map(key: String, defaults: Map<String, T>? = null): MapProperty<T> {
			// Reflection over Serializer.Companion keeps only generic properties and takes the
			// first whose type argument is a supertype of T's star-projected type. The result
			// therefore depends on member order, so a broad serializer listed before a narrower
			// one will win. If none matches, first() throws NoSuchElementException, and the cast
			// is unchecked.
			return MapProperty(key, Serializer.Companion::class.memberProperties.filter { it.returnType.arguments.isNotEmpty() }
					.first { it.returnType.arguments[0].type?.isSupertypeOf(T::class.starProjectedType) ?: false }
					.getter.call(Serializer.Companion) as Serializer<T>, defaults
			)
		}

		fun <T> list(key: String, serializer: Serializer<T>, defaults: List<T>? = null) = ListProperty(key, serializer, defaults)

		// Picks the first generic serializer on Serializer.Companion whose type argument accepts T
		@Suppress("UNCHECKED_CAST")
		inline fun <reified T : Any> list(key: String, defaults: List<T>? = null): ListProperty<T> {
			// Same lookup as map: the first generic Serializer.Companion member whose argument
			// accepts T is chosen. No match throws NoSuchElementException, and a mismatched
			// element type only fails later, when values are used.
			return ListProperty(key, Serializer.Companion::class.memberProperties.filter { it.returnType.arguments.isNotEmpty() }
					.first { it.returnType.arguments[0].type?.isSupertypeOf(T::class.starProjectedType) ?: false }
					.getter.call(Serializer.Companion) as Serializer<T>, defaults
			)
		}
	}
}
