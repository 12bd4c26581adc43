package Event;

import CGIConnection.MXviewCGIVars;
import CGIConnection.MXviewGETConnection;
import CGIConnection.MXviewPOSTConnection;

import UI.MxViewUI;

import XMLParser.MXview_XML_Parser;
import XMLParser.XMLItem;

import com.peldara.net.MXview.comm.packet.EventAckUnit;

import java.io.StringReader;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.xml.sax.InputSource;

/**
 * The server's events, one row each, in the columns of MXviewEventTable's index constants.
 * Ticking an event's ack box sends the ack to the server; the ack comes back to every client
 * through the trigger queue.
 */
public class EventTableModel extends DefaultTableModel {

    /*The string-table row 11 cell of each column's name.*/
    private static final int[] NameCells = {1, 0, 2, 3, 6, 4, 5};
    /**
     * The ratios add up to 100. They belong to this model and can change through the setter.
     */
    private final int[] WidthRatio = {6, 8, 15, 12, 15, 10, 34};
    private final String[][] StringTable = MxViewUI.getInstance().StringTable;

    public EventTableModel() {
        for (int Cell : NameCells) {
            addColumn(StringTable[11][Cell]);
        }
    }

    public String getEventTableColumnName(int Column) {
        return StringTable[11][NameCells[Column]];
    }

    public int getEventTableColumnWidthRatio(int Column) {
        return WidthRatio[Column];
    }

    public void setEventTableColumnWidthRatio(int Column, int Ratio) {
        WidthRatio[Column] = Ratio;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only the ack box is editable, and only while it is unticked, so an ack can't be undone
        // from the table.
        return column == MXviewEventTable.EVENT_ACK_COLUMN_INDEX && !Boolean.TRUE.equals(getValueAt(row, column));
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        // Nothing is stored here. The box stays unticked until the server's ack comes back through
        // UpdateEventsAckStatus. Other columns and false values are dropped.
        if (column == MXviewEventTable.EVENT_ACK_COLUMN_INDEX && Boolean.TRUE.equals(aValue)) {
            MXviewCGIVars CGIvars = new MXviewCGIVars();
            CGIvars.setCGIType("event");
            CGIvars.setCGIaction("ack");
            CGIvars.addCGIvars("id", getValueAt(row, MXviewEventTable.EVENT_ID_COLUMN_INDEX).toString());
            // The result of the POST is not checked.
            new MXviewPOSTConnection().getSuccessResponse(CGIvars);
        }
    }

    /*Loads the server's events.*/
    public void LoadEvents() {
        MXviewCGIVars CGIvars = new MXviewCGIVars();
        CGIvars.setCGIType("event");
        CGIvars.setCGIaction("get");
        String Response = new MXviewGETConnection().getContentResponse(CGIvars);
        if (Response != null) {
            AddEvents(Response);
        }
    }

    /*Adds the event records of the XML, each starting with its id, but for ids the table already holds.*/
    public void AddEvents(String EventsXML) {
        // The parser returns the values as one flat list, seven per event, in this order.
        Vector<XMLItem> Items = new MXview_XML_Parser(new String[]{"id", "source", "ip", "alias", "severity", "description", "ack"},
                new InputSource(new StringReader(EventsXML))).doParse();
        // The i + 6 bound skips a trailing record with fewer than seven values.
        for (int i = 0; i + 6 < Items.size(); i += 7) {
            // The id is kept as an Integer so it equals the value stored in the id column. A
            // non-numeric id throws NumberFormatException.
            Integer Id = Integer.valueOf(Items.get(i).getValue());
            if (getDataVector().stream().noneMatch(Row -> Id.equals(Row.get(MXviewEventTable.EVENT_ID_COLUMN_INDEX)))) {
                // Columns are ack, id, source, ip, alias, severity, description. Ack "1" is true,
                // anything else false. Severity n shows cell 7 + n of row 11, for example 1 gives
                // cell 8 (yellow) and 2 gives cell 9 (red).
                addRow(new Object[]{"1".equals(Items.get(i + 6).getValue()), Id, Items.get(i + 1).getValue(),
                    Items.get(i + 2).getValue(), Items.get(i + 3).getValue(), StringTable[11][7 + Integer.parseInt(Items.get(i + 4).getValue())],
                    Items.get(i + 5).getValue()});
            }
        }
    }

    /*Sets the ack box of each listed event.*/
    public static void UpdateEventsAckStatus(Vector<EventAckUnit> vEventAckUnitList, EventTableModel Model, MXviewEventTable Table) {
        for (EventAckUnit Unit : vEventAckUnitList) {
            for (int row = 0; row < Model.getRowCount(); row++) {
                if (Model.getValueAt(row, MXviewEventTable.EVENT_ID_COLUMN_INDEX).equals(Unit.EventID)) {
                    // Writes through the data vector, not setValueAt, so the ack is not sent to
                    // the server again.
                    Model.getDataVector().get(row).set(MXviewEventTable.EVENT_ACK_COLUMN_INDEX, Unit.Ack);
                    // A direct write fires no event, so the row is announced here.
                    Model.fireTableRowsUpdated(row, row);
                }
            }
        }
        Table.repaint();
    }
}
