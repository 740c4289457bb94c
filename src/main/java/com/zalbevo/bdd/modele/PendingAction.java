package com.zalbevo.bdd.modele;

/**
 * One row of the pending_actions table, filled by DataSource.cursorToPendingAction. idObject comes
 * from the "object_id" column.
 */
public class PendingAction {

    int id;
    int idObject;
    String action;
    String information;

    public void setId(int id) {
        this.id = id;
    }

    public void setIdObject(int idObject) {
        this.idObject = idObject;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
