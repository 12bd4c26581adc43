/*
 * Abstract JGoNode base for diagram nodes. It holds a data identifier and type, top and bottom
 * text labels, an icon, a border rectangle and a list of mirror nodes, and leaves all behaviour to
 * subclasses through abstract methods. Those methods cover setting up the node, port and link
 * handling, icon and label updates, and mirror node layout. The public fields are plain mutable
 * state that other code reads and writes directly.
 */
package com.peldara.net.MXview.node;

import com.nwoods.jgo.JGoNode;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoText;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

public abstract class MXviewNode extends JGoNode
{
	public static final int PORT_LEFTSIDE = 0;
	
	public static final int PORT_RIGHTSIDE = 1;
	
	public boolean betrace;					
	
	public boolean belayout;

	public int neighbor_ring_count = 0;
	
	public int id;
	
	public int dispX = 0;
	
	public int dispY= 0;		
				
		/**
		 * dataID and dataType are declared here but only subclasses assign them, typically through
		 * initialize.
		 */
		protected String dataID;
		
		protected int dataType;
		
		/**
		 * The label, icon and border references start null and stay so until a subclass assigns
		 * them.
		 */
		protected JGoText	myTopLabel = null;				
		
		protected	JGoText		myBottomLabel = null;			 
		
		protected JGoObject	myIcon =null;				 
		
		protected JGoRectangle	myBorder = null;		 
		
		/**
		 * Starts null rather than empty, so code that touches it must create the vector first or
		 * check for null.
		 */
		protected Vector<MXviewNode> MirrorNodeVector = null;	
	
	
	public abstract void initialize(String dataID, int dataType, JGoObject icon, String toplabel, String botlabel, Point loc, Dimension size);

	public abstract String getdataID();
	
	public abstract int getdataType();
	
	public abstract JGoText getTopLabel();
	
	public abstract void setTopLabelText(String text);
	
	public abstract JGoText getBottomLabel();	
	
	public abstract void setBottomLabelText(String text);	
	
	public abstract JGoObject getIcon();
	
	public abstract void removeAllPorts();	
	
	public abstract void removePort(JGoPort p);	
		
	public abstract JGoPort addPort(int type);	 
	
	public abstract void insertPort(JGoPort p, int index);
  
	public abstract Vector<MXviewLink> getAllLinks(); 
	
	public abstract void setBorder(JGoRectangle rec);
	
	public abstract JGoRectangle getBorder();
	
	public abstract void updateIcon(JGoObject icon, Point loc, Dimension size);


	public abstract Point getPositionOffset();

	public abstract boolean containsMirrorNodes();
	
	public abstract void layoutMirrorNodes();
	
	public abstract void addMirrorNode(MXviewNode mn);
	
	public abstract void removeMirrorNode(MXviewNode mn);
	
	public abstract void removeAllMirrorNode();	
	
	public abstract void visualizeNonLinkedPort(String portName, Color color);

	public abstract void removeAllNonLinkedPorts();	

	public abstract void hidePorts();

	public abstract void visiblePorts();
	
	public abstract void clear();

}
