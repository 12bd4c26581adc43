/*
 * UI tests for batch configuration import, driven through the Configuration Center. open shows the
 * centre from the menu and then the batch import dialog from its button. addTargets selects
 * devices and clicks Add. importNow clicks Import and either turns the progress dialog's result
 * table into an "ip=status;" string or returns the validation message shown instead. The tests
 * import a local file, copy one device's stored record to another, remove a target from a sorted
 * table, and check the messages for a missing source or target.
 */
package UI;

import static org.junit.Assert.*;

import ConfigCenter.BatchImportConfigDlg;
import ConfigCenter.BatchProgressDlg;
import ConfigCenter.ConfigCenter_ConfigMainDlg;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class BatchImportTest {

    static MxViewUI MainUI;
    ConfigCenter_ConfigMainDlg Center;
    BatchImportConfigDlg Dialog;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
    }

    @After
    public void close() throws Exception {
        // Both dialogs are disposed after each test; every test calls open first, so neither is
        // null here.
        SwingUtilities.invokeAndWait(() -> {
            Dialog.dispose();
            Center.dispose();
        });
    }

    void open() throws Exception {
        Center = TestSupport.openFromMenu("Configuration Center", ConfigCenter_ConfigMainDlg.class);
        // invokeLater is used instead of invokeAndWait so that a modal dialog opened by the click
        // cannot block the test thread; the test then waits for the dialog through
        // TestSupport.dialog.
        SwingUtilities.invokeLater(() -> TestSupport.button(Center.getContentPane(), "Batch Import").doClick());
        Dialog = TestSupport.dialog(BatchImportConfigDlg.class);
    }

    /*Selects the items of the list shown as "ip -- ...", as a mouse selection does.*/
    static void select(JList List, String... Ips) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Wrapping the changes in one adjusting phase means listeners see a single finished
            // selection, as after a mouse drag, rather than one event per item.
            List.setValueIsAdjusting(true);
            List.clearSelection();
            for (int i = 0; i < List.getModel().getSize(); i++) {
                for (String Ip : Ips) {
                    if (List.getModel().getElementAt(i).toString().startsWith(Ip + " ")) {
                        List.addSelectionInterval(i, i);
                    }
                }
            }
            List.setValueIsAdjusting(false);
        });
    }

    void addTargets(String... Ips) throws Exception {
        select(TestSupport.field(Dialog, "DeviceList"), Ips);
        TestSupport.click(Dialog.getContentPane(), "Add");
    }

    /*Clicks Import and returns the results of the progress dialog, or the message shown.*/
    String importNow() throws Exception {
        int Before = TestSupport.Messages.size();
        TestSupport.click(Dialog.getContentPane(), "Import");
        // A new message means Import was refused before any progress dialog opened.
        if (TestSupport.Messages.size() > Before) {
            return TestSupport.Messages.lastElement();
        }
        BatchProgressDlg Progress = TestSupport.dialog(BatchProgressDlg.class);
        JTable Results = TestSupport.find(Progress.getContentPane(), JTable.class);
        // The test treats an enabled Close button as the end of the import and only then reads the
        // table.
        TestSupport.waitFor(() -> TestSupport.button(Progress.getContentPane(), "Close").isEnabled());
        StringBuilder Text = new StringBuilder();
        for (int r = 0; r < Results.getRowCount(); r++) {
            Text.append(Results.getValueAt(r, 0)).append('=').append(Results.getValueAt(r, 1)).append(';');
        }
        SwingUtilities.invokeAndWait(() -> Progress.dispose());
        return Text.toString();
    }

    standin.ServerStandIn.Device onServer(String Ip) {
        return TestSupport.Server.managed(MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, Ip).DeviceId);
    }

    @Test
    public void localFileIsImportedIntoEachTarget() throws Exception {
        open();
        File Config = File.createTempFile("switch", ".ini");
        // The file holds one newline, and the assertions expect the content to be stored byte for
        // byte on each target.
        Files.write(Config.toPath(), "[system]\nname=imported".getBytes("UTF-8"));
        JTextField Path = TestSupport.field(Dialog, "FilepathTextField");
        SwingUtilities.invokeAndWait(() -> Path.setText(Config.getAbsolutePath()));
        addTargets("127.0.0.2", "127.0.0.4");
        assertEquals("127.0.0.2=Success;127.0.0.4=Success;", importNow());
        assertEquals("[system]\nname=imported", onServer("127.0.0.2").records.get("config.ini"));
        assertEquals("[system]\nname=imported", onServer("127.0.0.4").records.get("config.ini"));
    }

    @Test
    public void recordOfOneDeviceIsImportedIntoAnother() throws Exception {
        open();
        TestSupport.click(Dialog.getContentPane(), "Record");
        JList Records = TestSupport.field(Dialog, "SourceConfigList");
        JList Sources = TestSupport.field(Dialog, "SourceDeviceList");
        select(Sources, "127.0.0.8");
        // Selecting the source device fills the record list, and its first record must be the
        // stored baseline.
        assertEquals("lab-baseline.ini", Records.getModel().getElementAt(0));
        // the keyboard moves the selection with no adjusting events; the next device has no record
        SwingUtilities.invokeAndWait(() -> Sources.setSelectedIndex(Sources.getSelectedIndex() + 1));
        // The list must empty for a device with no record, which shows that the record list also
        // follows non-adjusting selection changes.
        assertEquals(0, Records.getModel().getSize());
        // Moving back must bring the record back, so the list follows every change and not just
        // the first.
        SwingUtilities.invokeAndWait(() -> Sources.setSelectedIndex(Sources.getSelectedIndex() - 1));
        assertEquals("lab-baseline.ini", Records.getModel().getElementAt(0));
        SwingUtilities.invokeAndWait(() -> Records.setSelectedIndex(0));
        addTargets("127.0.0.9");
        assertEquals("127.0.0.9=Success;", importNow());
        // The target receives the record under the record's own file name, with its content
        // unchanged.
        assertEquals("[system] name=sw-lab-1", onServer("127.0.0.9").records.get("lab-baseline.ini"));
    }

    @Test
    public void removeTakesTheSelectedRowOfTheSortedTable() throws Exception {
        open();
        addTargets("127.0.0.2", "127.0.0.4");
        JTable Targets = TestSupport.field(Dialog, "TargetDeviceTable");
        SwingUtilities.invokeAndWait(() -> {
            Targets.getRowSorter().setSortKeys(java.util.List.of(new javax.swing.RowSorter.SortKey(0, javax.swing.SortOrder.DESCENDING)));
            Targets.setRowSelectionInterval(0, 0);
        });
        TestSupport.click(Dialog.getContentPane(), "Remove");
        assertEquals(1, Targets.getRowCount());
        // Model row 0 must now hold the remaining device, 127.0.0.2.
        assertEquals("127.0.0.2", Targets.getModel().getValueAt(0, 0));
        // the removed device is unmarked, so it can be added again
        addTargets("127.0.0.4");
        assertEquals(2, Targets.getRowCount());
    }

    @Test
    public void importNeedsSourceAndTarget() throws Exception {
        open();
        // With neither a file path nor a record, the source check fails first; once a path is
        // given, the empty target list is reported instead.
        assertEquals("Choose a file or a record to import", importNow());
        JTextField Path = TestSupport.field(Dialog, "FilepathTextField");
        SwingUtilities.invokeAndWait(() -> Path.setText("/tmp/any.ini"));
        assertEquals("Choose the target devices", importNow());
    }
}
