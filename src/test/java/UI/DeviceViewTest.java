package UI;

import static org.junit.Assert.*;

import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.data.MXviewGroupData;
import com.peldara.net.MXview.node.MXviewNode;
import com.peldara.net.MXview.node.device.MXviewRectangle;

import java.awt.Color;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.ServerStandIn;

public class DeviceViewTest {

    static MxViewUI MainUI;
    static DeviceHashTable Devices;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
        Devices = MainUI.httpClt.DevicesTable;
    }

    @Test
    public void devicesLoadIntoTreeAndViews() {
        MXviewDeviceData Data = TestSupport.device("127.0.0.2");
        MXviewGroupData Plant = MainUI.httpClt.GroupTable.getGroupDatabyName("Plant");
        assertEquals("1", Data.Device_Group);
        assertEquals("sw-plant-1", Data.getSysName());
        MXviewNode Node = Data.getDeviceNode();
        // The node is drawn on the foreground layer of its group, here the one named Plant with id
        // "1".
        assertSame(Plant.myForegroundLayer, Node.getLayer());
        assertSame(Plant.getGroupTreeNode(), Data.getDeviceTreeNode().getParent());
        assertEquals(2, Data.DeviceComponentList.size());
        // BottomLabelStyle 2 of the stand-in: IP and alias
        assertEquals("127.0.0.2\n" + Data.getAlias(), Node.getBottomLabel().getText());
        // no stored position: the 12-per-row grid
        assertTrue(Node.getLocation().x % 150 == 0 && Node.getLocation().y == 150);
        assertNull(TestSupport.device("127.0.0.6"));
        // Tab index 2 of the topology tabs carries the Office group.
        assertEquals("Office", MainUI.topologyTabb.getTitleAt(2));
    }

    @Test
    public void aliasIsBuiltInBothFormsAndGroupPath() {
        MXviewDeviceData Data = TestSupport.device("127.0.0.4");
        // The two-argument form joins its parts with "--", while the no-argument form uses the
        // preferences and joins them with " -- ".
        Data.updateAlias(2, 3);
        assertEquals("ICMP Device--Office 1", Data.getAlias());
        Data.updateAlias(1, 9);
        assertEquals("00:90:E8:00:00:04", Data.getAlias());
        // the stand-in's preferences: alias1 0 (IP), alias2 2 (model)
        Data.updateAlias();
        assertEquals("127.0.0.4 -- ICMP Device", Data.getAlias());
        // Group names are joined from the root down with " \ ".
        assertEquals("Root \\ Office", Data.getGroupPath());
    }

    @Test
    public void aliasChangeArrivesThroughTriggerQueue() throws Exception {
        MXviewDeviceData Data = TestSupport.device("127.0.0.2");
        ServerStandIn.Device OnServer = TestSupport.Server.managed(Data.DeviceId);
        // The server record is changed and the trigger queued while holding the server's monitor,
        // as the other direct server changes in these tests are.
        synchronized (TestSupport.Server) {
            OnServer.alias = "Boiler";
            OnServer.severity = 2;
            TestSupport.Server.trigger(OnServer, OnServer.model, 0, null);
        }
        TestSupport.waitFor(() -> Data.getDeviceNode().getBottomLabel().getText().equals("127.0.0.2\nBoiler"));
        assertEquals("Boiler", Data.getDeviceTreeNode().toString());
        // Severity 2 gives a red node border; the next trigger with severity 1 turns it yellow.
        assertEquals(Color.red, ((MXviewRectangle) Data.getDeviceNode().getBorder()).BorderColor);
        synchronized (TestSupport.Server) {
            OnServer.severity = 1;
            TestSupport.Server.trigger(OnServer, OnServer.model, 0, null);
        }
        TestSupport.waitFor(() -> ((MXviewRectangle) Data.getDeviceNode().getBorder()).BorderColor == Color.yellow);
        // webSetAlias returns true and the new alias reaches the bottom label the same way a
        // trigger does.
        assertTrue(Data.webSetAlias("Boiler 2"));
        TestSupport.waitFor(() -> Data.getDeviceNode().getBottomLabel().getText().equals("127.0.0.2\nBoiler 2"));
    }

    @Test
    public void removedAndAddedDevicesFollowTheLicence() throws Exception {
        MXviewDeviceData Data = TestSupport.device("127.0.0.3");
        String Before = MainUI.licenseLabel.getText();
        synchronized (TestSupport.Server) {
            TestSupport.Server.answer("device", "delete", Map.of("id", Data.DeviceId));
        }
        TestSupport.waitFor(() -> TestSupport.device("127.0.0.3") == null);
        // A deleted device is taken off its layer and out of the tree, not just out of the table.
        assertNull(Data.getDeviceNode().getLayer());
        assertNull(Data.getDeviceTreeNode().getParent());
        // Reads the first number before " /" in the licence text; with "Used 12 / 50" it gives 12,
        // and the label is expected to read "Used 11 / 50" after the deletion.
        int Used = Integer.parseInt(Before.replaceAll("\\D*(\\d+) /.*", "$1"));
        assertEquals(Before.replace(Used + " /", (Used - 1) + " /"), MainUI.licenseLabel.getText());
        synchronized (TestSupport.Server) {
            TestSupport.Server.answer("device", "add", Map.of("ip", "127.0.0.3", "model", "", "group_id", "1"));
        }
        TestSupport.waitFor(() -> MainUI.licenseLabel.getText().equals(Before));
    }

    @Test
    public void searchAndIpSorting() {
        assertEquals("sw-office-1", Devices.SearchObjectByFieldType(1, "Larkspur 5").getSysName());
        MXviewDeviceData Data = TestSupport.device("127.0.0.2");
        assertSame(Data, Devices.SearchObjectByFieldType(2, Data.DeviceId));
        assertSame(Data, Devices.SearchObjectByFieldType(3, Data.getAlias()));
        // Field type 7 matches nothing for an IP string and gives null.
        assertNull(Devices.SearchObjectByFieldType(7, "127.0.0.2"));
        Map.Entry[] Sorted = Devices.getIPSortedHashtableByKey();
        for (int i = 1; i < Sorted.length; i++) {
            // The comparison is strict, so two devices with the same IP would fail the check.
            assertTrue(DeviceHashTable.ipStrToLong(((MXviewDeviceData) Sorted[i - 1].getValue()).getIpAddr())
                    < DeviceHashTable.ipStrToLong(((MXviewDeviceData) Sorted[i].getValue()).getIpAddr()));
        }
    }

    @Test
    public void popupMenuRulesForAdministratorAndGuest() throws Exception {
        // Each item's rules are one int of OR-ed flags: account, item type, device level and
        // whether multiple selection is allowed.
        PrivilegedMenuItem AdminDeviceItem = new PrivilegedMenuItem("a", PrivilegedMenuItem.ACCOUNT_ADMINISTRATOR | PrivilegedMenuItem.TYPE_DEVICE | PrivilegedMenuItem.DEVICE_SNMP);
        PrivilegedMenuItem GuestItem = new PrivilegedMenuItem("g", PrivilegedMenuItem.ACCOUNT_GUEST | PrivilegedMenuItem.TYPE_GENERAL | PrivilegedMenuItem.ALLOW_MULTIPLE_SELECTION);
        PrivilegedMenuItem SingleItem = new PrivilegedMenuItem("s", PrivilegedMenuItem.ACCOUNT_GUEST | PrivilegedMenuItem.TYPE_GENERAL);
        // Everything runs on the event thread because refreshMenu reads the tree selection and
        // changes Swing state.
        SwingUtilities.invokeAndWait(() -> {
            PopupMenuItemLinkedList Items = new PopupMenuItemLinkedList(MainUI.DevicePopupDocument, MainUI.DevicePopupMaintenance, MainUI.DevicePopupConfiguration);
            Items.add(AdminDeviceItem);
            Items.add(GuestItem);
            Items.add(SingleItem);
            TreePath Icmp = new TreePath(TestSupport.device("127.0.0.4").getDeviceTreeNode().getPath());
            TreePath Sbu = new TreePath(TestSupport.device("127.0.0.2").getDeviceTreeNode().getPath());
            MainUI.Devicelisttree.setSelectionPath(Sbu);
            Items.refreshMenu();
            // With a single SNMP device selected all three items and the configuration menu are
            // enabled.
            assertTrue(AdminDeviceItem.isEnabled() && GuestItem.isEnabled() && SingleItem.isEnabled());
            assertTrue(MainUI.DevicePopupConfiguration.isEnabled());
            // an ICMP device is below the SNMP level of the item; two devices allow only multiple-selection items
            MainUI.Devicelisttree.setSelectionPaths(new TreePath[]{Sbu, Icmp});
            Items.refreshMenu();
            assertFalse(AdminDeviceItem.isEnabled() || SingleItem.isEnabled());
            assertTrue(GuestItem.isEnabled());
            assertFalse(MainUI.DevicePopupConfiguration.isEnabled());
            // Under Privilege 2 the administrator item turns off while the guest item stays on;
            // Privilege is reset before the asserts so a failure there leaves 1 for the other
            // tests.
            MainUI.Privilege = 2;
            MainUI.Devicelisttree.setSelectionPath(Sbu);
            Items.refreshMenu();
            MainUI.Privilege = 1;
            assertFalse(AdminDeviceItem.isEnabled());
            assertTrue(GuestItem.isEnabled());
        });
    }
}
