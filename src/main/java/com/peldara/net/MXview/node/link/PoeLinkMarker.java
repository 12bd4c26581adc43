/*
 * Listens for PoE status updates and recolours link end labels to match. For each reported device
 * it looks the device up in the client's device table and walks every link on its node. It splits
 * each link's dataID into from device, from port, to device and to port to find which end label
 * belongs to the reported port, then colours that label or resets it.
 */
package com.peldara.net.MXview.node.link;

import UI.HttpClient;

import com.peldara.net.MXview.comm.eventListener.PoeUpdateStatusListener;
import com.peldara.net.MXview.data.DevicePOEData;
import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.node.MXviewLink;

import java.awt.Color;
import java.util.Vector;

/*Marks PoE on the topology: the label of a link end at a powered port gets a coloured background.*/
public class PoeLinkMarker implements PoeUpdateStatusListener {

    public static final Color POWERED_LABEL_COLOR = Color.orange;

    @Override
    public void updatePOELink_inTopolgoyView(Vector<DevicePOEData> POEList) {
        for (DevicePOEData POEData : POEList) {
            MXviewDeviceData DeviceData = HttpClient.getInstance().DevicesTable.get(POEData.DeviceID);
            // Updates for devices that are not in the client's table are skipped.
            if (DeviceData == null) {
                continue;
            }
            for (MXviewLink Link : DeviceData.getDeviceNode().getAllLinks()) {
                // The cast and split expect each link on a device node to be an
                // MXviewIconicLabeledLink whose dataID has the four slash-separated parts that
                // LinkLoader builds.
                String[] Ends = ((MXviewIconicLabeledLink) Link).getdataID().split("/");
                if (Ends[0].equals(POEData.DeviceID) && Ends[1].equals(POEData.Port)) {
                    if (POEData.Powered) {
                        ((MXviewIconicLabeledLink) Link).setBKColorOfFromLabel(POWERED_LABEL_COLOR);
                    } else {
                        ((MXviewIconicLabeledLink) Link).setFromLabelToDefaultColor();
                    }
                }
                // This check is not an else branch, so a link whose two ends are the same device
                // and port gets both of its labels set.
                if (Ends[2].equals(POEData.DeviceID) && Ends[3].equals(POEData.Port)) {
                    if (POEData.Powered) {
                        ((MXviewIconicLabeledLink) Link).setBKColorOfToLabel(POWERED_LABEL_COLOR);
                    } else {
                        ((MXviewIconicLabeledLink) Link).setToLabelToDefaultColor();
                    }
                }
            }
        }
    }
}
