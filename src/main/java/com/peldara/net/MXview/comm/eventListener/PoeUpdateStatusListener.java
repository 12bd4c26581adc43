/*
 * Callback that receives a list of PoE states, one per device port.
 */
package com.peldara.net.MXview.comm.eventListener;

import com.peldara.net.MXview.data.DevicePOEData;

import java.util.Vector;

public interface PoeUpdateStatusListener {

    void updatePOELink_inTopolgoyView(Vector<DevicePOEData> POEList);
}
