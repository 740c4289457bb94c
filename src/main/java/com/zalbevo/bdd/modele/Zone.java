package com.zalbevo.bdd.modele;

/**
 * One row of the zone table, filled by DataSource.cursorToZone. name comes from the "name_zone"
 * column.
 */
public class Zone {

    int idZone;
    String name;
    String createdAt;
    String updatedAt;

    public void setIdZone(int idZone) {
        this.idZone = idZone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
