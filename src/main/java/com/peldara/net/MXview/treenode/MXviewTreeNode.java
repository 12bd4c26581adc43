/*
 * Tree node that stores only an id and a type. It resolves its display text on every toString call
 * by looking the id up in the client's group or device table, so a renamed group or device shows
 * its new name at the next repaint.
 */
package com.peldara.net.MXview.treenode;

import UI.HttpClient;

import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.data.MXviewGroupData;

import java.awt.Color;

import javax.swing.tree.DefaultMutableTreeNode;

/*A node of the device tree: a device shows its alias, a group its name.*/
public class MXviewTreeNode extends DefaultMutableTreeNode {

    public static final int TYPE_DEVICE = 0;
    public static final int TYPE_GROUP = 1;

    public String DataID;
    /**
     * Only TYPE_GROUP selects the group table; any other value, including TYPE_DEVICE, is looked
     * up as a device.
     */
    public int DataType;
    public Color ExtraColor;

    public void initialize(String DataID, int DataType) {
        this.DataID = DataID;
        this.DataType = DataType;
    }

    public void setExtraColor(Color ExtraColor) {
        this.ExtraColor = ExtraColor;
    }

    @Override
    public String toString() {
        if (DataType == TYPE_GROUP) {
            MXviewGroupData GroupData = HttpClient.getInstance().GroupTable.get(DataID);
            // When the id is not in the table, the raw id is shown, so a node whose data has been
            // removed still renders.
            return GroupData == null ? DataID : GroupData.Group_Name;
        }
        MXviewDeviceData DeviceData = HttpClient.getInstance().DevicesTable.get(DataID);
        return DeviceData == null ? String.valueOf(DataID) : DeviceData.getAlias();
    }
}
