/*
 * A modal dialog that registers one device with the management server by IP address, chosen device
 * model, target group and SNMP credentials. On construction it lays out the form, downloads the
 * list of model definitions and sorts them into the model combo box, fills the group combo box
 * from the client's shared group table, and preloads the SNMP fields from the server's current
 * SNMP configuration. The version and security combo boxes enable or disable the credential fields
 * through item listeners. Pressing Add checks the IP address and credential lengths, then posts a
 * form-encoded request and closes the dialog only when the reply reports success.
 */
package UI;

import CGIConnection.MXviewCGIVars;
import CGIConnection.MXviewGETConnection;

import MXviewDataObjects.SnmpDetail;

import XMLParser.MXview_XML_Parser;
import XMLParser.XMLItem;

import com.jidesoft.field.IPTextField;
import com.peldara.net.MXview.data.MXviewGroupData;
import com.peldara.net.MXview.device.menu.DEVICE_DEF;
import com.peldara.net.MXview.utility.checkValid;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import org.xml.sax.InputSource;

/**
 * All widgets are created in initComponents, so every other method assumes it has already run; the
 * SNMP panel state is kept consistent by the version and security listeners together with
 * InitSNMPSettins.
 */
public class AddIndividualDeviceDlg extends JDialog
{

	/**
	 * Shared singleton main window, read for fonts, the string table, server address, session hash
	 * and the HTTP client that holds the group table and SNMP configuration.
	 */
	private MxViewUI MainUI;
	/**
	 * Drop position passed by the caller; when non-null its x and y are sent as pos_x and pos_y,
	 * otherwise the request carries no position.
	 */
	private Point doc;
	/**
	 * Model definitions in the order the server returned them, later sorted in place by
	 * init_model_combobox; only read while the dialog is being built.
	 */
	private Vector<DEVICE_DEF> device_model_vector = null;

	/**
	 * @param doc position of the new device in the topology, or null
	 */
	public AddIndividualDeviceDlg(Frame parent, boolean modal, Point doc)
	{
		super(parent, modal);
		// Must come before everything else because it creates the widgets that the following calls
		// set fonts, text and models on.
		initComponents();

		// Taken after initComponents, so nothing inside initComponents may use MainUI.
		MainUI = MxViewUI.getInstance();
		device_model_vector = new Vector<DEVICE_DEF>();
		this.doc = doc;

		DiscoveryButton.setFont(MainUI.DefaultFont);
		DiscoveryButton.setText(MainUI.StringTable[29][4]);
		CancelButton.setFont(MainUI.DefaultFont);
		CancelButton.setText(MainUI.StringTable[41][5]);
		IPPanel.setFont(MainUI.DefaultFont);

		jlblVersion.setFont(MainUI.DefaultFont);
		jlblVersion.setText(MainUI.StringTable[36][1]);

		jlblUserName.setFont(MainUI.DefaultFont);
		jlblUserName.setText(MainUI.StringTable[36][4]);

		jlblRead.setFont(MainUI.DefaultFont);
		jlblRead.setText(MainUI.StringTable[36][2]);

		jlblWrite.setFont(MainUI.DefaultFont);
		jlblWrite.setText(MainUI.StringTable[36][3]);

		jlblEncry.setFont(MainUI.DefaultFont);
		jlblEncry.setText(MainUI.StringTable[36][8]);

		jlblPwd.setFont(MainUI.DefaultFont);
		jlblPwd.setText(MainUI.StringTable[36][6]);

		jlblAuth.setFont(MainUI.DefaultFont);
		jlblAuth.setText(MainUI.StringTable[36][5]);

		jlblDataKey.setFont(MainUI.DefaultFont);
		jlblDataKey.setText(MainUI.StringTable[36][9]);

		jLabelEncryptionType.setFont(MainUI.DefaultFont);
		jLabelEncryptionType.setText(MainUI.StringTable[36][11]);

		jTxtEncryptionType.setFont(MainUI.DefaultFont);
		// The encryption type is fixed and shown read-only; it is not sent from this field, the
		// request takes snmp_priv_proto from the SnmpDetail instead.
		jTxtEncryptionType.setText("DES");
		jTxtEncryptionType.setEditable(false);

		// Order matters: the combo box is built from device_model_vector, which
		// init_device_def_model fills, so swapping these two calls would leave only the Unknown
		// Device entry.
		init_device_def_model();
		init_model_combobox();

		//Add Group data to the combo box
		Enumeration groupEnum = MainUI.httpClt.GroupTable.keys();

		// Group names are added in the hash table's key order, so the list is not sorted; entries
		// that map to null are skipped.
		while (groupEnum.hasMoreElements())
		{
			MXviewGroupData GroupData = MainUI.httpClt.GroupTable
					.get(groupEnum.nextElement().toString());
			if (GroupData != null)
				GroupComboBox.addItem(GroupData.Group_Name);
		}

		// Preselects the group whose name matches the title of the currently selected topology
		// tab, so a device is placed in the group the user is looking at.
		GroupComboBox.setSelectedItem(MainUI.topologyTabb.getTitleAt(MainUI.topologyTabb
				.getSelectedIndex()));
		//Initialize the SNMP Settings
		InitSNMPSettins();
		setFocusable(true);
		// Focus is enabled so the key listener attached next can receive key events while the
		// dialog itself holds focus.
		addKeyListener(new DialogKeyAdapter(this));
	}

	/**
	 * Fetches the model definitions from the server with a blocking GET and turns the flat list of
	 * parsed tags into DEVICE_DEF objects appended to device_model_vector.
	 */
	private void init_device_def_model()
	{
		MXviewGETConnection connection = new MXviewGETConnection();
		MXviewCGIVars CGIVars = new MXviewCGIVars();
		CGIVars.setCGIType("device");
		CGIVars.setCGIaction("device_def_get");
		CGIVars.setTimeout(10000);
		// The call blocks the constructor until the server answers or the configured timeout
		// passes; the whole response body is parsed as XML.
		StringReader strReader = new StringReader(connection.getContentResponse(CGIVars));
		// Only these three tags are collected; the parser returns them as one flat sequence in
		// document order, which the loop below regroups.
		String TagArray[] = { "Type", "OID", "File" };
		InputSource XMLsource = new InputSource(strReader);
		MXview_XML_Parser CoreParser = new MXview_XML_Parser(TagArray, XMLsource);
		Vector<XMLItem> XMLParseResult = CoreParser.doParse();
		DEVICE_DEF device_def = null;

		// Each Type tag opens a new definition and later OID and File tags fill the most recent
		// one; for Type A, OID 1.2, File f, Type B the result is A with oid 1.2 and file f, then B
		// with its fields untouched.
		for (int i = 0; i < XMLParseResult.size(); i++)
		{
			XMLItem item = XMLParseResult.elementAt(i);
			if (item.getTagName().equals("Type"))
			{
				device_def = new DEVICE_DEF();
				device_def.type = item.getValue();
				device_model_vector.add(device_def);
			}
			else if (item.getTagName().equals("OID"))
			{
				// An OID or File that appears before any Type has no definition to attach to and
				// is dropped.
				if (device_def != null)
					device_def.oid = item.getValue();
			}
			else if (item.getTagName().equals("File"))
			{
				if (device_def != null)
					device_def.filename = item.getValue();
			}
		}
	}

	/**
	 * Orders definitions so that empty OIDs come first, then OIDs with fewer dot-separated parts,
	 * with equal part counts broken alphabetically by type name.
	 */
	private class ModelComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			DEVICE_DEF def1 = (DEVICE_DEF) o1;
			DEVICE_DEF def2 = (DEVICE_DEF) o2;

			if (def1.oid.isEmpty() == false && def2.oid.isEmpty() == false)
			{
				if (oidLength(def1.oid) == oidLength(def2.oid))
					return def1.type.compareTo(def2.type);
				else
					return this.oidLength(def1.oid) - this.oidLength(def2.oid);
			}
			else if (def1.oid.isEmpty() == true && def2.oid.isEmpty() == false)
				return -1;
			else if (def1.oid.isEmpty() == false && def2.oid.isEmpty() == true)
				return 1;
			else
				return 0;

		}

		/**
		 * Counts parts by splitting on literal dots, so 1.3.6.1.4 gives 5; the regex escape is
		 * needed because a bare dot would match every character.
		 */
		private int oidLength(String oid)
		{
			String[] oidString = oid.split("\\.");
			return oidString.length;
		}
	}

	/**
	 * Placeholder entry shown first in the model list; only its display text differs, it is always
	 * added and selected by default.
	 */
	private class UNKNOWN_DEVICE_DEF extends DEVICE_DEF
	{
		/**
		 * These fields are declared again in this subclass and hide the inherited ones; code that
		 * reads device_def.type through a DEVICE_DEF reference, as SendAddRequest does, sees the
		 * inherited fields, not these.
		 */
		public String type = "";
		public String oid = "";
		public String filename = "";

		/**
		 * The combo box renders entries with toString, so this is the label users see for the
		 * default choice.
		 */
		public String toString()
		{
			return "Unknown Device";
		}

		public UNKNOWN_DEVICE_DEF()
		{
		}
	}

	/**
	 * Builds a fresh combo box model: the Unknown Device entry at index 0, followed by the
	 * downloaded definitions in comparator order.
	 */
	private void init_model_combobox()
	{
		DefaultComboBoxModel boxModel = new DefaultComboBoxModel();
		// A sublist spanning the whole vector is a view, so sorting it reorders
		// device_model_vector itself.
		List<DEVICE_DEF> modelList = device_model_vector.subList(0, device_model_vector.size());
		Collections.sort(modelList, new ModelComparator());

		// Added before the loop so it stays at index 0 regardless of how the sort places the real
		// definitions.
		DEVICE_DEF device_def = new UNKNOWN_DEVICE_DEF();
		boxModel.addElement(device_def);

		for (int i = 0; i < modelList.size(); i++)
		{
			device_def = modelList.get(i);
			// Null definitions are skipped, so the list size may be smaller than the vector size
			// plus one.
			if (device_def != null)
				boxModel.addElement(device_def);
		}
		// Replacing the model and selecting index 0 can fire the model combo box's item listener;
		// the Unknown Device entry is therefore the initial selection.
		modelComboBox.setModel(boxModel);
		modelComboBox.setSelectedIndex(0);

	}

	/**
	 * This method will be called from the constructor to reload snmp informations from Servers
	 */
	private void InitSNMPSettins()
	{

		// Refreshes the client's SnmpConfig from the server before its fields are copied into the
		// form below; every comparison that follows reads the refreshed values.
		MainUI.httpClt.GetSnmpConfig();

		// the server reports an empty value as ""
		//jtxtReadCommunity
		if (MainUI.httpClt.SnmpConfig.GetCommunity
				.equalsIgnoreCase("\"\""))
			jtxtReadCommunity.setText("");
		else
			jtxtReadCommunity.setText(MainUI.httpClt.SnmpConfig.GetCommunity);

		//jtxtWriteCommunity
		if (MainUI.httpClt.SnmpConfig.SetCommunity
				.equalsIgnoreCase("\"\""))
			jtxtWriteCommunity.setText("");
		else
			jtxtWriteCommunity.setText(MainUI.httpClt.SnmpConfig.SetCommunity);

		//jtxtUserName
		if (MainUI.httpClt.SnmpConfig.User.equalsIgnoreCase("\"\""))
			jtxtUserName.setText("");
		else
			jtxtUserName.setText(MainUI.httpClt.SnmpConfig.User);

		//jcmbAuth
		if (MainUI.httpClt.SnmpConfig.Auth_Type.equalsIgnoreCase("1"))
			jcmbAuth.setSelectedIndex(0); //MD5
		else if (MainUI.httpClt.SnmpConfig.Auth_Type.equalsIgnoreCase("2"))
			jcmbAuth.setSelectedIndex(1); //SHA

		//jcmbSecurity
		if (MainUI.httpClt.SnmpConfig.Security_Level.equalsIgnoreCase("1"))
			jcmbSecurity.setSelectedIndex(0); //No Auth/NoPriv
		else if (MainUI.httpClt.SnmpConfig.Security_Level.equalsIgnoreCase("2"))
			jcmbSecurity.setSelectedIndex(1); //Auth/NoPriv
		else if (MainUI.httpClt.SnmpConfig.Security_Level.equalsIgnoreCase("3"))
			jcmbSecurity.setSelectedIndex(2); //Auth/Priv

		//jTxtEncrpKey
		if (MainUI.httpClt.SnmpConfig.EncrptKey
				.equalsIgnoreCase("\"\""))
			jTxtEncrpKey.setText("");
		else
			jTxtEncrpKey.setText(MainUI.httpClt.SnmpConfig.EncrptKey);

		//jpwd
		if (MainUI.httpClt.SnmpConfig.Password.equalsIgnoreCase("\"\""))
			jPwd.setText("");
		else
			jPwd.setText(MainUI.httpClt.SnmpConfig.Password);

		// A version string that is not numeric makes parseInt throw, which propagates out of the
		// constructor; values other than 1 to 3 leave the version combo box and field states
		// unchanged.
		switch (Integer.parseInt(MainUI.httpClt.SnmpConfig.Vsersion))
		{
		case 1:
			// Setting the selected index can fire jcmbVersionItemStateChanged, which already
			// adjusts the fields; the explicit calls here repeat that state so the result holds
			// even when the index did not change.
			jcmbVersion.setSelectedIndex(0);
			jcmbSecurity.setEnabled(false);
			jPwd.setEnabled(false);
			jcmbAuth.setEnabled(false);
			jTxtEncrpKey.setEnabled(false);
			break;
		case 2:
			jcmbVersion.setSelectedIndex(1);
			jcmbSecurity.setEnabled(false);
			jPwd.setEnabled(false);
			jcmbAuth.setEnabled(false);
			jTxtEncrpKey.setEnabled(false);
			break;
		// Version 3 uses user-based security, so the community fields are turned off and the
		// credential fields follow the security level already chosen above.
		case 3:
			jcmbVersion.setSelectedIndex(2);
			jtxtReadCommunity.setEnabled(false);
			jtxtWriteCommunity.setEnabled(false);

			// Reads the security level set earlier in this method, which is why the security combo
			// box is filled before this switch runs.
			switch (jcmbSecurity.getSelectedIndex())
			{
			case 0:
				jTxtEncrpKey.setEnabled(false);
				jPwd.setEnabled(false);
				jcmbAuth.setEnabled(false);
				// Return rather than break ends the method directly; nothing follows the outer
				// switch, so the effect is the same.
				return;
			case 1:
				jPwd.setEnabled(true);
				jTxtEncrpKey.setEnabled(false);
				jcmbAuth.setEnabled(true);
				return;
			case 2:
				jPwd.setEnabled(true);
				jcmbAuth.setEnabled(true);
				jTxtEncrpKey.setEnabled(true);
				return;
			}
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		// Creates every widget and lays out the dialog; the texts and fonts set here are defaults
		// that the constructor partly replaces with localized strings.
		jButton1 = new javax.swing.JButton();
		IPPanel = new javax.swing.JPanel();
		IPTextField = new IPTextField();
		GroupSelectionPanel = new javax.swing.JPanel();
		GroupComboBox = new javax.swing.JComboBox();
		CancelButton = new javax.swing.JButton();
		DiscoveryButton = new javax.swing.JButton();
		SNMPPanel = new javax.swing.JPanel();
		jlblVersion = new javax.swing.JLabel();
		jcmbVersion = new javax.swing.JComboBox();
		jlblRead = new javax.swing.JLabel();
		jlblWrite = new javax.swing.JLabel();
		jtxtWriteCommunity = new javax.swing.JTextField();
		jtxtReadCommunity = new javax.swing.JTextField();
		jlblUserName = new javax.swing.JLabel();
		jtxtUserName = new javax.swing.JTextField();
		jlblEncry = new javax.swing.JLabel();
		jcmbSecurity = new javax.swing.JComboBox();
		jPwd = new javax.swing.JPasswordField();
		jlblPwd = new javax.swing.JLabel();
		jcmbAuth = new javax.swing.JComboBox();
		jlblAuth = new javax.swing.JLabel();
		jlblDataKey = new javax.swing.JLabel();
		jLabelEncryptionType = new javax.swing.JLabel();
		jTxtEncryptionType = new javax.swing.JTextField();
		jTxtEncrpKey = new javax.swing.JPasswordField();
		ModelPanel = new javax.swing.JPanel();
		modelComboBox = new javax.swing.JComboBox();
		MainSeparator = new javax.swing.JSeparator();
		Label_AssignModel = new javax.swing.JLabel();
		Label_AssignGroup = new javax.swing.JLabel();
		Label_IPAddress = new javax.swing.JLabel();

		jButton1.setText("jButton1");

		// Closing the window disposes the dialog, the same as pressing Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);

		IPPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		// The IP field fills the panel horizontally with a preferred width of 331 and a height of
		// 28 that may grow.
		GroupLayout IPPanelLayout = new GroupLayout(IPPanel);
		IPPanel.setLayout(IPPanelLayout);
		IPPanelLayout.setHorizontalGroup(IPPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(IPTextField,
				GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE));
		IPPanelLayout.setVerticalGroup(IPPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(IPTextField,
				GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE));

		GroupSelectionPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		GroupLayout GroupSelectionPanelLayout = new GroupLayout(
				GroupSelectionPanel);
		GroupSelectionPanel.setLayout(GroupSelectionPanelLayout);
		GroupSelectionPanelLayout.setHorizontalGroup(GroupSelectionPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(GroupComboBox,
						0, 331, Short.MAX_VALUE));
		GroupSelectionPanelLayout.setVerticalGroup(GroupSelectionPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupSelectionPanelLayout.createSequentialGroup().addComponent(GroupComboBox,
						GroupLayout.PREFERRED_SIZE, -1,
						GroupLayout.PREFERRED_SIZE).addContainerGap(-1,
						Short.MAX_VALUE)));

		CancelButton.setText("Cancel");
		// Each button listener only forwards to a private handler so the logic stays in named
		// methods below.
		CancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				CancelButtonActionPerformed(evt);
			}
		});

		DiscoveryButton.setText("Add");
		DiscoveryButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				DiscoveryButtonActionPerformed(evt);
			}
		});

		SNMPPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("SNMP Settings"));

		jlblVersion.setFont(new java.awt.Font("Arial", 0, 12));
		jlblVersion.setText("Snmp Version");

		jcmbVersion.setFont(new java.awt.Font("Arial", 0, 12));
		// The index of this list is sent as the version number plus one, so V1, V2c and V3 become
		// 1, 2 and 3; reordering the items would change what is sent.
		jcmbVersion.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "V1", "V2c", "V3" }));
		jcmbVersion.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent evt)
			{
				jcmbVersionItemStateChanged(evt);
			}
		});

		jlblRead.setFont(new java.awt.Font("Arial", 0, 12));
		jlblRead.setText("Read Community");

		jlblWrite.setFont(new java.awt.Font("Arial", 0, 12));
		jlblWrite.setText("Write Community");

		jtxtWriteCommunity.setFont(new java.awt.Font("Dialog", 0, 12));

		jtxtReadCommunity.setFont(new java.awt.Font("Dialog", 0, 12));

		jlblUserName.setFont(new java.awt.Font("Arial", 0, 12));
		jlblUserName.setText("User Name");

		jtxtUserName.setFont(new java.awt.Font("Arial", 0, 12));
		// Default user name, overwritten by InitSNMPSettins with the server's stored user unless
		// that value is the empty marker.
		jtxtUserName.setText("admin");

		jlblEncry.setFont(new java.awt.Font("Arial", 0, 12));
		jlblEncry.setText("SNMP_Secutiry_Level");

		jcmbSecurity.setFont(new java.awt.Font("Dialog", 0, 12));
		// These item texts are matched case-insensitively in SendAddRequest to pick security
		// levels 1 to 3, and their indices drive the enabling logic, so renaming or reordering
		// them changes both.
		jcmbSecurity.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "NoAuth",
				"AuthNoPriv", "AuthPriv" }));
		jcmbSecurity.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent evt)
			{
				jcmbSecurityItemStateChanged(evt);
			}
		});

		jPwd.setFont(new java.awt.Font("Dialog", 0, 10));

		jlblPwd.setFont(new java.awt.Font("Arial", 0, 12));
		jlblPwd.setText("Passoword");

		jcmbAuth.setFont(new java.awt.Font("Arial", 0, 12));
		// Index 0 and 1 correspond to authentication types 1 and 2, both when loading the server
		// configuration and when sending the request.
		jcmbAuth.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "MD5", "SHA" }));

		jlblAuth.setFont(new java.awt.Font("Arial", 0, 12));
		jlblAuth.setText("Authentication");

		jlblDataKey.setFont(new java.awt.Font("Arial", 0, 12));
		jlblDataKey.setText("Encryption key");

		jLabelEncryptionType.setFont(new java.awt.Font("Dialog", 0, 12));
		jLabelEncryptionType.setText("Encryption type");

		jTxtEncryptionType.setFont(new java.awt.Font("Dialog", 0, 12));
		jTxtEncryptionType.setText("DES");

		jTxtEncrpKey.setFont(new java.awt.Font("Dialog", 0, 12));

		// Two columns: labels on the left, a 22-pixel gap, then the input fields, which share one
		// width because the group is not resizable independently.
		GroupLayout SNMPPanelLayout = new GroupLayout(
				SNMPPanel);
		SNMPPanel.setLayout(SNMPPanelLayout);
		SNMPPanelLayout
				.setHorizontalGroup(SNMPPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								SNMPPanelLayout
										.createSequentialGroup()
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jlblVersion)
														.addComponent(jlblUserName)
														.addComponent(jlblRead)
														.addComponent(jlblWrite)
														.addComponent(jlblEncry)
														.addComponent(jlblPwd)
														.addComponent(jlblAuth)
														.addComponent(jlblDataKey)
														.addComponent(jLabelEncryptionType))
										.addGap(22, 22, 22)
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING,
																false)
														.addComponent(jcmbVersion,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jtxtReadCommunity)
														.addComponent(jtxtWriteCommunity)
														.addComponent(jcmbSecurity,
																0,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(jPwd)
														.addComponent(jcmbAuth, 0,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(jTxtEncryptionType)
														.addComponent(jTxtEncrpKey,
																GroupLayout.DEFAULT_SIZE,
																161, Short.MAX_VALUE)
														.addComponent(jtxtUserName)).addContainerGap(18,
										Short.MAX_VALUE)));
		// Rows stack label and field on a shared baseline in the order version, user, read, write,
		// security, password, authentication, key and encryption type; only the gap before the
		// security row can stretch.
		SNMPPanelLayout
				.setVerticalGroup(SNMPPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								SNMPPanelLayout
										.createSequentialGroup()
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jlblVersion)
														.addComponent(jcmbVersion,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jlblUserName)
														.addComponent(jtxtUserName,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jlblRead)
														.addComponent(jtxtReadCommunity,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jlblWrite)
														.addComponent(jtxtWriteCommunity,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jlblEncry)
														.addComponent(jcmbSecurity,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jlblPwd)
														.addComponent(jPwd,
																GroupLayout.PREFERRED_SIZE,
																21,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jlblAuth)
														.addComponent(jcmbAuth,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jlblDataKey)
														.addComponent(jTxtEncrpKey,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												SNMPPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabelEncryptionType)
														.addComponent(jTxtEncryptionType,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(11, 11, 11)));

		ModelPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		modelComboBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent evt)
			{
				modelComboBoxItemStateChanged(evt);
			}
		});

		GroupLayout ModelPanelLayout = new GroupLayout(
				ModelPanel);
		ModelPanel.setLayout(ModelPanelLayout);
		ModelPanelLayout.setHorizontalGroup(ModelPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(modelComboBox, 0, 331, Short.MAX_VALUE));
		// The combo box is pinned to the bottom of its panel by a stretchable gap above it.
		ModelPanelLayout.setVerticalGroup(ModelPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				ModelPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(
						modelComboBox, GroupLayout.PREFERRED_SIZE, -1,
						GroupLayout.PREFERRED_SIZE)));

		Label_AssignModel.setText("Assign Model");

		Label_AssignGroup.setText("Assign To Group");

		Label_IPAddress.setText("IP Address");

		// Main layout stacks IP address, separator, model, group, SNMP panel and the two buttons,
		// which sit right-aligned at a fixed width of 100 each.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(MainSeparator, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
				.addGroup(
						layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(Label_AssignModel,
														GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														333, Short.MAX_VALUE)
												.addComponent(ModelPanel,
														GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addGroup(
														layout
																.createSequentialGroup()
																.addGap(
																		0,
																		127,
																		Short.MAX_VALUE)
																.addComponent(
																		DiscoveryButton,
																		GroupLayout.PREFERRED_SIZE,
																		100,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		CancelButton,
																		GroupLayout.PREFERRED_SIZE,
																		100,
																		GroupLayout.PREFERRED_SIZE))
												.addComponent(SNMPPanel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(Label_AssignGroup,
														GroupLayout.DEFAULT_SIZE,
														333, Short.MAX_VALUE)
												.addComponent(IPPanel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addGroup(
														layout
																.createSequentialGroup()
																.addComponent(
																		GroupSelectionPanel,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.addGap(0, 0, Short.MAX_VALUE))
												.addComponent(Label_IPAddress,
														GroupLayout.DEFAULT_SIZE,
														333, Short.MAX_VALUE)).addContainerGap()));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(Label_IPAddress)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(IPPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(MainSeparator,
												GroupLayout.PREFERRED_SIZE, 10,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(Label_AssignModel)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(ModelPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(Label_AssignGroup)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(GroupSelectionPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(SNMPPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(CancelButton)
														.addComponent(DiscoveryButton))
										.addContainerGap(-1, Short.MAX_VALUE)));

		// Sizes the non-resizable dialog to the preferred sizes computed by the layouts above.
		pack();
	}

	private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		dispose();
	}

	/**
	 * Only a syntactically valid IP address reaches the request; otherwise a message is shown and
	 * the dialog stays open.
	 */
	private void DiscoveryButtonActionPerformed(java.awt.event.ActionEvent evt)
	{

		if (checkValid.checkIpAddrIsVaild(IPTextField.getText()) == true)
		{
			SendAddRequest();
		}
		else
			JOptionPane.showMessageDialog(MxViewUI.getInstance(),
					MainUI.StringTable[16][23]);
	}

	/**
	 * Collects the form into an SnmpDetail, validates V3 credential lengths, posts the add request
	 * and interprets the reply; the dialog closes only when the reply contains ok.
	 */
	private void SendAddRequest()
	{
		SnmpDetail paramSNMP = new SnmpDetail();
		HttpURLConnection sendConnection;
		URL SendAddress;
		String IPAddress = IPTextField.getText();
		// The selection may be the Unknown Device placeholder, which is still a DEVICE_DEF; a null
		// selection is replaced by a new empty definition.
		DEVICE_DEF device_def = (DEVICE_DEF) modelComboBox.getSelectedItem();
		if (device_def == null)
			device_def = new DEVICE_DEF();

		// Group ID 0 is sent when no group in the table matches the selected name.
		String GroupID = "0";
		MXviewGroupData GroupData = MainUI.httpClt.GroupTable
				.getGroupDatabyName(GroupComboBox.getSelectedItem().toString());

		if (GroupData != null)
			GroupID = GroupData.Group_ID;

		String SecurityLevel = "1";
		String SNMP_Auth_Type = "1";

		// Checks run in this order, so with V3 AuthPriv and both key and password shorter than 8
		// characters only the key message is shown; V1 and V2c skip both checks.
		if (jTxtEncrpKey.getText().length() < 8 && jcmbVersion.getSelectedIndex() == 2
				&& jcmbSecurity.getSelectedIndex() == 2)
		{
			JOptionPane.showMessageDialog(MxViewUI.getInstance(),
					MainUI.StringTable[53][3]);
			return;
		}
		else if (jPwd.getText().length() < 8 && jcmbVersion.getSelectedIndex() == 2
				&& (jcmbSecurity.getSelectedIndex() == 1 || jcmbSecurity.getSelectedIndex() == 2))
		{
			JOptionPane.showMessageDialog(MxViewUI.getInstance(),
					MainUI.StringTable[53][8]);
			return;
		}

		// Matches the visible item text, giving NoAuth 1, AuthNoPriv 2 and AuthPriv 3; the default
		// 1 applies if none match.
		if (jcmbSecurity.getSelectedItem().toString().equalsIgnoreCase("NoAuth"))
			SecurityLevel = "1";
		else if (jcmbSecurity.getSelectedItem().toString().equalsIgnoreCase("AuthNoPriv"))
			SecurityLevel = "2";
		else if (jcmbSecurity.getSelectedItem().toString().equalsIgnoreCase("AuthPriv"))
			SecurityLevel = "3";

		if (jcmbAuth.getSelectedItem().toString().equalsIgnoreCase("MD5"))
			SNMP_Auth_Type = "1";
		else if (jcmbAuth.getSelectedItem().toString().equalsIgnoreCase("SHA"))
			SNMP_Auth_Type = "2";

		// All fields are copied regardless of version, so a V1 request still carries the V3 values
		// and a V3 request still carries the communities.
		paramSNMP.GetCommunity = jtxtReadCommunity.getText();
		paramSNMP.SetCommunity = jtxtWriteCommunity.getText();
		paramSNMP.Security_Level = SecurityLevel;
		paramSNMP.Auth_Type = SNMP_Auth_Type;
		// Index 2 (V3) becomes version 3, matching the switch in InitSNMPSettins.
		paramSNMP.Vsersion = String.valueOf(jcmbVersion.getSelectedIndex() + 1);
		paramSNMP.Password = jPwd.getText();
		paramSNMP.User = jtxtUserName.getText();
		paramSNMP.EncrptKey = jTxtEncrpKey.getText();
		sendConnection = null;
		SendAddress = null;
		ByteArrayOutputStream responseBuf = new ByteArrayOutputStream();

		try
		{
			// The request goes to the device form handler on the same host, port and scheme the
			// client already uses.
			SendAddress = new URL(MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber
					+ "/goform/device");
			String URLString;

			// Both branches build the same body; the first adds pos_x and pos_y from the drop
			// point, e.g. a point at 120,45 appends pos_x=120 and pos_y=45.
			if (doc != null)
			{
				URLString = "action=add&ip=" + IPAddress + "&model="
						+ URLEncoder.encode(device_def.type, "UTF-8") + "&oid="
						+ URLEncoder.encode(device_def.oid, "UTF-8") + "&group_id=" + GroupID
						+ "&snmp_set_community="
						+ URLEncoder.encode(paramSNMP.SetCommunity, "UTF-8")
						+ "&snmp_get_community="
						+ URLEncoder.encode(paramSNMP.GetCommunity, "UTF-8") + "&snmp_user="
						+ URLEncoder.encode(paramSNMP.User, "UTF-8") + "&snmp_pwd="
						+ URLEncoder.encode(paramSNMP.Password, "UTF-8") + "&snmp_security_level="
						+ paramSNMP.Security_Level + "&snmp_auth_type=" + paramSNMP.Auth_Type
						+ "&snmp_version=" + paramSNMP.Vsersion + "&snmp_encrypt_key="
						+ URLEncoder.encode(paramSNMP.EncrptKey, "UTF-8") + "&snmp_priv_proto="
						+ paramSNMP.Priv_Proto + "&pos_x=" + doc.x + "&pos_y=" + doc.y;
			}
			else
				URLString = "action=add&ip=" + IPAddress + "&model="
						+ URLEncoder.encode(device_def.type, "UTF-8") + "&oid="
						+ URLEncoder.encode(device_def.oid, "UTF-8") + "&group_id=" + GroupID
						+ "&snmp_set_community="
						+ URLEncoder.encode(paramSNMP.SetCommunity, "UTF-8")
						+ "&snmp_get_community="
						+ URLEncoder.encode(paramSNMP.GetCommunity, "UTF-8") + "&snmp_user="
						+ URLEncoder.encode(paramSNMP.User, "UTF-8") + "&snmp_pwd="
						+ URLEncoder.encode(paramSNMP.Password, "UTF-8") + "&snmp_security_level="
						+ paramSNMP.Security_Level + "&snmp_auth_type=" + paramSNMP.Auth_Type
						+ "&snmp_version=" + paramSNMP.Vsersion + "&snmp_encrypt_key="
						+ URLEncoder.encode(paramSNMP.EncrptKey, "UTF-8") + "&snmp_priv_proto="
						+ paramSNMP.Priv_Proto;

			// Sends the body as a POST, with the session hash carried in a Cookie header.
			sendConnection = (HttpURLConnection) SendAddress.openConnection();
			sendConnection.setDoOutput(true);
			sendConnection.setRequestMethod("POST");
			sendConnection.setRequestProperty("Cookie", (new StringBuilder(
					"Hash=")).append(MainUI.HashCode).toString());
			// Content-Length is set to the character count of the body string before it is written
			// as UTF-8.
			sendConnection.setRequestProperty("Content-Length",
					(new StringBuilder()).append(URLString.length())
							.toString());
			// The read timeout is given in milliseconds, so 1000000 allows about 16.7 minutes for
			// the server to answer.
			sendConnection.setReadTimeout(1000000);
			sendConnection.connect();
			OutputStreamWriter wr = new OutputStreamWriter(sendConnection
					.getOutputStream(), "UTF-8");
			wr.write(URLString);
			wr.flush();
			DataInputStream respons = new DataInputStream(sendConnection
					.getInputStream());
			// Reads the response in 1024-byte chunks until read returns -1 at end of stream;
			// zero-length reads add nothing and the loop continues.
			byte temp[] = new byte[1024];
			int recvlength = 0;

			while (recvlength >= 0)
			{
				recvlength = respons.read(temp);

				if (recvlength > 0)
					responseBuf.write(temp, 0, recvlength);
			}
			// The bytes are decoded with the platform default charset before the keyword checks.
			String ResponseStr = new String(responseBuf.toByteArray());
			responseBuf.reset();
			respons.close();
			sendConnection.disconnect();

			// Matching is by substring and ok is tested first, so a reply containing both ok and
			// full counts as success.
			if (ResponseStr.contains("ok"))
			{
				MainUI.MessageLabel.setText(MainUI.StringTable[72][0]);
				dispose();
			}
			else if (ResponseStr.contains("full"))
				JOptionPane.showMessageDialog(MxViewUI.getInstance(),
						MainUI.StringTable[72][1]);
			else
				JOptionPane.showMessageDialog(MxViewUI.getInstance(),
						MainUI.StringTable[72][2]);
		}
		catch (Exception ex)
		{
			// Any failure, including encoding, connection or read errors, shows the generic
			// failure message and leaves the dialog open.
			ex.printStackTrace();
			JOptionPane.showMessageDialog(MxViewUI.getInstance(),
					MainUI.StringTable[72][2]);
			sendConnection.disconnect();
		}

	}

	/**
	 * Keeps the SNMP fields consistent with the version: V1 and V2c use only the communities,
	 * while V3 disables them and applies the same security-level rules as
	 * jcmbSecurityItemStateChanged.
	 */
	private void jcmbVersionItemStateChanged(java.awt.event.ItemEvent evt)
	{
		switch (jcmbVersion.getSelectedIndex())
		{
		case 0:
		case 1:
			jtxtReadCommunity.setEnabled(true);
			jtxtWriteCommunity.setEnabled(true);
			jcmbSecurity.setEnabled(false);
			jPwd.setEnabled(false);
			jcmbAuth.setEnabled(false);
			jTxtEncrpKey.setEnabled(false);
			break;

		case 2:
			jtxtReadCommunity.setEnabled(false);
			jtxtWriteCommunity.setEnabled(false);
			// The security combo box is enabled only under V3; under V1 and V2c it is disabled
			// along with the password, authentication and key fields.
			jcmbSecurity.setEnabled(true);
			switch (jcmbSecurity.getSelectedIndex())
			{
			case 0:
				jTxtEncrpKey.setEnabled(false);
				jPwd.setEnabled(false);
				jcmbAuth.setEnabled(false);
				break;
			case 1:
				jPwd.setEnabled(true);
				jTxtEncrpKey.setEnabled(false);
				jcmbAuth.setEnabled(true);
				break;
			case 2:
				jPwd.setEnabled(true);
				jcmbAuth.setEnabled(true);
				jTxtEncrpKey.setEnabled(true);
				break;
			}
			break;
		}
	}

	/**
	 * Enables fields per security level: NoAuth needs none, AuthNoPriv needs password and
	 * authentication type, AuthPriv also needs the encryption key.
	 */
	private void jcmbSecurityItemStateChanged(java.awt.event.ItemEvent evt)
	{
		switch (jcmbSecurity.getSelectedIndex())
		{
		case 0:
			jTxtEncrpKey.setEnabled(false);
			jPwd.setEnabled(false);
			jcmbAuth.setEnabled(false);
			break;
		case 1:
			jPwd.setEnabled(true);
			jTxtEncrpKey.setEnabled(false);
			jcmbAuth.setEnabled(true);
			break;
		case 2:
			jPwd.setEnabled(true);
			jcmbAuth.setEnabled(true);
			jTxtEncrpKey.setEnabled(true);
			break;
		}
	}

	/**
	 * Runs on both deselect and select events of the model combo box; only SELECTED events reach
	 * the inner block, which reads the new selection.
	 */
	private void modelComboBoxItemStateChanged(java.awt.event.ItemEvent evt)
	{
		System.out.println();
		if (evt.getStateChange() == ItemEvent.SELECTED)
		{
			DEVICE_DEF device_def = (DEVICE_DEF) modelComboBox.getSelectedItem();
		}
	}

	private javax.swing.JButton CancelButton;
	private javax.swing.JButton DiscoveryButton;
	private javax.swing.JComboBox GroupComboBox;
	private javax.swing.JPanel GroupSelectionPanel;
	private javax.swing.JPanel IPPanel;
	/**
	 * Holds the dotted IP address read by both the validity check and SendAddRequest.
	 */
	private IPTextField IPTextField;
	private javax.swing.JLabel Label_AssignGroup;
	private javax.swing.JLabel Label_AssignModel;
	private javax.swing.JLabel Label_IPAddress;
	private javax.swing.JSeparator MainSeparator;
	private javax.swing.JPanel ModelPanel;
	private javax.swing.JPanel SNMPPanel;
	private javax.swing.JButton jButton1;
	private javax.swing.JLabel jLabelEncryptionType;
	/**
	 * Both password fields are read with getText, so their contents are handled as plain strings
	 * when copied into the request.
	 */
	private javax.swing.JPasswordField jPwd;
	private javax.swing.JPasswordField jTxtEncrpKey;
	private javax.swing.JTextField jTxtEncryptionType;
	private javax.swing.JComboBox jcmbAuth;
	private javax.swing.JComboBox jcmbSecurity;
	private javax.swing.JComboBox jcmbVersion;
	private javax.swing.JLabel jlblAuth;
	private javax.swing.JLabel jlblDataKey;
	private javax.swing.JLabel jlblEncry;
	private javax.swing.JLabel jlblPwd;
	private javax.swing.JLabel jlblRead;
	private javax.swing.JLabel jlblUserName;
	private javax.swing.JLabel jlblVersion;
	private javax.swing.JLabel jlblWrite;
	private javax.swing.JTextField jtxtReadCommunity;
	private javax.swing.JTextField jtxtUserName;
	private javax.swing.JTextField jtxtWriteCommunity;
	private javax.swing.JComboBox modelComboBox;

}
