/*
 * Sizes and renders the columns of an event table from per-column width percentages and keeps
 * those percentages in sync with stored cookies. The constructor loads one saved percentage per
 * column and applies them only as a complete, plausible set. adjustEachColumn turns the
 * percentages into pixel widths once the table has a nonzero width. On that first sized pass, it
 * swaps the constructor's component listener for one property change listener per column.
 * saveLastColumnWidth goes the other way, turning one column's pixel width back into a percentage.
 * Acknowledgement updates are handed to the model together with this table.
 */
package Event;

import UI.MxViewUI;

import com.jidesoft.grid.SortableTable;
import com.peldara.net.MXview.comm.eventListener.EventAckTriggerListener;
import com.peldara.net.MXview.comm.packet.EventAckUnit;
import com.peldara.net.MXview.ui.cookie.cookieManager;
import com.peldara.net.MXview.ui.eventListener.EventDashBoardEventListener;
import com.peldara.net.MXview.ui.eventListener.EventTableColumnPropertyChangeListener;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

public class MXviewEventTable extends SortableTable implements EventAckTriggerListener{
	MxViewUI MainUI;
	public static final int EVENT_ACK_COLUMN_INDEX = 0;
	public static final int EVENT_ID_COLUMN_INDEX = 1;
	public static final int EVENT_SOURCE_COLUMN_INDEX = 2;
	public static final int EVENT_IP_COLUMN_INDEX = 3;
	public static final int EVENT_ALIAS_COLUMN_INDEX = 4;
	public static final int EVENT_SEVERITY_COLUMN_INDEX = 5;
	public static final int EVENT_DESCRIPTION_COLUMN_INDEX = 6;
	private EventTableModel pMyModel;
	
	EventDashBoardEventListener iEventDashBoardEventListener;
	boolean bInitFlag = false;
	/**
	 * Turns false if any column's saved width is missing or not a number; parseInt throws
	 * NumberFormatException for null as well as for bad text.
	 */
	boolean bCookieInitFlag = true;
	int cookieTotal = 0;
	/**
	 * Holds one parsed percentage per model column, indexed like the model; cookieTotal is their
	 * running sum.
	 */
	int cookieBuf[];
	public MXviewEventTable(EventTableModel EventModel)
	{
		super(EventModel);
		cookieManager iCookieManager = cookieManager.getInstance();
		pMyModel = EventModel;
		cookieBuf = new int[pMyModel.getColumnCount()];
		for(int i = 0 ; i < pMyModel.getColumnCount() ; i++)
		{
			try
			{
				String tmpStr = iCookieManager.getCookie("EVENT_DASHBOARD_WIDTH"+i);
				cookieBuf[i] = Integer.parseInt(tmpStr);
				cookieTotal += cookieBuf[i];
			}
			catch(NumberFormatException NFE)
			{
				bCookieInitFlag = false;
			}
			
		}
		// Saved ratios replace the model's defaults only if every column parsed and they sum to
		// more than 92 and at most 100. Each saved ratio is truncated, so totals can fall a little
		// under 100: 14+14+14+14+14+14+15=99 is accepted, while a total of 90 is ignored.
		if(bCookieInitFlag && cookieTotal <=100 && cookieTotal > 92)
		{
			for(int i = 0 ; i < pMyModel.getColumnCount() ; i++){
				pMyModel.setEventTableColumnWidthRatio(i, cookieBuf[i]);
			}
		}
		MainUI = MxViewUI.getInstance();
		adjustEachColumn();
		setHighlightRenderer();
		iEventDashBoardEventListener = new EventDashBoardEventListener(this);
		this.addComponentListener(iEventDashBoardEventListener);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		if(column == EVENT_ACK_COLUMN_INDEX)
			return Boolean.class;
		else if(column == EVENT_ID_COLUMN_INDEX)
			return Integer.class;
		return String.class;
	}


	public void saveLastColumnWidth(TableColumn iColumn)
	{
		int TableWidth = this.getWidth();

		for(int i = 0 ; i < pMyModel.getColumnCount(); i++)
		{
			String ColumnName = pMyModel.getEventTableColumnName(i);
			TableColumn tColumn = this.getColumn(ColumnName); 
			if(iColumn == tColumn && tColumn.getWidth()!=0 && TableWidth!=0){
				// Only the column passed in is stored, both in the model and in the cookie. For
				// example, 180 px in a 900 px table gives 20. Zero widths are skipped so no 0
				// ratio is saved and nothing is divided by a zero table width.
				pMyModel.setEventTableColumnWidthRatio(i,(int)((tColumn.getWidth()*100.0)/TableWidth));
				cookieManager iCookieManager=  cookieManager.getInstance();
				iCookieManager.setCookie("EVENT_DASHBOARD_WIDTH"+i, Integer.toString((int)((tColumn.getWidth()*100.0)/TableWidth)));
				System.out.println ("EVENT_DASHBOARD_WIDTH["+i+"]="+Integer.toString((int)((tColumn.getWidth()*100.0)/TableWidth)));
			}
		}

	}
	public int getColumnWidthRatio(int itemNo)
	{
		return this.pMyModel.getEventTableColumnWidthRatio(itemNo);
	}
	
	public final void adjustEachColumn()
	{
		int TableWidth = this.getWidth();
	
		if(TableWidth!=0)
		{
			for(int i = 0 ; i < pMyModel.getColumnCount(); i++)
			{
				String ColumnName = pMyModel.getEventTableColumnName(i);
				// For example, a 900 px table with a ratio of 20 gives 180.0, which is cast down
				// to 180.
				double columnWidth = (double) TableWidth * pMyModel.getEventTableColumnWidthRatio(i) / 100.0;
				TableColumn tColumn = this.getColumn(ColumnName); 
				if (tColumn!=null){
					// The ack column gets a centered check box editor and renderer;
					// setHighlightRenderer skips this column, so the check box renderer is kept.
					if(ColumnName.equals(MainUI.StringTable[11][1])){
						JCheckBox ackBox = new JCheckBox();
						ackBox.setHorizontalAlignment(SwingConstants.CENTER);
						tColumn.setCellEditor(new DefaultCellEditor(ackBox));
						tColumn.setCellRenderer(new CheckBoxRenderer());
						tColumn.setPreferredWidth((int)columnWidth);
					}
					else{
						tColumn.setPreferredWidth((int)columnWidth);
					}
				}
			}
		}
		
		// Runs only on the first call that sees a nonzero width. Setting bInitFlag here stops
		// later calls from adding duplicate per-column listeners.
		if(TableWidth!=0 && bInitFlag == false){
			this.removeComponentListener(iEventDashBoardEventListener);
			bInitFlag = true;
			for(int i = 0 ; i < pMyModel.getColumnCount(); i++)
			{
				String ColumnName = pMyModel.getEventTableColumnName(i);
				TableColumn tColumn = this.getColumn(ColumnName); 
				tColumn.addPropertyChangeListener(new EventTableColumnPropertyChangeListener(this, tColumn));
			}
		}
	}
	private void setHighlightRenderer(){
		// find the severity column, then highlight every column except the ack column
		for(int i = 0 ; i < this.getColumnCount(); i++ ){
			// The severity column's view index is passed to each HighlightRenderer; if no header
			// matches, no highlight renderer is installed.
			if (this.getColumnName(i).equals(MainUI.StringTable[11][4])){
				int IndexOfSeverity=i;
				for(int c = 0 ; c < this.getColumnCount(); c++ ){
					if (!this.getColumnName(c).equals(MainUI.StringTable[11][1])){
						this.getColumn(this.getColumnName(c)).setCellRenderer(new HighlightRenderer(MainUI.StringTable,IndexOfSeverity,MainUI.DefaultFont));
					}
				}
				break;
			}
		}
	}
	
	@Override
	public void EventAckProcess(
		Vector<EventAckUnit> vEventAckUnitList) {
		// A null list is ignored.
		if(vEventAckUnitList!=null){
			EventTableModel.UpdateEventsAckStatus(vEventAckUnitList, this.pMyModel, this);
		}
	}
}
