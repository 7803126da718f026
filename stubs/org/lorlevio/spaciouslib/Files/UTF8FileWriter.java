// Replacement for the SpaciousLib library (stubs/, not the real one): writes text to a file as UTF-8.
package org.lorlevio.spaciouslib.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class UTF8FileWriter {
    public UTF8FileWriter(String text, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
