package UI;

import static org.junit.Assert.*;

import com.jidesoft.grid.SortableTable;
import com.peldara.net.MXview.data.MXviewDeviceData;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class DevicePropertiesTest {

    static MxViewUI MainUI;
    static MXviewDeviceData Device;
    /**
     * Assigned by open and disposed after every test by close, so every test must call open first.
     */
    DevicePropertiesDialog Dialog;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
        // Field type 0 is matched against an IP string here and wherever these tests look a device
        // up by address.
        Device = MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, "127.0.0.7");
    }

    Container open() throws Exception {
        // Editor mode and the selection are set, and finished on the event thread, before the menu
        // item is clicked, so Properties acts on this device.
        SwingUtilities.invokeAndWait(() -> {
            MainUI.bEditorMode = true;
            MainUI.Devicelisttree.setSelectionPath(new TreePath(Device.getDeviceTreeNode().getPath()));
        });
        // The click is queued without waiting, which keeps this thread free to find the dialog
        // through TestSupport.dialog.
        SwingUtilities.invokeLater(() -> TestSupport.button(MainUI.DevicePopupMenu, "Properties").doClick());
        Dialog = TestSupport.dialog(DevicePropertiesDialog.class);
        return Dialog.getContentPane();
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> Dialog.dispose());
    }

    /**
     * Takes the first JTabbedPane in the dialog, so the indices depend on the tab order: 0
     * components, 1 intervals, 2 SNMP, 3 configuration.
     */
    Container tab(int Index) {
        return (Container) TestSupport.find(Dialog.getContentPane(), JTabbedPane.class).getComponentAt(Index);
    }

    /**
     * Row 0 is the ICMP interval and row 1 the SNMP interval, each with its value in column 1, as
     * the keys checked on the server show.
     */
    TableModel intervals() {
        return TestSupport.find(tab(1), JTable.class).getModel();
    }

    /**
     * Parameters are kept per device id; the entry under "0" holds the defaults.
     */
    Map<String, String> onServer() {
        return TestSupport.Server.parameters.get(Device.DeviceId);
    }

    String edit(int Row, String Value) throws Exception {
        int Before = TestSupport.Messages.size();
        SwingUtilities.invokeLater(() -> intervals().setValueAt(Value, Row, 1));
        // An accepted value shows no message, so a fixed pause is used instead of waiting for one;
        // a message that comes after 300 ms is missed and gives null.
        Thread.sleep(300);
        return TestSupport.Messages.size() > Before ? TestSupport.Messages.lastElement() : null;
    }

    @Test
    public void showsComponentsAndStoresIntervals() throws Exception {
        open();
        TableModel Components = TestSupport.find(tab(0), SortableTable.class).getModel();
        assertEquals(2, Components.getRowCount());
        assertEquals("Link up", Components.getValueAt(1, 1));
        // 45 lies in the ICMP range of 10 to 600, so no message appears and the server stores it
        // as the string "45".
        assertNull(edit(0, "45"));
        assertEquals("45", onServer().get("icmp_interval"));
    }

    @Test
    public void intervalsOutsideTheirRangesAreRefused() throws Exception {
        open();
        // Edits are rejected just outside each range, 9 for ICMP and 59 or 601 for SNMP; 600 shows
        // both bounds are inclusive.
        assertEquals("The value must be between 10 and 600", edit(0, "9"));
        assertEquals("The value must be between 60 and 600", edit(1, "59"));
        assertEquals("The value must be between 60 and 600", edit(1, "601"));
        assertNull(edit(1, "600"));
        assertEquals("600", onServer().get("snmp_interval"));
    }

    @Test
    public void defaultAppliesDeviceZero() throws Exception {
        open();
        edit(0, "50");
        TestSupport.click(tab(1), "Default");
        String Default = TestSupport.Server.parameters.get("0").get("icmp_interval");
        // The table holds an Integer while the server holds a String, so the default is converted
        // before it is compared.
        assertEquals(Integer.valueOf(Default), intervals().getValueAt(0, 1));
        assertEquals(Default, onServer().get("icmp_interval"));
    }

    @Test
    public void snmpV3NeedsLongPasswordAndKey() throws Exception {
        open();
        JComboBox Security = TestSupport.field(Dialog, "jcmbSecurity");
        JPasswordField Password = TestSupport.field(Dialog, "jtxtV3Password");
        JPasswordField Key = TestSupport.field(Dialog, "jTxtEnKey");
        JComboBox Version = TestSupport.field(Dialog, "jcmbSnmpVersion");
        SwingUtilities.invokeAndWait(() -> {
            // Index 2 reaches the server as "3" under the key Vsersion, as asserted at the end.
            Version.setSelectedIndex(2);
            Security.setSelectedItem("AuthPriv");
            Password.setText("longenough");
            Key.setText("short");
        });
        // Under AuthPriv the short key is refused even though the password is long enough.
        assertEquals("The encryption key needs at least 8 characters", setSnmp());
        SwingUtilities.invokeAndWait(() -> {
            Security.setSelectedItem("AuthNoPriv");
            Password.setText("short");
        });
        // Under AuthNoPriv the key still holds "short" but only the password is checked, so fixing
        // the password alone lets the next Set pass and Security_Level becomes "2".
        assertEquals("The password needs at least 8 characters", setSnmp());
        SwingUtilities.invokeAndWait(() -> Password.setText("longenough"));
        assertNull(setSnmp());
        assertEquals("3", onServer().get("Vsersion"));
        assertEquals("2", onServer().get("Security_Level"));
        assertEquals("longenough", onServer().get("Password"));
    }

    String setSnmp() throws Exception {
        int Before = TestSupport.Messages.size();
        // Same pattern as edit, but it clicks Set on the SNMP tab.
        TestSupport.click(tab(2), "Set");
        Thread.sleep(300);
        return TestSupport.Messages.size() > Before ? TestSupport.Messages.lastElement() : null;
    }

    @Test
    public void applySendsAliasPollingIpAndAccessPassword() throws Exception {
        open();
        Container Config = tab(3);
        SwingUtilities.invokeAndWait(() -> {
            // Each call takes the first component of its type on the configuration tab.
            TestSupport.find(Config, JTextField.class).setText("Pump");
            TestSupport.find(Config, JComboBox.class).setSelectedItem("127.0.0.17");
            TestSupport.find(Config, JCheckBox.class).doClick();
            TestSupport.find(Config, JPasswordField.class).setText("secret1");
        });
        TestSupport.click(Config, "Set");
        standin.ServerStandIn.Device OnServer = TestSupport.Server.managed(Device.DeviceId);
        // The alias typed as "Pump" is stored as "<Pump>", and the tree node shows the same text.
        assertEquals("<Pump>", OnServer.alias);
        assertEquals("127.0.0.17", OnServer.ip);
        assertEquals("secret1", OnServer.password);
        assertEquals(1, OnServer.passwordMode);
        // The device's tree node and IP follow the server's change asynchronously, so this waits
        // rather than checks once.
        TestSupport.waitFor(() -> Device.getDeviceTreeNode().toString().equals("<Pump>") && Device.getIpAddr().equals("127.0.0.17"));
    }

    @Test
    public void changedIconShowsOnDevice() throws Exception {
        open();
        File Icon = File.createTempFile("icon", ".png");
        // A blank 16 by 16 PNG is enough to tell the new icon apart by its width.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", Icon);
        // Set before the click so that the icon change picks up this file.
        TestSupport.NextFile = Icon;
        int Before = TestSupport.Messages.size();
        SwingUtilities.invokeLater(() -> TestSupport.button(Dialog.getContentPane(), "Change Icon").doClick());
        TestSupport.waitFor(() -> TestSupport.Messages.size() > Before);
        TestSupport.waitFor(() -> Device.getDeviceNode().getIcon().getSize().width == 16);
        assertTrue(Device.ImageURL.startsWith("images/icon_"));
    }
}
