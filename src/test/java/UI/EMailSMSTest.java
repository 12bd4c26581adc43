/*
 * Opens the E-mail, SMS and Trap Settings dialog from the menu, fills its text fields by name and
 * presses OK. One test checks that accepted values are stored on TestSupport.Server and shown
 * again when the dialog is reopened. The other checks the message shown for each field that fails
 * validation. Each test's dialog is disposed afterwards.
 */
package UI;

import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class EMailSMSTest {

    static MxViewUI MainUI;
    EMailSMSDlg Dialog;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> Dialog.dispose());
    }

    void open() throws Exception {
        Dialog = TestSupport.openFromMenu("E-mail, SMS and Trap Settings", EMailSMSDlg.class);
    }

    JTextField text(String Name) throws Exception {
        return TestSupport.field(Dialog, Name);
    }

    /*Fills the fields by name and value, clicks OK and returns the message shown, or null.*/
    String ok(String... NamesAndValues) throws Exception {
        // Names sit at even indices and their values at the next odd index, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < NamesAndValues.length; i += 2) {
            JTextField Field = text(NamesAndValues[i]);
            String Value = NamesAndValues[i + 1];
            SwingUtilities.invokeAndWait(() -> Field.setText(Value));
        }
        int Before = TestSupport.Messages.size();
        TestSupport.click(Dialog.getContentPane(), "OK");
        return TestSupport.Messages.size() > Before ? TestSupport.Messages.lastElement() : null;
    }

    @Test
    public void settingsMakeTheRoundTrip() throws Exception {
        open();
        JComboBox Ports = TestSupport.field(Dialog, "jcmbComPort");
        // Exactly two COM ports are offered; COM3 is stored on the server as "3".
        assertEquals(2, Ports.getItemCount());
        SwingUtilities.invokeAndWait(() -> Ports.setSelectedItem("COM3"));
        assertNull(ok("jTxtServerIP", "mail.local", "SenderTextField", "nms@local", "jTxtUserName", "nms",
                "jTxtComm1", "trapcomm", "jTxtServer1", "127.0.0.1", "jTxtComm2", "", "jTxtServer2", "127.0.0.2"));
        // OK closes the dialog once every field passes.
        assertFalse(Dialog.isShowing());
        assertEquals("3", TestSupport.Server.emailSms.get("Comport"));
        // Community 2 was sent empty and is stored as "public".
        assertEquals("public", TestSupport.Server.trap.get("Comm2"));
        // Reopening reads the values back from the server, not from the closed dialog.
        open();
        assertEquals("mail.local", text("jTxtServerIP").getText());
        assertEquals("nms@local", text("SenderTextField").getText());
        assertEquals("trapcomm", text("jTxtComm1").getText());
        assertEquals("127.0.0.2", text("jTxtServer2").getText());
        assertEquals("COM3", ((JComboBox) TestSupport.field(Dialog, "jcmbComPort")).getSelectedItem());
    }

    @Test
    public void okChecksEachField() throws Exception {
        open();
        // Fields keep their text between calls, so each call fixes the field refused before and
        // breaks the next: 128 characters are refused and 127 accepted.
        String Long = "m".repeat(128);
        assertEquals("The mail server has at most 127 characters", ok("jTxtServerIP", Long));
        assertEquals("The sender address has at most 127 characters", ok("jTxtServerIP", "m".repeat(127), "SenderTextField", Long));
        // 16 copies of é are 16 characters but 32 bytes in UTF-8, so the limit counts bytes.
        assertEquals("Community 1 must be shorter than 32 bytes", ok("SenderTextField", "", "jTxtComm1", "\u00e9".repeat(16)));
        // The last octet 256 is above 255, so the address is refused.
        assertEquals("Server IP 1 is not a valid address", ok("jTxtComm1", "c1", "jTxtServer1", "127.0.0.256"));
        assertEquals("Community 2 needs a server IP 2", ok("jTxtServer1", "127.0.0.1", "jTxtComm2", "c2", "jTxtServer2", ""));
        // A refused OK leaves the dialog open.
        assertTrue(Dialog.isShowing());
    }
}
