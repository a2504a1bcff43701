/*
 * Holds a component's settings as an ordered list of name/value pairs that XStream fills from XML.
 * getFloat and getFloats parse the stored text again on every call, and putString adds a pair or
 * overwrites an existing one. Lookups are linear scans.
 */
package agc.AgcEngine.AgcOge.utils;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * String name/value pairs, read from XML as &lt;Params&gt;&lt;Param name="..." value="..."/&gt;&lt;/Params&gt;.
 * getString hands back the very String that was put.
 */
@XStreamAlias("Params")
public class Parameters
{
    @XStreamAlias("Param")
    public static class Param
    {
        @XStreamAsAttribute
        private String name;
        @XStreamAsAttribute
        private String value;
    }

    /**
     * Param elements sit directly under Params with no wrapper element. find and putString both
     * handle a null list.
     */
    @XStreamImplicit(itemFieldName = "Param")
    private List<Param> params = new ArrayList<>();

    private Param find(String name) {
        if (params != null) {
            for (Param p : params) {
                // When names repeat, the first matching pair wins, and putString updates that same
                // pair.
                if (p.name.equals(name)) {
                    return p;
                }
            }
        }
        return null;
    }

    public String getString(String name) {
        final Param p = find(name);
        return p == null ? null : p.value;
    }

    public void putString(String name, String value) {
        Param p = find(name);
        if (p == null) {
            p = new Param();
            p.name = name;
            if (params == null) {
                params = new ArrayList<>();
            }
            params.add(p);
        }
        p.value = value;
    }

    public void put(String name, String value) {
        putString(name, value);
    }

    public float getFloat(String name, float def) {
        final String v = getString(name);
        // The text is trimmed before parsing. def is used only when the name is absent; a value
        // that is not a number throws NumberFormatException.
        return v == null ? def : Float.parseFloat(v.trim());
    }

    /**
     * A comma separated list such as "0, -1.5, 0"; null when the parameter is missing.
     */
    public float[] getFloats(String name) {
        return toFloats(getString(name));
    }

    public static float[] toFloats(String v) {
        if (v == null) {
            return null;
        }
        // Example: "1, 2" gives {1, 2}, and "1,2," also gives {1, 2} because split drops trailing
        // empty pieces. An inner empty piece, as in "1,,2", throws NumberFormatException.
        final String[] parts = v.split(",");
        final float[] res = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            res[i] = Float.parseFloat(parts[i].trim());
        }
        return res;
    }
}
