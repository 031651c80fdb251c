package lib.storage.sqlite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Map;

import lib.base.core.model.FancyTextItem;

/**
 * The app's SQLite database: initDB gives its tables, FancyDb.setup opens it, and the other
 * methods read and write rows as items (column name to text).
 */
public class DbManager {
    static String[] tables;
    static String[][] columns;
    static String name;
    static int version;
    static SQLiteDatabase db;

    public static void initDB(String[] tables, String[][] columns, Context context, String name, Integer version) {
        DbManager.tables = tables;
        DbManager.columns = columns;
        DbManager.name = name;
        DbManager.version = version;
    }

    public static ArrayList<FancyTextItem> query(String sql) {
        ArrayList<FancyTextItem> items = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                FancyTextItem item = new FancyTextItem();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    item.setValue(cursor.getColumnName(i), cursor.getString(i));
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Returns true when every item went in as a row.
     */
    public static boolean insert(ArrayList<FancyTextItem> items, String table) {
        boolean inserted = true;
        for (FancyTextItem item : items) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, String> entry : item.entrySet()) {
                values.put(entry.getKey(), entry.getValue());
            }
            inserted &= db.insert(table, null, values) != -1;
        }
        return inserted;
    }

    public static boolean delete(String table, String column, String value) {
        return db.delete(table, column + " = ?", new String[]{value}) > 0;
    }

    public static int deleteAll(String table) {
        return db.delete(table, null, null);
    }
}
