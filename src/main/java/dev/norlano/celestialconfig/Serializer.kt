package dev.norlano.celestialconfig

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

import kotlin.reflect.KClass
import kotlin.reflect.full.isSupertypeOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.starProjectedType

/**
 * Converts values of [T] to and from their JSON form
 */
interface Serializer<T> {
  /**
   * This must return an element for every value; nullable properties never pass null here.
   */
  fun serialize(value: T): JsonElement

  /**
   * Read a value from [element], returning null when it holds no value of [T]
   */
  fun deserialize(element: JsonElement): T?

  companion object {
    // These eight properties are the only candidates findSerializer sees. It works only for
    // String, Boolean, Char and the five number types.
    val string: Serializer<String> = primitive(::JsonPrimitive) { if (it.isString) it.asString else null }
    val boolean: Serializer<Boolean> = primitive(::JsonPrimitive) { if (it.isBoolean) it.asBoolean else null }
    // singleOrNull gives null for "" and for "ab", so only one-character strings load.
    val char: Serializer<Char> = primitive(::JsonPrimitive) { if (it.isString) it.asString.singleOrNull() else null }
    val int: Serializer<Int> = number(Int::class, null, null)
    val long: Serializer<Long> = number(Long::class, null, null)
    val short: Serializer<Short> = number(Short::class, null, null)
    val float: Serializer<Float> = number(Float::class, null, null)
    val double: Serializer<Double> = number(Double::class, null, null)

    fun <T : Number> number(type: KClass<T>, min: T?, max: T?): Serializer<T> = NumberSerializer(type, min, max)

    // enumValues lists constants in ordinal order, which EnumSerializer relies on when it indexes
    // by ordinal.
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Enum<T>> enum(saveAsOrdinal: Boolean = false): Serializer<T> =
      EnumSerializer(saveAsOrdinal, enumValues<T>() as Array<Enum<*>>) as Serializer<T>

    // Values go through Gson's generic mapping. The nullable property never passes null to it,
    // because null values are not saved.
    fun expose(gson: Gson): Serializer<Any?> = ExposeSerializer(gson)

    fun <T> list(serializer: Serializer<T>): Serializer<List<T>> = ListSerializer(serializer)

    fun <T> map(serializer: Serializer<T>): Serializer<Map<String, T>> = MapSerializer(serializer)

    // The reified type gives the Class whose JsonObject constructor builds each loaded object.
    inline fun <reified T : ObjectProperty<*>> obj(): Serializer<T> = ObjectSerializer(T::class.java)

    // Picks the first generic serializer on Serializer.Companion whose type argument accepts T
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> findSerializer(): Serializer<T> {
      // Reflection over Serializer.Companion keeps only generic properties and takes the
      // first whose type argument is a supertype of T's star-projected type. The result
      // therefore depends on member order, so a broad serializer listed before a narrower
      // one will win. If none matches, first() throws NoSuchElementException, and the cast
      // is unchecked: a mismatched element type only fails later, when values are used.
      return Serializer.Companion::class.memberProperties.filter { it.returnType.arguments.isNotEmpty() }
        .first { it.returnType.arguments[0].type?.isSupertypeOf(T::class.starProjectedType) ?: false }
        .getter.call(Serializer.Companion) as Serializer<T>
    }

    // Arrays, objects and JSON null give null before read runs, so read checks only the
    // primitive's kind.
    private fun <T> primitive(write: (T) -> JsonPrimitive, read: (JsonPrimitive) -> T?): Serializer<T> =
      object : Serializer<T> {
        override fun serialize(value: T): JsonElement = write(value)

        override fun deserialize(element: JsonElement): T? = if (element is JsonPrimitive) read(element) else null
      }
  }
}
