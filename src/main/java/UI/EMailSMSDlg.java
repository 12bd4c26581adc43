/*
 * Builds a tabbed settings dialog with EMail, SMS and SNMP Trap tabs, fills it with current values
 * and writes the user's edits back to a backend. The constructor reads email and SMS values cached
 * in the shared HttpClient, and fetches the trap settings with a GET request. GetMXviewTrapServer
 * parses that XML reply into mxViewTrapData, and fillMXviewTrapDetail then copies it into the trap
 * tab. When OK is pressed, jbtnOKActionPerformed checks the fields, saves email and SMS through
 * HttpClient.SetEmailSMS, then validates the trap slots and posts them through SetMXviewTrapServer
 * before disposing. initComponents must run before any other step, since it creates every widget
 * the other methods use.
 */
package UI;

import CGIConnection.MXviewCGIVars;
import CGIConnection.MXviewGETConnection;
import CGIConnection.MXviewPOSTConnection;

import XMLParser.MXview_XML_Parser;
import XMLParser.XMLItem;

import com.peldara.net.MXview.utility.stringClipper;

import java.awt.Image;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import org.xml.sax.InputSource;

/**
 * EMail/SMS configuration dialog which are used to setup the email and sms account information. 
 * The related information will be saved in the backend server. 
 * 
 * The trap server IP and related settings are also set on this dialog. 
 */
public class EMailSMSDlg extends javax.swing.JDialog {	
	
	/**
	 * This class represents the trap data
	 */
	public class MxViewTrapDetail {
       /**
        * SNMP Version
        */
		public int version;
		/**
		 * SNMP community 1
		 */
		public String community1;
		/**
		 * SNMP community 2
		 */
		public String community2;
		/**
		 * SNMP trap server IP 1
		 */
		public String server1;
		/**
		 * SNMP trap server IP 2
		 */
		public String server2;
	}
	
	/**
	 *  HTTP Client Support
	 */
	private HttpClient httpClt = null;
	/**
	 * The reference of the parent, MxViewUI
	 */
	private MxViewUI MainUI;	    
	/**
	 * Upper bound in Java chars, not bytes, checked by jbtnOKActionPerformed against both the mail
	 * server field and the sender address. A 128-character entry is rejected with a warning before
	 * anything is saved.
	 */
	private static final int eMailServerLengthLimit = 127;
	private static final String IP_REGEX = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
        							+"([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
        							+"([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
        							+"([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
	/**
	 * Trap settings shared by GetMXviewTrapServer, which writes them from the backend reply, and
	 * by setMXviewTrapDetail and fillMXviewTrapDetail, which copy them into the trap tab. Until
	 * something assigns them, version is 0 and the four strings are null.
	 */
	private MxViewTrapDetail mxViewTrapData = new MxViewTrapDetail();

  /** Creates new form EMailSMSDlg */
    public EMailSMSDlg(java.awt.Frame parent, boolean modal) {
        // Order matters here. The shared HttpClient must be taken from the main UI before its
        // cached email and SMS data are read. initComponents must create the widgets before any
        // setText, setModel or setFont call touches them.
        super(parent, modal);
        this.MainUI = MxViewUI.getInstance();
        // The email fields, SMS data and port list shown in this dialog come from whatever this
        // shared client has already cached; the dialog sends no request for them itself.
        this.httpClt = MainUI.httpClt;
        
        initComponents();
        setTitle(MainUI.StringTable[26][0]); 
        Image iconfImg = MainUI.getIconImg();
		this.setIconImage(iconfImg);
        // show email configuration information on window
		if( httpClt.EMailArr.Server != null && !httpClt.EMailArr.Server.isEmpty()) 
			this.jTxtServerIP.setText(httpClt.EMailArr.Server);	
	        
		// Server and sender keep their empty initial text when the cached value is null or empty.
		// User name and password below are set without a check; JTextComponent.setText(null)
		// simply clears the field.
		if( httpClt.EMailArr.Sender != null  && !httpClt.EMailArr.Sender.isEmpty()) 
			this.SenderTextField.setText(httpClt.EMailArr.Sender);
		this.jTxtUserName.setText(httpClt.EMailArr.Uid);
		this.jTxtPassword.setText(httpClt.EMailArr.Pwd);
		
		// show available COM PORT on window
    	DefaultComboBoxModel portModel  = new DefaultComboBoxModel();
    	// talComPortNum is treated as the last valid index, not as a count. A value of 2 lists
    	// entries 0, 1 and 2, so AvailablePortList must hold at least talComPortNum+1 entries. A
    	// negative value means there are no ports, and the box is disabled instead.
    	if(httpClt.talComPortNum >= 0){
    		jcmbComPort.removeAll();
    		for(int i=0; i < httpClt.talComPortNum+1; i++){
    			String PortNum =  httpClt.AvailablePortList.get(i);
    			// The display text adds a "COM" prefix to the raw port number, so "3" shows as
    			// "COM3". jbtnOKActionPerformed sends the raw entry at the same index, so the
    			// model order must match AvailablePortList.
    			String ComPort = "COM"+PortNum;
    			portModel.addElement(ComPort); 
    		}
    		jcmbComPort.setModel(portModel);
    		// This second pass selects the saved port by comparing it case-insensitively against
    		// the raw numbers. A later match overrides an earlier one. With no match, the first
    		// item stays selected, because DefaultComboBoxModel selects its first added element.
    		// SMSData.Comport must not be null here.
    		for(int i=0; i < httpClt.talComPortNum+1; i++){
    			String PortNum =  httpClt.AvailablePortList.get(i);
    			if(httpClt.SMSData.Comport.equalsIgnoreCase(PortNum)){
    				jcmbComPort.setSelectedIndex(i);
    			}
    		}
    	}else{
    		// With no ports the box holds no items, so jbtnOKActionPerformed skips the SMS save
    		// entirely.
    		jcmbComPort.setEnabled(false);
    	}
    	
		// get the trap server data
		GetMXviewTrapServer();
		
		// With the box not editable, setSelectedItem ignores a value that is not in its list. An
		// unknown cached rate such as 14400 therefore leaves 115200 selected, the default chosen
		// in initComponents.
		jComboBoxBaudRate.setEditable(false); 
		jComboBoxBaudRate.setSelectedItem(String.valueOf(httpClt.SMSData.BaudRate));		
		// The cached mode is used directly as the combo index: 0 for "PDU Mode" and 1 for "TEXT
		// Mode". A value below -1 or above 1 makes setSelectedIndex throw
		// IllegalArgumentException.
		jComboBoxMode.setSelectedIndex(httpClt.SMSData.Mode);
		
		// The main UI's DefaultFont replaces the initComponents fonts only for the components
		// listed here. The mail server label and field, the user name and password fields, the
		// baud and mode widgets, the port box and the trap text fields keep their initComponents
		// fonts.
		this.jlblSource .setFont(MainUI.DefaultFont);
		this.jlblComponet.setFont(MainUI.DefaultFont);
		this.jbtnOK.setFont(MainUI.DefaultFont);
		this.jbtnCancel.setFont(MainUI.DefaultFont);
		this.jlblcmport.setFont(MainUI.DefaultFont);
		this.SenderLabel.setFont(MainUI.DefaultFont);
		this.SenderTextField.setFont(MainUI.DefaultFont);
		
		// Label texts come from row 26 of the main UI's string table and replace the English
		// placeholders. The mail server, Baud Rate and Mode labels and the tab titles are not
		// replaced and stay in English.
		jlblSource .setText(MainUI.StringTable[26][2]); //User Name: 26,2
		jlblComponet.setText(MainUI.StringTable[26][3]);//Password: 26,3
		jlblcmport.setText(MainUI.StringTable[26][5]);  //COM PORT: 26,5
		SenderLabel.setText(MainUI.StringTable[26][6]); //Sender Address: 26,6
		
		jlblVersion.setFont(MainUI.DefaultFont);
		jComboBoxVersion.setFont(MainUI.DefaultFont);
	    jlblComm1.setFont(MainUI.DefaultFont);
	    jlblComm2.setFont(MainUI.DefaultFont);
	    jlblServer1.setFont(MainUI.DefaultFont);
	    jlblServer2.setFont(MainUI.DefaultFont);		
		
	    jlblVersion.setText( MainUI.StringTable[26][15]);
	    // removeAllItems drops the four placeholder items from initComponents, and exactly two
	    // items are added, so combo index 0 and index 1 are the two version choices.
	    // fillMXviewTrapDetail runs later and relies on both items existing, since selecting index
	    // 1 in a one-item box would throw.
	    jComboBoxVersion.removeAllItems();
	    jComboBoxVersion.addItem(MainUI.StringTable[26][13]);  // SNMP V1
	    jComboBoxVersion.addItem(MainUI.StringTable[26][14]);  // SNMP V2
	    jlblComm1.setText(MainUI.StringTable[26][9]);  //Community 1
	    jlblComm2.setText(MainUI.StringTable[26][10]); //Community 2
	    jlblServer1.setText(MainUI.StringTable[26][11]); //Server IP 1
	    jlblServer2.setText(MainUI.StringTable[26][12]); //Server IP 2
	    
		this.jbtnOK.setText(MainUI.StringTable[18][5]); //OK
		this.jbtnCancel.setText(MainUI.StringTable[18][6]); //Cancel
		
		// show the trap server data on window
		this.fillMXviewTrapDetail();
		
		// keyboard support
        this.setFocusable(true);
        // A window receives key events only while it holds focus, hence setFocusable(true) just
        // above. DialogKeyAdapter is given this dialog as its target.
        addKeyListener( new DialogKeyAdapter( this ) );
        
    }

	/**
	 *  UI setting
	 */
    private void initComponents() {
    	
    	// All components are created first, then configured and laid out. Many texts set here are
    	// placeholders that the constructor replaces with string table entries or cached values.
    	jbtnOK = new javax.swing.JButton();
        jbtnCancel = new javax.swing.JButton();
        EMailPanel = new javax.swing.JTabbedPane();
        EmailSetupPanel= new javax.swing.JPanel();
        jTxtServerIP = new javax.swing.JTextField();
        jlbServerIP = new javax.swing.JLabel();
        jlblSource = new javax.swing.JLabel();
        jTxtUserName = new javax.swing.JTextField();
        jTxtPassword = new javax.swing.JPasswordField();
        jlblComponet = new javax.swing.JLabel();
	    TrapPanel= new javax.swing.JPanel();
	    jlblVersion = new javax.swing.JLabel();
	    jComboBoxVersion = new javax.swing.JComboBox();
	    jlblComm1 = new javax.swing.JLabel();
	    jlblComm2 = new javax.swing.JLabel();
	    jlblServer1 = new javax.swing.JLabel();
	    jlblServer2 = new javax.swing.JLabel();
	    jTxtComm1 = new javax.swing.JTextField();
	    jTxtServer1 = new javax.swing.JTextField();
	    jTxtComm2 = new javax.swing.JTextField();
	    jTxtServer2 = new javax.swing.JTextField();
        SenderLabel = new javax.swing.JLabel();
        SenderTextField = new javax.swing.JTextField();
        
        jPanel1=new javax.swing.JPanel();
        jlblcmport=new javax.swing.JLabel();
        jlblbaudrate=new javax.swing.JLabel();
        jComboBoxBaudRate=new JComboBox();
        jlblMode = new javax.swing.JLabel();
        jComboBoxMode=new JComboBox();
        jcmbComPort=new JComboBox();

        // Closing the window from its frame disposes it without running the OK handler, so nothing
        // is saved, the same as pressing Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jbtnOK.setFont(new java.awt.Font("Arial", 0, 12));
        jbtnOK.setText("OK");
        jbtnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnOKActionPerformed(evt);
            }
        });

        jbtnCancel.setFont(new java.awt.Font("Arial", 0, 12));
        jbtnCancel.setText("Cancel");
        jbtnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnCancelActionPerformed(evt);
            }
        });
        
        // email setting
        
        EmailSetupPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "EMail Server Setup", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12)));
        
        jTxtServerIP.setFont(new java.awt.Font("Dialog", 0, 12)); 

        jlbServerIP.setFont(new java.awt.Font("Arial", 0, 12));
        jlbServerIP.setText("Domain Name / IP");

        jlblSource .setFont(new java.awt.Font("Arial", 0, 12));
        jlblSource .setText("User Name");
        
        jTxtUserName.setFont(new java.awt.Font("Dialog", 0, 12));
        jTxtUserName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
            	jTxtUserNameKeyReleased(evt);
            }
        });	
        
        // Placeholder text; the constructor replaces it with the cached password right after
        // initComponents returns.
        jTxtPassword.setText("jPasswordField1");
        jTxtPassword.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
            	jTxtPasswordKeyReleased(evt);
            }
        });
        
        jlblComponet.setFont(new java.awt.Font("Arial", 0, 12));
        jlblComponet.setText("Password");
        
        SenderLabel.setFont(new java.awt.Font("Arial", 0, 12));
        SenderLabel.setText("Sender Address");
        
        SenderTextField.setFont(new java.awt.Font("Arial", 0, 12));

        // Email tab layout: the four labels share one column sized to the widest label, the four
        // fields stretch in a second column, and each row is baseline-aligned.
        javax.swing.GroupLayout EmailSetupPanelLayout = new javax.swing.GroupLayout(EmailSetupPanel);
        EmailSetupPanel.setLayout(EmailSetupPanelLayout);
        EmailSetupPanelLayout.setHorizontalGroup(
            EmailSetupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(EmailSetupPanelLayout.createSequentialGroup()
                .addGap(38, 38, 38)
                .addGroup(EmailSetupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(SenderLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jlbServerIP, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jlblComponet, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jlblSource , javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(30, 30, 30)
                .addGroup(EmailSetupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(SenderTextField)
                    .addComponent(jTxtPassword, javax.swing.GroupLayout.Alignment.TRAILING, 0, 241, Short.MAX_VALUE)
                    .addComponent(jTxtServerIP)
                    .addComponent(jTxtUserName))
                .addContainerGap())
        );
        EmailSetupPanelLayout.setVerticalGroup(
            EmailSetupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(EmailSetupPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(EmailSetupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jlbServerIP)
                    .addComponent(jTxtServerIP, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(EmailSetupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblSource )
                    .addComponent(jTxtUserName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(EmailSetupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTxtPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jlblComponet))
                .addGap(18, 18, 18)
                .addGroup(EmailSetupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(SenderLabel)
                    .addComponent(SenderTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(156, Short.MAX_VALUE))
        );
        
        // The tabs are EMail, SMS and SNMP Trap, in that order. Their titles are fixed English
        // strings, not string table entries.
        EMailPanel.addTab("EMail", EmailSetupPanel);

        // sms setting
        
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "SMS COM Port Setup", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12)));
        jPanel1.setPreferredSize(new java.awt.Dimension(323, 156));

        jlblcmport.setFont(new java.awt.Font("Arial", 0, 12));
        jlblcmport.setText("Com Port");
                
        jlblbaudrate.setFont(new java.awt.Font("Arial", 0, 12));
        jlblbaudrate.setText("Baud Rate");
        
        jComboBoxBaudRate.setFont(new java.awt.Font("Dialog", 0, 12));
        // Rates are held as strings. The constructor selects one with String.valueOf of the cached
        // int, and the OK handler converts it back with Integer.parseInt. Index 9 is "115200", the
        // rate shown when no cached value matches.
        jComboBoxBaudRate.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "110", "300", "1200", "2400", "4800", "9600", "19200","38400","57600","115200","230400","460800","921600" }));
        jComboBoxBaudRate.setSelectedIndex(9);
        
        jlblMode .setFont(new java.awt.Font("Arial", 0, 12));
        jlblMode .setText("Mode");
        jComboBoxMode.setFont(new java.awt.Font("Dialog", 0, 12));
        jComboBoxMode.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "PDU Mode", "TEXT Mode"}));
        // Index 1 is "TEXT Mode". The constructor overrides this with the cached mode, and the
        // selected index itself is what gets saved.
        jComboBoxMode.setSelectedIndex(1);

        jcmbComPort.setFont(new java.awt.Font("Dialog", 0, 12));
        
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(38, 38, 38)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jlblbaudrate, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jlblcmport, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                    .addComponent(jlblMode ))
                .addGap(39, 39, 39)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jcmbComPort, 0, 137, Short.MAX_VALUE)
                    .addComponent(jComboBoxBaudRate, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxMode, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(81, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblcmport)
                    .addComponent(jcmbComPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblbaudrate)
                    .addComponent(jComboBoxBaudRate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblMode )
                    .addComponent(jComboBoxMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(192, Short.MAX_VALUE))
        );        
        
        EMailPanel.addTab("SMS", jPanel1);
        
        // trap setting
        
        TrapPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "SNMP Trap", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12))); 
        
        jlblComm1.setFont(new java.awt.Font("Dialog", 0, 12));
        // The jLabel1 to jLabel5 texts are placeholders that the constructor replaces from row 26
        // of the string table.
        jlblComm1.setText("jLabel1"); 
        jlblServer1.setFont(new java.awt.Font("Dialog", 0, 12));
        jlblServer1.setText("jLabel2");
        jlblComm2.setFont(new java.awt.Font("Dialog", 0, 12));
        jlblComm2.setText("jLabel3"); 
        jlblServer2.setFont(new java.awt.Font("Dialog", 0, 12));
        jlblServer2.setText("jLabel4");
        jlblVersion.setFont(new java.awt.Font("Dialog", 0, 12));
        jlblVersion.setText("jLabel5");
        
        // These four items are placeholders; the constructor removes them and adds the two version
        // entries.
        jComboBoxVersion.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" })); 
        // The handlers wired to the version box, the first community field and the first server
        // field do nothing. The trap values are read only when OK is pressed.
        jComboBoxVersion.addActionListener(new java.awt.event.ActionListener() { 
                     public void actionPerformed(java.awt.event.ActionEvent evt) { 
                    	 jComboBoxVersionActionPerformed(evt); 
                     } 
          });
        
        jTxtComm1.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent evt) { 
            	jTxtComm1ActionPerformed(evt); 
            } 
        });
                
        jTxtServer1.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent evt) { 
            	jTxtServer1ActionPerformed(evt); 
            } 
        });
        
        // Trap tab layout: most labels sit in a fixed 140-pixel column, and the text fields and
        // version box share a second column with a preferred width of 128 pixels.
        javax.swing.GroupLayout TrapPanelLayout = new javax.swing.GroupLayout(TrapPanel);
        TrapPanel.setLayout(TrapPanelLayout);
        TrapPanelLayout.setHorizontalGroup(
        		TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)     		
	            .addGroup(TrapPanelLayout.createSequentialGroup() .addGap(38, 38, 38) 
	                .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
		                .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		                    .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		                        .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
		                            .addComponent(jlblVersion, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE) 
		                            .addComponent(jlblComm1, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
		                            .addComponent(jlblServer1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
		                        .addComponent(jlblComm2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
		                        .addComponent(jlblServer2, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)) 
	                .addGap(18, 18, 18) 
	                .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false) 
	                    .addComponent(jTxtComm1, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE) 
	                    .addComponent(jTxtServer1, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE) 
	                    .addComponent(jTxtComm2, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE) 
	                    .addComponent(jTxtServer2, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE) 
	                    .addComponent(jComboBoxVersion, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)) 
	                .addContainerGap(96, Short.MAX_VALUE))   
            
        );
        
        TrapPanelLayout.setVerticalGroup(
        		TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	            .addGroup(TrapPanelLayout.createSequentialGroup() .addContainerGap() 
	                .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	                    .addComponent(jlblVersion)
	                    .addComponent(jComboBoxVersion, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	                .addGap(35, 35, 35) 
	                .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			                .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			                    .addComponent(jlblComm1)
			                    .addComponent(jTxtComm1, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
			                .addGroup(TrapPanelLayout.createSequentialGroup() .addGap(35, 35, 35) 
			                    .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				                    .addComponent(jlblServer1)
				                    .addComponent(jTxtServer1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				                    .addGap(31, 31, 31)
				                .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					                .addComponent(jlblComm2)
			                        .addComponent(jTxtComm2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))) 
	                .addGap(18, 18, 18) 
	                .addGroup(TrapPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	                    .addComponent(jlblServer2)
	                    .addComponent(jTxtServer2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
	                .addContainerGap(97, Short.MAX_VALUE))
        );
        
        EMailPanel.addTab("SNMP Trap", TrapPanel);
        
        
        // The content pane stacks the tabbed pane, fixed at 437 by 367 pixels, above a
        // right-aligned row holding OK and then Cancel, each 80 pixels wide.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap( 0, 0, Short.MAX_VALUE)
                        .addComponent(jbtnOK, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jbtnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(EMailPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 437, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup(  )
                .addContainerGap()
                .addComponent(EMailPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 367, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jbtnCancel)
                    .addComponent(jbtnOK))
                .addGap(10, 10, 10))
        );
        
        // pack sizes the dialog from the preferred sizes set above, so any layout change must come
        // before this call.
        pack();
    }
    
    /**
     * set the trap server data and fill it in the window. 
     * @param version the SNMP version 
     * @param comm1 SNMP community 1
     * @param comm2 SNMP community 2
     * @param server1 SNMP server address 1
     * @param server2 SNMP server address 2
     */
    private void setMXviewTrapDetail(int version, String comm1, String comm2, String server1, String server2){
    	
    	// Arguments are stored in the order version, comm1, comm2, server1, server2. This differs
    	// from SetMXviewTrapServer, which takes community then server for each slot. The trap tab
    	// is refreshed at once.
    	mxViewTrapData.version = version;
    	mxViewTrapData.community1 = comm1;
    	mxViewTrapData.community2 = comm2;
    	mxViewTrapData.server1 = server1;
    	mxViewTrapData.server2 = server2;
    	
    	fillMXviewTrapDetail();    	
    }
    /**
     * fill the trap server information in the window.
     */
    private void fillMXviewTrapDetail(){
    	
    	// Version 0 selects the first entry and 1 the second. Any other value, such as 2 or -1,
    	// falls back to the first entry instead of throwing.
    	if(mxViewTrapData.version == 0){
    	    this.jComboBoxVersion.setSelectedIndex(0);
    	}else if(mxViewTrapData.version == 1){
    		this.jComboBoxVersion.setSelectedIndex(1);
    	}else{
    		this.jComboBoxVersion.setSelectedIndex(0);
    	}
        // Null strings, as left before any reply sets them, just clear the fields, since
        // setText(null) deletes the existing text.
        this.jTxtComm1.setText(mxViewTrapData.community1);
        this.jTxtComm2.setText(mxViewTrapData.community2);
        this.jTxtServer1.setText(mxViewTrapData.server1);
        this.jTxtServer2.setText(mxViewTrapData.server2);
    }
    /**
     * get trap server data from backend server.
     */
    private void GetMXviewTrapServer() {
 	   
 	   // A GET request asks the backend for the trap settings. The reply body is wrapped as a SAX
 	   // InputSource for the XML parser, and each recognised item overwrites one field of
 	   // mxViewTrapData.
 	   MXviewGETConnection Connection = new MXviewGETConnection();
 	   MXviewCGIVars CGIvars = new MXviewCGIVars();
 	    
 	   CGIvars.setCGIType("preference");
        CGIvars.setCGIaction("snmptrap_get"); 
        // SetMXviewTrapServer uses the same timeout value of 10000.
        CGIvars.setTimeout(10000);
        StringReader strReader = new StringReader(Connection.getContentResponse(CGIvars)); 
        // The loop below compares item names against these same five strings, exactly and with
        // case. Items with other names are skipped, and a tag absent from the reply leaves its
        // field with its earlier value.
        String [] TagArray = {"Version", "Comm1", "Comm2", "Server1", "Server2"};
        InputSource XMLSource = new InputSource(strReader);
        MXview_XML_Parser CoreParser = new MXview_XML_Parser(TagArray, XMLSource);
        Vector XMLParseResult = CoreParser.doParse();
        for (int i = 0; i < XMLParseResult.size(); ++i) 
        {
            XMLItem item = (XMLItem) XMLParseResult.elementAt(i);
            // Each parsed tag and its value are printed to standard output before being stored.
            System.out.println(item.getTagName() + ": " + item.getValue()); 
            
            if (item.getTagName().equals("Version")) 
            {
               // Integer.parseInt throws NumberFormatException for an empty or non-numeric
               // Version. Nothing here catches it, so it propagates out of the constructor that
               // calls this method.
               mxViewTrapData.version = Integer.parseInt(item.getValue());
            }else if (item.getTagName().equals("Comm1")) 
            {
               mxViewTrapData.community1 = item.getValue();
            }else if (item.getTagName().equals("Comm2")) 
            {
               mxViewTrapData.community2 = item.getValue();
            }
            else if (item.getTagName().equals("Server1")) 
            {
               mxViewTrapData.server1 = item.getValue();
            }
            else if (item.getTagName().equals("Server2")) 
            {
               mxViewTrapData.server2 = item.getValue();
            }
        }
     
    }
    /**
     * save the trap server information to backend server. 
     * @param selectedIndex the index of SNMP version
     * @param textComm1 the SNMP community 1
     * @param textServer1 the SNMP server IP 1 
     * @param textComm2 the SNMP community 2
     * @param textServer2 the SNMP server IP 2 
     */
    private void SetMXviewTrapServer(int selectedIndex, String textComm1, String textServer1,String textComm2, String textServer2){
    	   	
    	// Sends the trap settings as a POST request. The version goes as the raw combo index, and
    	// the four text values are URL-encoded as UTF-8, so a community "a b&c" is sent as
    	// "a+b%26c".
    	MXviewPOSTConnection connection = new MXviewPOSTConnection();
    	MXviewCGIVars CGIvars = new MXviewCGIVars();
 	   
 	    CGIvars.setCGIType("preference");
	    CGIvars.setCGIaction("snmptrap_set"); 
	    CGIvars.setTimeout(10000);
	    boolean Success;
	    try{
	    	CGIvars.addCGIvars("version", selectedIndex);
	    	CGIvars.addCGIvars("comm1", URLEncoder.encode(textComm1, "UTF-8")); 
 	        CGIvars.addCGIvars("comm2", URLEncoder.encode(textComm2, "UTF-8"));
	        CGIvars.addCGIvars("server1", URLEncoder.encode(textServer1, "UTF-8"));
	        CGIvars.addCGIvars("server2", URLEncoder.encode(textServer2, "UTF-8"));
	    }catch(Exception e){
	    	// Any exception while building the parameters, such as a null text reaching
	    	// URLEncoder.encode, shows the error dialog and returns before any request is sent.
	    	JOptionPane.showMessageDialog(MxViewUI.getInstance(), "Unable to set MXview trap server", "", JOptionPane.ERROR_MESSAGE);
            return;
	    }
	    // The boolean from getSuccessResponse is the only outcome checked. On false the user sees
	    // the same error, but the caller still closes the dialog afterwards.
	    Success = connection.getSuccessResponse(CGIvars);   
		if( !Success ) 
		{
			JOptionPane.showMessageDialog(MxViewUI.getInstance(), "Unable to set MXview trap server", "", JOptionPane.ERROR_MESSAGE);
		}
    }
    /**
     * SNMP version changed callback
     */
    private void jComboBoxVersionActionPerformed(java.awt.event.ActionEvent evt) {
    	
    }

    /*
     * press "OK" or "Cancel" to proceed the EMail/SMS setting information.
     */
    /**
     * OK button clicked callback. 
     * @param evt ActionEvent
     */
    private void jbtnOKActionPerformed(java.awt.event.ActionEvent evt) {
    	// Steps run in a fixed order: email length checks, email and SMS saves, trap validation,
    	// then the trap save and dispose. Each failed check shows a warning and returns with the
    	// dialog still open. Because the email and SMS requests go out before the trap checks, a
    	// rejected trap entry leaves those already saved.
    	try{
	        // Lengths are counted in Java chars, and the same 127 limit applies to the server and
	        // the sender address. Warnings use messages 26,7 and 26,8 with title 43,1 from the
	        // string table.
	        if(jTxtServerIP.getText().length() > eMailServerLengthLimit )
	        {
	        	JOptionPane.showMessageDialog(MainUI,MainUI.StringTable[26][7], MainUI.StringTable[43][1], JOptionPane.WARNING_MESSAGE);
	        	return;
	        }
	        if(SenderTextField.getText().length() > eMailServerLengthLimit )
	        {
	           	JOptionPane.showMessageDialog(MainUI,MainUI.StringTable[26][8], MainUI.StringTable[43][1], JOptionPane.WARNING_MESSAGE);
	        	return;
	        }
	        
	        // Sends the email settings, with the password read from the password field. The last
	        // three arguments are fixed as "0", 0 and -1 for this call.
	        httpClt.SetEmailSMS("email", jTxtServerIP.getText(), jTxtUserName.getText(), jTxtPassword.getText(), SenderTextField.getText(),
					         					 "0", 0, -1);
	        // Runs only when ports were listed. It sends the raw port from AvailablePortList at
	        // the selected index (for example "3" for "COM3"), the baud rate parsed back to an int
	        // and the mode index, with empty strings in the four email positions.
	        if(jcmbComPort.getItemCount() != 0)   
	        	httpClt.SetEmailSMS("sms", "", "", "", "", httpClt.AvailablePortList.get(jcmbComPort.getSelectedIndex()), Integer.parseInt(jComboBoxBaudRate.getSelectedItem().toString()), jComboBoxMode.getSelectedIndex());
	        
	        // verify comm1 input
	        String comm1 = this.jTxtComm1.getText();
	        // Communities are limited by encoded size: 31 UTF-8 bytes or fewer pass. So 31 ASCII
	        // letters are accepted, while 11 three-byte characters (33 bytes) are rejected.
	        // getBytes("UTF-8") declares UnsupportedEncodingException, which the outer catch
	        // handles.
	        if(comm1.getBytes("UTF-8").length >= 32){
	           	JOptionPane.showMessageDialog(MainUI, MainUI.StringTable[26][16], MainUI.StringTable[43][1], JOptionPane.WARNING_MESSAGE);
	        	return;
	        }
	        // verify comm2 input
	        String comm2 = this.jTxtComm2.getText();
	        if(comm2.getBytes("UTF-8").length >= 32){
	           	JOptionPane.showMessageDialog(MainUI, MainUI.StringTable[26][17], MainUI.StringTable[43][1], JOptionPane.WARNING_MESSAGE);
	        	return;
	        }
	        // verify server1 input
	        String server1 = this.jTxtServer1.getText();
	        // An empty server is allowed and leaves that slot unused. Otherwise the text must
	        // match IP_REGEX, so host names and addresses with spaces are rejected.
	        if(server1.length() > 0 && !Pattern.matches(IP_REGEX, server1)){
	           	JOptionPane.showMessageDialog(MainUI, MainUI.StringTable[26][20], MainUI.StringTable[43][1], JOptionPane.WARNING_MESSAGE);
	        	return;
	        }
	        // verify server2 input
	        String server2 = this.jTxtServer2.getText();
	        if(server2.length() > 0 && !Pattern.matches(IP_REGEX, server2)){
	           	JOptionPane.showMessageDialog(MainUI, MainUI.StringTable[26][21], MainUI.StringTable[43][1], JOptionPane.WARNING_MESSAGE);
	        	return;
	        }
	        // verify if server and community are matching
	        if(comm1.length() > 0  && server1.length() == 0){
	           	// A community given without a server in the same slot is rejected here. The
	           	// opposite case, a server without a community, is filled in below instead.
	           	JOptionPane.showMessageDialog(MainUI, MainUI.StringTable[26][18], MainUI.StringTable[43][1], JOptionPane.WARNING_MESSAGE);
	        	return;
	        }
	        if(comm2.length() > 0  && server2.length() == 0){
	           	JOptionPane.showMessageDialog(MainUI, MainUI.StringTable[26][19], MainUI.StringTable[43][1], JOptionPane.WARNING_MESSAGE);
	        	return;
	        }
	       
	        
	        if(comm1.length() == 0  && server1.length() > 0){
	        	comm1 = "public";
	        }
	        if(comm2.length() == 0  && server2.length() > 0){
	        	comm2 = "public";
	        }
	        
	        // set the trap server data
	        if((comm1.length() == 0 && server1.length() == 0) || (comm2.length() == 0 && server2.length() == 0) || 
	        (comm1.length() > 0 && server1.length() > 0) || (comm2.length() > 0 && server2.length() > 0)){
	        	// After the checks and defaults above, each slot is either fully empty or has both
	        	// a community and a server. The save is therefore sent both when slots are set and
	        	// when both are cleared, and empty slots reach the backend as empty strings.
	        	SetMXviewTrapServer(jComboBoxVersion.getSelectedIndex(), comm1, server1, comm2, server2);	
	        }
	        
	        
	        // dispose runs even if SetMXviewTrapServer reported a failure, since that method only
	        // shows a message and returns nothing.
	        dispose();
    	}catch(UnsupportedEncodingException ex){
    		// Reached if the "UTF-8" charset name is rejected during the community checks. The
    		// dialog then stays open, but any email and SMS saves made before that point have
    		// already gone out.
    		JOptionPane.showMessageDialog(MxViewUI.getInstance(), "Unable to set MXview trap server", "", JOptionPane.ERROR_MESSAGE);
    	}
    }

    /**
     * Cancel button clicked callback.
     * @param evt ActionEvent
     */
    private void jbtnCancelActionPerformed(java.awt.event.ActionEvent evt) {
       // Closes without sending anything. Edits in every tab are discarded, and the dialog leaves
       // the email and SMS data cached in httpClt unchanged.
       dispose();
    }

    /**
     * KeyReleased event callback for username
     * @param evt KeyEvent
     */
    private void jTxtUserNameKeyReleased(java.awt.event.KeyEvent evt) { 
        // Runs after each key release, so typed or pasted text longer than 32 UTF-8 bytes is cut
        // back right away. A name of exactly 32 bytes is kept, unlike the communities, which are
        // rejected at 32 bytes. The cut end is the value stringClipper.getCharIndex returns for
        // the text and 32, used as a substring end index.
        try {
			if(this.jTxtUserName.getText().getBytes("UTF-8").length > 32){
				jTxtUserName.setText(jTxtUserName.getText().substring(0, stringClipper.getCharIndex(jTxtUserName.getText(), 32)));
			}
		} catch (UnsupportedEncodingException UEE) {
			// A charset failure is only printed, and the text is left as typed.
			System.out.println(UEE);
		}
    }
    /**
     * KeyReleased event callback for password
     * @param evt KeyEvent
     */
    private void jTxtPasswordKeyReleased(java.awt.event.KeyEvent evt) {
        // Same trimming as the user name, applied to the password text returned by getText.
        try {
			if(this.jTxtPassword.getText().getBytes("UTF-8").length > 32){
				jTxtPassword.setText(jTxtPassword.getText().substring(0, stringClipper.getCharIndex(jTxtPassword.getText(), 32)));
			}
		} catch (UnsupportedEncodingException UEE) {
			System.out.println(UEE);
		}
    }
    
    /**
     * Comm 1 action callback
     * @param evt ActionEvent
     */
    private void jTxtComm1ActionPerformed(java.awt.event.ActionEvent evt) { 
    	
    }
    /**
     * SNMP server IP 1 action callback
     * @param evt ActionEvent
     */
    private void jTxtServer1ActionPerformed(java.awt.event.ActionEvent evt) {
    	
    }

	// UI Component
    private javax.swing.JLabel jlbServerIP;
    private javax.swing.JTextField jTxtUserName;
    /**
     * The password text is sent as-is to SetEmailSMS and trimmed to 32 UTF-8 bytes while typing.
     */
    private JPasswordField jTxtPassword;
    /**
     * Mail server name or IPv4 address; on OK only its length is checked, not its format.
     */
    private javax.swing.JTextField jTxtServerIP;
    private javax.swing.JLabel jlblSource;
    private javax.swing.JLabel jlblComponet;
    private javax.swing.JButton jbtnCancel;
    private javax.swing.JButton jbtnOK;
    private javax.swing.JTabbedPane EMailPanel;
    private javax.swing.JPanel EmailSetupPanel;
    private javax.swing.JLabel jlblcmport;
    private javax.swing.JLabel jlblbaudrate;
    private javax.swing.JLabel jlblMode;    
    private javax.swing.JComboBox jComboBoxBaudRate;
    private javax.swing.JComboBox jComboBoxMode;
    /**
     * Items are "COM" plus each AvailablePortList entry, in list order. The box is empty and
     * disabled when there are no ports.
     */
    private javax.swing.JComboBox jcmbComPort;
    private javax.swing.JPanel jPanel1;
//  Trap UI component
    private javax.swing.JComboBox jComboBoxVersion;
    private javax.swing.JLabel jlblComm1;
    private javax.swing.JLabel jlblServer1;
    private javax.swing.JLabel jlblComm2;
    private javax.swing.JLabel jlblServer2;
    /**
     * Community and server fields of the two trap slots: jTxtComm1 with jTxtServer1, and jTxtComm2
     * with jTxtServer2. Each pair is validated together when OK is pressed.
     */
    private javax.swing.JTextField jTxtComm1;
    private javax.swing.JTextField jTxtServer1;
    private javax.swing.JTextField jTxtComm2;
    private javax.swing.JTextField jTxtServer2;
    private javax.swing.JLabel jlblVersion;
    /**
     * Third tab, holding the version box and both trap slots.
     */
    private javax.swing.JPanel TrapPanel;
    
    private javax.swing.JLabel SenderLabel;
    /**
     * Sender address, filled from the cached value when it is non-empty and limited to 127
     * characters when OK is pressed.
     */
    private javax.swing.JTextField SenderTextField;
 
}
