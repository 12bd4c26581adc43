/*
 * Shows every managed device in a list and opens the batch import dialog from its single button.
 * The list model comes from CreateDeviceModel, which reads the shared device table once at
 * construction, so devices added later do not appear in this dialog's list.
 */
package ConfigCenter;

import UI.HttpClient;
import UI.MxViewUI;

import com.peldara.net.MXview.data.MXviewDeviceData;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*The configuration center: the managed devices, and the batch import of configuration files into them.*/
public class ConfigCenter_ConfigMainDlg extends JDialog {

    public ConfigCenter_ConfigMainDlg(Frame parent, boolean modal) {
        super(parent, modal);
        MxViewUI MainUI = MxViewUI.getInstance();
        setTitle(MainUI.StringTable[92][0]);
        JButton BatchImportButton = new JButton(MainUI.StringTable[92][1]);
        BatchImportButton.addActionListener(e -> {
            // The import dialog is opened modal with this dialog passed in, so this handler blocks
            // until the import dialog closes.
            BatchImportConfigDlg Dialog = new BatchImportConfigDlg(parent, true, this);
            Dialog.setLocationRelativeTo(this);
            Dialog.setVisible(true);
        });
        JPanel Buttons = new JPanel();
        Buttons.add(BatchImportButton);
        getContentPane().add(new JScrollPane(new JList(CreateDeviceModel(null))), BorderLayout.CENTER);
        getContentPane().add(Buttons, BorderLayout.SOUTH);
        setSize(400, 400);
    }

    /*The devices of the group, or all devices when GroupID is null, sorted by address.*/
    public DefaultListModel CreateDeviceModel(String GroupID) {
        DefaultListModel<DeviceModelItem> DeviceModel = new DefaultListModel<DeviceModelItem>();
        for (Map.Entry Entry : HttpClient.getInstance().DevicesTable.getIPSortedHashtableByKey()) {
            MXviewDeviceData DeviceData = (MXviewDeviceData) Entry.getValue();
            // When a GroupID is given, devices whose Device_Group is null or different are left
            // out.
            if (GroupID == null || GroupID.equals(DeviceData.Device_Group)) {
                // Each item keeps the device ID for lookups, while its toString gives the "ip --
                // model" text the list shows.
                DeviceModel.addElement(new DeviceModelItem(DeviceData.DeviceId, DeviceData.getIpAddr(), DeviceData.getModelName()));
            }
        }
        return DeviceModel;
    }
}
