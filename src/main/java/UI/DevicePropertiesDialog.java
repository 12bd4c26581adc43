/*
 * Shows a dialog with four tabs for the device named by DeviceID: a read-only table of component
 * names and statuses, an editable table of two polling intervals, SNMP access settings, and alias,
 * polling IP and access password settings. The constructor builds every widget, looks the device
 * up in MainUI.httpClt.DevicesTable, sends a parameters_get request, and then reads the shared
 * MainUI.httpClt.DeviceParameters object to fill the interval, SNMP and access password widgets.
 * The list of polling IPs comes from a separate CGI GET whose reply is parsed as XML. Changes go
 * back through MainUI.httpClt or DeviceData in three ways: an interval is sent once it passes its
 * range check, SNMP settings are sent by the Set button, and alias, polling IP and password
 * changes are sent by Apply. Editing controls are enabled only when MainUI.bEditorMode is set, and
 * the InitializeFinished flag stops listeners that fire during setup from marking the form as
 * changed.
 */
package UI;

import CGIConnection.MXviewCGIVars;
import CGIConnection.MXviewGETConnection;

import MXviewDataObjects.SnmpDetail;

import XMLParser.MXview_XML_Parser;
import XMLParser.XMLItem;

import com.jidesoft.grid.SortableTable;
import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.utility.stringClipper;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.xml.sax.InputSource;

/**
 * A dialog for one device. Every tab is filled from the same DeviceID, so to show a different
 * device you create a new dialog rather than reuse this one.
 */
public class DevicePropertiesDialog extends javax.swing.JDialog {
    
    /**
     * The application-wide UI singleton. The dialog reads the server address, the localized
     * StringTable, fonts, the editor-mode flag and the HTTP client from it, so it must be set
     * before initComponents runs.
     */
    private MxViewUI MainUI;
    
    /**
     * Key of the device in MainUI.httpClt.DevicesTable. It is also the device_id sent in every
     * request this dialog makes, except the parameters_get request made by DefaultButton.
     */
    private String DeviceID;
    /**
     * Device looked up by DeviceID in the constructor. When it is null the Initialize methods are
     * skipped and the tabs keep their empty widgets.
     */
    private MXviewDeviceData DeviceData;
    private SortableTable _DevicePropertiesTable;
    /**
     * Holds the component rows. Its cells are made non-editable, so the table is only for viewing.
     */
    private DefaultTableModel _DevicePropertiesModel;
    private JTable _DeviceParametersTable;
    /**
     * Two-row model: row 0 is the ICMP interval and row 1 is the SNMP interval, both held in
     * column 1. The overridden fireTableCellUpdated reads those exact cells, so the row order must
     * not change.
     */
    private DefaultTableModel _DeviceParametersModel;
    /**
     * Written into a text field when the server reports a value as two quote characters, so the
     * field shows nothing instead.
     */
    private String BlankStr = "";
    
    /**
     * Stays false while the constructor fills the widgets. This lets the change listeners tell a
     * user's edit apart from the programmatic selections made during setup, which also fire item
     * events.
     */
    private boolean InitializeFinished = false;
    /**
     * Set by the access password field and the global-password checkbox once the user touches
     * them. Apply sends the access password only when this is true, so the stored password is not
     * resent when only the alias or polling IP changed.
     */
    private boolean DoChangeAccessPassword = false;
    
    /** Creates new form DevicePropertiesDialog */
    public DevicePropertiesDialog(java.awt.Frame parent, boolean modal, String DeviceID) {
        // The order matters. Components must exist before the Initialize methods fill them, and
        // the parameters_get request must come before InitializeDeviceParameters,
        // InitializeDeviceSNMPSettings and InitializeDeviceConfigurations, because all three read
        // MainUI.httpClt.DeviceParameters once it returns.
        super(parent, modal);
        MainUI = MxViewUI.getInstance();
        this.DeviceID = DeviceID;
        initComponents();
        DeviceData = MainUI.httpClt.DevicesTable.get(DeviceID);
        if (DeviceData != null)
        {
            InitializeDeviceProperties();
            String url = MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber +
            "/goform/device?action=parameters_get&device_id="+DeviceID;
            // Synchronous request for this device's parameters. The later steps read the result
            // from MainUI.httpClt.DeviceParameters rather than from a return value.
            MainUI.httpClt.StartConnection(url,20,false);
            InitializeDeviceParameters();
            InitializeDeviceSNMPSettings();
            InitializeDeviceConfigurations();
        }
        
        // Changing the icon is an editing action, so it is allowed only in editor mode, as with
        // the other editing buttons.
        if (MainUI.bEditorMode)
            ChangeIconButton.setEnabled(true);
        else
            ChangeIconButton.setEnabled(false);
        
        // Set last, so that any item event fired while filling the combo boxes and checkbox above
        // does not enable Apply or flag a password change.
        InitializeFinished = true;
        
		this.setFocusable(true);//for KeyEvent
        // The adapter is given the dialog itself. The dialog is made focusable first so that it
        // can receive the key events this listener handles.
        this.addKeyListener(new DialogKeyAdapter(this));
    }

    
    /**
     * Fills the first tab with one row per entry of DeviceData.DeviceComponentList, holding the
     * entry's Name and Status. An empty list gives a table that has headers but no rows.
     */
    private void InitializeDeviceProperties(){
        
        _DevicePropertiesModel = new DefaultTableModel(){
            public boolean isCellEditable(int rowIndex, int vColIndex) {
                //All cells are NOT editable.
                return false;
            }
        };
        // Create a table model and a table
        _DevicePropertiesModel.addColumn(MainUI.StringTable[15][1]);
        _DevicePropertiesModel.addColumn(MainUI.StringTable[15][2]);
        // Rows keep the order of DeviceComponentList. Any reordering comes only from the sorting
        // that SortableTable lets the user apply.
        for (int i=0; i<DeviceData.DeviceComponentList.size(); i++)
        {
            _DevicePropertiesModel.addRow(new Object[]{DeviceData.DeviceComponentList.get(i).Name,
                                                       DeviceData.DeviceComponentList.get(i).Status});
        }
        _DevicePropertiesTable = new SortableTable(_DevicePropertiesModel);
        _DevicePropertiesTable.getTableHeader().setFont(MainUI.DefaultFont);
        _DevicePropertiesTable.setColumnAutoResizable(true);
        // Put your JTable into a scroll pane
        PropertiesScrollPane.setViewportView(_DevicePropertiesTable);
    }
    
    /**
     * Builds the interval table and the header labels for IP, model name and MAC. It reads
     * icmp_interval and snmp_interval from MainUI.httpClt.DeviceParameters, so the constructor's
     * parameters_get request must have finished first.
     */
    private void InitializeDeviceParameters(){
        if (MainUI.bEditorMode)
            DefaultButton.setEnabled(true);
        else
            DefaultButton.setEnabled(false);
        
        // Anonymous model that adds checks and server writes to DefaultTableModel: only the value
        // column can be edited, values are range-checked before they are stored, and each stored
        // change is sent to the server at once.
        _DeviceParametersModel = new DefaultTableModel(){
            // Outside editor mode no cell can be edited. In editor mode only column 1, the value
            // column, can be edited, and the name column stays fixed.
            public boolean isCellEditable(int rowIndex, int column) {
                if (MainUI.bEditorMode)
                {
                    //Only Column 1 is editable.
                    if (column == 1)
                        return true;
                    else
                        return false;
                }
                else
                    return false;
            }
            
            // Overrides the normal store so that a value is written only when it is a whole number
            // inside its row's range, and the row is identified by its label in column 0. The ICMP
            // row accepts 10 to 600 and the SNMP row accepts 60 to 600. For example, typing 5 in
            // the ICMP row shows a range message and keeps the old value, while 300 is stored and
            // sent.
            public void setValueAt(Object aValue, int row, int column) {
                try
                {
                    // The editor supplies a String. Text that is not a number, such as "abc",
                    // throws here, and the catch below prints the trace and leaves the cell as it
                    // was.
                    int newValue = Integer.parseInt((String)aValue);
                    if ( getValueAt(row, 0).toString().equals(MainUI.StringTable[67][12]))
                    {//ICMP Interval
                        if (newValue>=10 && newValue<=600)
                        {
                            // Writes straight into dataVector instead of calling super.setValueAt.
                            // The event is fired by hand on the next lines, and that call goes
                            // through the override below, which sends the values to the server.
                            Vector rowVector = dataVector.elementAt(row);
                            rowVector.setElementAt(aValue, column);
                            fireTableCellUpdated(row, column);
                        }
                        else
                        {
                            // The message is built from StringTable[67][15] and [67][21] around
                            // the bounds, producing text such as "<prefix> 10 <joiner> 600".
                            JOptionPane.showMessageDialog(MxViewUI.getInstance(),
                            MainUI.StringTable[67][15] +" " + 10 + " "+ MainUI.StringTable[67][21] + " " +600);
                        }
                    }
                    else
                        if ( getValueAt(row, 0).toString().equals(MainUI.StringTable[67][13]))
                    {//SNMP Interval
                        if (newValue>=60 && newValue<=600)
                        {
                            Vector rowVector = dataVector.elementAt(row);
                            rowVector.setElementAt(aValue, column);
                            fireTableCellUpdated(row, column);
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(MxViewUI.getInstance(),
                            MainUI.StringTable[67][15] +" " + 60 + " "+ MainUI.StringTable[67][21] + " " +600);
                        }
                    }
                    else
                        System.out.println("Unknown Item");
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Overridden so that every accepted cell change also sends both intervals. After
            // firing the normal change event for the view, it reads cell (0,1) as the ICMP
            // interval and cell (1,1) as the SNMP interval, and passes both to
            // SetDeviceParameters. It depends on the two-row layout built below.
            public void fireTableCellUpdated(int row, int column) {
                fireTableChanged(new TableModelEvent(this, row, row, column));
                // These cells hold an Integer when first loaded and a String after an edit.
                // Calling toString on either one gives digits that parseInt accepts.
                int new_icmp_interval = Integer.parseInt(getValueAt(0, 1).toString());
                int new_snmp_interval = Integer.parseInt(getValueAt(1, 1).toString());
                // The boolean result is checked, but the empty branch means a failed write leaves
                // the table showing the new value anyway.
                if (MainUI.httpClt.SetDeviceParameters(DeviceID, new_icmp_interval, new_snmp_interval))
                {
                }
            }
        };
        _DeviceParametersTable = new JTable(_DeviceParametersModel);
        
        IPLabel.setText(MainUI.StringTable[67][0]+": "+DeviceData.getIpAddr());
        ModelNameLabel.setText(MainUI.StringTable[67][1]+": "+DeviceData.getModelName());
        MACLabel.setText(MainUI.StringTable[67][2]+": "+DeviceData.getMacAddr());
        
        _DeviceParametersModel.addColumn(MainUI.StringTable[67][6]);
        _DeviceParametersModel.addColumn(MainUI.StringTable[67][7]);
        // Rows are added with addRow. That path fires a rows-inserted event, not
        // fireTableCellUpdated, so loading them does not send anything to the server.
        _DeviceParametersModel.addRow(new Object[]{MainUI.StringTable[67][12],
                                                    new Integer(MainUI.httpClt.DeviceParameters.icmp_interval)});
        _DeviceParametersModel.addRow(new Object[]{MainUI.StringTable[67][13],
                                                    new Integer(MainUI.httpClt.DeviceParameters.snmp_interval)});
        _DeviceParametersTable.getTableHeader().setFont(MainUI.DefaultFont);
        SettingScrollPane.setViewportView(_DeviceParametersTable);
        _DeviceParametersTable.repaint();
        _DeviceParametersTable.validate();
    }
 
    /**
     * Copies the SNMP fields of MainUI.httpClt.DeviceParameters into the third tab, then enables
     * or disables fields according to the chosen version and security level. The code mappings
     * here are the reverse of those in SetSNMPButtonActionPerformed: version "1"/"2"/"3" becomes
     * V1/V2c/V3, security "1"/"2"/"3" becomes NoAuth/AuthNoPriv/AuthPriv, and auth type "1"/"2"
     * becomes MD5/SHA.
     */
    private void InitializeDeviceSNMPSettings(){
        if (MainUI.bEditorMode)
        {
            SetSNMPButton.setEnabled(true);//Enable Set Button
        }
        else
        {
            SetSNMPButton.setEnabled(false);//Disable Set Button
        }
        
        //Initialize SNMPVersion
        if(MainUI.httpClt.DeviceParameters.Vsersion != null){
            // Any other value, or a null one, leaves the combo on its first item, because
            // DefaultComboBoxModel selects the first element when it is built from an array.
            if(MainUI.httpClt.DeviceParameters.Vsersion.equalsIgnoreCase("1"))
                jcmbSnmpVersion.setSelectedIndex(0);
            else if(MainUI.httpClt.DeviceParameters.Vsersion.equalsIgnoreCase("2"))
                jcmbSnmpVersion.setSelectedIndex(1);
            else if(MainUI.httpClt.DeviceParameters.Vsersion.equalsIgnoreCase("3"))
                jcmbSnmpVersion.setSelectedIndex(2);
        }
        
        //Initialize UserName
        if(MainUI.httpClt.DeviceParameters.User != null){
            // The comparison is against a string made of two double-quote characters. A server
            // value of exactly that is shown as an empty field instead of as literal quotes.
            if(MainUI.httpClt.DeviceParameters.User.equalsIgnoreCase("\""+"\"")){
                jtxtUserName.setText(BlankStr);
            }else{
                jtxtUserName.setText(MainUI.httpClt.DeviceParameters.User);
            }
        }
        //Initialize Read Community
        if(MainUI.httpClt.DeviceParameters.GetCommunity != null){
            if(MainUI.httpClt.DeviceParameters.GetCommunity.equalsIgnoreCase("\""+"\"")){
                jtxtReadCommunity.setText(BlankStr);
            }else{
                jtxtReadCommunity.setText(MainUI.httpClt.DeviceParameters.GetCommunity);
            }
        }
        //Initialize Write Community
        if(MainUI.httpClt.DeviceParameters.SetCommunity != null){
            if(MainUI.httpClt.DeviceParameters.SetCommunity.equalsIgnoreCase("\""+"\"")){
                jtxtWriteCommunity.setText(BlankStr);
            }else{
                jtxtWriteCommunity.setText(MainUI.httpClt.DeviceParameters.SetCommunity);
            }
        }
        //Initialize Security
        if(MainUI.httpClt.DeviceParameters.Security_Level != null){
            if(MainUI.httpClt.DeviceParameters.Security_Level.equalsIgnoreCase("1"))
                jcmbSecurity.setSelectedIndex(0);
            else if(MainUI.httpClt.DeviceParameters.Security_Level.equalsIgnoreCase("2"))
                jcmbSecurity.setSelectedIndex(1);
            else if(MainUI.httpClt.DeviceParameters.Security_Level.equalsIgnoreCase("3"))
                jcmbSecurity.setSelectedIndex(2);
        }
        
        //Initialize AuthType
        if(MainUI.httpClt.DeviceParameters.Auth_Type != null){
            if(MainUI.httpClt.DeviceParameters.Auth_Type.equalsIgnoreCase("1"))
                jcmbAuthType.setSelectedIndex(0);
            else if(MainUI.httpClt.DeviceParameters.Auth_Type.equalsIgnoreCase("2"))
                jcmbAuthType.setSelectedIndex(1);
        }
        //Initialize EncrptKey
        if(MainUI.httpClt.DeviceParameters.EncrptKey != null){
            // An empty key also disables the field here. The V3 AuthPriv branch further down
            // enables it again, so this disabling lasts only when that branch does not run.
            if(!MainUI.httpClt.DeviceParameters.EncrptKey.equalsIgnoreCase("\""+"\"")){
                jTxtEnKey.setText(MainUI.httpClt.DeviceParameters.EncrptKey);
            }else{
                jTxtEnKey.setText(BlankStr);
                jTxtEnKey.setEnabled(false);
            }
        }
        //Initialize Password
        if(MainUI.httpClt.DeviceParameters.Password != null){
            if(MainUI.httpClt.DeviceParameters.Password.equalsIgnoreCase("\""+"\"")){
                jtxtV3Password.setText(BlankStr);
            }else{
                jtxtV3Password.setText(MainUI.httpClt.DeviceParameters.Password);
            }
        }
        
        // Repeats the logic of jcmbSnmpVersionItemStateChanged. It is needed because
        // setSelectedIndex fires no item event when the index does not change, for example when
        // the version stays at the default V1. Change both places together.
        if(jcmbSnmpVersion.getSelectedIndex() == 0 || jcmbSnmpVersion.getSelectedIndex() == 1){
            jlblReadCommunity.setEnabled(true);
            jlblWriteCommunity.setEnabled(true);
            jtxtReadCommunity.setEnabled(true);
            jtxtWriteCommunity.setEnabled(true);
            
            jlblSecurity.setEnabled(false);
            jcmbSecurity.setEnabled(false);
            jlblAuthType.setEnabled(false);
            jcmbAuthType.setEnabled(false);
            jlblV3Password.setEnabled(false);
            jtxtV3Password.setEnabled(false);
            jlblEncryptionKey.setEnabled(false);
            jTxtEnKey.setEnabled(false);
            jLabelEncryptionType.setEnabled(false);
            jTxtEncryptionType.setEnabled(false);
        }else if(jcmbSnmpVersion.getSelectedIndex() == 2){
            jlblReadCommunity.setEnabled(false);
            jlblWriteCommunity.setEnabled(false);
            jtxtReadCommunity.setEnabled(false);
            jtxtWriteCommunity.setEnabled(false);
            
            jlblSecurity.setEnabled(true);
            jcmbSecurity.setEnabled(true);
            jlblAuthType.setEnabled(true);
            jcmbAuthType.setEnabled(true);
            jlblV3Password.setEnabled(true);
            jtxtV3Password.setEnabled(true);
            jLabelEncryptionType.setEnabled(true);
            jTxtEncryptionType.setEnabled(false);
            jlblEncryptionKey.setEnabled(true);
            jTxtEnKey.setEnabled(true);
            
            // Refines the V3 fields by security level. NoAuth disables password, auth type and
            // key. AuthNoPriv enables password and auth type but not the key. AuthPriv enables all
            // three.
            switch(jcmbSecurity.getSelectedIndex()){
                case 0:
                    jtxtV3Password.setEnabled(false);
                    jcmbAuthType.setEnabled(false);
                    jTxtEnKey.setEnabled(false);
                    break;
                case 1:
                    jtxtV3Password.setEnabled(true);
                    jcmbAuthType.setEnabled(true);
                    jTxtEnKey.setEnabled(false);
                    break;
                case 2:
                    jtxtV3Password.setEnabled(true);
                    jcmbAuthType.setEnabled(true);
                    jTxtEnKey.setEnabled(true);
                    break;
            }
        }
    }
    
    /**
     * Fills the configuration tab: alias, the polling IP choices returned by a polling_ip_get CGI
     * call, and the access password mode. Apply starts disabled, and only the listeners enable it
     * after InitializeFinished is set.
     */
    private void InitializeDeviceConfigurations(){
        ApplyDeviceConfigButton.setEnabled(false);
        DeviceAliasTextField.setText(DeviceData.getAlias());
        // Moves the caret to the start, so that an alias longer than the field shows its beginning
        // instead of its end.
        DeviceAliasTextField.setCaretPosition(0);
        
        MXviewGETConnection Connection = new MXviewGETConnection() ;
        MXviewCGIVars CGIvars = new MXviewCGIVars();
        
        CGIvars.setCGIType("device");
        CGIvars.setCGIaction("polling_ip_get");
        CGIvars.setTimeout(10000);
        CGIvars.addCGIvars("device_id", DeviceID);

        // Blocking GET built from MXviewCGIVars with type "device", action "polling_ip_get", the
        // given timeout and this device_id. The reply text is parsed as XML, and only the IP
        // elements are gathered.
        StringReader strReader = new StringReader(Connection.getContentResponse(CGIvars));
        String[] TagArray = new String[]{"IP"};
        InputSource XMLSource = new InputSource(strReader);
        MXview_XML_Parser CoreParser = new MXview_XML_Parser(TagArray, XMLSource);

        Vector <XMLItem> XMLParseResult = CoreParser.doParse();
        
        // Each IP value becomes one choice. Adding the first item to an empty combo selects it and
        // fires an item event, which is ignored because InitializeFinished is still false.
        for(int i=0; i<XMLParseResult.size(); i++)
        {
            XMLItem item = XMLParseResult.elementAt(i);
            if(item.getTagName().equals("IP"))
                PollingIPComboBox.addItem( item.getValue() );
        }
        
        // With zero or one IP there is nothing to switch to, so the combo is disabled. Otherwise
        // the device's current address is preselected, so that Apply can compare it against the
        // user's choice.
        if(PollingIPComboBox.getItemCount() <=1)
            PollingIPComboBox.setEnabled(false);
        else
            PollingIPComboBox.setSelectedItem(DeviceData.getIpAddr());
        
        // Mode 0 means the global password applies: the checkbox is ticked and the per-device
        // field is disabled. Any other mode shows the stored per-device password. Ticking the
        // checkbox here also runs its listener, which clears and disables the field without
        // flagging a change.
        if (MainUI.httpClt.DeviceParameters.AccessPasswordMode == 0)
        {
            GlobalAccessPasswordCheckBox.setSelected(true);
            AccessPasswordField.setEnabled(false);
        }
        else
        {
            GlobalAccessPasswordCheckBox.setSelected(false);
            AccessPasswordField.setText(MainUI.httpClt.DeviceParameters.AccessPassword);
        }
    }
    
    /**
     * Creates every widget, sets its font and localized text, wires the listeners, and lays out
     * the tabs and the bottom button bar with GroupLayout. It reads MainUI.StringTable and
     * MainUI.DefaultFont, so MainUI must already be set. It does not fill any data; the Initialize
     * methods do that afterwards.
     */
    private void initComponents() {

        DevicePropertiesTabbedPane = new JTabbedPane();
        PropertiesScrollPane = new JScrollPane();
        DeviceParametersPanel = new JPanel();
        IPLabel = new JLabel();
        ModelNameLabel = new JLabel();
        MACLabel = new JLabel();
        SettingScrollPane = new JScrollPane();
        DefaultButton = new JButton();

       //SNMP Base Setting
        SetSNMPBasePanel = new JPanel();
        jlblVersion = new JLabel();
        jlblUserName = new JLabel();
        jcmbSnmpVersion = new JComboBox();
        SetSNMPButton = new JButton();
        jtxtUserName = new JTextField();
        jlblReadCommunity = new JLabel();
        jtxtReadCommunity = new JTextField();
        jlblWriteCommunity = new JLabel();
        jtxtWriteCommunity = new JTextField();
        jlblSecurity = new JLabel();
        jcmbSecurity = new JComboBox();
        jlblAuthType = new JLabel();
        jcmbAuthType = new JComboBox();
        jlblV3Password = new JLabel();
        jLabelEncryptionType = new JLabel();
        jTxtEncryptionType = new JTextField();
        jtxtV3Password = new JPasswordField();
        jlblEncryptionKey = new JLabel();
        jTxtEnKey = new JPasswordField();

        DeviceConfigPanel = new JPanel();
        DeviceAliasLabel = new JLabel();
        DeviceAliasTextField = new JTextField();
        PollingIPLabel = new JLabel();
        PollingIPComboBox = new JComboBox();
        AccessPasswordLabel = new JLabel();
        AccessPasswordField = new JPasswordField();
        ApplyDeviceConfigButton = new JButton();
        GlobalAccessPasswordCheckBox = new JCheckBox();

        BottomPanel = new JPanel();
        CloseButton = new JButton();
        ChangeIconButton = new JButton();

        // Closing the window disposes the dialog, the same result as the Close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        //Properties Panel
        PropertiesScrollPane.setFont(MainUI.DefaultFont);

        // Tabs are added in this order: component table, intervals, SNMP, configuration. Their
        // indexes follow this order.
        DevicePropertiesTabbedPane.addTab(MainUI.StringTable[67][10], PropertiesScrollPane);

        DeviceParametersPanel.setFont(MainUI.DefaultFont);

        // Style 0 is Font.PLAIN, so these widgets use plain 11-point Dialog instead of
        // MainUI.DefaultFont.
        IPLabel.setFont(new Font("Dialog", 0, 11));

        ModelNameLabel.setFont(new Font("Dialog", 0, 11));

        MACLabel.setFont(new Font("Dialog", 0, 11));

        SettingScrollPane.setFont(MainUI.DefaultFont);

        DefaultButton.setFont(new Font("Dialog", 0, 11));
        DefaultButton.setText(MainUI.StringTable[67][5]);
        DefaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DefaultButtonActionPerformed(evt);
            }
        });

        // Intervals tab: the IP, model and MAC labels sit in one row above the interval table, and
        // DefaultButton sits to the right of the table.
        GroupLayout DeviceParametersPanelLayout = new GroupLayout(DeviceParametersPanel);
        DeviceParametersPanel.setLayout(DeviceParametersPanelLayout);
        DeviceParametersPanelLayout.setHorizontalGroup(
            DeviceParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(DeviceParametersPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(DeviceParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(DeviceParametersPanelLayout.createSequentialGroup()
                        .addComponent(SettingScrollPane, GroupLayout.PREFERRED_SIZE, 347, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(DefaultButton, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE))
                    .addGroup(DeviceParametersPanelLayout.createSequentialGroup()
                        .addComponent(IPLabel, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(ModelNameLabel, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(MACLabel, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        DeviceParametersPanelLayout.setVerticalGroup(
            DeviceParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, DeviceParametersPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(DeviceParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(MACLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ModelNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(IPLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(DeviceParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(SettingScrollPane, GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                    .addComponent(DefaultButton))
                .addContainerGap())
        );

        DevicePropertiesTabbedPane.addTab(MainUI.StringTable[67][11], DeviceParametersPanel);

        //SNMP Base Setting Panel

        SetSNMPBasePanel.setFont(MainUI.DefaultFont);

        jlblVersion.setFont(MainUI.DefaultFont);
        jlblVersion.setText(MainUI.StringTable[16][20]);// SNMP Version

        jlblUserName.setFont(MainUI.DefaultFont);
        jlblUserName.setText(MainUI.StringTable[36][4]);// UserName

        jcmbSnmpVersion.setFont(MainUI.DefaultFont);
        // Index 0, 1 and 2 stand for versions 1, 2 and 3. SetSNMPButtonActionPerformed sends index
        // + 1, so the item order here fixes the version codes.
        jcmbSnmpVersion.setModel(new DefaultComboBoxModel(new String[]{"V1", "V2c", "V3"}));
        jcmbSnmpVersion.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent evt){
                jcmbSnmpVersionItemStateChanged(evt);
            }
        });

        SetSNMPButton.setFont(MainUI.DefaultFont);
        SetSNMPButton.setText(MainUI.StringTable[3][6]);// Set
        SetSNMPButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetSNMPButtonActionPerformed(evt);
            }
        });

        jtxtUserName.setFont(MainUI.DefaultFont);

        jlblReadCommunity.setFont(MainUI.DefaultFont);
        jlblReadCommunity.setText(MainUI.StringTable[16][21]);// Read Community
        jtxtReadCommunity.setFont(MainUI.DefaultFont);
        // Community fields are clipped by UTF-8 byte count on every key release. See
        // jtxtReadCommunityKeyReleased.
        jtxtReadCommunity.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jtxtReadCommunityKeyReleased(evt);
            }
        });
        jlblWriteCommunity.setFont(MainUI.DefaultFont);
        jlblWriteCommunity.setText(MainUI.StringTable[16][22]);// Write Community
        jtxtWriteCommunity.setFont(MainUI.DefaultFont);
        jtxtWriteCommunity.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jtxtWriteCommunityKeyReleased(evt);
            }
        });

        jlblSecurity.setFont(MainUI.DefaultFont);
        jlblSecurity.setText(MainUI.StringTable[16][18]);// Security
        jcmbSecurity.setFont(MainUI.DefaultFont);
        // The item texts are matched literally in SetSNMPButtonActionPerformed to choose security
        // codes 1 to 3, so renaming an item changes what is sent.
        jcmbSecurity.setModel(new DefaultComboBoxModel(new String[] {"NoAuth", "AuthNoPriv", "AuthPriv" }));
        jcmbSecurity.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent evt){
                jcmbSecurityItemStateChanged(evt);
            }
        });

        jlblAuthType.setFont(MainUI.DefaultFont);
        jlblAuthType.setText(MainUI.StringTable[16][19]);//Auth Type
        jcmbAuthType.setFont(MainUI.DefaultFont);
        // "MD5" and "SHA" are also matched by text when the auth type code 1 or 2 is chosen.
        jcmbAuthType.setModel(new DefaultComboBoxModel(new String[]{"MD5", "SHA" }));

        jlblV3Password.setFont(MainUI.DefaultFont);
        jlblV3Password.setText(MainUI.StringTable[16][17]);// Password

        jLabelEncryptionType.setFont(MainUI.DefaultFont);
        jLabelEncryptionType.setText(MainUI.StringTable[36][11]);
        
        // Display only. The encryption type is fixed text, and nothing in this dialog reads it
        // back or sends it.
        jTxtEncryptionType.setEditable(false);
        jTxtEncryptionType.setFont(MainUI.DefaultFont);
        jTxtEncryptionType.setText("DES");

        jtxtV3Password.setFont(MainUI.DefaultFont);
        jtxtV3Password.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jtxtV3PasswordKeyReleased(evt);
            }
        });
        jlblEncryptionKey.setFont(MainUI.DefaultFont);
        jlblEncryptionKey.setText(MainUI.StringTable[36][9]);
        jTxtEnKey.setFont(MainUI.DefaultFont);
        jTxtEnKey.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jTxtEnKeyKeyReleased(evt);
            }
        });

        // SNMP tab: all labels share one left column with a 119-pixel preferred width, the inputs
        // share a right column, and the Set button sits beside the version combo.
        GroupLayout SetSNMPBasePanelLayout = new GroupLayout(SetSNMPBasePanel);
        SetSNMPBasePanel.setLayout(SetSNMPBasePanelLayout);
        SetSNMPBasePanelLayout.setHorizontalGroup(
            SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(SetSNMPBasePanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jlblEncryptionKey, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(jLabelEncryptionType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(jlblV3Password, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(jlblAuthType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(jlblSecurity, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(jlblWriteCommunity, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(jlblReadCommunity, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(jlblUserName, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(jlblVersion, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(SetSNMPBasePanelLayout.createSequentialGroup()
                        .addComponent(jcmbSnmpVersion, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addGap(112, 112, 112)
                        .addComponent(SetSNMPButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                    .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jTxtEnKey, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                        .addComponent(jtxtV3Password, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                        .addComponent(jTxtEncryptionType, GroupLayout.Alignment.LEADING)
                        .addComponent(jcmbAuthType, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jcmbSecurity, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jtxtReadCommunity, GroupLayout.Alignment.LEADING)
                        .addComponent(jtxtUserName, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                        .addComponent(jtxtWriteCommunity, GroupLayout.Alignment.LEADING)))
                .addContainerGap())
        );
        SetSNMPBasePanelLayout.setVerticalGroup(
            SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(SetSNMPBasePanelLayout.createSequentialGroup()
                .addGap(36, 36, 36)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jlblVersion)
                    .addComponent(jcmbSnmpVersion, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                    .addComponent(SetSNMPButton))
                .addGap(18, 18, 18)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblUserName)
                    .addComponent(jtxtUserName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblReadCommunity)
                    .addComponent(jtxtReadCommunity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblWriteCommunity)
                    .addComponent(jtxtWriteCommunity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblSecurity)
                    .addComponent(jcmbSecurity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblAuthType)
                    .addComponent(jcmbAuthType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jlblV3Password)
                    .addComponent(jtxtV3Password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelEncryptionType)
                    .addComponent(jTxtEncryptionType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(SetSNMPBasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblEncryptionKey)
                    .addComponent(jTxtEnKey, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(69, 69, 69))
        );

        DevicePropertiesTabbedPane.addTab(MainUI.StringTable[25][3], SetSNMPBasePanel);

        //Device Configuration
        DeviceConfigPanel.setFont(MainUI.DefaultFont);

        DeviceAliasLabel.setFont(MainUI.DefaultFont);
        DeviceAliasLabel.setText(MainUI.StringTable[69][7]);

        DeviceAliasTextField.setFont(MainUI.DefaultFont);
        // keyTyped does nothing. keyReleased clips the alias and enables Apply.
        DeviceAliasTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                DeviceAliasTextFieldKeyTyped(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                DeviceAliasTextFieldKeyReleased(evt);
            }
        });

        PollingIPLabel.setFont(MainUI.DefaultFont);
        PollingIPLabel.setText(MainUI.StringTable[67][20]);

        PollingIPComboBox.setFont(MainUI.DefaultFont);
        PollingIPComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                PollingIPComboBoxItemStateChanged(evt);
            }
        });

        AccessPasswordLabel.setFont(MainUI.DefaultFont);
        AccessPasswordLabel.setText(MainUI.StringTable[67][19]);

        AccessPasswordField.setFont(MainUI.DefaultFont);
        // keyTyped flags the password as changed. keyReleased enforces the 16-character limit.
        AccessPasswordField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                AccessPasswordFieldKeyTyped(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                AccessPasswordFieldKeyReleased(evt);
            }
        });

        ApplyDeviceConfigButton.setFont(MainUI.DefaultFont);
        ApplyDeviceConfigButton.setText(MainUI.StringTable[3][6]);
        ApplyDeviceConfigButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ApplyDeviceConfigButtonActionPerformed(evt);
            }
        });

        GlobalAccessPasswordCheckBox.setFont(MainUI.DefaultFont);
        GlobalAccessPasswordCheckBox.setText(MainUI.StringTable[67][18]);
        GlobalAccessPasswordCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                GlobalAccessPasswordCheckBoxItemStateChanged(evt);
            }
        });

        // Configuration tab: alias and polling IP rows, then the global-password checkbox stacked
        // above the password field, then the Apply button.
        GroupLayout DeviceConfigPanelLayout = new GroupLayout(DeviceConfigPanel);
        DeviceConfigPanel.setLayout(DeviceConfigPanelLayout);
        DeviceConfigPanelLayout.setHorizontalGroup(
            DeviceConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(DeviceConfigPanelLayout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addGroup(DeviceConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, DeviceConfigPanelLayout.createSequentialGroup()
                        .addGroup(DeviceConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(PollingIPLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(DeviceAliasLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                        .addGap(10, 10, 10)
                        .addGroup(DeviceConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(PollingIPComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(DeviceAliasTextField, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.LEADING, DeviceConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(ApplyDeviceConfigButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGroup(GroupLayout.Alignment.LEADING, DeviceConfigPanelLayout.createSequentialGroup()
                            .addComponent(AccessPasswordLabel, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addGroup(DeviceConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(GlobalAccessPasswordCheckBox, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                                .addComponent(AccessPasswordField, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)))))
                .addContainerGap(76, Short.MAX_VALUE))
        );
        DeviceConfigPanelLayout.setVerticalGroup(
            DeviceConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(DeviceConfigPanelLayout.createSequentialGroup()
                .addGap(45, 45, 45)
                .addGroup(DeviceConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(DeviceAliasLabel)
                    .addComponent(DeviceAliasTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(DeviceConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(PollingIPLabel)
                    .addComponent(PollingIPComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(22, 22, 22)
                .addComponent(GlobalAccessPasswordCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(DeviceConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(AccessPasswordLabel)
                    .addComponent(AccessPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(ApplyDeviceConfigButton)
                .addContainerGap(228, Short.MAX_VALUE))
        );

        DevicePropertiesTabbedPane.addTab(MainUI.StringTable[38][4], DeviceConfigPanel);

        //Routine Button
        CloseButton.setFont(new Font("Dialog", 0, 11));
        CloseButton.setText(MainUI.StringTable[67][14]);
        CloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CloseButtonActionPerformed(evt);
            }
        });

        ChangeIconButton.setFont(new Font("Dialog", 0, 11));
        ChangeIconButton.setText(MainUI.StringTable[70][0]);
        ChangeIconButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ChangeIconButtonActionPerformed(evt);
            }
        });

        GroupLayout BottomPanelLayout = new GroupLayout(BottomPanel);
        BottomPanel.setLayout(BottomPanelLayout);
        BottomPanelLayout.setHorizontalGroup(
            BottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(BottomPanelLayout.createSequentialGroup()
                .addComponent(ChangeIconButton, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 196, Short.MAX_VALUE)
                .addComponent(CloseButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        BottomPanelLayout.setVerticalGroup(
            BottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(BottomPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(BottomPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ChangeIconButton)
                    .addComponent(CloseButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );


        // The tabbed pane takes all spare height. The button bar below it keeps a fixed 38-pixel
        // height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(DevicePropertiesTabbedPane, GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE)
            .addComponent(BottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(DevicePropertiesTabbedPane)
                .addGap(0, 0, 0)
                .addComponent(BottomPanel, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes set above. The constructor has not yet added
        // table data at this point, so the size comes from the layout hints.
        pack();
    }

    /**
     * Checks and sends the SNMP tab as one SnmpDetail. First it clips both communities to the
     * 30-byte limit, then it rejects short V3 secrets, and then it maps the combo texts to codes.
     * Every field is sent whatever the version, so for V1 the V3 password and key go too, and for
     * V3 the communities do.
     */
    private void SetSNMPButtonActionPerformed(ActionEvent evt){
        SnmpDetail paramSNMP = new SnmpDetail();
        paramSNMP.DeviceID = DeviceID;

        String SecurityLevel = "1";
        String SNMP_Auth_Type = "1";
        String V3Password = new String(jtxtV3Password.getPassword());
        // The same clipping as the key-release handlers. It catches pasted text that never fired a
        // key release, and it runs before the community values are read into paramSNMP.
        jtxtReadCommunity.setText(jtxtReadCommunity.getText().substring(0, stringClipper.getCharIndex(jtxtReadCommunity.getText(), 30)));
        jtxtWriteCommunity.setText(jtxtWriteCommunity.getText().substring(0, stringClipper.getCharIndex(jtxtWriteCommunity.getText(), 30)));

        // V3 with AuthPriv needs an encryption key of at least 8 characters. For example, the key
        // "abc" shows message [53][3] and sends nothing. The key check runs before the password
        // check.
        if(jTxtEnKey.getText().length() < 8 && jcmbSnmpVersion.getSelectedIndex() == 2 && jcmbSecurity.getSelectedIndex() == 2){
            JOptionPane.showMessageDialog(MxViewUI.getInstance(),
                                   MainUI.StringTable[53][3]);
            return;
        }
        // V3 with AuthNoPriv or AuthPriv needs a password of at least 8 characters. In V1, V2c or
        // NoAuth, a short or empty password is accepted.
        if(V3Password.length() < 8 && jcmbSnmpVersion.getSelectedIndex() == 2 && (jcmbSecurity.getSelectedIndex() ==1 || jcmbSecurity.getSelectedIndex() == 2)){
            JOptionPane.showMessageDialog(MxViewUI.getInstance(),
                                   MainUI.StringTable[53][8]);
            return;
        }
        // Security code defaults to "1" and is set from the selected item's text: NoAuth is 1,
        // AuthNoPriv is 2, AuthPriv is 3.
        if (jcmbSecurity.getSelectedItem().toString().equalsIgnoreCase("NoAuth")){
            SecurityLevel = "1";
        }
        else if(jcmbSecurity.getSelectedItem().toString().equalsIgnoreCase("AuthNoPriv")){
            SecurityLevel = "2";
        }
        else if(jcmbSecurity.getSelectedItem().toString().equalsIgnoreCase("AuthPriv")){
            SecurityLevel = "3";
        }

        // Auth code defaults to "1": MD5 is 1 and SHA is 2. It is sent even when the auth combo is
        // disabled.
        if (jcmbAuthType.getSelectedItem().toString().equalsIgnoreCase("MD5")){
            SNMP_Auth_Type = "1";
        }
        else if(jcmbAuthType.getSelectedItem().toString().equalsIgnoreCase("SHA")){
            SNMP_Auth_Type = "2";
        }

        paramSNMP.GetCommunity =  jtxtReadCommunity.getText();
        paramSNMP.SetCommunity =  jtxtWriteCommunity.getText();
        paramSNMP.Security_Level = SecurityLevel;
        paramSNMP.Auth_Type =  SNMP_Auth_Type;
        // Version code is the combo index plus one, as a string. For example, V2c at index 1 gives
        // "2".
        paramSNMP.Vsersion =  jcmbSnmpVersion.getSelectedIndex()+1+"";
        paramSNMP.Password =  V3Password;
        paramSNMP.User =  jtxtUserName.getText();
        paramSNMP.EncrptKey =  jTxtEnKey.getText();

        // The result is not checked, and the dialog shows nothing after the call.
        MainUI.httpClt.SetDeviceSNMPConfig(paramSNMP);
    }
    /**
     * Runs whenever a version is selected, including the programmatic selection during setup. V1
     * and V2c enable only the community fields. V3 enables the user-based fields and then narrows
     * them by security level. Any change here must match the copy in InitializeDeviceSNMPSettings.
     */
    private void jcmbSnmpVersionItemStateChanged(ItemEvent evt){
        if(jcmbSnmpVersion.getSelectedIndex() == 0 || jcmbSnmpVersion.getSelectedIndex() == 1){
            jlblReadCommunity.setEnabled(true);
            jlblWriteCommunity.setEnabled(true);
            jtxtReadCommunity.setEnabled(true);
            jtxtWriteCommunity.setEnabled(true);

            jlblSecurity.setEnabled(false);
            jcmbSecurity.setEnabled(false);
            jlblAuthType.setEnabled(false);
            jcmbAuthType.setEnabled(false);
            jlblV3Password.setEnabled(false);
            jtxtV3Password.setEnabled(false);
            jlblEncryptionKey.setEnabled(false);
            jTxtEnKey.setEnabled(false);
            jLabelEncryptionType.setEnabled(false);
            jTxtEncryptionType.setEnabled(false);
        }else if(jcmbSnmpVersion.getSelectedIndex() == 2){
            jlblReadCommunity.setEnabled(false);
            jlblWriteCommunity.setEnabled(false);
            jtxtReadCommunity.setEnabled(false);
            jtxtWriteCommunity.setEnabled(false);

            jlblSecurity.setEnabled(true);
            jcmbSecurity.setEnabled(true);
            jlblAuthType.setEnabled(true);
            jcmbAuthType.setEnabled(true);
            jlblV3Password.setEnabled(true);
            jtxtV3Password.setEnabled(true);
            jLabelEncryptionType.setEnabled(true);
            jTxtEncryptionType.setEnabled(false);
            jlblEncryptionKey.setEnabled(true);
            jTxtEnKey.setEnabled(true);

            switch(jcmbSecurity.getSelectedIndex()){
                case 0:
                    jtxtV3Password.setEnabled(false);
                    jcmbAuthType.setEnabled(false);
                    jTxtEnKey.setEnabled(false);
                    break;
                case 1:
                    jtxtV3Password.setEnabled(true);
                    jcmbAuthType.setEnabled(true);
                    jTxtEnKey.setEnabled(false);
                    break;
                case 2:
                    jtxtV3Password.setEnabled(true);
                    jcmbAuthType.setEnabled(true);
                    jTxtEnKey.setEnabled(true);
                    break;
            }
        }
    }
    
    /**
     * Closes without sending anything. Interval edits have already been sent, but unapplied
     * configuration or SNMP changes are dropped.
     */
    private void CloseButtonActionPerformed(java.awt.event.ActionEvent evt) {
         dispose();
    }

    private void ChangeIconButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The first frame the application knows of becomes the owner of the icon dialog. Because
        // that dialog is modal, setVisible blocks here until it closes.
        Frame[] currentframes = Frame.getFrames();
        ChangeDeviceIconDlg ChangeIconDlg = new ChangeDeviceIconDlg(currentframes[0],true,DeviceID);
        Image iconfImg = MainUI.getIconImg();
        ChangeIconDlg.setIconImage(iconfImg);
        ChangeIconDlg.setLocationRelativeTo(null);
        ChangeIconDlg.setVisible(true);
    }

    /**
     * Requests parameters with device_id 0, rebuilds the two interval rows from the refreshed
     * MainUI.httpClt.DeviceParameters, and sends those two values to this device with
     * SetDeviceParameters. It is enabled only in editor mode.
     */
    private void DefaultButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String url = MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber +
        "/goform/device?action=parameters_get&device_id=0";
        MainUI.httpClt.StartConnection(url,20,false);
        // Empties the model one row at a time. Removing and re-adding rows does not go through the
        // overridden setValueAt, so no range check is done and nothing is sent until the explicit
        // call below.
        while ( _DeviceParametersModel.getRowCount() !=0 )
            _DeviceParametersModel.removeRow(0);
        
        _DeviceParametersModel.addRow(new Object[]{MainUI.StringTable[67][12],
                                                    new Integer(MainUI.httpClt.DeviceParameters.icmp_interval)});
        _DeviceParametersModel.addRow(new Object[]{MainUI.StringTable[67][13],
                                                    new Integer(MainUI.httpClt.DeviceParameters.snmp_interval)});
        _DeviceParametersTable.repaint();

        // Reads the new values back from the same cells the model override uses: row 0 is ICMP and
        // row 1 is SNMP.
        int new_icmp_interval = Integer.parseInt(_DeviceParametersModel.getValueAt(0, 1).toString());
        int new_snmp_interval = Integer.parseInt(_DeviceParametersModel.getValueAt(1, 1).toString());
        if (MainUI.httpClt.SetDeviceParameters(DeviceID, new_icmp_interval, new_snmp_interval))
        {
        }
    }

    /**
     * Enables the V3 secret fields to match the security level, as in the V3 branch of the version
     * handler. It acts even when the version is V1 or V2c, so fields already disabled by that
     * handler can be enabled again here.
     */
    private void jcmbSecurityItemStateChanged(ItemEvent evt){
        switch (jcmbSecurity.getSelectedIndex()){
            case 0:
                jtxtV3Password.setEnabled(false);
                jcmbAuthType.setEnabled(false);
                jTxtEnKey.setEnabled(false);
                break;
            case 1:
                jtxtV3Password.setEnabled(true);
                jcmbAuthType.setEnabled(true);
                jTxtEnKey.setEnabled(false);
                break;
            case 2:
                jtxtV3Password.setEnabled(true);
                jcmbAuthType.setEnabled(true);
                jTxtEnKey.setEnabled(true);
                break;
        }
    }

    /**
     * Sends only the parts of the configuration tab that changed. The alias is sent when its text
     * differs from DeviceData.getAlias(). The polling IP is sent when the combo has items and its
     * selection differs from DeviceData.getIpAddr(). The access password is sent when
     * DoChangeAccessPassword is set. Apply is disabled only when every attempted write succeeds,
     * so a failed one leaves it enabled for another try.
     */
    private void ApplyDeviceConfigButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A part that is not attempted counts as successful. If nothing changed, Apply simply
        // turns off.
        boolean setAliasSuccess = true;
        boolean setPollingIPSuccess = true;
        boolean setAccessPasswordSuccess = true;

        if (!DeviceAliasTextField.getText().equals(DeviceData.getAlias()))
            setAliasSuccess = DeviceData.webSetAlias(DeviceAliasTextField.getText(),true);

        if (PollingIPComboBox.getItemCount() > 0 && !PollingIPComboBox.getSelectedItem().toString().equals(DeviceData.getIpAddr()))
            setPollingIPSuccess = MainUI.httpClt.ChangePollingIP(DeviceID,PollingIPComboBox.getSelectedItem().toString());
        
        // Mode 0 means use the global password and 1 means use the field's own password, the same
        // codes read into AccessPasswordMode during setup.
        int AccessPassMode;
        if (GlobalAccessPasswordCheckBox.isSelected())
            AccessPassMode = 0;
        else
            AccessPassMode = 1;
        
        if (DoChangeAccessPassword)
            setAccessPasswordSuccess = DeviceData.setAccessPassword(AccessPassMode,AccessPasswordField.getText());
        
        if (setAliasSuccess && setPollingIPSuccess && setAccessPasswordSuccess)
            ApplyDeviceConfigButton.setEnabled(false);
        else
            ApplyDeviceConfigButton.setEnabled(true);
    }

    private void DeviceAliasTextFieldKeyTyped(java.awt.event.KeyEvent evt) {
    }

    /**
     * Any selection change after setup enables Apply in editor mode. Apply then compares the
     * selection with the device's current IP, so choosing the same address again sends nothing.
     */
    private void PollingIPComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (InitializeFinished && MainUI.bEditorMode)
            ApplyDeviceConfigButton.setEnabled(true);
    }

    /**
     * After setup, in editor mode, a toggle enables Apply and marks the password for sending. In
     * every case, ticking the box clears and disables the per-device field, and unticking it
     * enables the field. That part also runs during setup, so the field starts empty when the
     * global mode is used.
     */
    private void GlobalAccessPasswordCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        if (InitializeFinished && MainUI.bEditorMode)
        {
            ApplyDeviceConfigButton.setEnabled(true);
            DoChangeAccessPassword = true;
        }
        
        
        if (GlobalAccessPasswordCheckBox.isSelected())
        {
            AccessPasswordField.setText("");
            AccessPasswordField.setEnabled(false);
        }
        else
        {
            AccessPasswordField.setEnabled(true);
        }
        
    }

    /**
     * Flags the password for sending on any typed key after setup, in editor mode, even if the
     * text ends up unchanged.
     */
    private void AccessPasswordFieldKeyTyped(java.awt.event.KeyEvent evt) {
        if (InitializeFinished && MainUI.bEditorMode)
        {
            ApplyDeviceConfigButton.setEnabled(true);
            DoChangeAccessPassword = true;
        }        
    }

    /**
     * Limits the access password to 16 characters. For example, a 17-character entry shows message
     * [57][7] and is cut back to its first 16 characters.
     */
    private void AccessPasswordFieldKeyReleased(KeyEvent evt) {
        int AccessPasswordLength = AccessPasswordField.getText().length();
        if (AccessPasswordLength>16)
        {
            JOptionPane.showMessageDialog(MxViewUI.getInstance(),
                                   MainUI.StringTable[57][7]);
            AccessPasswordField.setText(new String(AccessPasswordField.getPassword(),0,16));
        }
    }

    /**
     * Keeps the read community within 30 bytes of UTF-8 rather than 30 characters, so multi-byte
     * text is cut sooner. For example, 31 ASCII characters is 31 bytes and gets clipped, as do 11
     * three-byte characters, which make 33 bytes. The cut point comes from
     * stringClipper.getCharIndex with the limit 30.
     */
    private void jtxtReadCommunityKeyReleased(KeyEvent evt) {
        try{
            int Byte_len=0;

            Byte_len = jtxtReadCommunity.getText().getBytes("UTF-8").length;
            if(Byte_len > 30)
                jtxtReadCommunity.setText(jtxtReadCommunity.getText().substring(0, stringClipper.getCharIndex(jtxtReadCommunity.getText(), 30)));
        }
        catch(UnsupportedEncodingException UEE)
        {
            System.out.println(UEE);
        }
    }

    /**
     * The same 30-byte UTF-8 limit and clipping as the read community, applied to the write
     * community.
     */
    private void jtxtWriteCommunityKeyReleased(KeyEvent evt) {
        try{
            int Byte_len=0;

            Byte_len = jtxtWriteCommunity.getText().getBytes("UTF-8").length;
            if(Byte_len > 30)
                jtxtWriteCommunity.setText(jtxtWriteCommunity.getText().substring(0, stringClipper.getCharIndex(jtxtWriteCommunity.getText(), 30)));
        }
        catch(UnsupportedEncodingException UEE)
        {
            System.out.println(UEE);
        }
    }

    /**
     * Unlike the communities, the V3 password is limited by character count. More than 30
     * characters keeps the first 30.
     */
    private void jtxtV3PasswordKeyReleased(KeyEvent evt) {
        if(jtxtV3Password.getText().length() > 30)
            jtxtV3Password.setText(new String(jtxtV3Password.getPassword(), 0, 30));
    }

    /**
     * The encryption key has the same 30-character limit as the V3 password.
     */
    private void jTxtEnKeyKeyReleased(KeyEvent evt) {
        if(jTxtEnKey.getText().length() > 30)
            jTxtEnKey.setText(new String(jTxtEnKey.getPassword(), 0, 30));
    }
    /**
     * Clips the alias to 128 bytes of UTF-8 using stringClipper.getCharIndex, then enables Apply
     * in editor mode on every key release, including keys that do not change the text. Apply later
     * compares the text with the stored alias, so an unchanged alias is not sent.
     */
    private void DeviceAliasTextFieldKeyReleased(KeyEvent evt) {
        
        try{
            if (DeviceAliasTextField.getText().getBytes("UTF-8").length > 128)
            {
                DeviceAliasTextField.setText(DeviceAliasTextField.getText().substring( 0, stringClipper.getCharIndex(DeviceAliasTextField.getText(), 128)));
            }
        }
        catch(UnsupportedEncodingException UEE)
        {
            System.out.println(UEE);
        }
        
        if (MainUI.bEditorMode)
            ApplyDeviceConfigButton.setEnabled(true);
    }


    /**
     * Widgets are created and wired in initComponents and filled by the Initialize methods. Their
     * enabled states follow the editor mode and the chosen SNMP version and security level.
     */
    private JButton ApplyDeviceConfigButton;
    private JButton CloseButton;
    private JButton DefaultButton;
    private JButton SetSNMPButton;
    private JButton ChangeIconButton;
    private JComboBox PollingIPComboBox;
    private JCheckBox GlobalAccessPasswordCheckBox;
    private JComboBox jcmbAuthType;
    private JComboBox jcmbSecurity;
    private JComboBox jcmbSnmpVersion;
    private JLabel AccessPasswordLabel;
    private JLabel DeviceAliasLabel;
    private JLabel IPLabel;
    private JLabel MACLabel;
    private JLabel ModelNameLabel;
    private JLabel jLabelEncryptionType;
    private JPanel BottomPanel;
    private JLabel PollingIPLabel;
    private JLabel jlblEncryptionKey;
    private JLabel jlblAuthType;
    private JLabel jlblReadCommunity;
    private JLabel jlblSecurity;
    private JLabel jlblUserName;
    private JLabel jlblV3Password;
    private JLabel jlblVersion;
    private JLabel jlblWriteCommunity;
    private JPanel DeviceConfigPanel;
    private JTextField DeviceAliasTextField;
    private JPanel DeviceParametersPanel;
    private JTabbedPane DevicePropertiesTabbedPane;
    private JPasswordField AccessPasswordField;
    private JScrollPane PropertiesScrollPane;
    private JScrollPane SettingScrollPane;
    private JPanel SetSNMPBasePanel;
    private JTextField jTxtEncryptionType;
    private JPasswordField jTxtEnKey;
    private JTextField jtxtReadCommunity;
    private JPasswordField jtxtV3Password;
    private JTextField jtxtUserName;
    private JTextField jtxtWriteCommunity;

}
