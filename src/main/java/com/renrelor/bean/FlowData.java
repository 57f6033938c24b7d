/*
 * Plain data object for one row of the FLOW_DATA table, which FlowDataDao fills from cursors and
 * binds into statements. id is a boxed Long so that null can mean "not inserted yet"; FlowDataDao
 * writes the row id back after an insert. The three counters are primitives that map to NOT NULL
 * columns, so a counter never set is stored as 0 rather than left empty.
 */
package com.renrelor.bean;

/**
 * One day's 2G/3G/4G traffic of one client, the entity of FlowDataDao.
 */
public class FlowData {
    /**
     * Null until the first insert; afterwards it is the SQLite row id.
     */
    private Long id;
    private String clientId;
    /**
     * Stored as plain text, so the format is whatever callers write; no check is made here.
     */
    private String date;
    private long g2Value;
    private long g3Value;
    private long g4Value;

    public FlowData(Long id, String clientId, String date, long g2Value, long g3Value, long g4Value) {
        this.id = id;
        this.clientId = clientId;
        this.date = date;
        this.g2Value = g2Value;
        this.g3Value = g3Value;
        this.g4Value = g4Value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getG2Value() {
        return g2Value;
    }

    public void setG2Value(long g2Value) {
        this.g2Value = g2Value;
    }

    public long getG3Value() {
        return g3Value;
    }

    public void setG3Value(long g3Value) {
        this.g3Value = g3Value;
    }

    public long getG4Value() {
        return g4Value;
    }

    public void setG4Value(long g4Value) {
        this.g4Value = g4Value;
    }
}
