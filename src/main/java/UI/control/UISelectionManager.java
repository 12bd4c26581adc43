/*
 * Keeps one shared record of what is selected in a device tree. valueChanged, registered as a tree
 * selection listener, rebuilds the list of selected nodes and remembers the last device among
 * them, and the query methods answer from that list, looking devices up by id in
 * HttpClient.DevicesTable.
 */
package UI.control;

import UI.HttpClient;
import UI.PrivilegedMenuItem;

import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.treenode.MXviewTreeNode;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/*Follows the selection of the device tree.*/
public class UISelectionManager implements TreeSelectionListener {

    private static UISelectionManager Instance = null;
    private final Vector<MXviewTreeNode> Selection = new Vector<MXviewTreeNode>();
    private String LastSelectedDeviceId = null;

    public static synchronized UISelectionManager getInstance() {
        if (Instance == null) {
            Instance = new UISelectionManager();
        }
        return Instance;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        Selection.clear();
        // The event source must be a JTree; getSelectionPaths gives null when nothing is selected,
        // which leaves the selection empty.
        TreePath[] Paths = ((JTree) e.getSource()).getSelectionPaths();
        for (int i = 0; Paths != null && i < Paths.length; i++) {
            MXviewTreeNode Node = (MXviewTreeNode) Paths[i].getLastPathComponent();
            Selection.add(Node);
            if (Node.DataType == MXviewTreeNode.TYPE_DEVICE) {
                // The last device in path order wins, and its id is kept even when a later
                // selection holds no device.
                LastSelectedDeviceId = Node.DataID;
            }
        }
    }

    public int getNumOfSelection() {
        return Selection.size();
    }

    public boolean isAllDeviceSelected() {
        for (MXviewTreeNode Node : Selection) {
            if (Node.DataType != MXviewTreeNode.TYPE_DEVICE) {
                return false;
            }
        }
        // An empty selection counts as not all devices.
        return !Selection.isEmpty();
    }

    /*The lowest level among the selected devices, by model name.*/
    public long getLowestDeviceLevel() {
        // Nodes whose id is not in DevicesTable are skipped, and with no device found the result
        // stays DEVICE_SBU.
        long Lowest = PrivilegedMenuItem.DEVICE_SBU;
        for (MXviewTreeNode Node : Selection) {
            MXviewDeviceData DeviceData = HttpClient.getInstance().DevicesTable.get(Node.DataID);
            if (DeviceData != null) {
                Lowest = Math.min(Lowest, getDeviceLevel(DeviceData.getModelName()));
            }
        }
        return Lowest;
    }

    static long getDeviceLevel(String DeviceModel) {
        // Any model name not listed maps to DEVICE_SBU; a null name throws, as switching on a null
        // String does.
        switch (DeviceModel) {
            case "Unknown Device":
                return PrivilegedMenuItem.DEVICE_UNKNOWN;
            case "ICMP Device":
                return PrivilegedMenuItem.DEVICE_ICMP;
            case "SNMP Device":
                return PrivilegedMenuItem.DEVICE_SNMP;
            case "MOXA Device":
                return PrivilegedMenuItem.DEVICE_MOXA;
            default:
                return PrivilegedMenuItem.DEVICE_SBU;
        }
    }

    public String getLastSelectedDeviceId() {
        return LastSelectedDeviceId;
    }

    public String getLastSelectedDeviceIP() {
        // Null when no device was ever selected or its id is no longer in DevicesTable.
        MXviewDeviceData DeviceData = LastSelectedDeviceId == null ? null : HttpClient.getInstance().DevicesTable.get(LastSelectedDeviceId);
        return DeviceData == null ? null : DeviceData.getIpAddr();
    }
}
