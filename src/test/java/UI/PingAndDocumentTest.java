package UI;

import static org.junit.Assert.*;

import com.peldara.net.MXview.data.MXviewDeviceData;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

public class PingAndDocumentTest {

    static MxViewUI MainUI;
    static MXviewDeviceData Device;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
        Device = MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, "127.0.0.4");
        SwingUtilities.invokeAndWait(() -> MainUI.Devicelisttree.setSelectionPath(new TreePath(Device.getDeviceTreeNode().getPath())));
    }

    static PingDeviceDlg openPing() throws Exception {
        // Refreshing the menu for the current selection before the click keeps the Ping item
        // enabled.
        SwingUtilities.invokeLater(() -> MainUI.PopupMenuItemList.refreshMenu());
        TestSupport.click(MainUI.DevicePopupMaintenance.getPopupMenu(), "Ping");
        return TestSupport.dialog(PingDeviceDlg.class);
    }

    @Test
    public void pingShowsRepliesAndExports() throws Exception {
        PingDeviceDlg Dialog = openPing();
        JTextArea Record = TestSupport.find(Dialog.getContentPane(), JTextArea.class);
        // The run ends with a line of "=" signs, so the test waits for it before reading the reply
        // count.
        TestSupport.waitFor(() -> Record.getText().contains("==========="));
        assertTrue(Record.getText().contains("127.0.0.4"));
        assertTrue(Record.getText().contains("4 received"));
        File Exported = File.createTempFile("ping", ".txt");
        TestSupport.NextFile = Exported;
        TestSupport.click(Dialog.getContentPane(), "Export Record");
        byte[] Bytes = Files.readAllBytes(Exported.toPath());
        assertEquals((byte) 0xEF, Bytes[0]);
        assertTrue(new String(Bytes, "UTF-8").contains("4 received"));
        // The export path is also kept on the main window as PingRecordPath.
        assertEquals(Exported.getAbsolutePath(), MainUI.PingRecordPath);
        TestSupport.click(Dialog.getContentPane(), "Close");
    }

    @Test
    public void illegalSizeLeavesDialogIdle() throws Exception {
        PingDeviceDlg Dialog = openPing();
        JTextArea Record = TestSupport.find(Dialog.getContentPane(), JTextArea.class);
        TestSupport.waitFor(() -> Record.getText().contains("==========="));
        // A non-numeric size gives the message "Illegal number"; the Start button showing again
        // means no ping is running.
        SwingUtilities.invokeAndWait(() -> TestSupport.find(Dialog.getContentPane(), JTextField.class).setText("big"));
        int Before = TestSupport.Messages.size();
        TestSupport.click(Dialog.getContentPane(), "Start");
        TestSupport.waitFor(() -> TestSupport.Messages.size() > Before);
        assertEquals("Illegal number", TestSupport.Messages.lastElement());
        TestSupport.waitFor(() -> TestSupport.button(Dialog.getContentPane(), "Start") != null);
        TestSupport.click(Dialog.getContentPane(), "Close");
    }

    /*Types each path in turn into one Set Document dialog and presses Set Document.*/
    static void setDocument(File... Docs) throws Exception {
        SwingUtilities.invokeLater(() -> TestSupport.button(MainUI.DevicePopupDocument.getPopupMenu(), "Set Document").doClick());
        SetDocDialog Dialog = TestSupport.dialog(SetDocDialog.class);
        for (File Doc : Docs) {
            int Before = TestSupport.Messages.size();
            SwingUtilities.invokeAndWait(() -> TestSupport.find(Dialog.getContentPane(), JTextField.class).setText(Doc.getAbsolutePath()));
            TestSupport.click(Dialog.getContentPane(), "Set Document");
            // Each path gives one message, so the loop waits for it before typing the next.
            TestSupport.waitFor(() -> TestSupport.Messages.size() > Before);
        }
        TestSupport.click(Dialog.getContentPane(), "Cancel");
    }

    @Test
    public void pdfDocumentIsStoredOnServer() throws Exception {
        File Doc = File.createTempFile("manual", ".pdf");
        Files.write(Doc.toPath(), "%PDF-1.4 manual".getBytes("UTF-8"));
        setDocument(Doc);
        assertEquals("The document was set", TestSupport.Messages.lastElement());
        // Documents are kept under the device id followed by "/2", with the file content at index
        // 1.
        assertEquals("%PDF-1.4 manual", TestSupport.Server.documents.get(Device.DeviceId + "/2")[1]);
    }

    @Test
    public void otherFileIsRefused() throws Exception {
        File Doc = File.createTempFile("manual", ".txt");
        File Edited = File.createTempFile("edited", ".pdf");
        Files.write(Edited.toPath(), "%PDF-1.4 edited".getBytes("UTF-8"));
        setDocument(Doc, Edited);
        // The refusal is the second-to-last message because the edited PDF's success message comes
        // after it.
        assertEquals("Only PDF documents can be set", TestSupport.Messages.get(TestSupport.Messages.size() - 2));
        assertEquals("%PDF-1.4 edited", TestSupport.Server.documents.get(Device.DeviceId + "/2")[1]);
    }
}
