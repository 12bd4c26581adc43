/*
 * Holds a group's ids and texts in public fields and builds its topology view and tree node once
 * per object, and the getters return those same instances. The constructor sets the tree node up
 * with the group id as a group-type node. myForegroundLayer is created here but not attached to
 * the view.
 */
package com.peldara.net.MXview.data;

import com.nwoods.jgo.JGoLayer;
import com.nwoods.jgo.JGoView;
import com.peldara.net.MXview.treenode.MXviewTreeNode;

/*A group of devices: its tree node and its topology view with the layer of its devices.*/
public class MXviewGroupData {

    public String Group_ID;
    public String Group_Name;
    public String Group_Descr;
    public String parentID;
    public JGoLayer myForegroundLayer = new JGoLayer();
    private final JGoView TopologyView = new JGoView();
    private final MXviewTreeNode GroupTreeNode = new MXviewTreeNode();

    public MXviewGroupData(String Group_ID, String Group_Name, String Group_Descr, String parentID) {
        this.Group_ID = Group_ID;
        this.Group_Name = Group_Name;
        this.Group_Descr = Group_Descr;
        this.parentID = parentID;
        GroupTreeNode.initialize(Group_ID, MXviewTreeNode.TYPE_GROUP);
    }

    public JGoView getTopologyView() {
        return TopologyView;
    }

    public MXviewTreeNode getGroupTreeNode() {
        return GroupTreeNode;
    }
}
