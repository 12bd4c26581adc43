/*
 * A two-step dialog for importing one configuration source into many devices. The first tab
 * chooses the source: either a local file, or a file the server already holds for one device,
 * which is listed by a scan request whose XML reply is parsed with SAX. The second tab filters
 * devices by group and marks targets, showing each marked device as an address and model row in a
 * sortable table. The marks on the shared items in DeviceItemList are what Import reads, not the
 * table rows. On Import the source is first sent to the server: an upload in mode 0, or a chosen
 * stored file in mode 1. Only when that reply contains "ok" are the marked device IDs handed to a
 * BatchProgressDlg, after which this dialog is disposed.
 */
package ConfigCenter;

import UI.DialogKeyAdapter;
import UI.HttpClient;
import UI.MxViewUI;

import com.jidesoft.grid.SortableTable;
import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.data.MXviewGroupData;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The constructor must build the components before anything else touches them, and it sets
 * InitialFinished only at the end so that combo-box events fired during setup are ignored.
 */
public class BatchImportConfigDlg extends JDialog {
    /**
     * The shared UI singleton supplies the protocol, server address, port and session hash for
     * every request, plus the default font, the icon and the string table used for labels and
     * messages.
     */
    MxViewUI MainUI;
    /**
     * Its device and group tables are the only source for the group names, the device items and
     * the address and model shown in target rows.
     */
    HttpClient httpClt;
    /**
     * The parent configuration dialog; this class uses it only to build the source device list
     * model.
     */
    ConfigCenter_ConfigMainDlg ConfigUI;
    /**
     * Holds the absolute path of the last file approved in the chooser, or null before the first
     * approval, and is reused as the chooser's starting point.
     */
    String ConfigSavePath = null;
    /**
     * Stays false for the whole constructor, so both combo-box item listeners return at once while
     * items are added and selected there.
     */
    boolean InitialFinished = false;
    /**
     * Holds one MarkableDeviceModelItem per device, in IP-sorted order. Every DeviceList model
     * holds these same objects, so a mark set through any group-filtered view is seen here when
     * Import collects targets.
     */
    ArrayList DeviceItemList;
    
    /**
     * Mirrors the marked devices for display, one row per device with its address in column 0 and
     * its model in column 1.
     */
    DefaultTableModel TargetDeviceModel;
    /**
     * The table can sort its view, so its row indices may differ from the model's, which is why
     * RemoveButtonActionPerformed converts them.
     */
    SortableTable TargetDeviceTable;   
    
    /**
     * Creates new form BatchImportConfigDlg
     */
    public BatchImportConfigDlg(java.awt.Frame parent, boolean modal, ConfigCenter_ConfigMainDlg pui) {
        super(parent, modal);
        MainUI = MxViewUI.getInstance();
        httpClt = MainUI.httpClt;
        ConfigUI = pui;
        
        // Must run first: every later step sets fonts, text, models or listeners on components
        // created here.
        initComponents();
        
        // The font and text steps override the fixed Dialog fonts and English labels written in
        // initComponents with the application's font and string table.
        initializeComponentFont();
        
        initializeComponentText();
        
        // Has to come before DeviceList.setModel below, because CreateDeviceModel iterates
        // DeviceItemList.
        CreateDeviceItemList();

        // Both combo boxes start with an empty entry, which is selected below, and both device
        // lists start unfiltered because their models are built with null.
        GroupComboBox.addItem("");
        SourceGroupComboBox.addItem("");
        // Group names are added in the table's enumeration order, not sorted. Keys whose group
        // data is null are skipped, so both combo boxes receive the same names.
        Enumeration groupEnum = httpClt.GroupTable.keys();
	while(groupEnum.hasMoreElements()) {
            MXviewGroupData GroupData = httpClt.GroupTable.get(groupEnum.nextElement().toString());
            if(GroupData != null) {
                GroupComboBox.addItem(GroupData.Group_Name);
                SourceGroupComboBox.addItem(GroupData.Group_Name);
            }
	}
        // These selections fire item events, which the listeners ignore because InitialFinished is
        // still false.
        GroupComboBox.setSelectedIndex(0);
        SourceGroupComboBox.setSelectedIndex(0);
        
        // Overrides the single-interval mode set in initComponents: the selection handler and
        // SetImportFile each read just one selected device.
        SourceDeviceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // This model comes from the parent dialog's CreateDeviceModel rather than this class's,
        // and its entries are read as DeviceModelItem.
        SourceDeviceList.setModel(ConfigUI.CreateDeviceModel(null));
        SourceDeviceList.addListSelectionListener(new DeviceListSelectionHandler());
        
        // Starts in File mode with the record controls disabled, the same state
        // FileRadioButtonActionPerformed produces. The two radio buttons are not in a ButtonGroup,
        // so their handlers clear each other by hand.
        FileRadioButton.setSelected(true);
        FilepathTextField.setEnabled(true);
        BrowseButton.setEnabled(true);
        SourceGroupComboBox.setEnabled(false);
        SourceDeviceList.setEnabled(false);
        SourceConfigList.setEnabled(false);
        
        // Multiple-interval selection lets Add move several devices at once.
        DeviceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Passing null puts every item of DeviceItemList into the list.
        DeviceList.setModel(CreateDeviceModel(null));
        
        // Only column index 2 reports itself editable. getColumnClass declares the address column
        // as String and every other column as Object, and JTable chooses renderers by that class.
        TargetDeviceModel = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                switch (column) {
                    case 2:
                        return true;
                    default:
                        return false;
                }
            }
            @Override
            public Class<?> getColumnClass(int column) {
                switch(column) {
                    case 0:
                        return String.class;
                    default:
                        return Object.class;
                }
            }
        };
        // Column order matters: RemoveButtonActionPerformed reads column 0 then column 1 to
        // rebuild a device's display text, so swapping them would stop removals from clearing
        // marks.
        TargetDeviceModel.addColumn(MainUI.StringTable[31][1]);  //Address
        TargetDeviceModel.addColumn(MainUI.StringTable[31][0]);  //Model
        
        // The table is created here rather than in initComponents and placed into the scroll pane
        // the layout reserved for it.
        TargetDeviceTable = new SortableTable();
        TargetDeviceTable.setModel(TargetDeviceModel);
        TargetScrollPane.setViewportView(TargetDeviceTable);
        
        // From here on, GroupComboBox changes rebuild DeviceList.
        InitialFinished = true;
        
        // The dialog must be focusable for its own key events to reach the DialogKeyAdapter.
        setFocusable(true);	
	addKeyListener(new DialogKeyAdapter(this));
    }

    /**
     * Replaces the generated fonts on these buttons, labels and the tab pane with the application
     * default. The lists, combo boxes and path field keep the font set in initComponents.
     */
    private void initializeComponentFont() {
        BaseTabbedPane.setFont(MainUI.DefaultFont);
        AddAllButton.setFont(MainUI.DefaultFont);
        AddButton.setFont(MainUI.DefaultFont);
        BrowseButton.setFont(MainUI.DefaultFont);
        CancelButton.setFont(MainUI.DefaultFont);
        CancelButton2.setFont(MainUI.DefaultFont);    
        FolderInfoLabel.setFont(MainUI.DefaultFont);        
        GroupLabel.setFont(MainUI.DefaultFont);    
        ImportButton.setFont(MainUI.DefaultFont);    
        NextButton.setFont(MainUI.DefaultFont);    
        BackButton.setFont(MainUI.DefaultFont);  
        RecordRadioButton.setFont(MainUI.DefaultFont);
        RemoveAllButton.setFont(MainUI.DefaultFont);
        RemoveButton.setFont(MainUI.DefaultFont);
        FileRadioButton.setFont(MainUI.DefaultFont);
    }
    
    /**
     * Swaps the English texts written in initComponents for entries of the shared string table.
     * Both Cancel buttons use the same entry.
     */
    private void initializeComponentText() {
        AddAllButton.setText(MainUI.StringTable[74][4]);// Add All
        AddButton.setText(MainUI.StringTable[74][3]);// Add
        BrowseButton.setText(MainUI.StringTable[74][2]);// Browse
        CancelButton.setText(MainUI.StringTable[18][6]); // Cancel
        CancelButton2.setText(MainUI.StringTable[18][6]); // Cancel
        FolderInfoLabel.setText(MainUI.StringTable[74][18]);
        GroupLabel.setText(MainUI.StringTable[21][20]); //Group
        ImportButton.setText(MainUI.StringTable[74][8]);// Import
        NextButton.setText(MainUI.StringTable[74][0]);// Next
        BackButton.setText(MainUI.StringTable[74][1]);// Back
        RecordRadioButton.setText(MainUI.StringTable[74][15]);// Record
        RemoveAllButton.setText(MainUI.StringTable[74][6]);// Remove All
        RemoveButton.setText(MainUI.StringTable[74][5]);// Remove
        FileRadioButton.setText(MainUI.StringTable[74][14]); // File
    }    
    
    /**
     * Registered only on SourceDeviceList, so it reacts to the record-mode device choice and
     * nothing else.
     */
    private class DeviceListSelectionHandler implements  ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Runs once the selection settles, by mouse or keyboard. It reads the single selected
            // source device and asks the server for the config files stored for it.
            if(!e.getValueIsAdjusting()) {
               // With single selection this is the one device chosen.
               DeviceModelItem DeviceItem = (DeviceModelItem) SourceDeviceList.getSelectedValue();
               // This runs on the event thread, so the dialog is blocked until the reply arrives
               // or the 10-second read timeout ends it.
               GetConfigFileInfo(DeviceItem.DeviceID);
            }
        } 
    }
    /**
     * Sends a GET with action=scan for one device, reads the whole body, and passes it to the
     * parser that fills SourceConfigList. A failed request is printed and empties the list, so no
     * file of the previous device stays listed.
     */
    private void GetConfigFileInfo(String device_id) {
        DataInputStream rd = null;	
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream ReadXmlBuf = new ByteArrayOutputStream();
        byte[] rBuffer = new byte[1024];
        HttpURLConnection sendConnection = null;
        URL SendAddress = null;
        try {
            // action=scan requests the file listing for one device. The session is carried by the
            // Hash cookie set below, as in the other requests of this class.
            SendAddress = new URL(MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber + "/goform/config_center?action=scan&device_id=" + device_id);
            sendConnection = (HttpURLConnection)SendAddress.openConnection();
            sendConnection.setRequestMethod("GET");
            sendConnection.setRequestProperty("Cookie","Hash=" + MainUI.HashCode);
            // Only a read timeout is set; no connect timeout is.
            sendConnection.setReadTimeout(10000);
            sendConnection.connect();

            // Get the response stream
            InputStream httpinputStream = sendConnection.getInputStream();		
            // The status is read but not checked. For error statuses HttpURLConnection has already
            // thrown from getInputStream, so those replies reach the catch and empty the list.
            sendConnection.getResponseCode();
            rd = new DataInputStream(httpinputStream);
            
            int recvlength = 0;
            // Reads until read returns -1; zero-length reads add nothing.
            while(recvlength >=0 ) {
		recvlength = rd.read(rBuffer);
		if(recvlength>0) {
		    ReadXmlBuf.write(rBuffer,0,recvlength);	
		}
            }
            // Decoding once, after every byte is collected, keeps a UTF-8 character intact even
            // when it straddles two 1024-byte reads.
            sb.append(ReadXmlBuf.toString("UTF-8"));

            // Because the parser is given a character reader, the encoding named in any XML
            // declaration is not applied to the already decoded text.
            StringReader srReader = new StringReader(sb.toString());
            InputSource Datainstream = new InputSource(srReader);	
            GetSourceConfigFileDetial(Datainstream);			
        } catch (Exception e) {	
            e.printStackTrace();
            SourceConfigList.setModel(new DefaultListModel());
        }
    }    

    /**
     * Builds a fresh list model from every non-empty Filename element and installs it only after
     * parsing succeeds. For example, a reply with Filename elements "a.ini", empty, and "b.ini"
     * yields the list a.ini, b.ini. If parsing fails, the list keeps the previous device's files,
     * unlike a request failure, which empties it.
     */
    private void GetSourceConfigFileDetial(InputSource iSource) {
        DefaultListModel ConfigListModel = new DefaultListModel();
        
        try {
            SAXParserFactory parserFact = SAXParserFactory.newInstance();
            // Do not resolve external entities or DTDs from the server response
            parserFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parserFact.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            SAXParser parser = parserFact.newSAXParser();
            
            DefaultHandler dHandler = new DefaultHandler() {
                // True only between a Filename start tag and the next end tag; Filename collects
                // that element's text.
                boolean bFilename = false;
                StringBuilder Filename = new StringBuilder();
                
                @Override
                public void startElement(String uri, String localName,String element_name, Attributes attributes) throws SAXException {
                    // element_name is the qualified name and is compared exactly, so a prefixed or
                    // differently cased tag is not captured.
                    if (element_name.equals("Filename")) {
                        bFilename = true;
                        // Clearing here keeps the text of one Filename from running into the next.
                        Filename.setLength(0);
                    }
                }

                @Override
                public void characters(char ch[], int start, int len) throws SAXException {
                    // The parser may hand the text over in several chunks, such as around an
                    // entity; they are joined until the end tag.
                    if (bFilename) {
                        Filename.append(ch, start, len);
                    }                    
                }            

                @Override
                public void endElement(String uri, String localName, String element_name) throws SAXException {
                    // Any end tag stops the capture. Only non-empty text is added, so an empty
                    // Filename adds nothing.
                    if (bFilename && Filename.length() > 0) {
                        ConfigListModel.addElement(Filename.toString());
                    }
                    bFilename = false;
                }
            };
            parser.parse(iSource, dHandler);
            // Replacing the model also drops any earlier selection in SourceConfigList.
            SourceConfigList.setModel(ConfigListModel);            
        } catch (Exception e) {
            // Failure is only printed; no message is shown to the user.
            System.out.println("Parsing ConfigFile XNL fail");
            e.printStackTrace();
        }
    }    
    
    /**
     * Builds one item per device from the IP-sorted entries, looking each device up again by its
     * key to read its ID, address, model and group ID.
     */
    private void CreateDeviceItemList() {
        DeviceItemList = new ArrayList();
        Map.Entry[] set = httpClt.DevicesTable.getIPSortedHashtableByKey();
        for (int i = 0; i < set.length; i++){
            MXviewDeviceData DeviceData = httpClt.DevicesTable.get(set[i].getKey().toString());
            DeviceItemList.add(new MarkableDeviceModelItem(DeviceData.DeviceId, DeviceData.getIpAddr(), DeviceData.getModelName(), DeviceData.Device_Group));
        }     
    }  
    
    /**
     * With a null GroupID every item is returned. Otherwise only items whose GroupID equals it are
     * returned; items in groups "1", "2" and "1" filtered by "1" give the first and third. The
     * model holds the same item objects as DeviceItemList, not new ones.
     */
    private DefaultListModel CreateDeviceModel(String GroupID) {   
        DefaultListModel DeviceModel = new DefaultListModel();
    
        for(int i = 0; i < DeviceItemList.size(); i++) {
           if(  GroupID != null ) {
               if(((MarkableDeviceModelItem)DeviceItemList.get(i)).GroupID.equals(GroupID)) {
                    DeviceModel.addElement((MarkableDeviceModelItem)DeviceItemList.get(i));
               }
           }
           else {
               DeviceModel.addElement((MarkableDeviceModelItem)DeviceItemList.get(i));                
           }
        }
        return DeviceModel;
    }     
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        BaseTabbedPane = new JTabbedPane();
        Step1Panel = new JPanel();
        SourceSeparator = new JSeparator();
        CancelButton = new JButton();
        NextButton = new JButton();
        FileRadioButton = new JRadioButton();
        FilepathTextField = new JTextField();
        BrowseButton = new JButton();
        RecordRadioButton = new JRadioButton();
        SourceGroupComboBox = new JComboBox<>();
        SourceDeviceScrollPane = new JScrollPane();
        SourceDeviceList = new JList<>();
        ConfigFileScrollPane = new JScrollPane();
        SourceConfigList = new JList<>();
        FolderInfoLabel = new JLabel();
        Step2Panel = new JPanel();
        DeviceSeparator = new JSeparator();
        CancelButton2 = new JButton();
        ImportButton = new JButton();
        GroupComboBox = new JComboBox<>();
        DeviceScrollPane = new JScrollPane();
        DeviceList = new JList<>();
        AddButton = new JButton();
        AddAllButton = new JButton();
        TargetScrollPane = new JScrollPane();
        RemoveButton = new JButton();
        RemoveAllButton = new JButton();
        BackButton = new JButton();
        GroupLabel = new JLabel();

        // Closing by the window frame disposes the dialog, just as the Cancel buttons do.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // The generated fonts and texts below are replaced in the constructor by
        // initializeComponentFont and initializeComponentText for the components listed there.
        BaseTabbedPane.setFont(new Font("Dialog", 0, 12)); // NOI18N

        CancelButton.setFont(new Font("Dialog", 0, 12)); // NOI18N
        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });

        NextButton.setFont(new Font("Dialog", 0, 12)); // NOI18N
        NextButton.setText("Next");
        NextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                NextButtonActionPerformed(evt);
            }
        });

        FileRadioButton.setFont(new Font("Dialog", 0, 12)); // NOI18N
        FileRadioButton.setText("File");
        FileRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FileRadioButtonActionPerformed(evt);
            }
        });

        FilepathTextField.setFont(new Font("Dialog", 0, 12)); // NOI18N

        BrowseButton.setFont(new Font("Dialog", 0, 12)); // NOI18N
        BrowseButton.setText("Browse");
        BrowseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                BrowseButtonActionPerformed(evt);
            }
        });

        RecordRadioButton.setFont(new Font("Dialog", 0, 12)); // NOI18N
        RecordRadioButton.setText("Record");
        RecordRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                RecordRadioButtonActionPerformed(evt);
            }
        });

        SourceGroupComboBox.setFont(new Font("Dialog", 0, 12)); // NOI18N
        SourceGroupComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                SourceGroupComboBoxItemStateChanged(evt);
            }
        });

        // Border titles come straight from the string table, because initializeComponentText does
        // not touch them.
        SourceDeviceScrollPane.setBorder(BorderFactory.createTitledBorder(null, MainUI.StringTable[74][12], TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 12))); // NOI18N

        SourceDeviceList.setFont(new Font("Dialog", 0, 12)); // NOI18N
        // The constructor later narrows this list to single selection.
        SourceDeviceList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        SourceDeviceScrollPane.setViewportView(SourceDeviceList);

        ConfigFileScrollPane.setBorder(BorderFactory.createTitledBorder(null, MainUI.StringTable[74][13], TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 12))); // NOI18N

        SourceConfigList.setFont(new Font("Dialog", 0, 12)); // NOI18N
        // Single-interval mode allows several adjacent files to be selected; SetImportFile uses
        // getSelectedValue, which returns the first of them.
        SourceConfigList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        ConfigFileScrollPane.setViewportView(SourceConfigList);

        FolderInfoLabel.setFont(new Font("Dialog", 0, 14)); // NOI18N
        FolderInfoLabel.setText("Please select a configuration file to import");

        GroupLayout Step1PanelLayout = new GroupLayout(Step1Panel);
        Step1Panel.setLayout(Step1PanelLayout);
        // The bottom row puts Next and Cancel on the right after a fixed 303-pixel gap. The file
        // and record controls are indented 21 pixels under their radio buttons.
        Step1PanelLayout.setHorizontalGroup(Step1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(SourceSeparator, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 573, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, Step1PanelLayout.createSequentialGroup()
                .addGap(303, 303, 303)
                .addComponent(NextButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(CancelButton, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
            .addGroup(Step1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(Step1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(RecordRadioButton)
                    .addComponent(FileRadioButton)
                    .addGroup(Step1PanelLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addGroup(Step1PanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(GroupLayout.Alignment.LEADING, Step1PanelLayout.createSequentialGroup()
                            .addComponent(FilepathTextField, GroupLayout.PREFERRED_SIZE, 371, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(BrowseButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addGroup(Step1PanelLayout.createSequentialGroup()
                            .addGroup(Step1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(SourceGroupComboBox, 0, 257, Short.MAX_VALUE)
                                .addComponent(SourceDeviceScrollPane, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(ConfigFileScrollPane, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
            .addGroup(Step1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(FolderInfoLabel, GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                .addGap(85, 85, 85))
        );
        // Gives Next the same width as Cancel, which is fixed at 130.
        Step1PanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {CancelButton, NextButton});

        Step1PanelLayout.setVerticalGroup(Step1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, Step1PanelLayout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(FolderInfoLabel)
                .addGap(18, 18, 18)
                .addComponent(FileRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(Step1PanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(BrowseButton)
                    .addComponent(FilepathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(RecordRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(SourceGroupComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(Step1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(ConfigFileScrollPane, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                    .addComponent(SourceDeviceScrollPane, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE))
                .addGap(145, 145, 145)
                .addComponent(SourceSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(Step1PanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(CancelButton)
                    .addComponent(NextButton))
                .addContainerGap())
        );

        // The source tab is index 0. Next and Back switch tabs by index, so the order in which
        // tabs are added matters.
        BaseTabbedPane.addTab(MainUI.StringTable[74][10], Step1Panel); // NOI18N

        CancelButton2.setFont(new Font("Dialog", 0, 12)); // NOI18N
        CancelButton2.setText("Cancel");
        CancelButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CancelButton2ActionPerformed(evt);
            }
        });

        ImportButton.setFont(new Font("Dialog", 0, 12)); // NOI18N
        ImportButton.setText("Import");
        ImportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ImportButtonActionPerformed(evt);
            }
        });

        GroupComboBox.setFont(new Font("Dialog", 0, 12)); // NOI18N
        GroupComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                GroupComboBoxItemStateChanged(evt);
            }
        });

        DeviceScrollPane.setBorder(BorderFactory.createTitledBorder(null, MainUI.StringTable[74][12], TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 12))); // NOI18N

        DeviceList.setFont(new Font("Dialog", 0, 12)); // NOI18N
        DeviceScrollPane.setViewportView(DeviceList);

        // Style 1 is bold, used for the four add and remove buttons.
        AddButton.setFont(new Font("Dialog", 1, 12)); // NOI18N
        AddButton.setText("Add");
        AddButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                AddButtonActionPerformed(evt);
            }
        });

        AddAllButton.setFont(new Font("Dialog", 1, 12)); // NOI18N
        AddAllButton.setText("Add All");
        AddAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                AddAllButtonActionPerformed(evt);
            }
        });

        // The border has an empty title.
        TargetScrollPane.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 12))); // NOI18N

        RemoveButton.setFont(new Font("Dialog", 1, 12)); // NOI18N
        RemoveButton.setText("Remove");
        RemoveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                RemoveButtonActionPerformed(evt);
            }
        });

        RemoveAllButton.setFont(new Font("Dialog", 1, 12)); // NOI18N
        RemoveAllButton.setText("Remove All");
        RemoveAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                RemoveAllButtonActionPerformed(evt);
            }
        });

        BackButton.setFont(new Font("Dialog", 0, 12)); // NOI18N
        BackButton.setText("Back");
        BackButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                BackButtonActionPerformed(evt);
            }
        });

        GroupLabel.setFont(new Font("Dialog", 0, 12)); // NOI18N
        GroupLabel.setText("Group");

        GroupLayout Step2PanelLayout = new GroupLayout(Step2Panel);
        Step2Panel.setLayout(Step2PanelLayout);
        Step2PanelLayout.setHorizontalGroup(Step2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, Step2PanelLayout.createSequentialGroup()
                .addComponent(BackButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 173, Short.MAX_VALUE)
                .addComponent(ImportButton, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(CancelButton2, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
            .addComponent(DeviceSeparator, GroupLayout.DEFAULT_SIZE, 573, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, Step2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(Step2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(TargetScrollPane, GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, Step2PanelLayout.createSequentialGroup()
                    .addComponent(AddButton, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(AddAllButton, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                .addGroup(GroupLayout.Alignment.TRAILING, Step2PanelLayout.createSequentialGroup()
                    .addComponent(GroupLabel, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(GroupComboBox, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE))
                .addComponent(DeviceScrollPane, GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE)
                .addGroup(Step2PanelLayout.createSequentialGroup()
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 247, Short.MAX_VALUE)
                    .addComponent(RemoveButton, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(RemoveAllButton, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Each pair or triple of linked buttons is kept at one common width.
        Step2PanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {AddAllButton, AddButton});
        Step2PanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {RemoveAllButton, RemoveButton});
        Step2PanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {BackButton, CancelButton2, ImportButton});
        Step2PanelLayout.setVerticalGroup(Step2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, Step2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(Step2PanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(GroupComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GroupLabel, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(DeviceScrollPane, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(Step2PanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(AddButton)
                    .addComponent(AddAllButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(TargetScrollPane, GroupLayout.PREFERRED_SIZE, 233, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(Step2PanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(RemoveAllButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(RemoveButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 36, Short.MAX_VALUE)
                .addComponent(DeviceSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(Step2PanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(CancelButton2)
                    .addComponent(ImportButton)
                    .addComponent(BackButton))
                .addContainerGap())
        );

        // The device tab becomes index 1, the index NextButtonActionPerformed selects.
        BaseTabbedPane.addTab(MainUI.StringTable[74][11], Step2Panel); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(BaseTabbedPane, GroupLayout.PREFERRED_SIZE, 578, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(BaseTabbedPane, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)
        );

        // Sizes the dialog to the preferred sizes given by the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only switches tabs; the source is not checked until Import, through isSourceEnough. The tabs
     * can also be clicked directly.
     */
    private void NextButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_NextButtonActionPerformed
        BaseTabbedPane.setSelectedIndex(1);
    }//GEN-LAST:event_NextButtonActionPerformed

    /**
     * Disables the record controls but leaves their selections intact; isSourceEnough ignores them
     * while File is selected.
     */
    private void FileRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_FileRadioButtonActionPerformed
        FileRadioButton.setSelected(true);
        RecordRadioButton.setSelected(false);
        FilepathTextField.setEnabled(true);
        BrowseButton.setEnabled(true);
        SourceGroupComboBox.setEnabled(false);
        SourceDeviceList.setEnabled(false);
        SourceConfigList.setEnabled(false);
    }//GEN-LAST:event_FileRadioButtonActionPerformed

    /**
     * Enables the record controls. The path field keeps its text, which is ignored while Record is
     * selected.
     */
    private void RecordRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_RecordRadioButtonActionPerformed
        FileRadioButton.setSelected(false);
        RecordRadioButton.setSelected(true);
        FilepathTextField.setEnabled(false);
        BrowseButton.setEnabled(false);
        
        SourceGroupComboBox.setEnabled(true);
        SourceDeviceList.setEnabled(true);
        SourceConfigList.setEnabled(true);
    }//GEN-LAST:event_RecordRadioButtonActionPerformed

    /**
     * Closes the dialog without contacting the server, so marks and chosen source are discarded
     * with it.
     */
    private void CancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_CancelButtonActionPerformed
        dispose();
    }//GEN-LAST:event_CancelButtonActionPerformed

    private void CancelButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_CancelButton2ActionPerformed
        dispose();
    }//GEN-LAST:event_CancelButton2ActionPerformed

    /**
     * The chooser starts at the last chosen path. Since that path is a file, JFileChooser opens
     * its parent folder. A null parent centres the chooser on the screen.
     */
    private void BrowseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BrowseButtonActionPerformed
        JFileChooser fc = new JFileChooser();
        if(ConfigSavePath != null) {
            fc.setCurrentDirectory(new File(ConfigSavePath));
        }        
        int returnValue = fc.showOpenDialog(null);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            // Cancelling the chooser leaves both the saved path and the field unchanged. The field
            // can also be edited by hand, and UploadImportFile reads the field, not
            // ConfigSavePath.
            ConfigSavePath = fc.getSelectedFile().getAbsolutePath();
            FilepathTextField.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }//GEN-LAST:event_BrowseButtonActionPerformed

    private void SourceGroupComboBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_SourceGroupComboBoxItemStateChanged
        if( !InitialFinished ) {
            return;
        }
    }//GEN-LAST:event_SourceGroupComboBoxItemStateChanged

    /**
     * Item listeners fire on both the deselection and the selection of a change, so the list is
     * rebuilt twice, each time from the currently selected name.
     */
    private void GroupComboBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_GroupComboBoxItemStateChanged
        if( !InitialFinished ) {
            return;
        }
       // Looks the group up by its display name. When no group data is found, as with the empty
       // first entry, every device is shown.
       MXviewGroupData group = httpClt.GroupTable.getGroupDatabyName(GroupComboBox.getSelectedItem().toString()); 
       if (group != null) {  
           DeviceList.setModel(CreateDeviceModel(group.Group_ID));
       } else {
           DeviceList.setModel(CreateDeviceModel(null));
       }
    }//GEN-LAST:event_GroupComboBoxItemStateChanged

    /**
     * Adds each selected, not yet marked device as a table row and marks it, so a device never
     * gets two rows. Because marks live on shared items, a device added under one group filter
     * stays marked after the filter changes.
     */
    private void AddButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AddButtonActionPerformed
        Object[] ItemArray = DeviceList.getSelectedValues();
        for (int i = 0; i < ItemArray.length; i++) {
            if(!((MarkableDeviceModelItem)ItemArray[i]).isMarked()) {            
                MXviewDeviceData DeviceData = httpClt.DevicesTable.get(((MarkableDeviceModelItem)ItemArray[i]).DeviceID);
                if(DeviceData != null) {
                    TargetDeviceModel.addRow(new Object[]{DeviceData.getIpAddr(), DeviceData.getModelName()});
                }
                ((MarkableDeviceModelItem)ItemArray[i]).setMark(true);
            }
        }
        // Clearing the selection keeps the just-added devices from staying highlighted; repaint
        // refreshes the target table.
        DeviceList.clearSelection();
        TargetDeviceTable.repaint();
    }//GEN-LAST:event_AddButtonActionPerformed

    /**
     * Works only on the devices visible under the current group filter. With a filter showing 3 of
     * 10 devices, only those 3 are added, and any already marked are skipped.
     */
    private void AddAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AddAllButtonActionPerformed
        int size = DeviceList.getModel().getSize();

        for(int i = 0; i < size; i++) {
            if(!((MarkableDeviceModelItem)DeviceList.getModel().getElementAt(i)).isMarked()) {                
                MarkableDeviceModelItem DeviceItem = (MarkableDeviceModelItem)DeviceList.getModel().getElementAt(i);
                MXviewDeviceData DeviceData = httpClt.DevicesTable.get(DeviceItem.DeviceID);
                if(DeviceData != null) {
                    TargetDeviceModel.addRow(new Object[]{DeviceData.getIpAddr(), DeviceData.getModelName()});
                }
                ((MarkableDeviceModelItem)DeviceList.getModel().getElementAt(i)).setMark(true);
            }
        } 
    }//GEN-LAST:event_AddAllButtonActionPerformed

    /**
     * Removes the selected rows one at a time. The selection is re-read after each removal,
     * because removing a row shifts the indices of the rows below it. A selected row of the
     * sorted view is turned into its row of the model.
     */
    private void RemoveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_RemoveButtonActionPerformed
        int [] RowIndex = TargetDeviceTable.getSelectedRows();
        while(RowIndex.length > 0 ) {
            // Always takes the first selected view row and maps it to its model row.
            int Row = TargetDeviceTable.convertRowIndexToModel(RowIndex[0]);
            for(int i = 0; i < DeviceItemList.size(); i++) {
                MarkableDeviceModelItem item = (MarkableDeviceModelItem)DeviceItemList.get(i);
                if (item.DisplayInfo.equals(TargetDeviceModel.getValueAt(Row, 0).toString() + " -- " + TargetDeviceModel.getValueAt(Row, 1).toString())) {
                    item.setMark(false);
                }
            }            
            // Removing the row updates the table's selection, so the re-read below sees only the
            // rows still selected, and the loop ends when none remain.
            TargetDeviceModel.removeRow(Row);
            RowIndex = TargetDeviceTable.getSelectedRows();
        }        
    }//GEN-LAST:event_RemoveButtonActionPerformed

    /**
     * Empties the table from the front and then unmarks every item in DeviceItemList, including
     * those hidden by the current group filter.
     */
    private void RemoveAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_RemoveAllButtonActionPerformed
        while(TargetDeviceModel.getRowCount() > 0) {
            TargetDeviceModel.removeRow(0);
        }
        for(int i = 0; i < DeviceItemList.size(); i++) {
                ((MarkableDeviceModelItem)DeviceItemList.get(i)).setMark(false);
        }         
    }//GEN-LAST:event_RemoveAllButtonActionPerformed

    private void BackButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BackButtonActionPerformed
        BaseTabbedPane.setSelectedIndex(0);
    }//GEN-LAST:event_BackButtonActionPerformed

    /**
     * POSTs the local file as one multipart part named file, with the fixed filename config.ini,
     * to import_file in mode 0, and returns true only when the reply contains "ok". The body
     * delimiter is the boundary declared in the Content-Type header with two leading dashes, and
     * the closing delimiter adds two trailing dashes.
     */
    private boolean UploadImportFile() {
        HttpURLConnection sendConnection = null;
        String sendData = "-------fbhinjn\r\n"
            + "Content-Disposition: form-data; name=\"file\"; filename=\"config.ini\"\r\n"
            + "Content-Type: application/octet-stream" + "\r\n\r\n";					   		   
        String endString = "\r\n-------fbhinjn--\r\n";
        int filelen;

        try {
            FileInputStream fi = new FileInputStream(FilepathTextField.getText());                
            // The length reported by available is used as the file size, both for Content-Length
            // and for the buffer read below.
            filelen = fi.available();

            URL SendAddress = new URL(MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber + "/goform/config_center?action=import_file&mode=0");
            sendConnection = (HttpURLConnection)SendAddress.openConnection();
            sendConnection.setDoOutput(true);
            // Allows up to 300 seconds for the server's reply, much longer than the other requests
            // of this class.
            sendConnection.setReadTimeout(300000);
            sendConnection.setRequestMethod("POST");
            sendConnection.setRequestProperty("Cookie","Hash=" + MainUI.HashCode);
            sendConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=-----fbhinjn");
            // The declared length is header text plus file bytes plus trailer. Both strings are
            // ASCII, so their char counts equal their byte counts.
            sendConnection.setRequestProperty("Content-Length", "" + (sendData.length() + filelen + endString.length()));
            sendConnection.connect();                                
            sendConnection.getOutputStream().write(sendData.getBytes());

            // The whole file is read into memory with one read call before sending.
            byte[] filebuffer = new byte[filelen];
            fi.read(filebuffer);
            int i = 0;
            // Sends the buffer in 1024-byte slices; a 2500-byte file goes out as 1024, 1024 and
            // 452 bytes.
            while(filelen > 0) {
                if(filelen >= 1024) {
                    sendConnection.getOutputStream().write(filebuffer,i,1024);
                    i += 1024;
                    filelen = filelen -1024;
                } else {
                    sendConnection.getOutputStream().write(filebuffer,i,filelen);
                    i += filelen;
                    filelen = 0;
                }
            }
            fi.close();
            sendConnection.getOutputStream().write(endString.getBytes());

            // Asking for the input stream completes the request and waits for the reply.
            DataInputStream repsons=new DataInputStream(sendConnection.getInputStream());

            ByteArrayOutputStream responseBuf = new ByteArrayOutputStream();
            byte[] temp=new byte[1024];

            int recvlength=0;
            try{
                while(recvlength>=0)
                {
                    recvlength = repsons.read(temp);
                    if(recvlength>0)
                    {
                        responseBuf.write(temp,0,recvlength);					
                    }
                }
            }catch(Exception ex) {
                ex.printStackTrace();
                repsons.close();
                sendConnection.disconnect();
                return false;
            }                
            // Decoded with the platform's default charset. Success is any reply containing the
            // substring ok.
            String Response = new String(responseBuf.toByteArray());
            repsons.close();
            sendConnection.disconnect();
            if(!Response.contains("ok")) {
                return false;
            }  
            return true;
        } catch(Exception e ) {
            e.printStackTrace();
            if (sendConnection != null) {
                sendConnection.disconnect();
            }
            return false;
        }
        
    }
    
    /**
     * Asks the server, in import_file mode 1, to use a file it already stores for the selected
     * source device, and returns true only when the reply contains "ok". The filename is
     * URL-encoded as UTF-8, so spaces and other special characters survive in the query.
     */
    private boolean SetImportFile() {
        ByteArrayOutputStream responseBuf = new ByteArrayOutputStream();
        byte[] rBuffer = new byte[1024];
        HttpURLConnection sendConnection = null;
        URL SendAddress = null;
        DeviceModelItem DeviceItem = (DeviceModelItem) SourceDeviceList.getSelectedValue();
        try {
            SendAddress = new URL(MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber + "/goform/config_center?action=import_file&mode=1&device_id=" + DeviceItem.DeviceID + "&filename=" + URLEncoder.encode(SourceConfigList.getSelectedValue().toString(), "UTF-8"));
            sendConnection = (HttpURLConnection)SendAddress.openConnection();
            sendConnection.setRequestMethod("GET");
            sendConnection.setRequestProperty("Cookie","Hash=" + MainUI.HashCode);
            // Uses a 30-second read timeout.
            sendConnection.setReadTimeout(30000);
            sendConnection.connect();

            // Get the response stream
            InputStream httpinputStream = sendConnection.getInputStream();		
            sendConnection.getResponseCode();
            
            DataInputStream response=new DataInputStream(httpinputStream);
            int recvlength=0;
            while(recvlength>=0)
            {
		recvlength = response.read(rBuffer);
		if(recvlength>0)
		{
                    responseBuf.write(rBuffer,0,recvlength);                         
		}
            }    

            String Buf = new String(responseBuf.toByteArray());
            response.close();
            sendConnection.disconnect();
            if(!Buf.contains("ok")) {
                return false;
            }   
            return true;
        } catch(Exception e ) {
            e.printStackTrace();
            if (sendConnection != null) {
                sendConnection.disconnect();
            }
            return false;
        }       
    }
    /**
     * Runs three checks in order, and the first to fail shows its message and returns false. In
     * File mode only an empty path is rejected; whether the file exists is found out when
     * UploadImportFile opens it. In Record mode a stored file must be selected. Finally at least
     * one target device must be marked.
     */
    private boolean isSourceEnough(ArrayList DeviceIDList) {
        if(FileRadioButton.isSelected() && FilepathTextField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(MxViewUI.getInstance(), MainUI.StringTable[74][30], "", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        if(RecordRadioButton.isSelected() && SourceConfigList.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(MxViewUI.getInstance(), MainUI.StringTable[74][30], "", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        if(DeviceIDList.isEmpty()) {
            JOptionPane.showMessageDialog(MxViewUI.getInstance(), MainUI.StringTable[74][31], "", JOptionPane.INFORMATION_MESSAGE);
            return false;            
        }
        return true;
    }
    
    /**
     * Collects target IDs from the marks in DeviceItemList, so they come in IP-sorted order, not
     * table order.
     */
    private void ImportButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ImportButtonActionPerformed
        ArrayList DeviceIDList = new ArrayList();

        for(int i = 0; i < DeviceItemList.size(); i++) {
            if(((MarkableDeviceModelItem)DeviceItemList.get(i)).isMarked()) {
                DeviceIDList.add(((MarkableDeviceModelItem)DeviceItemList.get(i)).DeviceID);
            }
        }
        
        if( !isSourceEnough(DeviceIDList) ) {
            return;
        }
        
        // The source is staged on the server before any device work starts. A failure shows an
        // error and keeps this dialog open, with its marks, for another try.
        if(FileRadioButton.isSelected()) {
            if(!UploadImportFile()) {  // upload the local file
                JOptionPane.showMessageDialog(MxViewUI.getInstance(), MainUI.StringTable[74][32], "", JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else if(RecordRadioButton.isSelected()) {
            if(!SetImportFile()) {  // import the existing record file
                JOptionPane.showMessageDialog(MxViewUI.getInstance(), MainUI.StringTable[74][33], "", JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else {
            // With neither radio button selected, nothing happens and no message is shown.
            return;
        }
        
        Frame[] frames = Frame.getFrames();	 
        // The first frame returned by Frame.getFrames owns the progress dialog. It is given the
        // marked IDs and the import operation.
        BatchProgressDlg ExecuteBatchImportDlg = new BatchProgressDlg(frames[0], false, MainUI, DeviceIDList, BatchProgressDlg.OPERATION_IMPORT, null);
        Image iconfImg = MainUI.getIconImg();
        ExecuteBatchImportDlg.setIconImage(iconfImg);
        ExecuteBatchImportDlg.setResizable(false);
        ExecuteBatchImportDlg.setLocationRelativeTo(null);
        // The progress dialog is non-modal, so setVisible returns and StartProcess then begins the
        // batch.
        ExecuteBatchImportDlg.setVisible(true);
        ExecuteBatchImportDlg.StartProcess();
        
        // Disposing this dialog does not affect the progress dialog, which received its own ID
        // list.
        dispose();
    }//GEN-LAST:event_ImportButtonActionPerformed
     

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton AddAllButton;
    private JButton AddButton;
    private JButton BackButton;
    private JTabbedPane BaseTabbedPane;
    private JButton BrowseButton;
    private JButton CancelButton;
    private JButton CancelButton2;
    private JScrollPane ConfigFileScrollPane;
    /**
     * Holds MarkableDeviceModelItem entries from CreateDeviceModel.
     */
    private JList DeviceList;
    private JScrollPane DeviceScrollPane;
    private JSeparator DeviceSeparator;
    private JRadioButton FileRadioButton;
    private JTextField FilepathTextField;
    private JLabel FolderInfoLabel;
    private JComboBox GroupComboBox;
    private JLabel GroupLabel;
    private JButton ImportButton;
    private JButton NextButton;
    private JRadioButton RecordRadioButton;
    private JButton RemoveAllButton;
    private JButton RemoveButton;
    /**
     * Holds the filename strings parsed from the scan reply.
     */
    private JList SourceConfigList;
    /**
     * Holds the entries built by the parent dialog, read as DeviceModelItem.
     */
    private JList SourceDeviceList;
    private JScrollPane SourceDeviceScrollPane;
    private JComboBox SourceGroupComboBox;
    private JSeparator SourceSeparator;
    private JPanel Step1Panel;
    private JPanel Step2Panel;
    private JScrollPane TargetScrollPane;
    // End of variables declaration//GEN-END:variables
}
