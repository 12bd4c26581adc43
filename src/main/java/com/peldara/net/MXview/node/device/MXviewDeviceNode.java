/*
 * Builds a device's figure inside its own area. initialize makes the two labels and calls
 * updateIcon, which places the icon, centres the labels on it and stacks the ports down its sides.
 * Ports, their side, the non-linked port marks and the mirror node list are kept in fields here,
 * and every change to ports or their visibility runs layoutPorts again. initialize must come
 * before updateIcon and the label setters, which use the labels it creates.
 */
package com.peldara.net.MXview.node.device;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoText;
import com.peldara.net.MXview.node.MXviewLink;
import com.peldara.net.MXview.node.MXviewNode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.HashSet;
import java.util.Vector;

/**
 * A device on a topology view: the icon with its top label above and bottom label below, an
 * optional severity border, ports on the left and right side and mirror nodes in other groups.
 */
public class MXviewDeviceNode extends MXviewNode {

    /**
     * Ports are squares of this side and are stacked this far apart.
     */
    private static final int PORT_SIZE = 6;
    private final Vector<JGoPort> Ports = new Vector<JGoPort>();
    /**
     * Ports in this set go on the left of the icon; every other port goes on the right.
     */
    private final HashSet<JGoPort> LeftPorts = new HashSet<JGoPort>();
    private final Vector<JGoText> NonLinkedPorts = new Vector<JGoText>();
    private boolean PortsVisible = true;

    public MXviewDeviceNode() {
        MirrorNodeVector = new Vector<MXviewNode>();
    }

    @Override
    public void initialize(String dataID, int dataType, JGoObject icon, String toplabel, String botlabel, Point loc, Dimension size) {
        // Clearing first lets the node be initialized again without keeping old parts.
        clear();
        this.dataID = dataID;
        this.dataType = dataType;
        myTopLabel = new JGoText(toplabel);
        myBottomLabel = new JGoText(botlabel);
        addObjectAtTail(myTopLabel);
        addObjectAtTail(myBottomLabel);
        updateIcon(icon, loc, size);
    }

    @Override
    public String getdataID() {
        return dataID;
    }

    @Override
    public int getdataType() {
        return dataType;
    }

    @Override
    public JGoText getTopLabel() {
        return myTopLabel;
    }

    @Override
    public void setTopLabelText(String text) {
        myTopLabel.setText(text);
    }

    @Override
    public JGoText getBottomLabel() {
        return myBottomLabel;
    }

    @Override
    public void setBottomLabelText(String text) {
        myBottomLabel.setText(text);
    }

    @Override
    public JGoObject getIcon() {
        return myIcon;
    }

    /*The icon's top left stays at loc; the labels sit centred above and below it.*/
    @Override
    public void updateIcon(JGoObject icon, Point loc, Dimension size) {
        removeObject(myIcon);
        setLocation(loc.x, loc.y);
        myIcon = icon;
        icon.setSize(size);
        icon.setLocation(loc);
        addObjectAtTail(icon);
        setSize(size);
        // With loc (100, 50) and size 32x32, the top label's bottom centre goes to (116, 50) and
        // the bottom label's top centre to (116, 82).
        myTopLabel.setSpotLocation(BottomCenter, loc.x + size.width / 2, loc.y);
        myBottomLabel.setSpotLocation(TopCenter, loc.x + size.width / 2, loc.y + size.height);
        layoutPorts();
    }

    @Override
    public void setBorder(JGoRectangle rec) {
        removeObject(myBorder);
        myBorder = rec;
        addObjectAtTail(rec);
    }

    @Override
    public JGoRectangle getBorder() {
        return myBorder;
    }

    @Override
    public JGoPort addPort(int type) {
        JGoPort Port = new JGoPort();
        if (type == PORT_LEFTSIDE) {
            LeftPorts.add(Port);
        }
        Ports.add(Port);
        addObjectAtTail(Port);
        layoutPorts();
        return Port;
    }

    @Override
    public void insertPort(JGoPort p, int index) {
        // An index past the end appends; inserted ports are never in LeftPorts, so they go on the
        // right.
        Ports.insertElementAt(p, Math.min(index, Ports.size()));
        addObjectAtTail(p);
        layoutPorts();
    }

    /*A removed port takes its links with it.*/
    @Override
    public void removePort(JGoPort p) {
        // Unlinking removes the link from the port, so the loop ends once the count reaches zero.
        while (p.getNumLinks() > 0) {
            p.getLinkAtPos(p.getFirstLinkPos()).unlink();
        }
        Ports.remove(p);
        LeftPorts.remove(p);
        removeObject(p);
        layoutPorts();
    }

    @Override
    public void removeAllPorts() {
        while (!Ports.isEmpty()) {
            removePort(Ports.lastElement());
        }
    }

    @Override
    public Vector<MXviewLink> getAllLinks() {
        Vector<MXviewLink> Links = new Vector<MXviewLink>();
        for (JGoPort Port : Ports) {
            for (JGoListPosition Pos = Port.getFirstLinkPos(); Pos != null; Pos = Port.getNextLinkPos(Pos)) {
                JGoLink Link = Port.getLinkAtPos(Pos);
                // A link between two ports of this node is listed once, and links that are not
                // MXviewLink are left out.
                if (Link instanceof MXviewLink && !Links.contains(Link)) {
                    Links.add((MXviewLink) Link);
                }
            }
        }
        return Links;
    }

    /*Ports of each side are stacked down that side of the icon.*/
    private void layoutPorts() {
        // No layout happens until an icon is set.
        if (myIcon == null) {
            return;
        }
        Point Loc = myIcon.getLocation();
        Dimension Size = myIcon.getSize();
        int Left = 0, Right = 0;
        for (JGoPort Port : Ports) {
            Port.setSize(new Dimension(PORT_SIZE, PORT_SIZE));
            Port.setVisible(PortsVisible);
            if (LeftPorts.contains(Port)) {
                // An icon at (100, 50) that is 32 wide puts the third left port at (94, 62) and
                // the first right port at (132, 50).
                Port.setLocation(Loc.x - PORT_SIZE, Loc.y + (Left++) * PORT_SIZE);
            } else {
                Port.setLocation(Loc.x + Size.width, Loc.y + (Right++) * PORT_SIZE);
            }
        }
    }

    @Override
    public Point getPositionOffset() {
        // A new Point on each call, so changing it leaves dispX and dispY as they are.
        return new Point(dispX, dispY);
    }

    @Override
    public boolean containsMirrorNodes() {
        return !MirrorNodeVector.isEmpty();
    }

    /*Mirror nodes stand in a row under this node, one icon width apart.*/
    @Override
    public void layoutMirrorNodes() {
        Point Loc = getLocation();
        for (int i = 0; i < MirrorNodeVector.size(); i++) {
            // A node at (100, 50) of size 40x60 puts its mirrors at (100, 150) and (160, 150).
            MirrorNodeVector.get(i).setLocation(Loc.x + i * (getSize().width + 20), Loc.y + getSize().height + 40);
        }
    }

    @Override
    public void addMirrorNode(MXviewNode mn) {
        // Adding the same node twice keeps one entry.
        if (!MirrorNodeVector.contains(mn)) {
            MirrorNodeVector.add(mn);
        }
    }

    @Override
    public void removeMirrorNode(MXviewNode mn) {
        MirrorNodeVector.remove(mn);
    }

    @Override
    public void removeAllMirrorNode() {
        MirrorNodeVector.clear();
    }

    /*Marks a port that has no link with its name in the given colour.*/
    @Override
    public void visualizeNonLinkedPort(String portName, Color color) {
        JGoText Mark = new JGoText(portName);
        Mark.setTextColor(color);
        Point Loc = myIcon.getLocation();
        // Marks sit right of the port column, 12 px apart: an icon at (100, 50) that is 32 wide
        // puts the first two at (138, 50) and (138, 62); an icon must already be set.
        Mark.setLocation(Loc.x + myIcon.getSize().width + PORT_SIZE, Loc.y + NonLinkedPorts.size() * 12);
        NonLinkedPorts.add(Mark);
        addObjectAtTail(Mark);
    }

    @Override
    public void removeAllNonLinkedPorts() {
        for (JGoText Mark : NonLinkedPorts) {
            removeObject(Mark);
        }
        // Emptying the list makes the next mark start at the top again.
        NonLinkedPorts.clear();
    }

    @Override
    public void hidePorts() {
        // Visibility is applied by layoutPorts, so it also holds for ports added later.
        PortsVisible = false;
        layoutPorts();
    }

    @Override
    public void visiblePorts() {
        PortsVisible = true;
        layoutPorts();
    }

    @Override
    public void clear() {
        removeAllPorts();
        removeAllNonLinkedPorts();
        removeAllMirrorNode();
        removeObject(myTopLabel);
        removeObject(myBottomLabel);
        removeObject(myIcon);
        removeObject(myBorder);
        // Only the border field is reset, so getBorder returns null until setBorder runs again.
        myBorder = null;
    }
}
