/*
 * Drives the main window's setup wizard through its Swing controls, against the server and main
 * window that TestSupport starts once and shares with other test classes. Each test opens the
 * wizard from the File menu, steps it with Next, and checks what changed in the client's tables
 * and in the server's recorded parameters. TestSupport's timer answers option panes and logs their
 * messages, and next and createGroup read that log.
 */
package UI;

import static org.junit.Assert.*;

import com.jidesoft.field.IPTextField;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class WizardTest {

    static MxViewUI MainUI;
    WizardDlg Wizard;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
    }

    /**
     * JUnit makes a fresh instance for each test, so this disposes the wizard that test opened; if
     * open failed, Wizard is null and this fails.
     */
    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> Wizard.dispose());
    }

    void open() throws Exception {
        Wizard = TestSupport.openFromMenu("Setup Wizard", WizardDlg.class);
    }

    /*Clicks Next and returns the message it showed, or null.*/
    String next() throws Exception {
        int Before = TestSupport.Messages.size();
        // A modal pane raised by the click keeps doClick, and so invokeAndWait, from returning
        // until the timer answers it, so the log is complete here; of several messages, only the
        // last is returned.
        SwingUtilities.invokeAndWait(() -> Wizard.jbtnNext.doClick());
        return TestSupport.Messages.size() > Before ? TestSupport.Messages.lastElement() : null;
    }

    /*Clicks Create with the group's name and description; returns the message that followed the form.*/
    String createGroup(String Name, String Descr) throws Exception {
        // The form is the first pane the click shows. Its message must be an array, and its first
        // two text fields take the name and the description, in that order.
        TestSupport.NextPane = Pane -> {
            java.util.List<JTextField> Fields = new java.util.ArrayList<>();
            for (Object Part : (Object[]) Pane.getMessage()) {
                if (Part instanceof JTextField) {
                    Fields.add((JTextField) Part);
                }
            }
            Fields.get(0).setText(Name);
            Fields.get(1).setText(Descr);
        };
        int Before = TestSupport.Messages.size();
        TestSupport.click(Wizard.getContentPane(), "Create");
        // The form adds one message to the log itself, so only a second message, such as a
        // validation error, counts.
        return TestSupport.Messages.size() > Before + 1 ? TestSupport.Messages.lastElement() : null;
    }

    void setSnmp(int Version, int Security, String Password, String Key) throws Exception {
        JComboBox VersionBox = TestSupport.field(Wizard, "jcmbVersion");
        JComboBox SecurityBox = TestSupport.field(Wizard, "jcmbEncry");
        JTextField PasswordField = TestSupport.field(Wizard, "jPwd");
        JTextField KeyField = TestSupport.field(Wizard, "jTxtEncrpKey");
        // Version and Security are indexes into the private combo boxes, which are read by
        // reflection; they are set on the Swing thread together with both texts.
        SwingUtilities.invokeAndWait(() -> {
            VersionBox.setSelectedIndex(Version);
            SecurityBox.setSelectedIndex(Security);
            PasswordField.setText(Password);
            KeyField.setText(Key);
        });
    }

    @Test
    public void wizardRunsThroughAllSteps() throws Exception {
        open();
        assertNull(next());
        assertNull(createGroup("Store", "Store room"));
        assertNotNull(MainUI.httpClt.GroupTable.getGroupDatabyName("Store"));
        // The new group gets its own topology tab, not at index 0, and its tree node sits under
        // group "0".
        assertTrue(MainUI.topologyTabb.indexOfTab("Store") > 0);
        assertSame(MainUI.httpClt.GroupTable.get("0").getGroupTreeNode(), MainUI.httpClt.GroupTable.getGroupDatabyName("Store").getGroupTreeNode().getParent());
        assertNull(next());
        setSnmp(1, 0, "", "");
        JTextField ReadCommunity = TestSupport.field(Wizard, "jtxtReadCommunity");
        SwingUtilities.invokeAndWait(() -> ReadCommunity.setText("store"));
        assertNull(next());
        // The read community typed in the SNMP step reaches the server under key "0" as
        // GetCommunity.
        assertEquals("store", TestSupport.Server.parameters.get("0").get("GetCommunity"));
        assertEquals(1, MainUI.httpClt.talDiscoveryNum);
        SwingUtilities.invokeAndWait(() -> MainUI.topologyTabb.setSelectedIndex(MainUI.topologyTabb.indexOfTab("Store")));
        assertNull(next());
        // Discovery runs in the background, and Next stays disabled until it ends. Each wait lasts
        // up to 10 s.
        TestSupport.waitFor(() -> Wizard.jbtnNext.isEnabled());
        TestSupport.waitFor(() -> MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, "127.0.0.10") != null
                && MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, "127.0.0.11") != null);
        assertEquals(MainUI.httpClt.GroupTable.getGroupDatabyName("Store").Group_ID, MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, "127.0.0.10").Device_Group);
        assertNull(next());
        IPTextField Server = TestSupport.field(Wizard, "TrapServeriP1");
        JTextField Community = TestSupport.field(Wizard, "jTxtCommunity");
        SwingUtilities.invokeAndWait(() -> {
            Server.setRawText(new String[]{"127", "0", "0", "1"});
            Community.setText("traps");
        });
        // A trap server address makes Next ask for this confirmation, which the timer answers with
        // its first option.
        assertEquals("Set this trap server on all devices?", next());
        TestSupport.waitFor(() -> Wizard.jbtnNext.isEnabled());
        assertArrayEquals(new String[]{"127.0.0.1", "traps"}, TestSupport.Server.trapAll.get("0"));
        String Progress = progressText();
        assertTrue(Progress, Progress.contains("127.0.0.11\tNot supported") && Progress.contains("127.0.0.10\tDone"));
        assertNull(next());
        assertEquals("Setup completed!", ((javax.swing.JLabel) TestSupport.field(Wizard, "jlblWizContent1")).getText());
        assertNull(next());
        assertFalse(Wizard.isShowing());
        // again, with an empty trap server address: no trap server is set
        open();
        // With no group created, four clicks reach the discovery step again, and one more after it
        // ends reaches the trap server step.
        for (int Step = 0; Step < 4; Step++) {
            next();
        }
        TestSupport.waitFor(() -> Wizard.jbtnNext.isEnabled());
        next();
        IPTextField EmptyServer = TestSupport.field(Wizard, "TrapServeriP1");
        SwingUtilities.invokeAndWait(() -> EmptyServer.setRawText(new String[]{"", "", "", ""}));
        assertNull(next());
        assertEquals("Setup completed!", ((javax.swing.JLabel) TestSupport.field(Wizard, "jlblWizContent1")).getText());
        assertEquals("127.0.0.1", TestSupport.Server.trapAll.get("0")[0]);
    }

    String progressText() {
        StringBuilder Text = new StringBuilder();
        collect(Wizard.getContentPane(), Text);
        return Text.toString();
    }

    /**
     * Appends the text of every JTextPane under the root, depth first, without descending into the
     * panes themselves.
     */
    static void collect(Container Root, StringBuilder Text) {
        for (Component c : Root.getComponents()) {
            if (c instanceof JTextPane) {
                Text.append(((JTextPane) c).getText());
            } else if (c instanceof Container) {
                collect((Container) c, Text);
            }
        }
    }

    @Test
    public void snmpV3NeedsLongPasswordAndKey() throws Exception {
        open();
        next();
        next();
        // Two clicks reach the SNMP step. A 5-character password fails the 8-character minimum;
        // then a 10-character password passes and the 5-character key fails.
        setSnmp(2, 1, "short", "");
        assertEquals("The password needs at least 8 characters", next());
        setSnmp(2, 2, "longenough", "short");
        assertEquals("The encryption key needs at least 8 characters", next());
    }

    @Test
    public void groupNeedsNameAndShortDescription() throws Exception {
        open();
        next();
        assertEquals("The group name is required", createGroup("", "x"));
        assertEquals("The description is required", createGroup("Spare", ""));
        // Thirty-two é characters make 64 bytes in UTF-8, exactly at the limit, and the 128 d's
        // sit at the description limit.
        assertEquals("The group name must be shorter than 64 bytes", createGroup("\u00e9".repeat(32), "x"));
        assertEquals("The description must be shorter than 128 bytes", createGroup("Spare", "d".repeat(128)));
        assertNull(MainUI.httpClt.GroupTable.getGroupDatabyName("Spare"));
    }

    @Test
    public void discoveryThatCannotStartReturnsToScanList() throws Exception {
        open();
        next();
        next();
        next();
        // Three clicks reach the scan list step, and emptying the scan ranges makes the next
        // discovery fail to start.
        SwingUtilities.invokeAndWait(() -> MainUI.httpClt.ScanRangeList.clear());
        assertEquals("Unable to start the discovery", next());
        // The wizard stays at step 3, where the three clicks left it.
        assertEquals(3, Wizard.StepCount);
    }
}
