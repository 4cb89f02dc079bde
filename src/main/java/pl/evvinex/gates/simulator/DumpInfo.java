package pl.evvinex.gates.simulator;

/**
 * Values that a device or a connection writes into its save line, comma-joined.
 */
public class DumpInfo {
    public static String[] buildString(String... values) {
        return values;
    }

    public static String[] buildString(float value) {
        return new String[]{String.valueOf(value)};
    }

    public static String getTextWithComa(String[] values) {
        return String.join(",", values);
    }
}
