/*
 * Maps a nested JSON object onto sub-properties from the inherited variables map. Load hands each
 * key to its matching property and keeps unknown keys. Save rebuilds an object from the properties
 * and re-adds kept keys. The delegate returns this instance, and assignment throws.
 */
package dev.norlano.celestialconfig

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.reflect.KProperty

/**
 * A [Property] representing objects which have their own sub-properties
 */
public abstract class ObjectProperty<T> protected constructor(override val key: String) : VariableLookup(), Property<T> {
    /**
     * Holds loaded keys with no matching property, so save writes them back unchanged.
     */
    protected val unacceptedKeys: MutableMap<String, JsonElement> = mutableMapOf()

    /**
     * Dirty state comes only from sub-properties; assigning it assigns every sub-property.
     */
    final override var dirty: Boolean
        get() = walkProperties().any { it.dirty }
        set(value) { walkProperties().forEach { it.dirty = value } }

    override fun save(): JsonElement {
        return JsonObject().apply {
            variables.forEach { (name, variable) ->
                variable.save()?.let { add(name, it) }
            }
            // A kept key is added only if no property already wrote that name, so property values
            // win.
            unacceptedKeys.filter { !has(it.key) }.forEach { (k, v) -> add(k, v) }
        }
    }

    override fun load(element: JsonElement) {
        // Non-object input is ignored, and current values stay as they are.
        if(element !is JsonObject) return
        val known = variables
        element.entrySet().forEach { (key, value) ->
            when (val property = known[key]) {
                null -> unacceptedKeys[key] = value
                else -> property.load(value)
            }
        }
    }

    /**
     * The unchecked cast only holds when T is a type this instance actually is.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun getValue(config: Any, property: KProperty<*>): T = this as T

    override fun setValue(config: Any, property: KProperty<*>, value: T) = throw UnsupportedOperationException()

    override fun toString(): String {
        return save().toString()
    }
}
