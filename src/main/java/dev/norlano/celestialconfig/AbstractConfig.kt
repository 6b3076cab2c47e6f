package dev.norlano.celestialconfig

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.stream.JsonWriter
import dev.norlano.celestialconfig.migrations.Migrations
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.nio.file.Path
import kotlin.io.path.createParentDirectories

/**
 * Base implementation of CelestialConfig
 *
 * @param createIfMissing Whether to create configuration files on disk if missing after loading
 * @param indent The indentation to use for saved configuration files
 * @param migrations A [Migrations] instance to use for migrating old configuration files, or null
 *  to not set up migrations.
 *
 */
public abstract class AbstractConfig protected constructor(
    protected val path: Path,
    protected val createIfMissing: Boolean = true,
    @set:Deprecated("This has been moved to a constructor parameter, and may be made a `val` in the future.")
    protected var indent: String = "\t",
    protected val migrations: Migrations? = null,
) : VariableLookup() {
    /**
     * Keys in the file with no matching variable are kept here and written back by save(), so
     * unknown entries survive a load/save round trip.
     */
    protected val unacceptedKeys: MutableMap<String, JsonElement> = mutableMapOf()

    /**
     * The version of this configuration file
     */
    public val configVersion: Int by Property.of<Int>("configVersion", migrations?.currentVersion ?: 0)

    /**
     * Reads true while this flag is set or any walked property reports dirty.
     */
    public var dirty: Boolean = false
        get() = field || walkProperties().any { it.dirty }

    /**
     * Load this configuration from its on-disk source
     */
    @Throws(IOException::class)
    public open fun load() {
        val configFile = path.toFile()
        if (!configFile.exists()) {
            // With no file there is nothing to load; when enabled, current values are written out
            // as the new file.
            if (createIfMissing) save()
            return
        }
        FileReader(configFile).use { reader ->
            val data = ADAPTER.fromJson(reader)

            // Migrations run on the raw JSON before any variable reads it, so variables only see
            // the migrated layout.
            migrations?.apply(data)

            // The lookup walks every delegate by reflection, so it is done once, not per key.
            val known = variables
            for ((k, v) in data.entrySet()) {
                when (val variable = known[k]) {
                    null -> unacceptedKeys[k] = v
                    else -> variable.load(v)
                }
            }
        }
    }

    /**
     * Save this configuration to disk
     */
    @Throws(IOException::class)
    public open fun save() {
        val configFile = path.toFile()
        // FileWriter fails if parent directories are missing. The absolute form gives a bare
        // relative name a parent to create.
        path.toAbsolutePath().createParentDirectories()
        FileWriter(configFile).use { writer ->
            JsonWriter(writer).use { jsonWriter ->
                jsonWriter.setIndent(indent)

                val obj = JsonObject()

                variables.forEach { (name, variable) ->
                    variable.save()?.let { obj.add(name, it) }
                    variable.dirty = false
                }
                // Variables win on key clashes; stored unknown keys only fill the gaps.
                unacceptedKeys.entries.filter { !obj.has(it.key) }
                    .forEach { (k, v) -> obj.add(k, v) }
                ADAPTER.write(jsonWriter, obj)
            }
        }
        dirty = false
    }

    override fun toString(): String {
        return variables.toString()
    }

    private companion object {
        private val ADAPTER = Gson().getAdapter(JsonObject::class.java)
    }
}
