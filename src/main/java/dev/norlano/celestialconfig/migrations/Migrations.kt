package dev.norlano.celestialconfig.migrations

import com.google.gson.JsonObject

/**
 * Upgrades old configuration files: step i takes a file from version i to version i + 1
 */
class Migrations(private vararg val steps: (JsonObject) -> Unit) {
  /**
   * The version a file has once every step has run
   */
  val currentVersion: Int
    get() = steps.size

  /**
   * Run the steps from the file's `configVersion` (0 when absent) up to [currentVersion], then
   * record [currentVersion] in [data]
   */
  fun apply(data: JsonObject) {
    // A configVersion that is not numeric makes asInt throw.
    val version = data.get("configVersion")?.asInt ?: 0
    for (i in version until currentVersion) steps[i](data)
    // A file newer than the steps runs none and is still set back to currentVersion.
    data.addProperty("configVersion", currentVersion)
  }
}
