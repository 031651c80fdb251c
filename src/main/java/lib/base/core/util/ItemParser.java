package lib.base.core.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import lib.base.core.model.FancyTextItem;

public class ItemParser {

    /**
     * Turns a JSON array of objects into items, each field of an object a key of its item.
     */
    public static ArrayList<FancyTextItem> parse(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        ArrayList<FancyTextItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            FancyTextItem item = new FancyTextItem();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                item.setValue(key, object.getString(key));
            }
            items.add(item);
        }
        return items;
    }
}
