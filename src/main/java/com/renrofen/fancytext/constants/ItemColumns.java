package com.renrofen.fancytext.constants;

/**
 * Column names for the saved-items table. Only the primary-key set uses a different id column
 * name.
 */
public class ItemColumns {
    public static final String[] defaultColumns = {"id", "symbols", "nameInput"};
    public static final String[] primaryKeyColumns = {"primarykey_id", "symbols", "nameInput"};
    public static final String symbolsColumn;
    public static final String nameInputColumn;
    public static final String KEY_CONTENT = "symbols";
    public static final String KEY_RESULT = "result";


    static {
        String[] strArr = defaultColumns;
        // Index 0, the id column, is read but not exposed as a field.
        String str = strArr[0];
        symbolsColumn = strArr[1];
        nameInputColumn = strArr[2];
    }
}
