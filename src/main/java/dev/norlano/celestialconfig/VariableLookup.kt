package dev.norlano.celestialconfig

import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Finds the [Property] delegates of this object, inherited ones included
 */
abstract class VariableLookup {
  /**
   * The delegates by their key. Looked up on each use, as a subclass's delegates do not exist
   * yet while this constructor runs.
   */
  protected val variables: Map<String, Property<*>>
    get() = walkProperties().associateBy { it.key }

  /**
   * Members whose delegate is not a Property are skipped. Two delegates with the same key collapse
   * in variables, and the later one in walk order wins.
   */
  @Suppress("UNCHECKED_CAST")
  protected fun walkProperties(): List<Property<*>> = this::class.memberProperties.mapNotNull {
    // This is needed for reading the delegates of private properties.
    it.isAccessible = true
    (it as KProperty1<Any, *>).getDelegate(this) as? Property<*>
  }
}
