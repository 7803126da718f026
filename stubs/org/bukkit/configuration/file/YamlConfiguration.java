// Stand-in for the Bukkit API (stubs/, not the real Bukkit): a YAML file read by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** As in Bukkit, a file that cannot be read is logged and gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(reader);
            if (root instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) root).entrySet()) {
                    // Only top-level keys are stored, and nested maps stay plain values; Bukkit
                    // turns nested maps into configuration sections.
                    config.values.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        } catch (IOException | RuntimeException e) {
            Bukkit.getServer().log("Cannot load " + file, e);
        }
        return config;
    }
}
