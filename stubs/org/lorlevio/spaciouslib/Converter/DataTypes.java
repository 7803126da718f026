// Replacement for the SpaciousLib library (stubs/, not the real one): text to numbers, 0 for text
// that is no number.
package org.lorlevio.spaciouslib.Converter;

public class DataTypes {
    public int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public short toShort(String text) {
        try {
            return Short.parseShort(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
