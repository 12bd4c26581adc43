/*
 * UI tests for the add-device dialog, run against the application that TestSupport starts once for
 * the class. Each test opens the dialog from the menu through add, fills its fields on the Swing
 * thread, clicks Add and reads any new message from TestSupport's message log. Afterwards the
 * After hook disposes the dialog the test opened last. The tests cover a successful add into a
 * group, address validation, the SNMPv3 length checks and the server's device limit.
 */
package UI;

import static org.junit.Assert.*;

import com.jidesoft.field.IPTextField;
import com.peldara.net.MXview.data.MXviewDeviceData;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class AddDeviceTest {

    static MxViewUI MainUI;
    AddIndividualDeviceDlg Dialog;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
    }

    @After
    public void close() throws Exception {
        // Dialog holds only the last dialog opened, so in tests that call add twice only the
        // second dialog is disposed here.
        SwingUtilities.invokeAndWait(() -> Dialog.dispose());
    }

    /*Opens the dialog from the menu, fills it and clicks Add; returns the message shown, or null.*/
    String add(String Ip, String Model, String Version, String Security, String Key, String Password) throws Exception {
        Dialog = TestSupport.openFromMenu("Add Device", AddIndividualDeviceDlg.class);
        IPTextField Address = TestSupport.field(Dialog, "IPTextField");
        JComboBox ModelBox = TestSupport.field(Dialog, "modelComboBox");
        JComboBox GroupBox = TestSupport.field(Dialog, "GroupComboBox");
        JComboBox VersionBox = TestSupport.field(Dialog, "jcmbVersion");
        JComboBox SecurityBox = TestSupport.field(Dialog, "jcmbSecurity");
        JTextField KeyField = TestSupport.field(Dialog, "jTxtEncrpKey");
        JTextField PasswordField = TestSupport.field(Dialog, "jPwd");
        SwingUtilities.invokeAndWait(() -> {
            // The IP field takes its four parts as an array. Splitting with -1 keeps a trailing
            // empty part, so "127.0.0." passes four parts with an empty last one.
            Address.setRawText(Ip.split("\\.", -1));
            // The model is matched by its displayed text; when no item matches, as with an empty
            // model name, the box keeps its current selection.
            for (int i = 0; i < ModelBox.getItemCount(); i++) {
                if (ModelBox.getItemAt(i).toString().equals(Model)) {
                    ModelBox.setSelectedIndex(i);
                }
            }
            // Every device added here goes into the Plant group, which the first test expects to
            // have id "1".
            GroupBox.setSelectedItem("Plant");
            VersionBox.setSelectedItem(Version);
            SecurityBox.setSelectedItem(Security);
            KeyField.setText(Key);
            PasswordField.setText(Password);
        });
        // Counting the messages before the click lets add tell a new message from earlier ones;
        // null means the click showed no message.
        int Before = TestSupport.Messages.size();
        TestSupport.click(Dialog.getContentPane(), "Add");
        return TestSupport.Messages.size() > Before ? TestSupport.Messages.lastElement() : null;
    }

    @Test
    public void addedDeviceAppearsInItsGroup() throws Exception {
        // Empties the global SNMP user in the server's parameter set "0", so the test can check
        // that an empty name reaches the new device.
        TestSupport.Server.parameters.get("0").put("User", "");
        assertNull(add("127.0.0.5", "Larkspur 10P", "V2c", "NoAuth", "", ""));
        assertEquals("The device was added", MainUI.MessageLabel.getText());
        assertFalse(Dialog.isShowing());
        // The add completes asynchronously, so the test waits until the device is in the table and
        // its node sits on group 1's foreground layer.
        TestSupport.waitFor(() -> MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, "127.0.0.5") != null
                && MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, "127.0.0.5").getDeviceNode().getLayer() == MainUI.httpClt.GroupTable.get("1").myForegroundLayer);
        MXviewDeviceData Data = MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, "127.0.0.5");
        assertEquals("1", Data.Device_Group);
        assertEquals("00:90:E8:00:00:05", Data.getMacAddr());
        // the server's empty global user is shown and sent as an empty name
        assertEquals("", TestSupport.Server.parameters.get(Data.DeviceId).get("User"));
    }

    @Test
    public void invalidAddressIsRefused() throws Exception {
        // 300 is above 255, and "127.0.0." has an empty last part; both must be refused with the
        // same message.
        assertEquals("Invalid IP address", add("127.0.0.300", "Larkspur 10P", "V2c", "NoAuth", "", ""));
        assertEquals("Invalid IP address", add("127.0.0.", "Larkspur 10P", "V2c", "NoAuth", "", ""));
    }

    @Test
    public void v3NeedsLongKeyAndPassword() throws Exception {
        // With V3, AuthPriv checks the encryption key and AuthNoPriv checks the password; each
        // five-character value is refused.
        assertEquals("The encryption key needs at least 8 characters", add("127.0.0.9", "", "V3", "AuthPriv", "short", "longenough"));
        assertEquals("The password needs at least 8 characters", add("127.0.0.9", "", "V3", "AuthNoPriv", "", "short"));
    }

    @Test
    public void fullServerRefusesDevice() throws Exception {
        int Capacity = TestSupport.Server.capacity;
        TestSupport.Server.capacity = 0;
        try {
            assertEquals("The number of devices has reached the limit", add("127.0.0.6", "", "V2c", "NoAuth", "", ""));
        } finally {
            TestSupport.Server.capacity = Capacity;
        }
        // After the refusal, the server must not be managing the address at all.
        assertNull(TestSupport.Server.managed("127.0.0.6"));
    }
}
