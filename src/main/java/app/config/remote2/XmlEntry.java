/*
 * An entry built from a map of string fields; it keeps no state of its own.
 */
package app.config.remote2;

import java.util.HashMap;

public class XmlEntry {
    public XmlEntry(HashMap<String, String> fields) {
    }
}
