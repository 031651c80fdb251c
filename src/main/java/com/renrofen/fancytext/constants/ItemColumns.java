/*
 * Holds the column-name arrays and key strings for saved items; a static initializer takes
 * symbolsColumn and nameInputColumn from defaultColumns, which gives symbols and nameInput.
 */
package com.renrofen.fancytext.constants;

public class ItemColumns {
    public static final String[] defaultColumns = {"id", "symbols", "nameInput"};
    public static final String[] primaryKeyColumns = {"primarykey_id", "symbols", "nameInput"};
    public static final String symbolsColumn;
    public static final String nameInputColumn;
    public static final String KEY_CONTENT = "symbols";
    public static final String KEY_RESULT = "result";


    static {
        // Index 0, the id column, is not exposed as a field.
        symbolsColumn = defaultColumns[1];
        nameInputColumn = defaultColumns[2];
    }
}
