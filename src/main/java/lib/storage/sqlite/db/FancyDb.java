package lib.storage.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that DbManager.initDB describes, creating a table per name with its
 * columns, the first one the row key.
 */
public class FancyDb extends SQLiteOpenHelper {

    /**
     * Private so that setup is the only way in; the file name and schema version both come from
     * DbManager.
     */
    private FancyDb(Context context) {
        super(context, DbManager.name, null, DbManager.version);
    }

    /**
     * getWritableDatabase runs onCreate when the file does not exist yet, and keeps the open
     * handle in DbManager.db.
     */
    public static void setup(Context context) {
        DbManager.db = new FancyDb(context).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // tables and columns are parallel arrays, so columns[t] must hold at least the key column
        // for tables[t]. {"id","text"} gives "(id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT)".
        for (int t = 0; t < DbManager.tables.length; t++) {
            String[] columns = DbManager.columns[t];
            StringBuilder sql = new StringBuilder("CREATE TABLE " + DbManager.tables[t] + " (" + columns[0] + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int c = 1; c < columns.length; c++) {
                sql.append(", ").append(columns[c]).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    /**
     * Raising DbManager.version leaves existing tables untouched, because nothing is migrated
     * here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
