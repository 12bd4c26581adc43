package com.peldara.net.MXview.node.link;

import UI.HttpClient;

import XMLParser.XMLItem;

import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.data.MXviewGroupData;
import com.peldara.net.MXview.node.MXviewNode;

import com.nwoods.jgo.JGoPort;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Draws the links of every group: a link between a port of each device, with the port names as
 * its end labels. Its dataID is "from device/from port/to device/to port".
 */
public class LinkLoader {

    /*Takes every port and link off the views, then loads each group's links from the server.*/
    public static void LoadAllLinks() {
        HttpClient httpClt = HttpClient.getInstance();
        // Old ports are cleared first, so each reload does not add another set of ports to every
        // device.
        httpClt.DevicesTable.removeAllPorts();
        for (MXviewGroupData GroupData : httpClt.GroupTable.values()) {
            CGIConnection.MXviewCGIVars CGIvars = HttpClient.Vars("device", "link_get");
            CGIvars.addCGIvars("group", GroupData.Group_ID);
            // The items come back flat, four per link, in the order asked for: from_id, from_port,
            // to_id and to_port.
            Vector<XMLItem> Items = httpClt.GetItems(CGIvars, "from_id", "from_port", "to_id", "to_port");
            // links between the same two devices share their two ports, so they fan out as parallels
            Hashtable<String, JGoPort[]> Ports = new Hashtable<String, JGoPort[]>();
            // A trailing group of fewer than four items is ignored.
            for (int i = 0; i + 3 < Items.size(); i += 4) {
                MXviewDeviceData From = httpClt.DevicesTable.get(Items.get(i).getValue());
                MXviewDeviceData To = httpClt.DevicesTable.get(Items.get(i + 2).getValue());
                // A link that names a device missing from DevicesTable is skipped.
                if (From == null || To == null) {
                    continue;
                }
                // The key has a direction, so A/B and B/A are separate keys and a reverse link
                // gets its own pair of ports.
                JGoPort[] Ends = Ports.get(From.DeviceId + "/" + To.DeviceId);
                if (Ends == null) {
                    Ends = new JGoPort[]{From.getDeviceNode().addPort(MXviewNode.PORT_RIGHTSIDE), To.getDeviceNode().addPort(MXviewNode.PORT_LEFTSIDE)};
                    Ports.put(From.DeviceId + "/" + To.DeviceId, Ends);
                }
                MXviewIconicLabeledLink Link = new MXviewIconicLabeledLink();
                // PoeLinkMarker splits this dataID on '/' and reads fields 0 to 3.
                Link.initialize(Items.get(i).getValue() + "/" + Items.get(i + 1).getValue() + "/" + Items.get(i + 2).getValue() + "/" + Items.get(i + 3).getValue(),
                        0, Ends[0], Ends[1], Items.get(i + 1).getValue(), Items.get(i + 3).getValue());
                GroupData.myForegroundLayer.addObjectAtTail(Link);
            }
        }
    }
}
