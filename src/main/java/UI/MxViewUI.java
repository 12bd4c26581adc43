/*
 * Builds and runs the client's main window, which other classes reach through the static instance
 * and its public fields. main takes the server address and port from the arguments, loads the
 * string table, logs in through the HttpClient singleton and loads preferences, then builds the
 * window and loads devices, links, PoE data and events on the event thread before starting the
 * trigger message consumer. loadGroups turns server groups into tree nodes under group "0" and
 * into tabs. Tree selection drives the component table and the device popup, and discovery polls
 * the server's progress on a separate thread.
 */
package UI;

import MXviewDataObjects.UIBasicParameters;

import ConfigCenter.ConfigCenter_ConfigMainDlg;

import Event.EventTableModel;
import Event.MXviewEventTable;

import PreferenceDialog.PreferencesDlg;

import MXviewDataObjects.SnmpDetail;

import UI.control.UISelectionManager;

import XMLParser.XMLItem;

import com.peldara.mxstudio.interoperate.DeviceInformationExchange;
import com.peldara.mxstudio.interoperate.tools.EncryptionHelper;
import com.jidesoft.field.IPTextField;
import com.peldara.net.MXview.utility.checkValid;

import com.peldara.net.MXview.data.DeviceComponent;
import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.data.MXviewGroupData;
import com.peldara.net.MXview.node.link.LinkLoader;
import com.peldara.net.MXview.node.link.PoeLinkMarker;
import com.peldara.net.MXview.treenode.MXviewTreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.bind.DatatypeConverter;

/**
 * The main window: the device tree on the left, one topology view per group in the centre and
 * a status bar. Started with: MxViewUI [host [port [user [password]]]].
 */
public class MxViewUI extends JFrame {

    /**
     * Set by the constructor, so getInstance returns the last window constructed, or null before
     * any.
     */
    private static MxViewUI Instance = null;

    /**
     * Localized texts indexed [row][column] by loadStringTable; a column past a row's length
     * throws ArrayIndexOutOfBoundsException, and a column inside it with no key is null.
     */
    public String[][] StringTable;
    public Font DefaultFont;
    public HttpClient httpClt;
    public String Protocol = "http://";
    public String ServerAddr = "127.0.0.1";
    public String PortNumber = "8081";
    /**
     * Filled by Login; empty means the login was refused, and ImageLoader sends it as the Hash
     * cookie.
     */
    public String HashCode = "";
    public String PingRecordPath;
    /**
     * Set by Login from the server's privilege element; the edit-mode menu item is enabled only
     * when it is 1.
     */
    public int Privilege;
    /**
     * volatile because the discovery polling thread writes it while other threads read it; polling
     * ends once it reaches 100.
     */
    public volatile int DiscoveryPercent;
    public Thread ExecuteLLDPThread;
    public Thread AutopologyThread;
    public boolean bEditorMode = false;
    public JTabbedPane topologyTabb;
    public JTree Devicelisttree;
    public DefaultTreeModel DevicetreeModel;
    public JLabel MessageLabel;
    public UISelectionManager UIM;
    public LicenseLabelType licenseLabel;
    public EventTableModel EventModel;
    public MXviewEventTable EventTable;

    /**
     * The popup holds these three submenus plus top-level items; PopupMenuItemList tracks every
     * item added through addPopupItem.
     */
    JPopupMenu DevicePopupMenu;
    JMenu DevicePopupDocument;
    JMenu DevicePopupMaintenance;
    JMenu DevicePopupConfiguration;
    PopupMenuItemLinkedList PopupMenuItemList;
    JMenu FileMenu;
    /**
     * Component name and status rows for the selected device, refilled by createSubcomponent.
     */
    private DefaultTableModel SubcomponentModel;
    /**
     * Text from ShowNewDeviceInfo accumulates here.
     */
    private final JTextArea NewDeviceInfoArea = new JTextArea(4, 20);

    public MxViewUI() {
        Instance = this;
    }

    public static MxViewUI getInstance() {
        return Instance;
    }

    public static ImageIcon createImageIcon(String Path, String Description) {
        // getResource resolves a relative path against this class's package; a missing resource
        // yields a null icon rather than an exception.
        java.net.URL ImageURL = MxViewUI.class.getResource(Path);
        return ImageURL == null ? null : new ImageIcon(ImageURL, Description);
    }

    /*Reads StringTable.properties, one row.col=text line a cell, into a table of rows.*/
    private void loadStringTable() throws IOException {
        Properties Cells = new Properties();
        // Reading through a UTF-8 reader keeps non-ASCII texts intact, where Properties.load on a
        // raw stream would assume ISO-8859-1.
        Cells.load(new InputStreamReader(MxViewUI.class.getResourceAsStream("StringTable.properties"), StandardCharsets.UTF_8));
        int Rows = 0;
        // First pass: the row count is the highest row number plus one, e.g. keys 3.0 and 90.19
        // give 91 rows; a key without a dot throws StringIndexOutOfBoundsException.
        for (String Key : Cells.stringPropertyNames()) {
            Rows = Math.max(Rows, Integer.parseInt(Key.substring(0, Key.indexOf('.'))) + 1);
        }
        // Rows start empty and grow on demand, so each ends up as long as its highest column plus
        // one.
        StringTable = new String[Rows][0];
        for (String Key : Cells.stringPropertyNames()) {
            int Row = Integer.parseInt(Key.substring(0, Key.indexOf('.')));
            int Col = Integer.parseInt(Key.substring(Key.indexOf('.') + 1));
            if (StringTable[Row].length <= Col) {
                // copyOf pads with nulls, so keys 90.0 and 90.19 leave columns 1 to 18 null unless
                // their own keys exist.
                StringTable[Row] = java.util.Arrays.copyOf(StringTable[Row], Col + 1);
            }
            StringTable[Row][Col] = Cells.getProperty(Key);
        }
        DefaultFont = new Font("Dialog", Font.PLAIN, 12);
        // Published so classes outside the window share the same texts and font.
        UIBasicParameters.StringTable = StringTable;
        UIBasicParameters.DefaultFont = DefaultFont;
    }

    /**
     * Reads StringTable, httpClt and Privilege at once, so main calls it only after loading
     * strings and logging in, on the event thread.
     */
    private void initComponents() {
        setTitle(StringTable[90][0]);
        setIconImage(getIconImg());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        UIM = UISelectionManager.getInstance();

        JMenuBar MenuBar = new JMenuBar();
        // Created before the addMenuItem calls below, since each of them adds to FileMenu.
        FileMenu = new JMenu(StringTable[90][3]);
        JMenuItem ExitItem = new JMenuItem(StringTable[90][4]);
        ExitItem.addActionListener(e -> System.exit(0));
        addMenuItem(StringTable[90][16], e -> showDialog(new AddIndividualDeviceDlg(this, true, null)));
        addMenuItem(StringTable[26][0], e -> {
            // The settings are fetched before the dialog is built, so the dialog sees fresh values
            // in httpClt.
            httpClt.GetEmailSMS();
            showDialog(new EMailSMSDlg(this, true));
        });
        addMenuItem(StringTable[38][0], e -> showDialog(new PreferencesDlg(this, true)));
        addMenuItem(StringTable[90][18], e -> {
            String Text = "";
            try {
                Text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            } catch (Exception ex) {
                System.out.println("No text on the clipboard: " + ex);
            }
            new pasteThread(Text).start();
        });
        addMenuItem(StringTable[90][19], e -> showDialog(new WizardDlg(this, true, this)));
        addMenuItem(StringTable[92][0], e -> showDialog(new ConfigCenter_ConfigMainDlg(this, false)));
        FileMenu.addSeparator();
        FileMenu.add(ExitItem);
        MenuBar.add(FileMenu);
        JMenu ViewMenu = new JMenu(StringTable[90][5]);
        JCheckBoxMenuItem EditModeItem = new JCheckBoxMenuItem(StringTable[90][6]);
        // Privilege is already set by Login here, so this checks the logged-in account's level.
        EditModeItem.setEnabled(Privilege == 1);
        EditModeItem.addActionListener(e -> bEditorMode = EditModeItem.isSelected());
        ViewMenu.add(EditModeItem);
        MenuBar.add(ViewMenu);
        setJMenuBar(MenuBar);

        DevicePopupMenu = new JPopupMenu();
        DevicePopupDocument = new JMenu(StringTable[90][7]);
        DevicePopupMaintenance = new JMenu(StringTable[90][8]);
        DevicePopupConfiguration = new JMenu(StringTable[90][9]);
        DevicePopupMenu.add(DevicePopupDocument);
        DevicePopupMenu.add(DevicePopupMaintenance);
        DevicePopupMenu.add(DevicePopupConfiguration);
        // Must exist before the addPopupItem calls, since each adds its item to this list.
        PopupMenuItemList = new PopupMenuItemLinkedList(DevicePopupDocument, DevicePopupMaintenance, DevicePopupConfiguration);
        // Each item's rights are one long bit mask, e.g. guest account, device type and unknown
        // device ORed together.
        addPopupItem(DevicePopupMenu, StringTable[90][14], PrivilegedMenuItem.ACCOUNT_GUEST | PrivilegedMenuItem.TYPE_DEVICE | PrivilegedMenuItem.DEVICE_UNKNOWN, e -> showDialog(new DevicePropertiesDialog(this, true, UIM.getLastSelectedDeviceId())));
        // ALLOW_MULTIPLE_SELECTION marks this item for several selected devices; copy_devices then
        // receives one record per selected device.
        addPopupItem(DevicePopupMenu, StringTable[90][17], PrivilegedMenuItem.ALLOW_MULTIPLE_SELECTION | PrivilegedMenuItem.ACCOUNT_ADMINISTRATOR
                | PrivilegedMenuItem.TYPE_DEVICE | PrivilegedMenuItem.DEVICE_UNKNOWN, e -> copy_devices(getDeviceInformation()));
        addPopupItem(DevicePopupDocument, StringTable[17][2], PrivilegedMenuItem.ACCOUNT_ADMINISTRATOR | PrivilegedMenuItem.TYPE_DEVICE | PrivilegedMenuItem.DEVICE_UNKNOWN, e -> showDialog(new SetDocDialog(this, true, true, this, httpClt)));
        addPopupItem(DevicePopupMaintenance, StringTable[3][20], PrivilegedMenuItem.ACCOUNT_GUEST | PrivilegedMenuItem.TYPE_DEVICE | PrivilegedMenuItem.DEVICE_UNKNOWN, e -> new PingDeviceDlg(this, false, this));

        topologyTabb = new JTabbedPane();
        // topologyTabb must exist first because loadGroups adds a tab per group; DevicetreeModel
        // is still null here, so loadGroups skips its reload.
        loadGroups();
        // The tree's root is group "0"'s node, so the server must have sent that group; otherwise
        // get returns null and this line throws.
        DevicetreeModel = new DefaultTreeModel(httpClt.GroupTable.get("0").getGroupTreeNode());
        Devicelisttree = new JTree(DevicetreeModel);
        Devicelisttree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                // Default rendering runs first, then a set ExtraColor overrides only the text
                // colour; each value is cast, so the tree must hold only MXviewTreeNode nodes.
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                if (((MXviewTreeNode) value).ExtraColor != null) {
                    setForeground(((MXviewTreeNode) value).ExtraColor);
                }
                return this;
            }
        });
        Devicelisttree.addTreeSelectionListener(e -> {
            // The selection manager updates first, so its state is current when the component
            // table is refilled, which happens only when isAllDeviceSelected is true.
            UIM.valueChanged(e);
            if (UIM.isAllDeviceSelected()) {
                createSubcomponent(UIM.getLastSelectedDeviceId());
            }
        });
        Devicelisttree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Both press and release are handled because platforms differ in which of the two
                // is the popup trigger.
                ShowDevicePopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                ShowDevicePopup(e);
            }
        });

        SubcomponentModel = new DefaultTableModel(new Object[]{StringTable[90][10], StringTable[90][11]}, 0);
        JSplitPane LeftPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(Devicelisttree),
                new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(new JTable(SubcomponentModel)), new JScrollPane(NewDeviceInfoArea)));
        // The tree gets 70% of extra height, the component table and info area share the rest.
        LeftPane.setResizeWeight(0.7);
        EventModel = new EventTableModel();
        EventTable = new MXviewEventTable(EventModel);
        // Registers the event table and a PoE link marker with the consumer's classifier before
        // the consumer is started in main.
        TriggerMessageConsumer.getInstance().getClissifer().getEventAckListener().add(EventTable);
        TriggerMessageConsumer.getInstance().getClissifer().getPoeListener().add(new PoeLinkMarker());
        JSplitPane CenterPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topologyTabb, new JScrollPane(EventTable));
        CenterPane.setResizeWeight(0.75);
        CenterPane.setDividerLocation(450);
        JSplitPane MainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, LeftPane, CenterPane);
        MainPane.setDividerLocation(250);

        MessageLabel = new JLabel(" ");
        // Holds used count then capacity; both stay 0 when the server sends neither value.
        int[] License = httpClt.GetLicense();
        licenseLabel = new LicenseLabelType(StringTable[90][2], License[0], License[1]);
        JPanel StatusBar = new JPanel(new BorderLayout());
        StatusBar.add(MessageLabel, BorderLayout.CENTER);
        StatusBar.add(licenseLabel, BorderLayout.EAST);

        getContentPane().add(MainPane, BorderLayout.CENTER);
        getContentPane().add(StatusBar, BorderLayout.SOUTH);
        setSize(1024, 700);
        setLocationRelativeTo(null);
    }

    /*Loads the groups the window does not show yet: each gets its tree node and its tab.*/
    void loadGroups() {
        Vector<MXviewGroupData> NewGroups = httpClt.GetAllGroups();
        NewGroups.sort((a, b) -> Integer.compare(Integer.parseInt(a.Group_ID), Integer.parseInt(b.Group_ID)));
        for (MXviewGroupData GroupData : NewGroups) {
            // GetAllGroups has already put every new group into GroupTable, so a child finds its
            // parent even when it sorts first.
            MXviewGroupData Parent = httpClt.GroupTable.get(GroupData.parentID);
            // The root, and any group whose parent is unknown, gets no tree link but still gets a
            // tab.
            if (!GroupData.Group_ID.equals("0") && Parent != null) {
                Parent.getGroupTreeNode().add(GroupData.getGroupTreeNode());
            }
            // The tab title is the group name, which DoSearchDevices maps back to a group by name.
            topologyTabb.addTab(GroupData.Group_Name, new JScrollPane(GroupData.getTopologyView()));
        }
        // Null during the first call from initComponents; later calls reload so the tree shows the
        // new nodes.
        if (DevicetreeModel != null) {
            DevicetreeModel.reload();
        }
    }

    /*Shows the discovery's scan ranges in the panel, with controls to add and remove one.*/
    public void createScanNetworklist(JPanel Panel) {
        DefaultListModel<String> Ranges = new DefaultListModel<String>();
        for (String[] Range : httpClt.ScanRangeList) {
            Ranges.addElement(Range[0] + " - " + Range[1]);
        }
        JList<String> RangeList = new JList<String>(Ranges);
        IPTextField StartField = new IPTextField();
        IPTextField EndField = new IPTextField();
        JButton AddButton = new JButton(StringTable[29][4]);
        JButton RemoveButton = new JButton(StringTable[90][20]);
        AddButton.addActionListener(e -> {
            // Both ends must pass the address check; the shared list and the list model grow
            // together, so their indexes stay aligned for removal.
            if (checkValid.checkIpAddrIsVaild(StartField.getText()) && checkValid.checkIpAddrIsVaild(EndField.getText())) {
                httpClt.ScanRangeList.add(new String[]{StartField.getText(), EndField.getText()});
                Ranges.addElement(StartField.getText() + " - " + EndField.getText());
            } else {
                JOptionPane.showMessageDialog(this, StringTable[16][23]);
            }
        });
        RemoveButton.addActionListener(e -> {
            int Index = RangeList.getSelectedIndex();
            // -1 means nothing is selected; removing the same index from both lists keeps them in
            // step.
            if (Index >= 0) {
                httpClt.ScanRangeList.remove(Index);
                Ranges.remove(Index);
            }
        });
        JPanel Controls = new JPanel();
        Controls.add(StartField);
        Controls.add(new JLabel("-"));
        Controls.add(EndField);
        Controls.add(AddButton);
        Controls.add(RemoveButton);
        Panel.setLayout(new BorderLayout());
        Panel.add(new JScrollPane(RangeList), BorderLayout.CENTER);
        Panel.add(Controls, BorderLayout.SOUTH);
        // revalidate makes the panel lay out the children just added.
        Panel.revalidate();
    }

    /**
     * Sends the scan ranges and starts the server's discovery into the group of the selected
     * tab; AutopologyThread then follows its progress into DiscoveryPercent.
     */
    public boolean DoSearchDevices() {
        StringBuilder Ranges = new StringBuilder();
        for (String[] Range : httpClt.ScanRangeList) {
            Ranges.append(Range[0]).append('-').append(Range[1]).append(';');
        }
        // A title matching no group sends the discovery to root group "0"; with no tab selected
        // getTitleAt(-1) throws.
        MXviewGroupData GroupData = httpClt.GroupTable.getGroupDatabyName(topologyTabb.getTitleAt(topologyTabb.getSelectedIndex()));
        // Reset before starting, since a previous run leaves 100 and the new poll loop would end
        // at once.
        DiscoveryPercent = 0;
        if (!HttpClient.Post("discovery", "start", "ranges", Ranges, "group_id", GroupData == null ? "0" : GroupData.Group_ID)) {
            return false;
        }
        // Runs on its own, so the method returns true as soon as the server accepts the start.
        AutopologyThread = new Thread(() -> {
            while (DiscoveryPercent < 100) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException IE) {
                    return;
                }
                Vector<XMLItem> Items = httpClt.GetItems(HttpClient.Vars("discovery", "progress"), "percent");
                // Polls every 300 ms; a reply without percent keeps the last value, and a
                // non-numeric percent throws and ends the thread.
                DiscoveryPercent = Items.isEmpty() ? DiscoveryPercent : Integer.parseInt(Items.get(0).getValue());
            }
        });
        AutopologyThread.start();
        return true;
    }

    private void showDialog(JDialog Dialog) {
        // Placement comes before setVisible because a modal dialog blocks inside setVisible until
        // closed.
        Dialog.setLocationRelativeTo(this);
        Dialog.setVisible(true);
    }

    private void addMenuItem(String Text, ActionListener Action) {
        JMenuItem Item = new JMenuItem(Text);
        Item.addActionListener(Action);
        FileMenu.add(Item);
    }

    private void addPopupItem(Container Menu, String Text, long Authority, ActionListener Action) {
        PrivilegedMenuItem Item = new PrivilegedMenuItem(Text, Authority);
        Item.addActionListener(Action);
        Menu.add(Item);
        // Items also go into PopupMenuItemList, which refreshMenu uses before each popup.
        PopupMenuItemList.add(Item);
    }

    public Image getIconImg() {
        return new ImageIcon(MxViewUI.class.getResource("images/icon.png")).getImage();
    }

    /*Opens the device popup menu on a device of the tree.*/
    private void ShowDevicePopup(MouseEvent e) {
        TreePath Path = Devicelisttree.getPathForLocation(e.getX(), e.getY());
        // No popup unless this is the platform's popup trigger over a row that is a device node.
        if (!e.isPopupTrigger() || Path == null || ((MXviewTreeNode) Path.getLastPathComponent()).DataType != MXviewTreeNode.TYPE_DEVICE) {
            return;
        }
        // Right-clicking an unselected device selects only it; one already in a multiple selection
        // keeps the whole selection for the popup's actions.
        if (!Devicelisttree.isPathSelected(Path)) {
            Devicelisttree.setSelectionPath(Path);
        }
        PopupMenuItemList.refreshMenu();
        DevicePopupMenu.show(Devicelisttree, e.getX(), e.getY());
    }

    public void ShowNewDeviceInfo(String Info, int Type) {
        // Appended as given, with no separator, so callers supply their own line breaks.
        NewDeviceInfoArea.append(Info);
    }

    /*Selects every device of the tree.*/
    public void selectAllDevices() {
        Vector<TreePath> Paths = new Vector<TreePath>();
        for (Object Value : httpClt.DevicesTable.values()) {
            MXviewDeviceData DeviceData = (MXviewDeviceData) Value;
            // Devices whose node has no parent are not in the tree and are left out.
            if (DeviceData.getDeviceTreeNode().getParent() != null) {
                Paths.add(new TreePath(DeviceData.getDeviceTreeNode().getPath()));
            }
        }
        // Replaces any current selection, group nodes included.
        Devicelisttree.setSelectionPaths(Paths.toArray(new TreePath[0]));
    }

    /*One exchange record for each selected device, from its data and its settings on the server.*/
    public DeviceInformationExchange[] getDeviceInformation() {
        Vector<DeviceInformationExchange> Devices = new Vector<DeviceInformationExchange>();
        TreePath[] Paths = Devicelisttree.getSelectionPaths();
        // Paths is null when nothing is selected, giving an empty array; non-device nodes are
        // skipped.
        for (int i = 0; Paths != null && i < Paths.length; i++) {
            MXviewTreeNode Node = (MXviewTreeNode) Paths[i].getLastPathComponent();
            if (Node.DataType != MXviewTreeNode.TYPE_DEVICE) {
                continue;
            }
            // One blocking request per device; type 20 makes StartConnection replace
            // DeviceParameters, which the next line reads.
            httpClt.StartConnection(Protocol + ServerAddr + ":" + PortNumber + "/goform/device?action=parameters_get&device_id=" + Node.DataID, 20, false);
            SnmpDetail Snmp = httpClt.DeviceParameters;
            // Security_Level and Vsersion must be numeric, or parseInt throws
            // NumberFormatException.
            int SecurityLevel = Integer.parseInt(Snmp.Security_Level);
            DeviceInformationExchange Device = new DeviceInformationExchange();
            // DevicesTable must hold the node's ID, or get returns null and this throws.
            Device.ip = httpClt.DevicesTable.get(Node.DataID).getIpAddr();
            Device.snmp_version = Integer.parseInt(Snmp.Vsersion);
            Device.snmp_username = SnmpDetail.blank(Snmp.User);
            // Level 1 gives no authentication and no privacy, level 2 authentication only, level 3
            // or above both; e.g. level 2 with Auth_Type "1" gives 1 and 0.
            Device.snmp_authentication_type = SecurityLevel > 1 ? Integer.parseInt(Snmp.Auth_Type) : 0;
            Device.snmp_privacy_type = SecurityLevel > 2 ? 1 : 0;
            Device.snmp_read_community = Snmp.GetCommunity;
            Device.snmp_write_community = Snmp.SetCommunity;
            Device.snmp_authentication_password = SnmpDetail.blank(Snmp.Password);
            Device.snmp_privacy_password = SnmpDetail.blank(Snmp.EncrptKey);
            Device.password = SnmpDetail.blank(Snmp.AccessPassword);
            Devices.add(Device);
        }
        return Devices.toArray(new DeviceInformationExchange[0]);
    }

    /*Puts the devices on the system clipboard: serialized, then Base64, then encrypted, the reverse of pasteThread.*/
    public void copy_devices(DeviceInformationExchange[] Devices) {
        try {
            ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
            // Closing the object stream before toByteArray flushes its buffered data into Bytes.
            try (ObjectOutputStream Out = new ObjectOutputStream(Bytes)) {
                Out.writeObject(Devices);
            }
            // Base64 turns the serialized bytes into text, since the clipboard carries a string.
            String Text = new EncryptionHelper().encrypt(DatatypeConverter.printBase64Binary(Bytes.toByteArray()));
            // A null owner means no notice when another program replaces the clipboard contents.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(Text), null);
        } catch (IOException IOE) {
            System.out.println("Copy devices failed: " + IOE);
        }
    }

    /*Lists the components of the device, with their status.*/
    public void createSubcomponent(String DeviceID) {
        // Cleared first, so a null or unknown device ID leaves the table empty.
        SubcomponentModel.setRowCount(0);
        MXviewDeviceData DeviceData = DeviceID == null ? null : httpClt.DevicesTable.get(DeviceID);
        if (DeviceData != null) {
            for (DeviceComponent Component : DeviceData.DeviceComponentList) {
                SubcomponentModel.addRow(new Object[]{Component.Name, Component.Status});
            }
        }
    }

    /*The devices in use against the server's capacity.*/
    public static class LicenseLabelType extends JLabel {

        private final String Caption;
        /**
         * Moves only by the counts given to addDevice and removeDevice, against a capacity fixed
         * at construction.
         */
        private int Used;
        private final int Capacity;

        LicenseLabelType(String Caption, int Used, int Capacity) {
            this.Caption = Caption;
            this.Capacity = Capacity;
            // Called after Caption and Capacity are set, since the text is built from both.
            setDevices(Used);
        }

        private void setDevices(int Used) {
            this.Used = Used;
            // E.g. caption Devices, 12 used and capacity 256 show Devices: 12 / 256.
            setText(Caption + ": " + Used + " / " + Capacity);
        }

        public void removeDevice(int Count) {
            setDevices(Used - Count);
        }

        public void addDevice(int Count) {
            setDevices(Used + Count);
        }
    }

    public static void main(String[] args) throws Exception {
        MxViewUI MainUI = new MxViewUI();
        // Arguments are positional: host, port, user and password, with user and password
        // defaulting to admin.
        if (args.length > 0) {
            MainUI.ServerAddr = args[0];
        }
        if (args.length > 1) {
            MainUI.PortNumber = args[1];
        }
        // Strings load before login, since a refused login reports texts of row 90.
        MainUI.loadStringTable();
        MainUI.httpClt = HttpClient.getInstance();
        if (!MainUI.httpClt.Login(args.length > 2 ? args[2] : "admin", args.length > 3 ? args[3] : "admin")) {
            System.out.println(MainUI.StringTable[90][1]);
            // A refused login exits with status 1 before any window is built.
            JOptionPane.showMessageDialog(null, MainUI.StringTable[90][1], MainUI.StringTable[90][0], JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        // Preferences load first, so DevicesTable gets its show mode before devices are loaded.
        MainUI.httpClt.GetPreferenceConfig();
        // Creates the consumer singleton before initComponents registers listeners with its
        // classifier; it is started only after the window is shown.
        TriggerMessageConsumer.getInstance();
        // invokeAndWait builds and loads on the event thread and blocks main until that finishes,
        // so the consumer starts only afterwards.
        SwingUtilities.invokeAndWait(() -> {
            MainUI.initComponents();
            // Devices load after initComponents has made the tree and tabs, then links, PoE data
            // and events in this order.
            MainUI.httpClt.DevicesTable.getAllDeviceData();
            LinkLoader.LoadAllLinks();
            MainUI.httpClt.DevicesTable.getAllDevice_POEData();
            MainUI.EventModel.LoadEvents();
            MainUI.setVisible(true);
        });
        TriggerMessageConsumer.getInstance().start();
    }
}
