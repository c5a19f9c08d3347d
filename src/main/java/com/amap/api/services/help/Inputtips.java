/*
 * Holds only a callback that receives a list of Tip values and an int.
 */
package com.amap.api.services.help;

import java.util.List;

public final class Inputtips {

    public interface OnInputtipsListener {
        void onGetInputtips(List<Tip> list, int i);
    }
}
