/*
 * Loads the config file named by the first argument, prints it, adds one to volume (counting null
 * as 0) and saves it back.
 */
import dev.norlano.celestialconfig.AbstractConfig
import dev.norlano.celestialconfig.Property
import java.nio.file.Path
import java.nio.file.Paths

class ExampleConfig(path: Path) : AbstractConfig(path) {
  var name by Property.of("name", "world")
  var volume by Property.int("volume", 5, 0, 10)
  var tags by Property.list<String>("tags", listOf())
}

fun main(args: Array<String>) {
  val config = ExampleConfig(Paths.get(args[0]))
  config.load()
  println(config)
  config.volume = (config.volume ?: 0) + 1
  config.save()
}
