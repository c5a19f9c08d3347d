/*
 * Holds the identifiers of one mobile cell, with GSM fields (mcc, mnc, lac, cid) and CDMA fields
 * (sid, nid, bid) side by side; the type code picks which set toString and isSameCell read.
 */
package com.amap.api.col;

import java.util.Locale;

public class CellInfo2 {
    public String mcc = "";
    public String mnc = "";
    public int lac = 0;
    public int cid = 0;
    public int psc = 0;
    public int timingAdvance = 0;
    public int sid = 0;
    public int nid = 0;
    public int bid = 0;
    public int signalDbm = -113;
    /**
     * Type 1 is read as GSM and 2 as CDMA; the default 9 matches neither, so toString gives
     * "unknown" and isSameCell gives false.
     */
    public int type = 9;

    protected CellInfo2(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        String info = "unknown";

        switch(this.type) {
            case 1:
                info = String.format(Locale.US, "GSM lac=%d, cid=%d, mnc=%s", new Object[]{Integer.valueOf(this.lac), Integer.valueOf(this.cid), this.mnc});
                break;
            case 2:
                info = String.format(Locale.US, "CDMA bid=%d, nid=%d, sid=%d", new Object[]{Integer.valueOf(this.bid), Integer.valueOf(this.nid), Integer.valueOf(this.sid)});
        }

        return info;
    }

    /**
     * Both cells need the same type: GSM compares lac, cid and mnc, CDMA compares bid, nid and
     * sid; null or any other type gives false.
     */
    public boolean isSameCell(CellInfo2 other) {
        boolean same = false;
        if(other != null) {
            switch(other.type) {
                case 1:
                    if(this.type == 1 && other.lac == this.lac && other.cid == this.cid && other.mnc != null && other.mnc.equals(this.mnc)) {
                        same = true;
                    }
                    break;
                case 2:
                    if(this.type == 2 && other.bid == this.bid && other.nid == this.nid && other.sid == this.sid) {
                        same = true;
                    }
            }
        }

        return same;
    }
}
