// Stand-in for the Bukkit API (stubs/, not the real Bukkit): a loaded configuration's values.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : String.valueOf(value);
    }
}
