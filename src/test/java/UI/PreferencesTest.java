/*
 * Opens the Preferences dialog from the menu, sets fields of its panels and presses OK or Cancel.
 * The message shown is returned, and the server's stored preferences, default parameters and
 * device views are checked. set finds panels by walking the option tree. The OK test writes its
 * display settings back to the server in a finally block, because the other test classes expect
 * them.
 */
package UI;

import static org.junit.Assert.*;

import PreferenceDialog.OptionTreeNode;
import PreferenceDialog.PreferencePanel;
import PreferenceDialog.PreferencesDlg;

import com.peldara.net.MXview.data.MXviewDeviceData;

import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PreferencesTest {

    static MxViewUI MainUI;
    PreferencesDlg Dialog;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> Dialog.dispose());
    }

    void open() throws Exception {
        Dialog = TestSupport.openFromMenu("Preferences", PreferencesDlg.class);
    }

    /*Sets a field of the panel of that class: a text, or the index of a combo box.*/
    void set(Class<?> Panel, String Field, Object Value) throws Exception {
        JTree Tree = TestSupport.field(Dialog, "OptionTree");
        // Walks the tree depth-first and sets the field on every panel of the given class, not
        // just the first; nodes that are not OptionTreeNode give null, which isInstance rejects.
        for (Enumeration e = ((DefaultMutableTreeNode) Tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
            Object Node = e.nextElement();
            PreferencePanel Handle = Node instanceof OptionTreeNode ? ((OptionTreeNode) Node).getHandlePanel() : null;
            if (Panel.isInstance(Handle)) {
                Object Component = TestSupport.field(Handle, Field);
                SwingUtilities.invokeAndWait(() -> {
                    // Value must be an Integer for a combo box and a String for a text field, or
                    // the cast fails on the event thread.
                    if (Component instanceof JComboBox) {
                        ((JComboBox) Component).setSelectedIndex((Integer) Value);
                    } else {
                        ((JTextField) Component).setText((String) Value);
                    }
                });
            }
        }
    }

    String click(String Button) throws Exception {
        int Before = TestSupport.Messages.size();
        TestSupport.click(Dialog.getContentPane(), Button);
        return TestSupport.Messages.size() > Before ? TestSupport.Messages.lastElement() : null;
    }

    @Test
    public void okSendsEachPanelAndAppliesIt() throws Exception {
        open();
        set(PreferenceDialog.AppearancePanel.class, "LabelStyle", 3);
        set(PreferenceDialog.DeviceAppearancePanel.class, "Alias1", 4);
        set(PreferenceDialog.DeviceAppearancePanel.class, "Alias2", 3);
        set(PreferenceDialog.TopologyDisplayModePanel.class, "ShowMode", 1);
        set(PreferenceDialog.SystemConfigurationPanel.class, "Language", 1);
        set(PreferenceDialog.DeviceParametersPanel.class, "IcmpInterval", "20");
        set(PreferenceDialog.SNMPConfigurationPanel.class, "ReadCommunity", "plant");
        set(PreferenceDialog.SeverityThresholdPanel.class, "Warning", "55");
        // Accepted changes are saved without closing the session, and this message is shown once.
        assertEquals("Some changes take effect after the program is restarted", click("OK"));
        HttpClient Client = MainUI.httpClt;
        try {
            MXviewDeviceData Data = Client.DevicesTable.SearchObjectByFieldType(0, "127.0.0.4");
            // Label style 3 puts the IP above the model name.
            assertEquals("127.0.0.4\nICMP Device", Data.getDeviceNode().getBottomLabel().getText());
            assertEquals("printer-1--Office 1", Data.getAlias());
            // The new alias is sent to the server asynchronously, so this waits for it.
            TestSupport.waitFor(() -> TestSupport.Server.managed(Data.DeviceId).alias.equals("printer-1--Office 1"));
            assertEquals("de", Client.PreferenceConfig.lang);
            assertEquals("1", TestSupport.Server.preferences.get("ShowMode"));
            // Interval and community defaults go into the parameters under device "0", with the
            // read community stored as GetCommunity.
            assertEquals("20", TestSupport.Server.parameters.get("0").get("icmp_interval"));
            assertEquals("plant", TestSupport.Server.parameters.get("0").get("GetCommunity"));
            assertEquals("55", TestSupport.Server.preferences.get("WarningThreshold"));
        } finally {
            // other tests rely on the stand-in's own display settings
            for (String[] Pref : new String[][]{{"BottomLabelStyle", "2"}, {"ShowMode", "0"}, {"alias1", "0"}, {"alias2", "2"}}) {
                Client.SetPreference(Pref[0], Pref[1]);
            }
            SwingUtilities.invokeAndWait(() -> {
                // The configuration is reloaded and every device view is redrawn on the event
                // thread, so the restored settings show at once.
                Client.GetPreferenceConfig();
                for (Object Id : Client.DevicesTable.keySet()) {
                    Client.DevicesTable.UpdateDeviceView(Id.toString());
                }
            });
        }
    }

    @Test
    public void closeDiscardsChanges() throws Exception {
        open();
        set(PreferenceDialog.SeverityThresholdPanel.class, "Critical", "99");
        // Cancel shows no message and sends nothing, so the server keeps 80.
        assertNull(click("Cancel"));
        assertEquals("80", TestSupport.Server.preferences.get("CriticalThreshold"));
    }

    @Test
    public void passwordNeedsOldPasswordAndMatchingConfirmation() throws Exception {
        open();
        set(PreferenceDialog.PasswordPanel.class, "OldPassword", "admin");
        set(PreferenceDialog.PasswordPanel.class, "NewPassword", "admin2");
        set(PreferenceDialog.PasswordPanel.class, "ConfirmPassword", "admin3");
        // A mismatched confirmation is refused even when the old password is right.
        assertEquals("The new password and its confirmation do not match", click("OK"));
        open();
        set(PreferenceDialog.PasswordPanel.class, "OldPassword", "wrong");
        set(PreferenceDialog.PasswordPanel.class, "NewPassword", "admin2");
        set(PreferenceDialog.PasswordPanel.class, "ConfirmPassword", "admin2");
        assertEquals("The old password is wrong", click("OK"));
        // Logging in with the old password still works, which shows neither attempt changed it.
        assertTrue(MainUI.httpClt.Login("admin", "admin"));
    }

    @Test
    public void defaultIntervalsKeepTheirRanges() throws Exception {
        open();
        set(PreferenceDialog.DeviceParametersPanel.class, "SnmpInterval", "59");
        // The default SNMP interval keeps the 60 to 600 range, so 59 is refused and the server
        // keeps 300.
        assertEquals("The value must be between 60 and 600", click("OK"));
        assertEquals("300", TestSupport.Server.parameters.get("0").get("snmp_interval"));
    }
}
