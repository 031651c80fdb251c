package lib.base.core.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One row of text fields: a language, a styled text, a saved row or a symbol cell. Keys keep the
 * order in which they were put.
 */
public class FancyTextItem extends LinkedHashMap<String, String> {

    public String getValue(String key) {
        return get(key);
    }

    public void setValue(String key, String value) {
        put(key, value);
    }

    public ArrayList<String> getKeys() {
        return new ArrayList<>(keySet());
    }
}
