/*
 * Checks the event list of the main window: a new event's ack clearing its device border, the
 * saved column width ratios, and row colours by severity. Widths are stored as cookies
 * EVENT_DASHBOARD_WIDTH0 to 6 and read back when a table is built. row finds an event by IP in the
 * shared model.
 */
package UI;

import static org.junit.Assert.*;

import Event.EventTableModel;
import Event.HighlightRenderer;
import Event.MXviewEventTable;

import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.node.device.MXviewRectangle;
import com.peldara.net.MXview.ui.cookie.cookieManager;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.junit.BeforeClass;
import org.junit.Test;

public class EventTableTest {

    static MxViewUI MainUI;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
    }

    /**
     * Scans the rows in order and returns the first whose IP matches, or -1 when none does.
     */
    int row(String Ip) {
        for (int r = 0; r < MainUI.EventModel.getRowCount(); r++) {
            if (Ip.equals(MainUI.EventModel.getValueAt(r, MXviewEventTable.EVENT_IP_COLUMN_INDEX))) {
                return r;
            }
        }
        return -1;
    }

    @Test
    public void ackTicksEventAndClearsBorder() throws Exception {
        synchronized (TestSupport.Server) {
            // Adding a device in group 2 makes the client list an unacknowledged Warning event for
            // its address.
            TestSupport.Server.answer("device", "add", Map.of("ip", "127.0.0.20", "model", "", "group_id", "2"));
        }
        TestSupport.waitFor(() -> row("127.0.0.20") >= 0 && MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, "127.0.0.20") != null);
        int Row = row("127.0.0.20");
        assertEquals("Warning", MainUI.EventModel.getValueAt(Row, MXviewEventTable.EVENT_SEVERITY_COLUMN_INDEX));
        assertEquals(Boolean.FALSE, MainUI.EventModel.getValueAt(Row, MXviewEventTable.EVENT_ACK_COLUMN_INDEX));
        int Rows = MainUI.EventModel.getRowCount();
        // Loading the events again must not add rows for events already listed.
        SwingUtilities.invokeAndWait(MainUI.EventModel::LoadEvents);
        assertEquals(Rows, MainUI.EventModel.getRowCount());
        MXviewDeviceData Data = MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, "127.0.0.20");
        TestSupport.waitFor(() -> Data.getDeviceNode().getBorder() != null);
        assertEquals(Color.yellow, ((MXviewRectangle) Data.getDeviceNode().getBorder()).BorderColor);
        // Acknowledging through the table ticks the event, clears the node's border and makes the
        // ack cell read-only.
        SwingUtilities.invokeAndWait(() -> MainUI.EventTable.setValueAt(true, Row, MXviewEventTable.EVENT_ACK_COLUMN_INDEX));
        TestSupport.waitFor(() -> Boolean.TRUE.equals(MainUI.EventModel.getValueAt(Row, MXviewEventTable.EVENT_ACK_COLUMN_INDEX)));
        TestSupport.waitFor(() -> Data.getDeviceNode().getBorder() == null);
        assertFalse(MainUI.EventModel.isCellEditable(Row, MXviewEventTable.EVENT_ACK_COLUMN_INDEX));
    }

    @Test
    public void savedWidthRatiosAreUsedOnlyWhenTheySumTo93To100() throws Exception {
        // The first six ratios sum to 60, so the sets total 95, 101, 92 and 100; only 95 and 100
        // lie in 93 to 100 and are kept, while the others fall back to the model's default for
        // column 6.
        int[][] Sets = {{10, 5, 15, 10, 10, 10, 35}, {10, 5, 15, 10, 10, 10, 41}, {10, 5, 15, 10, 10, 10, 32}, {10, 5, 15, 10, 10, 10, 40}};
        boolean[] Used = {true, false, false, true};
        for (int s = 0; s < Sets.length; s++) {
            for (int i = 0; i < 7; i++) {
                // The cookies are written before the table is built, since the table reads them
                // when created.
                cookieManager.getInstance().setCookie("EVENT_DASHBOARD_WIDTH" + i, "" + Sets[s][i]);
            }
            MXviewEventTable Table = new MXviewEventTable(new EventTableModel());
            int Default = new EventTableModel().getEventTableColumnWidthRatio(6);
            assertEquals(Used[s] ? Sets[s][6] : Default, Table.getColumnWidthRatio(6));
        }
    }

    @Test
    public void resizedColumnWidthIsSaved() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MXviewEventTable Table = MainUI.EventTable;
            TableColumn Column = Table.getColumn(MainUI.StringTable[11][5]);
            // Half the table width becomes a ratio of 50, which is saved both as a cookie and in
            // the user's .mxview-client.properties file.
            Column.setWidth(Table.getWidth() / 2);
            assertEquals(50, Table.getColumnWidthRatio(MXviewEventTable.EVENT_DESCRIPTION_COLUMN_INDEX));
            assertEquals("50", cookieManager.getInstance().getCookie("EVENT_DASHBOARD_WIDTH6"));
            try {
                assertTrue(new String(Files.readAllBytes(new File(System.getProperty("user.home"), ".mxview-client.properties").toPath())).contains("EVENT_DASHBOARD_WIDTH6=50"));
            } catch (java.io.IOException IOE) {
                throw new AssertionError(IOE);
            }
        });
    }

    @Test
    public void rowsAreHighlightedBySeverity() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            EventTableModel Model = new EventTableModel();
            // Three events with severities 2, 1 and 0, where only the second is acknowledged.
            Model.AddEvents("<events><event><id>1</id><source>s</source><ip>127.0.0.2</ip><alias>a</alias><severity>2</severity><description>d</description><ack>0</ack></event>"
                    + "<event><id>2</id><source>s</source><ip>127.0.0.3</ip><alias>a</alias><severity>1</severity><description>d</description><ack>1</ack></event>"
                    + "<event><id>3</id><source>s</source><ip>127.0.0.4</ip><alias>a</alias><severity>0</severity><description>d</description><ack>0</ack></event></events>");
            MXviewEventTable Table = new MXviewEventTable(Model);
            HighlightRenderer Renderer = (HighlightRenderer) Table.getColumn(MainUI.StringTable[11][5]).getCellRenderer();
            // Severity 2 is red and severity 1 yellow even when acknowledged, while severity 0
            // keeps the table's own background.
            assertEquals(Color.red, Renderer.getTableCellRendererComponent(Table, "d", false, false, 0, 6).getBackground());
            assertEquals(Color.yellow, Renderer.getTableCellRendererComponent(Table, "d", false, false, 1, 6).getBackground());
            assertEquals(Table.getBackground(), Renderer.getTableCellRendererComponent(Table, "d", false, false, 2, 6).getBackground());
            // Column 0 returns the second event's ack value 1 as Boolean.TRUE.
            assertEquals(Boolean.TRUE, Model.getValueAt(1, 0));
        });
    }
}
