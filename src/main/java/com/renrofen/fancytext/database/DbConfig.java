/*
 * Fixed database settings: table names paired by index with their column lists from ItemColumns,
 * schema version 1, and the first table as the default.
 */
package com.renrofen.fancytext.database;

import com.renrofen.fancytext.constants.ItemColumns;

public class DbConfig {


    public static final String[] tableNames = new String[]{"namefancy"};

    public static final String[][] schemaColumns =  new String[][]{ItemColumns.primaryKeyColumns };


    public static final Integer dbVersion = 1;
    public static final String tableName = tableNames[0];

}
