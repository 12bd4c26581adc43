/*
 * Draws a cubic link between two ports, with a bold label near each end, and fans parallel links
 * apart by varying their curviness. initialize sets the data fields, the curve, the ports and the
 * labels. positionLabels places each end label along the first or last segment, at a distance
 * taken from that end's baseline and bounded below by MinLabelBaseline. positionLinkLabel does the
 * point math for both labels. The colour and baseline setters change only state that later drawing
 * or positionLabels reads.
 */
package com.peldara.net.MXview.node.link;

import com.peldara.net.MXview.node.MXviewLink;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoLinkLabel;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;

import java.awt.Color;
import java.awt.Point;

public class MXviewIconicLabeledLink extends MXviewLink
{
	/**
	 * Sentinel returned by the Point overload of getdistance when either point is null.
	 */
	private static int UNABLE_CALCULATE_DISTANCE = -1;  
	private static Color LabelTextColor = Color.BLUE;
	private static Color DefaultLabelColor = Color.WHITE;
		
	/**
	 * Public and static, so changing it moves the floor for every link. Each link's two baselines
	 * copy its value when the link is built and do not follow later changes.
	 */
	public static int MinLabelBaseline = 60;
	
	private int FromLabelBaseline = MinLabelBaseline;				
	private int ToLabelBaseline = MinLabelBaseline;					
	
	protected MXviewIconicLabeledLink()
	{
		super();
	}
	
	protected MXviewIconicLabeledLink(JGoPort from, JGoPort to)
	{
		super(from, to); 
	}

	public void initialize(String dataID, int dataType, JGoPort from, JGoPort to, String fromlabel, String tolabel)
	{
		this.dataID = dataID;		
		this.dataType = dataType;
		setCubic(true);		
		setCurviness(0);	
		


		// A parallel link can only exist when both ports already have links. The scan runs before
		// setFromPort below, so this link is not yet among from's links and is not counted. Every
		// matching link is cast to MXviewLink.
		if((from.getNumLinks() > 0) && (to.getNumLinks() > 0)){
			JGoLink linkptr = null;
			JGoListPosition pos = from.getFirstLinkPos();
			// parallel links between the same ports get curviness 35, -35, 70, -70, ...
			int count = 1;
			
			// Each existing parallel link gets its curviness reassigned on every new link, while
			// count steps 1, -1, 2, -2.
			do {				
				linkptr = from.getLinkAtPos(pos);
				
				if( (linkptr.getFromPort().equals(from) && linkptr.getToPort().equals(to)) || 
				    (linkptr.getFromPort().equals(to) && linkptr.getToPort().equals(from)) ){

					((MXviewLink)linkptr).setLinkCurviness(35*count);
					if(count > 0) {
						count = count * -1;
					} else{
						count = count * -1 + 1;
					}
				}
				pos = from.getNextLinkPos(pos);
			} while(pos != null);

			// If count is still 1, no parallel link was found and this link keeps curviness 0.
			// With one existing link, that link gets 35, count becomes -1, and this link gets -35.
			if(count != 1) setLinkCurviness(35*count);			

		}
		
		
		setFromPort(from);										
		setToPort(to);											

		JGoLinkLabel fromlabelobj = new JGoLinkLabel(fromlabel);
		JGoLinkLabel tolabelobj = new JGoLinkLabel(tolabel);		

		fromlabelobj.setBold(true);	
		fromlabelobj.setTextColor(LabelTextColor);
		
		tolabelobj.setBold(true);
		tolabelobj.setTextColor(LabelTextColor);
				
		setFromLabel(fromlabelobj);								
		setToLabel(tolabelobj);									
		setRelinkable(false);									
		setJumpsOver(true);										
		
		setOrthogonal(false);
		setRelinkable(false);
		setRoundedCorners(false);
		setAutoRescale(true);	
	}
	
	
	public String getdataID()
	{
		return dataID;
	}       
	
	public int getdataType()
	{
		return dataType;
	}

	public void setLinkCurviness(int c)
	{
		super.setCurviness(c);
	}
	
	private int getdistance( Point a, Point b)
	{
		if( a == null || b == null)
			return UNABLE_CALCULATE_DISTANCE;
		else
			return ( (int)Math.hypot( Math.abs(a.getX()-b.getX()),Math.abs(a.getY()-b.getY()) ) );		
	}
	
	/**
	 * Arguments run x, x, y, y. The result is truncated toward zero, so (0,0) to (1,1) gives 1.
	 */
	private int getdistance(int ax, int bx, int ay, int by){
		return ((int)Math.hypot( Math.abs(ax-bx),Math.abs(ay-by) ) );
	}

	/**
	 * From label uses segment 0 to 1; the to label measures from the last point toward the one
	 * before it. Both need at least two points.
	 */
	public void positionLabels()
	{
		int numPoints = getNumPoints();
		JGoObject lab = getFromLabel();
		if (lab != null)
		{		
			int mypointX=0;
			int mypointY=0;
			int remotepointX=0;
			int remotepointY=0;

			int k = 0;
			int distance = 0;


		
			mypointX = this.getPointX(k);
			mypointY = this.getPointY(k);
			remotepointX = this.getPointX(k+1); 
			remotepointY = this.getPointY(k+1); 
			distance = getdistance(mypointX, remotepointX, mypointY, remotepointY);
				
			// On a segment shorter than the floor, passing the distance as the length puts the
			// label at the midpoint. For example, a segment 40 long gets its label 20 from the
			// end.
			if(distance < MinLabelBaseline)
			{
				positionLinkLabel(lab, mypointX, mypointY, remotepointX, remotepointY, distance, distance);
			}
			else 
			{
				// With MinLabelBaseline 60 and FromLabelBaseline 100, an 80-long segment places
				// the label at 60 and a 150-long segment at 100. The length passed is therefore
				// never more than the distance.
				if(distance < FromLabelBaseline){
					positionLinkLabel(lab, mypointX, mypointY, remotepointX, remotepointY, MinLabelBaseline, distance);
				}
				else{
					positionLinkLabel(lab, mypointX, mypointY, remotepointX, remotepointY, FromLabelBaseline, distance);
				}
			}

					
		}

		layoutMidLabel();
		
		
		lab = getToLabel();
		if (lab != null)
		{		
			int  mypointX=0;
			int mypointY=0;
			int remotepointX=0;
			int remotepointY=0;

			int k = numPoints - 1;

			int distance = 0;
			
			mypointX = this.getPointX(k);
			mypointY = this.getPointY(k);
			remotepointX = this.getPointX(k - 1);
			remotepointY = this.getPointY(k - 1);
			
			distance = getdistance(mypointX, remotepointX, mypointY, remotepointY);		

			// Same three cases as for the from label, with ToLabelBaseline in place of
			// FromLabelBaseline.
			if(distance < MinLabelBaseline)
			{
				positionLinkLabel(lab, mypointX, mypointY, remotepointX, remotepointY, distance, distance);
			}
			else 
			{
				if(distance < ToLabelBaseline){
					positionLinkLabel(lab, mypointX, mypointY, remotepointX, remotepointY, MinLabelBaseline, distance);
				}
				else{
					positionLinkLabel(lab, mypointX, mypointY, remotepointX, remotepointY, ToLabelBaseline, distance);
				}
			}

		}	
	}

	/**
	 * These colour methods cast the current label to JGoLinkLabel. Setting a text colour makes the
	 * label background transparent, while setting a background colour makes it opaque.
	 */
	public void setTextColorOfFromLabel(Color c)
	{
		((JGoLinkLabel)getFromLabel()).setTextColor(c);
		((JGoLinkLabel)getFromLabel()).setTransparent(true);
	}

	public void setTextColorOfToLabel(Color c)
	{
		((JGoLinkLabel)getToLabel()).setTextColor(c);
		((JGoLinkLabel)getToLabel()).setTransparent(true);
	}
	
	public void setBKColorOfFromLabel(Color c){
		((JGoLinkLabel)getFromLabel()).setBkColor(c);
		((JGoLinkLabel)getFromLabel()).setTransparent(false);
	}

	public void setBKColorOfToLabel(Color c){
		((JGoLinkLabel)getToLabel()).setBkColor(c);
		((JGoLinkLabel)getToLabel()).setTransparent(false);
	}
	
	/**
	 * Restores the colours that initialize used, together with a transparent background.
	 */
	public void setFromLabelToDefaultColor()
	{
		((JGoLinkLabel)getFromLabel()).setTextColor(LabelTextColor);
		((JGoLinkLabel)getFromLabel()).setBkColor(DefaultLabelColor);
		((JGoLinkLabel)getFromLabel()).setTransparent(true);
	}

	public void setToLabelToDefaultColor()
	{

		((JGoLinkLabel)getToLabel()).setTextColor(LabelTextColor);
		((JGoLinkLabel)getToLabel()).setBkColor(DefaultLabelColor);
		((JGoLinkLabel)getToLabel()).setTransparent(true);
	}
	
	/**
	 * Values below MinLabelBaseline are ignored and the previous baseline is kept.
	 */
	public void setFromLabelBaseline(int length)
	{
		if(length < MinLabelBaseline)
			return;
		FromLabelBaseline = length;
	}

	public void setToLabelBaseline(int length)
	{
		if(length < MinLabelBaseline)
			return;
		ToLabelBaseline = length;
	}

	public String getLinkPointString()
	{
		String coords = "";																	 
		return coords;
	}

	public void getLinkPointArray(Point[] LinkPoint)
	{
	}
		

	/**
	 * Moves lab to a point length along the segment from (myX,myY) toward (remoteX,remoteY).
	 */
	private void positionLinkLabel(JGoObject lab, int myX, int myY, int remoteX, 
								int remoteY, int length, int distance)
	{
		double xdiff = Math.abs(remoteX-myX);
		double ydiff = Math.abs(remoteY-myY);


		// Scales the offsets to the requested length. For example, from (0,0) toward (0,80) with
		// length 60 the ratio is 0.75, so the label lands at (0,60).
		if(distance > length){
			double ratio = (double)length / (double)distance;
			xdiff = xdiff * ratio;
			ydiff = ydiff * ratio;
		}

		// Equal length and distance means the midpoint. The halving is integer division done
		// before conversion to double, so an offset of 41 becomes 20. A zero-length segment leaves
		// the label on the end point.
		if(distance == length){
			xdiff = Math.abs(remoteX-myX) / 2;
			ydiff = Math.abs(remoteY-myY) / 2;
		}

		// The offsets were taken as absolute values, so their signs are restored from the
		// direction toward the remote point.
		if( remoteX < myX)
			xdiff = -1.0 * xdiff;
		
		if( remoteY < myY)	
			ydiff = -1.0 * ydiff;

		// The spot used to anchor the label depends on which quadrant the remote point lies in;
		// equal coordinates fall on the <= side. Going from (0,0) toward (0,80) picks spot 3.
		int spot = 0;
		if ( myX <= remoteX )	
		{
			if ( myY <= remoteY )
				spot = 3;
			else if ( myY > remoteY )	
				spot = 5;
		}
		else if ( myX > remoteX )	
		{
			if ( myY <= remoteY )	
				spot = 1;
			else if ( myY > remoteY )	
				spot = 7;
		}

		// The offset is truncated to int before the label is placed.
		lab.setSpotLocation(spot, (int)(myX+xdiff), (int)(myY+ydiff));
	}
}
