// Stand-in for the map SDK (not served): an offline-map city. Its state is the task record it holds
// (com.amap.api.col.City*Task); each step replaces that record with the next one, carrying the state code.
package com.amap.api.mapcore.offlinemap;

import com.amap.api.col.CityDeleteTask;
import com.amap.api.col.CityDownloadTask;
import com.amap.api.col.CityIndexRecord;
import com.amap.api.col.CityPauseTask;
import com.amap.api.col.CityRecord;
import com.amap.api.col.CityUnzipTask;
import com.amap.api.col.CityItem;

public class CityObject {
    public static final int LOADING = 0, UNZIP = 1, WAITING = 2, PAUSE = 3, SUCCESS = 4, CHECKUPDATES = 6,
            DELETED = 8;
    private final String city;
    private final String code;
    private CityRecord task;
    private int state = CHECKUPDATES;
    private int completeCode;

    public CityObject(String city, String code) {
        this.city = city;
        this.code = code;
        task = new CityIndexRecord(state, this);
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public int getState() {
        return state;
    }

    public CityRecord getTask() {
        return task;
    }

    public int getCompleteCode() {
        return completeCode;
    }

    private void go(int state, CityRecord task) {
        this.state = state;
        this.task = task;
    }

    /** Starts or resumes the download; not once it is done or deleted. */
    public boolean startDownload() {
        if (state == SUCCESS || state == DELETED || state == UNZIP) return false;
        go(LOADING, new CityDownloadTask(LOADING, this));
        return true;
    }

    /** Download progress in percent; at 100 the city moves on to unzipping. */
    public void setCompleteCode(int percent) {
        if (state != LOADING) return;
        completeCode = Math.max(0, Math.min(100, percent));
        if (completeCode == 100) go(UNZIP, new CityUnzipTask(UNZIP, this));
    }

    public boolean pause() {
        if (state != LOADING) return false;
        go(PAUSE, new CityPauseTask(PAUSE, this));
        return true;
    }

    /** The unzipped map is in place. */
    public void unzipDone() {
        if (state == UNZIP) go(SUCCESS, new CityItem(SUCCESS, this));
    }

    public void delete() {
        completeCode = 0;
        go(DELETED, new CityDeleteTask(DELETED, this));
    }
}
