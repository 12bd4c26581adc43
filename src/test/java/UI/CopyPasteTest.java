/*
 * UI tests for pasting devices from the clipboard into a topology group. paste puts text on the
 * system clipboard, switches to the group's tab and clicks the File menu's Paste item on the Swing
 * thread. The tests copy two devices and paste them into another group, paste into a full server
 * to see the failed addresses listed, and paste text that is not device data to see it refused.
 * clip builds clipboard text from an object by serializing it, Base64-encoding the bytes and then
 * encrypting the result.
 */
package UI;

import static org.junit.Assert.*;

import com.peldara.mxstudio.interoperate.DeviceInformationExchange;
import com.peldara.mxstudio.interoperate.tools.EncryptionHelper;
import com.peldara.net.MXview.ui.component.ScrollableMessageDialobox;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.ServerStandIn;

public class CopyPasteTest {

    static MxViewUI MainUI;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
    }

    /*Pastes the text on the tab of the group.*/
    static void paste(String Text, String Group) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(Text), null);
            MainUI.topologyTabb.setSelectedIndex(MainUI.topologyTabb.indexOfTab(Group));
            ((JMenuItem) TestSupport.button(MainUI.FileMenu.getPopupMenu(), "Paste")).doClick();
        });
    }

    @Test
    public void copiedDevicesArePastedIntoAnotherGroup() throws Exception {
        String Id9 = TestSupport.device("127.0.0.9").DeviceId;
        synchronized (TestSupport.Server) {
            TestSupport.Server.answer("device", "update_password", Map.of("id", Id9, "mode", "1", "password", "secret"));
            TestSupport.Server.parameters.get("0").putAll(Map.of("User", "", "Password", "", "EncrptKey", ""));
        }
        SwingUtilities.invokeAndWait(() -> {
            MainUI.Devicelisttree.setSelectionPaths(new TreePath[]{new TreePath(TestSupport.device("127.0.0.8").getDeviceTreeNode().getPath()),
                new TreePath(TestSupport.device("127.0.0.9").getDeviceTreeNode().getPath())});
            MainUI.PopupMenuItemList.refreshMenu();
            TestSupport.button(MainUI.DevicePopupMenu, "Copy").doClick();
        });
        // The copied text is read back here so it can be pasted after the server state has
        // changed.
        String Copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor);
        // 127.0.0.9 is pasted as a new device, as from another server
        synchronized (TestSupport.Server) {
            // Clearing the password before deleting the device means the password checked later
            // can only come from the copied data.
            TestSupport.Server.answer("device", "update_password", Map.of("id", Id9, "mode", "0", "password", ""));
            TestSupport.Server.answer("device", "delete", Map.of("id", Id9));
        }
        paste(Copied, "Office");
        TestSupport.waitFor(() -> "2".equals(TestSupport.device("127.0.0.8").Device_Group) && TestSupport.device("127.0.0.9") != null
                && "2".equals(TestSupport.device("127.0.0.9").Device_Group));
        ServerStandIn.Device Pasted = TestSupport.Server.managed(TestSupport.device("127.0.0.9").DeviceId);
        // The pasted device must keep the password mode and password taken from the clipboard.
        assertEquals(1, Pasted.passwordMode);
        assertEquals("secret", Pasted.password);
        Map<String, String> Snmp = TestSupport.Server.parameters.get("" + Pasted.id);
        // Concatenating the three SNMP values checks in one assertion that all of them are empty.
        assertEquals("", Snmp.get("User") + Snmp.get("Password") + Snmp.get("EncrptKey"));
        TestSupport.waitFor(() -> MainUI.httpClt.GroupTable.get("2").myForegroundLayer == TestSupport.device("127.0.0.9").getDeviceNode().getLayer());
        ServerStandIn.Device OnServer = TestSupport.Server.managed(TestSupport.device("127.0.0.4").DeviceId);
        TestSupport.waitFor(() -> OnServer.x != 0);
        assertEquals(TestSupport.device("127.0.0.4").getDeviceNode().getLocation().x, OnServer.x);
    }

    @Test
    public void failedAddressesAreListed() throws Exception {
        DeviceInformationExchange[] Devices = {new DeviceInformationExchange(), new DeviceInformationExchange()};
        Devices[0].ip = "127.0.0.31";
        Devices[1].ip = "127.0.0.30";
        int Capacity = TestSupport.Server.capacity;
        // Zero capacity makes every pasted device fail; the finally block restores the capacity.
        TestSupport.Server.capacity = 0;
        try {
            paste(clip(Devices), "Lab");
            ScrollableMessageDialobox Box = TestSupport.dialog(ScrollableMessageDialobox.class);
            JList List = TestSupport.field(Box, "ContentList");
            // The devices went onto the clipboard as .31 then .30, yet .30 must come first, so the
            // failed addresses are expected in sorted order.
            assertEquals("127.0.0.30", List.getModel().getElementAt(0));
            assertEquals("127.0.0.31", List.getModel().getElementAt(1));
            SwingUtilities.invokeAndWait(() -> Box.dispose());
        } finally {
            TestSupport.Server.capacity = Capacity;
        }
    }

    /*The clipboard text of the object, as the companion tool copies it.*/
    static String clip(Object Content) throws Exception {
        ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream Out = new ObjectOutputStream(Bytes)) {
            Out.writeObject(Content);
        }
        // The serialized bytes are Base64-encoded before encryption, so the encrypted input is
        // text.
        return new EncryptionHelper().encrypt(Base64.getEncoder().encodeToString(Bytes.toByteArray()));
    }

    /*An object of another class; records whether it was read.*/
    static class Other implements java.io.Serializable {
        /**
         * Static so that it outlives the paste and shows whether deserialization ever reached this
         * class.
         */
        static boolean Read;

        /**
         * Java serialization calls this method when an Other is read, so Read becomes true only if
         * the object was actually deserialized.
         */
        private void readObject(java.io.ObjectInputStream In) throws Exception {
            In.defaultReadObject();
            Read = true;
        }
    }

    @Test
    public void foreignClipboardTextIsRefused() throws Exception {
        // Tries one plain text and one well-formed clipboard text that carries an unexpected
        // class; both must be refused with the same message.
        for (String Text : new String[]{"just some text", clip(new Other())}) {
            int Before = TestSupport.Messages.size();
            paste(Text, "Lab");
            TestSupport.waitFor(() -> TestSupport.Messages.size() > Before);
            assertEquals("Unable to add the device", TestSupport.Messages.lastElement());
        }
        // The paste must reject the foreign class without ever deserializing it.
        assertFalse(Other.Read);
    }
}
