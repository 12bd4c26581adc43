package com.peldara.net.MXview.node.device;

import com.peldara.net.MXview.node.MXviewNode;
import com.peldara.net.MXview.treenode.MXviewTreeNode;

/*Creates the map node and the tree node of a device.*/
public class MXviewNodeFactory {

    public MXviewNode createNode() {
        return new MXviewDeviceNode();
    }

    /**
     * Only DataType is set here; DataID stays null until the caller sets it.
     */
    public MXviewTreeNode createTreeNode(int DataType) {
        MXviewTreeNode TreeNode = new MXviewTreeNode();
        TreeNode.DataType = DataType;
        return TreeNode;
    }
}
