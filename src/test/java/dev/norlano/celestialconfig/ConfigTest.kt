/*
 * Exercises AbstractConfig against files in a temporary folder: loading fills the delegates,
 * saving keeps keys that no delegate owns, missing folders are created, and dirty follows changes,
 * nested ones included.
 */
package dev.norlano.celestialconfig

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.exists
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * Parses a saved file; the other test classes here use it too.
 */
fun readJson(path: Path): JsonObject = JsonParser.parseString(path.readText()).asJsonObject

class ConfigTest {
  @TempDir
  lateinit var dir: Path

  class Nested : ObjectProperty<Nested>("nested") {
    var level by Property.of("level", 0)
  }

  /**
   * The two-space string passed on is the indent that the folder test expects before each saved
   * key.
   */
  class Config(path: Path, createIfMissing: Boolean = true) : AbstractConfig(path, createIfMissing, "  ") {
    var name by Property.of("name", "x")
    var count by Property.of("count", 1)
    var nested by Nested()
  }

  @Test
  fun loadFillsPropertiesAndSaveKeepsUnknownKeys() {
    val file = dir.resolve("c.json")
    file.writeText("""{"name":"y","count":3,"extra":[1],"nested":{"level":2,"note":"n"}}""")
    val config = Config(file).apply { load() }
    assertEquals("y", config.name)
    assertEquals(3, config.count)
    assertEquals(2, config.nested.level)
    // The nested object prints as its raw JSON, with the unknown note key included.
    assertTrue(config.toString().contains("""name=y, nested={"level":2,"note":"n"}"""))
    // Replacing the nested object itself must throw; only its inner delegates are set in these
    // tests.
    assertFailsWith<UnsupportedOperationException> { config.nested = Nested() }

    config.save()
    val saved = readJson(file)
    assertEquals("[1]", saved["extra"].toString())
    assertEquals("""{"level":2,"note":"n"}""", saved["nested"].toString())
    assertEquals("y", saved["name"].asString)
  }

  @Test
  fun saveCreatesFoldersWithTheIndentGiven() {
    val file = dir.resolve("a/b/c.json")
    Config(file).save()
    assertTrue(file.readText().contains("\n  \"name\": \"x\""))
  }

  @Test
  fun loadOfMissingFileCreatesItOnlyWhenAsked() {
    // With createIfMissing false, a missing file stays absent; by default load writes it with the
    // defaults, such as count 1.
    Config(dir.resolve("kept.json"), createIfMissing = false).load()
    assertFalse(dir.resolve("kept.json").exists())
    Config(dir.resolve("made.json")).load()
    assertEquals(1, readJson(dir.resolve("made.json"))["count"].asInt)
  }

  @Test
  fun dirtyFollowsSetAndSaveOfNestedProperties() {
    val config = Config(dir.resolve("c.json")).apply { load() }
    // A fresh load is clean, a change inside nested marks the whole config dirty, and save clears
    // it again.
    assertFalse(config.dirty)
    config.nested.level = 4
    assertTrue(config.dirty)
    config.save()
    assertFalse(config.dirty)
    config.count = 2
    assertTrue(config.dirty)
  }
}
