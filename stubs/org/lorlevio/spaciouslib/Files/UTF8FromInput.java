// Replacement for the SpaciousLib library (stubs/, not the real one): a plug-in's bundled resource
// read as UTF-8 text.
package org.lorlevio.spaciouslib.Files;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.Plugin;

public class UTF8FromInput {
    private final String text;

    /** The path is absolute in the plug-in's jar, such as "/config.yml". */
    public UTF8FromInput(Plugin plugin, String path) throws IOException {
        try (InputStream in = plugin.getClass().getResourceAsStream(path)) {
            if (in == null) {
                throw new FileNotFoundException(path);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public String b() {
        return text;
    }
}
