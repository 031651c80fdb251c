/*
 * Static helpers that route every read and write through DbManager. init passes the table names,
 * column lists, the database name fancytext and the version to DbManager, then sets up FancyDb
 * with the same Context. getAll, insert, delete and exists all work on DbConfig.tableName, while
 * deleteAll takes the table name from its caller.
 */
package com.renrofen.fancytext.database;

import android.content.Context;

import com.renrofen.fancytext.constants.ItemColumns;

import java.util.ArrayList;

import lib.storage.sqlite.db.DbManager;
import lib.storage.sqlite.db.FancyDb;
import lib.base.core.model.FancyTextItem;

public class FancyDao {


    public static final void init(final Context context) {
        DbManager.initDB(DbConfig.tableNames, DbConfig.schemaColumns, context, "fancytext", DbConfig.dbVersion);
        FancyDb.setup(context);
    }

    public static ArrayList<FancyTextItem> getAll() {
        // SQLite normally hands out increasing rowid values to new rows, so descending rowid puts
        // the most recently saved rows first.
        return DbManager.query("select * from " + DbConfig.tableName  + " ORDER BY rowid DESC");
    }

    public static void deleteAll(String tableName) {
        DbManager.deleteAll(tableName);
    }

    public static boolean insert(final FancyTextItem item) {
      // DbManager.insert takes a list, so the single item is wrapped in a one-element list; the
      // returned flag comes straight from DbManager.
      ArrayList<FancyTextItem> items = new ArrayList<>();
      items.add(item);
        return DbManager.insert(items, DbConfig.tableName );
    }


    public static boolean delete(String symbols) {
        // Rows are matched on the symbols column, so the symbol text serves as the key for removal
        // here.
        return DbManager.delete(DbConfig.tableName , ItemColumns.symbolsColumn, symbols);
    }

    public static Boolean exists(final String _id) {
        // single quotes are doubled so the value cannot end the quoted literal early
        String value = _id == null ? null : _id.replace("'", "''");
        // A null id reaches the query as the text null, because Java string concatenation renders
        // null that way; the result is true when at least one row matches.
        ArrayList items = DbManager.query("select * from " + DbConfig.tableName  + "  where " + ItemColumns.symbolsColumn + " = '" + value + "'");
        boolean response = false;
        if (items.size() != 0) {
            response = true;
        }
        return Boolean.valueOf(response);
    }
}
