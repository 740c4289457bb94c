/*
 * Defines pending_actions. Each row holds an action string, an information string and an integer
 * object id under an auto-incremented id.
 */
package com.zalbevo.bdd.helper;

/**
 * Class MySQLiteHelperPendingActions
 *
 * Class helper pour la base de données regroupant les actions manuelles et automatiques
 *
 *
 */
public class MySQLiteHelperPendingActions {

    // Table name
    public static final String TAB_PENDING_ACTIONS = "pending_actions";

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_ACTION = "action";

    public static final String COLUMN_INFORMATION = "information";

    public static final String COLUMN_OBJECT_ID = "object_id";

    /**
     * With autoincrement, SQLite never reuses the id of a deleted row. action is declared
     * varchar(155) and information varchar(255).
     */
    public static final String DATABASE_CREATE = "create table if not exists "
        + TAB_PENDING_ACTIONS
        + " ( "
        + COLUMN_ID
        + " integer primary key "
        + "autoincrement , "
        + COLUMN_ACTION
        + " varchar ( 155 ) "
        + ", "
        + COLUMN_INFORMATION
        + " varchar ( 255 ) "
        + ", "
        + COLUMN_OBJECT_ID
        + " integer "
        + ");";
}
