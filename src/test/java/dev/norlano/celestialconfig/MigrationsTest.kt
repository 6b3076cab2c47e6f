/*
 * Checks that loading runs only the migration steps a file still needs and that new files are
 * saved at the current version.
 */
package dev.norlano.celestialconfig

import dev.norlano.celestialconfig.migrations.Migrations
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertEquals

class MigrationsTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Each step appends its index here, so the tests see which steps ran and how often.
   */
  private val ran = mutableListOf<Int>()

  /**
   * Step 0 renames name to title and step 1 only records itself, so currentVersion is 2.
   */
  private val migrations = Migrations(
    { ran += 0; it.add("title", it.remove("name")) },
    { ran += 1 },
  )

  class Config(path: Path, migrations: Migrations) : AbstractConfig(path, migrations = migrations) {
    var title by Property.of("title", "")
  }

  @Test
  fun oldFilesAreMigratedOnce() {
    val file = dir.resolve("old.json").apply { writeText("""{"name":"kept"}""") }
    val config = Config(file, migrations).apply { load() }
    assertEquals("kept", config.title)
    assertEquals(2, config.configVersion)
    config.save()
    // Reloading the saved file, which is now at version 2, runs no step again.
    Config(file, migrations).load()
    assertEquals(listOf(0, 1), ran)

    val upgraded = Config(dir.resolve("v1.json").apply { writeText("""{"configVersion":1}""") }, migrations)
    upgraded.load()
    assertEquals(2, upgraded.configVersion)
    assertEquals(listOf(0, 1, 1), ran)
  }

  @Test
  fun newFilesAreSavedAtTheCurrentVersion() {
    val file = dir.resolve("new.json")
    Config(file, migrations).load()
    assertEquals(2, readJson(file)["configVersion"].asInt)
    assertEquals(listOf(), ran)
  }
}
