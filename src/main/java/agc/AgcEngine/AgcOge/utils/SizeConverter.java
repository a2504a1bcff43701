package agc.AgcEngine.AgcOge.utils;

import android.util.DisplayMetrics;

/**
 * Converts sizes such as "200mm", "2in", "48dp" or "100px" (a plain number is pixels) to pixels of
 * the display.
 */
public class SizeConverter
{
    private final DisplayMetrics metrics;

    public SizeConverter(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public float toPX(String size) {
        final String s = size.trim();
        // What follows the leading number is the unit, so "2.5mm" gives 2.5 and "mm"; units are
        // case-sensitive.
        final String unit = s.replaceAll("^[-+.0-9]+", "");
        final float v = Float.parseFloat(s.substring(0, s.length() - unit.length()));
        switch (unit) {
            case "mm":
                // 25.4 mm to the inch: with an xdpi of 400, "200mm" gives about 3150 px.
                return v * metrics.xdpi / 25.4f;
            case "in":
                return v * metrics.xdpi;
            case "dp":
                return v * metrics.density;
            case "px":
            case "":
                return v;
            default:
                throw new IllegalArgumentException("Unknown size unit: " + size);
        }
    }
}
