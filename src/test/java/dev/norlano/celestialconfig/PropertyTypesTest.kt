/*
 * Loads hand-written JSON into a config with one delegate per property kind and checks number
 * clamping, both enum modes, the dropping of unreadable collection entries and a save-and-reload
 * round trip.
 */
package dev.norlano.celestialconfig

import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertEquals

class PropertyTypesTest {
  @TempDir
  lateinit var dir: Path

  enum class Color { RED, GREEN, BLUE }

  /**
   * Loads the given JSON object at once; the items test expects its undeclared keys, such as x, to
   * be saved back.
   */
  class Item(json: JsonObject) : ObjectProperty<Item>("item") {
    var id by Property.of("id", 0)

    init {
      load(json)
    }
  }

  class Config(path: Path) : AbstractConfig(path) {
    /**
     * Out-of-range numbers clamp to 0 or 100, while a non-number such as "many" keeps the default
     * 7.
     */
    var limit by Property.of("limit", Serializer.number(Long::class, 0L, 100L), 7L)
    var bounded by Property.int("bounded", 5, 0, 10)
    /**
     * No test JSON sets this key, so it stays at its default of 5.
     */
    var absent by Property.int("absent", 5, 0, 10)
    var byName by Property.enum("byName", Color.RED)
    var byOrdinal by Property.of("byOrdinal", Serializer.enum<Color>(saveAsOrdinal = true), Color.RED)
    var tags by Property.list<String>("tags")
    var sizes by Property.map<Int>("sizes")
    var items by Property.list("items", Serializer.obj<Item>())
    /**
     * Holds any JSON through Gson, which reads numbers back as Double, hence the 1.0 below.
     */
    var free by Property.ofNullable("free", Serializer.expose(Gson()))
    var text by Property.string("text")
    var flag by Property.boolean("flag")
    var letter by Property.char("letter")
  }

  /**
   * Overwrites c.json with json and returns a newly loaded config.
   */
  private fun load(json: String) = Config(dir.resolve("c.json").apply { writeText(json) }).apply { load() }

  @Test
  fun numbersAreClampedAndUnreadableValuesKeepTheDefault() {
    assertEquals(100L, load("""{"limit":500,"bounded":15}""").limit)
    val config = load("""{"limit":"many","bounded":-3}""")
    assertEquals(7L, config.limit)
    assertEquals(0, config.bounded)
    assertEquals(5, config.absent)
  }

  @Test
  fun enumsReadNamesAndOrdinalsAndSaveInTheirMode() {
    // Each mode reads both forms: ordinal 2 gives BLUE, and a name matches in any letter case.
    val config = load("""{"byName":2,"byOrdinal":"gReen"}""")
    assertEquals(Color.BLUE, config.byName)
    assertEquals(Color.GREEN, config.byOrdinal)
    config.save()
    val saved = readJson(dir.resolve("c.json"))
    assertEquals("\"BLUE\"", saved["byName"].toString())
    assertEquals("1", saved["byOrdinal"].toString())
    // An unknown name leaves the default RED.
    assertEquals(Color.RED, load("""{"byName":"PURPLE","byOrdinal":3}""").byName)
  }

  @Test
  fun collectionsDropEntriesThatCannotBeRead() {
    // The wrong-typed list element, the non-number map value and the non-object item 3 are dropped
    // without failing the load.
    val config = load("""{"tags":["a",1,"b"],"sizes":{"s":1,"m":"x"},"items":[{"id":1},{"id":2,"x":true},3]}""")
    assertEquals(listOf("a", "b"), config.tags)
    assertEquals(mapOf("s" to 1), config.sizes)
    assertEquals(listOf(1, 2), config.items?.map { it.id })
    config.save()
    assertEquals("""[{"id":1},{"id":2,"x":true}]""", readJson(dir.resolve("c.json"))["items"].toString())
  }

  @Test
  fun valuesGoToDiskAndBack() {
    val config = load("""{"free":{"k":[1,"v"]}}""")
    assertEquals(mapOf("k" to listOf(1.0, "v")), config.free)
    config.free = listOf(true)
    config.text = "hi"
    config.flag = true
    config.letter = 'q'
    config.save()
    val reloaded = Config(dir.resolve("c.json")).apply { load() }
    assertEquals(listOf(true), reloaded.free)
    assertEquals("hi", reloaded.text)
    assertEquals(true, reloaded.flag)
    assertEquals('q', reloaded.letter)
  }
}
