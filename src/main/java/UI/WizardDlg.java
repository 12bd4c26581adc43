/*
 * Runs a multi-page setup dialog whose Next button moves an integer step counter through a switch.
 * The pages are, in order: an intro page, a group list with group creation, SNMP settings, device
 * discovery with a progress bar, trap-server setup for all devices, a finish page, and an optional
 * launch of an external program located through an environment variable. Each page is rebuilt by
 * clearing ContantPanel and handing it to one of the Create... builders, while the header band
 * switches between the lblMoxapic image and a styled text pane. Server work goes through
 * MainUI.httpClt. Two background workers push trap settings and stream their progress into a text
 * pane, and Next stays disabled until that stream ends.
 */
package UI;

import com.jidesoft.field.IPTextField;
import com.peldara.mxstudio.interoperate.DeviceInformationExchange;
import com.peldara.net.MXview.data.MXviewGroupData;
import com.peldara.net.MXview.ui.component.MXviewProgressBar;
import com.peldara.net.MXview.utility.stringClipper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Page widgets are fields because each builder creates them and later steps read their values; for
 * example, case 2 reads the SNMP fields built in case 1, and case 5 reads the trap fields built in
 * case 4.
 */
@SuppressWarnings({ "serial", "unused" })
public class WizardDlg extends javax.swing.JDialog 
{		
	// Owning window that supplies fonts, the StringTable of UI texts indexed [row][column], the
	// HTTP client, the server address parts and the device tree. It is assigned only after
	// initComponents returns, so initComponents must not use it.
	MxViewUI MainUI = null;	
	private JPasswordField jPwd;
	private JPasswordField jTxtEncrpKey;
	private JComboBox jcmbAuth;
    private JComboBox jcmbEncry;
    private JComboBox jcmbVersion;
    private JLabel jlblAuth;
    private JLabel jlblDataKey;
    private JLabel jlblEncry;
    private JLabel jlblPwd;
    private JLabel jlblRead;
    private JLabel jlblUserName;
    private JLabel jlblVersion;
    private JLabel jlblWrite;
    private JTextField jtxtReadCommunity;
    private JTextField jtxtUserName;
    private JTextField jtxtWriteCommunity;
    private JLabel jLabelEncryptionType;
    private JTextField jTxtEncryptionType;
	//=================================================================     
			
	public JLabel jlblWarnningMsg;
	public JLabel jlblNotificationMsg;
	public JLabel jlblScanCompleteMsg;

    // Recreated each time the discovery page is built, so a reference taken before that points at
    // a bar that is no longer shown.
    MXviewProgressBar jProgressBar1;
    
    // Title and description of the current page, appended to Descriptionstr through
    // insertDocument; only the latest page's values are kept.
    String StepTitle;
    String StepDescr;
    
	// Trap page inputs, created by CreateSetTrapServerToAllDevices and read when the user leaves
	// that page at step 5; jcmbServerNo is created but kept hidden.
	IPTextField TrapServeriP1;
    JTextField jTxtCommunity;
    JComboBox jcmbServerNo;
    
    // Group name and description last typed into the create-group dialog. They are kept when
    // validation or the server request fails, so the next dialog opens pre-filled, and reset to
    // empty after a successful add.
    String CreateSaveNameString;
    String CreateSaveDescrString;
	
	// Selects which switch case the next Next click runs. The case body runs first and the counter
	// is incremented at the end of jbtnNextActionPerformed, so a case that returns early leaves
	// the user on the same step.
	int StepCount = 0;
	
	//=================================================================
	JPanel panel1;
	// Header band that replaces the lblMoxapic image from step 0 onward; Descriptionstr inside it
	// is read-only and only ever appended to, so each step clears it first.
	JPanel DescriptionPanel = new JPanel();
	JTextPane Descriptionstr = new JTextPane();
	
    // Worker started on the discovery page, constructed with both the owner window and this
    // dialog.
    UpdateProgressBar updateProgressBarThread = null;
    // Backing model of groupinglist, rebuilt from the group table in createGroupComponent and
    // appended to after a group is created.
    DefaultListModel listModel;
	
    // Six text lines shared by the intro and finish pages. The intro shows all six, the sixth only
    // when n_snap_path is set; the finish page shows only the first three.
    JLabel jlblWizContent1 = new JLabel();	
    JLabel jlblWizContent2 = new JLabel();
    JLabel jlblWizContent3 = new JLabel();
    JLabel jlblWizContent4 = new JLabel();
    JLabel jlblWizContent5 = new JLabel();
    JLabel jlblWizContent6 = new JLabel();

	// Trap step objects: the scroll pane streams progress on ProgressThread while sThread sends
	// the settings request. Step 5 creates new ones each time it starts the job.
	SetTrapToAllScollPane ProgressScrollPane;
	Thread ProgressThread;
	SetAllTrapServerThread sThread;
	boolean SetFinished;
	
    // Vertical gap after the read and write community rows in SNMPPanelLayout. It is 15 for V1/V2c
    // and 0 for V3, where those rows are hidden and the extra gaps would otherwise leave blank
    // space.
    int ReadWriteCommunityGap = 15;
    //==========================N-Snap===================================
	String n_snap_path = null;
	// Finish-page option. When it is checked and n_snap_path is set, step 7 selects all devices
	// and launches the external program before closing.
	JCheckBox nSnapCheckBox = new JCheckBox();
	//=================================================================
	/** Creates the setup wizard dialog */
	public WizardDlg(java.awt.Frame parent, boolean modal,MxViewUI parentUI) 
	{
		// initComponents builds the empty frame first, then fonts and localized captions come from
		// MainUI. checkNSnap must run before CreateFirstStepWizard because the intro page reads
		// n_snap_path to decide whether to show its sixth line.
		super(parent,modal);
		//=================================================================
		initComponents();
		//=================================================================
        MainUI = parentUI;
        
        jbtnNext.setFont(MainUI.DefaultFont);
        jbtnCancel.setFont(MainUI.DefaultFont);
        // Captions from StringTable replace the English defaults that initComponents set.
        jbtnNext.setText(MainUI.StringTable[55][3]);
        jbtnCancel.setText(MainUI.StringTable[18][6]);
        // createImageIcon returns null when the resource is missing, which leaves the banner label
        // without an image rather than failing.
        lblMoxapic.setIcon(createImageIcon("images/Wizard.jpg", "the middle button"));
		//=================================================================
		Descriptionstr.setEditable(false);
		//=================================================================
		checkNSnap();
        // Shows the intro page while StepCount is still 0, so the first Next click runs case 0.
        CreateFirstStepWizard(ContantPanel , true);         
        this.setFocusable(true);        
        // Key presses on the dialog go to DialogKeyAdapter; making the dialog focusable lets it
        // receive them.
        this.addKeyListener(new DialogKeyAdapter(this));
        
        this.setResizable(false);
        //=================================================================

	}
	
	//----------------------------------------------------------------------	
    private void initComponents()
    {
        // Builds the fixed frame: a banner label, a 700 by 423 content area that the page builders
        // refill, a separator, and a bottom bar with Next and Cancel aligned to the right.
        underSeperate = new javax.swing.JSeparator();
        lblMoxapic = new javax.swing.JLabel();
        ContantPanel = new javax.swing.JPanel();
        BottomPanel = new javax.swing.JPanel();
        jbtnNext = new javax.swing.JButton();
        jbtnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        ContantPanel.setMaximumSize(new Dimension(700, 423));

        // Placeholder layout that only reserves 700 by 423 until a page builder installs its own
        // layout on ContantPanel.
        GroupLayout ContantPanelLayout = new GroupLayout(ContantPanel);
        ContantPanel.setLayout(ContantPanelLayout);
        ContantPanelLayout.setHorizontalGroup(
            ContantPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 700, Short.MAX_VALUE)
       );
        ContantPanelLayout.setVerticalGroup(
        		ContantPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGap(0, 423, Short.MAX_VALUE)
        );

        // This English caption is replaced in the constructor by StringTable text; the listener
        // routes clicks to the step switch.
        jbtnNext.setText("Next");
        jbtnNext.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
            	jbtnNextActionPerformed(evt);
            }
        });

        jbtnCancel.setText("Cancel");
        jbtnCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
            	jbtnCancelActionPerformed(evt);
            }
        });

        GroupLayout BottomPanelLayout = new GroupLayout(BottomPanel);
        BottomPanel.setLayout(BottomPanelLayout);
        BottomPanelLayout.setHorizontalGroup(
            BottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, BottomPanelLayout.createSequentialGroup()
                .addContainerGap(478, Short.MAX_VALUE)
                .addComponent(jbtnNext, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jbtnCancel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4))
        );
        // linkSize gives Next and Cancel one shared width, and the vertical link below gives them
        // one shared height.
        BottomPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jbtnCancel, jbtnNext});

        BottomPanelLayout.setVerticalGroup(
            BottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, BottomPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(BottomPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jbtnNext)
                    .addComponent(jbtnCancel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        BottomPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jbtnCancel, jbtnNext});

        // Stacks the banner (fixed at 52 pixels high), the content area, the separator and the
        // buttons from top to bottom, with no gaps between them; only the content area stretches
        // vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblMoxapic, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
            .addComponent(BottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(underSeperate, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
            .addComponent(ContantPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(lblMoxapic, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(ContantPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(underSeperate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(BottomPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // pack sizes the dialog from these preferred sizes before the constructor fills in the
        // captions.
        pack();
    }

    // Loads an image resource relative to the MxViewUI class. On a missing resource it logs the
    // path to standard error and returns null, so callers must accept a null icon.
    protected ImageIcon createImageIcon(String path,String description)
    {
        java.net.URL imgURL = MxViewUI.class.getResource(path);
        if (imgURL != null)
        {
            return new ImageIcon(imgURL,description);
        }
        else
        {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }
	//-------------------------next step-----------------------------------------------------------	
	private void jbtnNextActionPerformed(java.awt.event.ActionEvent evt)
	{
		// A new GroupLayout replaces the content pane layout on every click. The cases that swap
		// the header band give it groups naming only that band, and adding a component to a
		// GroupLayout group also adds it to the content pane.
		GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
				
		switch(StepCount){
		// Intro to group page: removes the image banner, writes the bold step title into the
		// header pane, and builds the group list with its create button.
		case 0:
        	ContantPanel.removeAll();
        	                        	                	                         	                        		            			         	
        	// Descrition Panel==== 
            remove(lblMoxapic);
			// Titles are indented by four spaces and end with a newline, so a plain description
			// appended after them starts on its own line.
			StepTitle = "    "+MainUI.StringTable[71][11]+"\n";
        	insertDocument(Descriptionstr, new Font("Dialog",Font.BOLD,16), StepTitle);
    		DescriptionPanel.setLayout(new BorderLayout());
    		DescriptionPanel.add(Descriptionstr, BorderLayout.CENTER);
    		
    		layout.setHorizontalGroup(
            		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(DescriptionPanel, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
            );

            // The header band is fixed at 52 pixels high, matching the image banner it replaces.
            layout.setVerticalGroup(
            		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(DescriptionPanel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0))
            );                
    		
        	// Group list
        	
            createGroupComponent(ContantPanel); 	       
        	break;
        
		// Group page to SNMP page: the header gets a title and a description, and the SNMP form is
		// built with V1 selected.
		case 1:
        	ContantPanel.removeAll();
        	// Clearing first stops the previous step's title from piling up, since insertDocument
        	// only appends.
        	Descriptionstr.setText("");
        	                                	                         	                        		            			         	
        	// Descrition Panel==== 
        	remove(DescriptionPanel);
        	StepTitle = "    "+MainUI.StringTable[58][4]+"\n";
        	insertDocument(Descriptionstr,new Font("Dialog",Font.BOLD,16), StepTitle);      	
        	StepDescr =     "        "+MainUI.StringTable[58][5];
        	insertDocument(Descriptionstr,new Font("Dialog",Font.PLAIN,14), StepDescr);
    		DescriptionPanel.setLayout(new BorderLayout());
    		DescriptionPanel.add(Descriptionstr, BorderLayout.CENTER);
    		
    		
    		layout.setHorizontalGroup(
            		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(DescriptionPanel, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
            );

            layout.setVerticalGroup(
            		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(DescriptionPanel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0))
            );  
			
        	// SNMP Setup      	
            CreateSNMPSetupComponent(ContantPanel); 
            
            // Index 0 is already selected in the freshly built combo box, so this call fires no
            // item event; the V3-only fields are therefore hidden explicitly below.
            jcmbVersion.setSelectedIndex(0);         	        	
        	jtxtReadCommunity.setVisible(true);
        	jtxtWriteCommunity.setVisible(true);
        	jtxtUserName.setVisible(false);
        	jlblUserName.setVisible(false);
        	jlblAuth.setVisible(false);
        	jcmbAuth.setVisible(false);
        	jlblPwd.setVisible(false);
        	jPwd.setVisible(false);	   
        	jLabelEncryptionType.setVisible(false);
        	jTxtEncryptionType.setVisible(false);
        	
        	jlblEncry.setVisible(false);
        	jcmbEncry.setVisible(false);
        	jlblDataKey.setVisible(false);
        	jTxtEncrpKey.setVisible(false);
        		
        	break;
        // SNMP page to scan page: validates the V3 security input, sends the SNMP settings, then
        // starts discovery and shows the scan list.
        case 2:                	                
        	// Checks apply only to V3 with AuthNoPriv (1) or AuthPriv (2). A password under 8
        	// characters is refused for both levels, and AuthPriv also needs a key of at least 8.
        	// For example, the password "abc123" (6 characters) shows StringTable[53][8] and
        	// returns, so StepCount stays 2.
        	if(jcmbVersion.getSelectedIndex() == 2 && (jcmbEncry.getSelectedIndex()==2||jcmbEncry.getSelectedIndex()==1))
        	{
        		if( (jcmbEncry.getSelectedIndex()==2||jcmbEncry.getSelectedIndex()==1) && jPwd.getText().length() < 8 )
        		{
        			JOptionPane.showMessageDialog(this,MainUI.StringTable[53][8]);
        			return;
        		}
        		if( jcmbEncry.getSelectedIndex() == 2 && jTxtEncrpKey.getText().length() < 8 )
        		{
        			JOptionPane.showMessageDialog(this,MainUI.StringTable[53][3]);
        			return;
        		}    		
        	}        	        	
        	// Combo indices are sent one-based: V1/V2c/V3 as 1/2/3, NoAuth/AuthNoPriv/AuthPriv as
        	// 1/2/3, and MD5/SHA as 1/2. The last argument is always the constant "1". Every field
        	// is sent whatever the version, including hidden and disabled ones.
        	String Priv_Proto = "1";
        	MainUI.httpClt.SetSnmpConfig( (jcmbVersion.getSelectedIndex()+1)+"", jtxtReadCommunity.getText(), 
					jtxtWriteCommunity.getText(), (jcmbEncry.getSelectedIndex()+1)+"", (jcmbAuth.getSelectedIndex()+1)+"", 
					jtxtUserName.getText(), jPwd.getText(), jTxtEncrpKey.getText() , Priv_Proto ); 
        	
        	// Descrition Panel====        	
        	Descriptionstr.setText("");
        	StepTitle = "    "+MainUI.StringTable[4][2]+"\n";
        	insertDocument(Descriptionstr,new Font("Dialog",Font.BOLD,16), StepTitle);
        	StepDescr = 	"        "+MainUI.StringTable[59][0];
        	insertDocument(Descriptionstr,new Font("Dialog",Font.PLAIN,14), StepDescr);
    		
            ContantPanel.removeAll();             		                	
        	// The discovery counter is reset before StartConnection issues the discovery GET to
        	// the URL built from the protocol, address and port.
        	MainUI.httpClt.talDiscoveryNum = 0;
        	MainUI.httpClt.StartConnection(MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber
														+"/goform/discovery?action=get", 4, true);   
        	// MainUI fills ContantPanel with its own scan list, so the widgets on that page belong
        	// to the owner window.
        	MainUI.createScanNetworklist(ContantPanel);      		       		
        	break;	
        // Scan page to discovery progress: builds the progress bar page. If MainUI.DoSearchDevices
        // reports that the search started, it launches UpdateProgressBar and disables Next.
        case 3:
        	// Descrition Panel====        	        	
        	Descriptionstr.setText("");
        	StepTitle = "    "+MainUI.StringTable[59][1]+"\n";
        	insertDocument(Descriptionstr,new Font("Dialog",Font.BOLD,16), StepTitle);
        	StepDescr = 	"        "+MainUI.StringTable[59][2];
        	insertDocument(Descriptionstr,new Font("Dialog",Font.PLAIN,14), StepDescr);
        	
            ContantPanel.removeAll();                                    
            CreateDiscoveryProgressBar(ContantPanel);
            
            if(MainUI.DoSearchDevices())
            {
	            updateProgressBarThread = new UpdateProgressBar(MainUI, this);
	            updateProgressBarThread.start();	            
	            
	            // Set Next Button Disable;
	            jbtnNext.setEnabled(false);	            		       		            		            		
            }else{
            	// Search could not start: go back to the scan step
            	StepCount = 2;
            	// Failure path. With StepCount set to 2, the recursive call reruns case 2, which
            	// resends the settings and rebuilds the scan page. That call's own final increment
            	// leaves StepCount at 3, and the return skips this call's increment, so the next
            	// click retries discovery.
            	JOptionPane.showMessageDialog(this,
            			MainUI.StringTable[59][12],MainUI.StringTable[59][11],JOptionPane.ERROR_MESSAGE);            	
            	this.jbtnNextActionPerformed(evt);
            	jbtnNext.setEnabled(true);
            	
            	return;
	            
            }
        	break;
        // Discovery to trap page: fetches the current trap settings through httpClt and shows them
        // for editing.
        case 4:
            // Descrition Panel====     
        	Descriptionstr.setText("");
        	StepTitle = "    "+MainUI.StringTable[59][5]+"\n";
        	insertDocument(Descriptionstr,new Font("Dialog",Font.BOLD,16), StepTitle);
        	StepDescr = 	"        "+MainUI.StringTable[59][6];
        	insertDocument(Descriptionstr,new Font("Dialog",Font.PLAIN,14), StepDescr);
    		           
            ContantPanel.removeAll();                                               	
            CreateSetTrapServerToAllDevices(ContantPanel);             	
            break;
        case 5:        	        	        	        	
            String TrapServerIP = "";
           
            if( !TrapServeriP1.getText().equalsIgnoreCase("0.0.0.0") && !TrapServeriP1.getText().equalsIgnoreCase("") )
            {
            	TrapServerIP =TrapServeriP1.getText();        	
            }else{
            	TrapServerIP = "";
            }         
          
            
	        if( TrapServerIP.compareTo("") != 0 )
	        {	        		       
		        //Set Trap Server to Device 	        
		    	int returnValue=JOptionPane.showConfirmDialog(this,MainUI.StringTable[57][1], "", JOptionPane.OK_CANCEL_OPTION);	        
		        // Declining the confirmation goes straight to the finish page. The increment here
		        // plus the one at the end of the method move StepCount from 5 to 7, skipping case
		        // 6, so the next click runs the close step.
		        if (returnValue != JOptionPane.OK_OPTION ) {	        	
		        	// Descrition Panel====        	
		            remove(DescriptionPanel);
		
		            layout.setHorizontalGroup(
		                	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                    .addComponent(lblMoxapic, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
		            );
		
		            layout.setVerticalGroup(
		                	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
		                        .addComponent(lblMoxapic, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
		                        .addGap(0, 0, 0))
		            );	
		            
		            ContantPanel.removeAll();
		            ContantPanel.setBackground(Color.WHITE);                		            		                	
		        	// Passing false builds the finish page: the first three lines plus the
		        	// checkbox.
		        	CreateFirstStepWizard(ContantPanel,false);                        	        	                      	
		        	jbtnNext.setText(MainUI.StringTable[59][7]);
		        	// Only Next remains, now captioned StringTable[59][7], so the dialog can be
		        	// left only through the close step or the window's close button.
		        	jbtnCancel.setVisible(false);   	        	        	    		                	        		                	
		        	StepCount++;
		                    
		            break;
		        }        	        		        	        		        	
		    		
		        	ContantPanel.removeAll();
		            // Both workers are new objects for each run. The scroll pane must exist before
		            // CreateSetTrapAllProgressPanel places it in the layout.
		            ProgressScrollPane = new SetTrapToAllScollPane();
		            ProgressThread = new Thread(ProgressScrollPane);		           
		            sThread = new SetAllTrapServerThread(TrapServerIP,jTxtCommunity.getText());
		                			
		        	CreateSetTrapAllProgressPanel(ContantPanel);
		        	
		        	ContantPanel.repaint();
		            ContantPanel.validate();
		            repaint();
		            validate();
		            
		            // Set Next Button Disable;
		            jbtnNext.setEnabled(false);
		            System.out.println("OK Done "+StepCount);
		            			
		            // Start Set Prgress
		            SetFinished = false;	    
		            // Neither thread is joined; the only completion signal in this class is the
		            // progress pane re-enabling Next.
		            sThread.start();
		            ProgressThread.start();	
		            System.out.println("Thread Start"+StepCount);

	        }else{
	        	// Job not be done Just to next step

	            remove(DescriptionPanel);

	            // No trap server was given: this shows the same finish page as a declined
	            // confirmation, with the same double increment from 5 to 7.
	            layout.setHorizontalGroup(
	                	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                    .addComponent(lblMoxapic, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
	            );

	            layout.setVerticalGroup(
	                	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
	                        .addComponent(lblMoxapic, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
	                        .addGap(0, 0, 0))
	            );	
	            
	            ContantPanel.removeAll();
	            ContantPanel.setBackground(Color.WHITE);                		            		                	
	        	CreateFirstStepWizard(ContantPanel,false);                        	        	                      	
	        	jbtnNext.setText(MainUI.StringTable[59][7]);
	        	jbtnCancel.setVisible(false); 
	        	
	        	StepCount++;
	        }
            
            break;
        // Reached only after the trap job ran: restores the image banner and shows the finish
        // page, and StepCount becomes 7 after the final increment.
        case 6:

            remove(DescriptionPanel);

            layout.setHorizontalGroup(
                	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblMoxapic, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
            );

            layout.setVerticalGroup(
                	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(lblMoxapic, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0))
            );	
            
            ContantPanel.removeAll();
            ContantPanel.setBackground(Color.WHITE);                		            		                	
        	CreateFirstStepWizard(ContantPanel,false);                        	        	                      	
        	jbtnNext.setText(MainUI.StringTable[59][7]);
        	jbtnCancel.setVisible(false);                		          		           		
            break;
            
        // Close step. If the checkbox is ticked and n_snap_path exists, it selects every device,
        // passes their details to MainUI.copy_devices and launches the external program; the
        // dialog is then disposed.
        case 7:        	 
        	//==========================N-Snap===================================     	
        	if(nSnapCheckBox.isSelected() && n_snap_path!=null)
			{
				MainUI.selectAllDevices();
				DeviceInformationExchange[] choose_devs = MainUI.getDeviceInformation();
				
				// An empty device array shows StringTable[56][10] and returns without disposing,
				// so StepCount stays 7 and the user can click again.
				if(choose_devs.length == 0)
				{
					JOptionPane.showMessageDialog(this,MainUI.StringTable[56][10],MainUI.StringTable[56][8],JOptionPane.ERROR_MESSAGE);
					return;
				}
				else
					MainUI.copy_devices(choose_devs);
				
				// doPrivileged runs the launch with this code's own permissions, which matters
				// only when a security manager is installed.
				AccessController.doPrivileged(new PrivilegedAction() {
					public Object run() {							
						try{	
							// The command starts with a quoted helper executable from the bin
							// folder of the directory named by a second environment variable. It
							// is followed by the quoted java.exe under n_snap_path's jre7\bin, a
							// -jar argument, the wizard keyword, the preferred language and the
							// quoted n_snap_path. The process runs with n_snap_path as its working
							// directory.
							StringBuilder cmd = new StringBuilder("\""+System.getenv("MXviewPRO")+"\\bin\\uac.exe"+"\" ");
							cmd.append("\""+n_snap_path+"\\jre7\\bin\\java.exe\" -jar N-snap.exe wizard ");
							cmd.append(MainUI.httpClt.PreferenceConfig.lang + " \"" + n_snap_path+"\"");
							Process p = Runtime.getRuntime().exec(cmd.toString(), null, new File(n_snap_path));
							
							// waitFor blocks the event thread, and with it the whole dialog, until
							// the launched process exits; only then is its standard output read.
							p.waitFor();
														
							InputStream stdout = p.getInputStream();
							BufferedReader reader = new BufferedReader (new InputStreamReader(stdout));
							String tmp = "";
							String output = "";
							
							// Reads standard output line by line until the end of the stream and
							// prints the concatenated lines to the console.
							do{
								tmp = reader.readLine();
								output += tmp;
							}while(tmp != null);
							
							System.out.println(output);
						}					
						catch(Exception e){
							e.printStackTrace();
																						
							// Any failure to build, start or wait for the process is reported with
							// StringTable[56][7]; the dialog still closes afterward.
							JOptionPane.showMessageDialog(null,MainUI.StringTable[56][7],MainUI.StringTable[56][8],JOptionPane.ERROR_MESSAGE);
						}
						
						return null; 
					}
				});
				// Clears the tree selection that selectAllDevices made, before the dialog closes.
				MainUI.Devicelisttree.clearSelection();
	        }	 
        	//===================================================================
        	dispose();
            break;            
        // Clicks after disposal, with StepCount at 8 or more, do nothing.
        default:
            break;  
		}
	
		StepCount++;
	}	
	//-------------------------cancel-----------------------------------------------------------
	private void jbtnCancelActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Cancel stops the owner's two worker threads when they exist, then disposes the dialog;
		// settings already sent in earlier steps stay as they are.
		if(MainUI.ExecuteLLDPThread != null)
			MainUI.ExecuteLLDPThread.stop();
		if(MainUI.AutopologyThread != null)
			MainUI.AutopologyThread.stop();
		
		dispose();
	}	
	//----------------Create Progress BAR-----------------------------------------------------------------
    private void CreateDiscoveryProgressBar(JPanel parentPanel) 
    {
        // Builds the discovery page: a bar 165 pixels in and 140 pixels down, a warning label
        // beneath it, and two bold message labels, of which the scan-complete label starts hidden.
        // The three labels are public fields, so code outside this class can update them.
        jProgressBar1 = new MXviewProgressBar();      
        jProgressBar1.setValue(0);
        jlblWarnningMsg = new JLabel();
        jlblNotificationMsg = new JLabel();               
        jlblScanCompleteMsg = new JLabel();
        
        
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Bold variant of the owner's default font at the same size.
        jlblNotificationMsg.setFont(new Font(MainUI.DefaultFont.getFamily(), Font.BOLD, MainUI.DefaultFont.getSize()));
        jlblNotificationMsg.setText(MainUI.StringTable[60][2]);       
        jlblScanCompleteMsg.setFont(new Font(MainUI.DefaultFont.getFamily(), Font.BOLD, MainUI.DefaultFont.getSize()));
        jlblScanCompleteMsg.setVisible(false);       
        
        
        GroupLayout layout = new GroupLayout(parentPanel);
        parentPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()          
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(165, 165, 165)
                        .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 380, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(165, 165, 165)
                        .addComponent(jlblWarnningMsg))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(165, 165, 165)
                        .addComponent(jlblScanCompleteMsg))                        
                    .addGroup(layout.createSequentialGroup()
                        .addGap(75, 75, 75)
                        .addComponent(jlblNotificationMsg))) 
                .addContainerGap(72, Short.MAX_VALUE))
        );
        // The 180-pixel gap pushes the scan-complete and notification labels toward the bottom of
        // the content area.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            	.addGap(140, 140, 140)                
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)                         
                .addGap(10, 10, 10)
                .addComponent(jlblWarnningMsg)
                .addGap(180, 180, 180)
                .addComponent(jlblScanCompleteMsg)                     
                .addGap(0, 0, 0)
                .addComponent(jlblNotificationMsg)                 
                .addContainerGap(10, Short.MAX_VALUE))
        );

    }	
        
	//-----------------------------create the first Wizard-------------------------------------------------------	
	private void CreateFirstStepWizard(JPanel parentPanel,boolean isbegain) 
	{	       		
		// isbegain selects the intro page (true) or the finish page (false). The same six labels
		// and the checkbox are reused across calls, so each call resets their visibility, fonts
		// and texts before installing a new panel1 on parentPanel.
		if(isbegain == true){
		    jlblWizContent1.setVisible(true);
		    jlblWizContent2.setVisible(true);
		    jlblWizContent3.setVisible(true);
		    jlblWizContent4.setVisible(true);
		    jlblWizContent5.setVisible(true);
		    jlblWizContent6.setVisible(true);
		    
		    nSnapCheckBox.setVisible(false);
		    System.out.println("print label");
		}else{
		    jlblWizContent1.setVisible(true);
		    jlblWizContent2.setVisible(true);
		    jlblWizContent3.setVisible(true);
		    jlblWizContent4.setVisible(false);
		    jlblWizContent5.setVisible(false);
		    jlblWizContent6.setVisible(false);
		    
		    // On the finish page the checkbox starts ticked; the device-count checks below may
		    // untick and disable it.
		    nSnapCheckBox.setVisible(true);
		    nSnapCheckBox.setSelected(true);		    
		    System.out.println("don't print label");
		}
		
		panel1 = new JPanel();
		panel1.setBackground(Color.WHITE);
							
        jlblWizContent1.setFont(new Font("Dialog", Font.BOLD, 26));
		jlblWizContent1.setForeground(new Color(0,102,102));
		
		jlblWizContent2.setFont(new Font("Dialog", Font.BOLD, 20));
		jlblWizContent3.setFont(new Font("Dialog", Font.PLAIN, 16));
		jlblWizContent4.setFont(new Font("Dialog", Font.PLAIN, 16));
		jlblWizContent5.setFont(new Font("Dialog", Font.PLAIN, 16));
		jlblWizContent6.setFont(new Font("Dialog", Font.PLAIN, 16));
		nSnapCheckBox.setFont(new Font("Dialog", Font.PLAIN, 16));
		nSnapCheckBox.setBackground(Color.WHITE);
		if(isbegain == false){
			jlblWizContent2.setFont(new Font("Dialog", Font.BOLD, 20));
			jlblWizContent3.setFont(new Font("Dialog", Font.BOLD, 20));
		}		
		 
		if(isbegain == true){
			//create first UI
			jlblWizContent1.setText(MainUI.StringTable[56][0]+". ");
			
			jlblWizContent2.setText(MainUI.StringTable[56][1]+":");
			jlblWizContent3.setText("1. "+MainUI.StringTable[56][2]);
			jlblWizContent6.setText("4. "+MainUI.StringTable[56][9]);
			// The fourth numbered line is shown only when n_snap_path is set.
			if(n_snap_path == null)
				jlblWizContent6.setVisible(false);
		}else{
			//create scan over UI
			jlblWizContent1.setText(MainUI.StringTable[59][8]+"!");
			
			jlblWizContent2.setText(MainUI.StringTable[62][2]);
			jlblWizContent3.setText(MainUI.StringTable[62][3]);
			nSnapCheckBox.setEnabled(true);			
			nSnapCheckBox.setText(MainUI.StringTable[56][6]);
			// With n_snap_path set, an empty device table or more than 100 devices unticks and
			// disables the option and shows an explanation. For example, 101 devices disables it,
			// while exactly 100 leaves it ticked.
			if(n_snap_path !=null && MainUI.httpClt.DevicesTable.size() == 0){
				nSnapCheckBox.setSelected(false);
				JOptionPane.showMessageDialog(this,MainUI.StringTable[56][10],MainUI.StringTable[56][8],JOptionPane.INFORMATION_MESSAGE);
				nSnapCheckBox.setEnabled(false);
			}
			else if(n_snap_path !=null && MainUI.httpClt.DevicesTable.size() >100 ){
				nSnapCheckBox.setSelected(false);
				JOptionPane.showMessageDialog(this,MainUI.StringTable[56][11]+"\n"+MainUI.StringTable[56][12],MainUI.StringTable[56][8],JOptionPane.INFORMATION_MESSAGE);
				nSnapCheckBox.setEnabled(false);
			}
			
			if(n_snap_path == null)
				nSnapCheckBox.setVisible(false);
		}

		jlblWizContent4.setText("2. "+MainUI.StringTable[56][3]);
		jlblWizContent5.setText("3. "+MainUI.StringTable[56][4]);
		
        GroupLayout panel1Layout = new GroupLayout(panel1);
        panel1.setLayout(panel1Layout);
        panel1Layout.setHorizontalGroup(
            panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel1Layout.createSequentialGroup()
                .addGap(100, 100, 100)
                .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                	.addComponent(jlblWizContent5, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
                	.addComponent(jlblWizContent4, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
                	.addComponent(jlblWizContent3, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE)
                	.addComponent(jlblWizContent6, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE)
                	.addComponent(nSnapCheckBox, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
                	.addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
	                    .addComponent(jlblWizContent2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	                    .addComponent(jlblWizContent1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE))
                    )
                .addContainerGap(26, Short.MAX_VALUE))               
        );
       
        // The finish page puts the checkbox 120 pixels below the last line; the intro uses the
        // normal related gap and a smaller bottom gap.
        if(isbegain == false){	        
	        panel1Layout.setVerticalGroup(
	            panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(panel1Layout.createSequentialGroup()
	            	.addGap(64, 64, 64)
	            	.addComponent(jlblWizContent1, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(jlblWizContent2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(jlblWizContent3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(jlblWizContent4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(jlblWizContent5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(jlblWizContent6, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
	                .addGap(120)
	                .addComponent(nSnapCheckBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
	                .addContainerGap(178, Short.MAX_VALUE))
	        );
        }
        else{	        
            panel1Layout.setVerticalGroup(
                    panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panel1Layout.createSequentialGroup()
                    	.addGap(64, 64, 64)
                    	.addComponent(jlblWizContent1, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jlblWizContent2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jlblWizContent3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jlblWizContent4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jlblWizContent5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jlblWizContent6, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nSnapCheckBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(158, Short.MAX_VALUE))
                );
        }
                       
        // panel1 fills parentPanel in both directions.
        GroupLayout layout = new GroupLayout(parentPanel);
        parentPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
       );
        layout.setVerticalGroup(
        		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addComponent(panel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );		
	}
    //----------------Set Trap Server-----------------------------------------------------------------
    private void CreateSetTrapServerToAllDevices(JPanel parentPanel) 
    {

        // Builds the trap page, pre-filled from the first trap server entry that
        // GetAllTrapServer(0) loads. The server-number combo, the OK button and its label are
        // created but hidden.
        final JLabel jlblServer1IP = new JLabel();
        final JLabel jlblCommunity1 = new JLabel();        
        TrapServeriP1 = new IPTextField();             
        jTxtCommunity = new JTextField();        
        JButton jbtnOK = new JButton();

        jcmbServerNo = new JComboBox();        
        JLabel jlblServerNumber = new JLabel();
        
        JLabel jlblNotificationMsg1 = new JLabel();           
        JLabel jlblNotificationMsg2 = new JLabel();
        JLabel jlblNotificationMsg3 = new JLabel();
        
        jlblNotificationMsg1.setFont(new Font(MainUI.DefaultFont.getFamily(), Font.BOLD, 12));
        jlblNotificationMsg1.setText(MainUI.StringTable[61][0]);
        
        jlblNotificationMsg2.setText(MainUI.StringTable[61][1]);
        
        jlblNotificationMsg3.setText(MainUI.StringTable[61][2]);
        
        jlblServerNumber.setFont(MainUI.DefaultFont);       
        jlblServer1IP.setFont(MainUI.DefaultFont);
        jlblCommunity1.setFont(MainUI.DefaultFont);        
        jbtnOK.setFont(MainUI.DefaultFont);
                       
        jlblServer1IP.setText(MainUI.StringTable[41][1]);       
        
        jlblCommunity1.setText(MainUI.StringTable[41][2]);
        
        jbtnOK.setText(MainUI.StringTable[3][6]);
        
        jlblServerNumber.setText(MainUI.StringTable[51][7]);
        jcmbServerNo.setModel(new DefaultComboBoxModel(new String[] { MainUI.StringTable[51][8], MainUI.StringTable[51][9]}));
        jcmbServerNo.setVisible(false);
        jbtnOK.setVisible(false);
        jlblServerNumber.setVisible(false);

        // Limits the community on every typed key: once the text reaches 30 UTF-8 bytes, it is cut
        // at the index that stringClipper.getCharIndex returns for 29.
        jTxtCommunity.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyTyped(java.awt.event.KeyEvent evt) 
            {
                try
	            {
					int length = jTxtCommunity.getText().getBytes("UTF-8").length;
					if(length >= 30)
					{
				    	jTxtCommunity.setText(jTxtCommunity.getText().substring(0,stringClipper.getCharIndex(jTxtCommunity.getText(), 30-1)));
				    }
				}
				catch (UnsupportedEncodingException UEE) 
				{
					System.out.println(UEE);
				}
                
            }
        });

                
        // Loads httpClt.TrapServerList. Entry 0 is read right after without a size check, so this
        // call must leave at least one entry.
        MainUI.httpClt.GetAllTrapServer(0);
                
        String ServerIP = MainUI.httpClt.TrapServerList.get(0).ServerIP1;
        String CommunityString  = MainUI.httpClt.TrapServerList.get(0).CoummityString1;
        String subtempString;
        String[] FirstIPData = new String[4];

        //--For IP port 1----------------------------			       	
        if(ServerIP.length()>2)
        {       	                 	
        	FirstIPData[0] = String.copyValueOf(ServerIP.toCharArray(), 0, ServerIP.indexOf('.'));            	
        	
        	subtempString = ServerIP.substring((ServerIP.indexOf('.'))+1);            	
        	FirstIPData[1] = String.copyValueOf(subtempString.toCharArray(), 0, subtempString.indexOf('.'));            	
        	
        	subtempString = subtempString.substring((subtempString.indexOf('.'))+1);
        	FirstIPData[2] = String.copyValueOf(subtempString.toCharArray(), 0, subtempString.indexOf('.'));
        	
        	subtempString = subtempString.substring((subtempString.indexOf('.'))+1);
        	FirstIPData[3] = String.copyValueOf(subtempString.toCharArray(), 0, subtempString.length());
        	
        	TrapServeriP1.setRawText(FirstIPData);
        	// The community is filled only together with an address.
        	jTxtCommunity.setText(CommunityString);
        	
		}
      
        GroupLayout parentPanelLayout = new GroupLayout(parentPanel);
        parentPanel.setLayout(parentPanelLayout);
        parentPanelLayout.setHorizontalGroup(
            parentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(parentPanelLayout.createSequentialGroup()
                .addGroup(parentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(parentPanelLayout.createSequentialGroup()
                        .addContainerGap(100, Short.MAX_VALUE)
                        .addGroup(parentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jlblServer1IP)
                            .addComponent(jlblServerNumber)
                            .addComponent(jlblCommunity1))
                        .addGap(31, 31, 31)
                        .addGroup(parentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jcmbServerNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(parentPanelLayout.createSequentialGroup()
                                .addComponent(jbtnOK, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 297, Short.MAX_VALUE))
                            .addGroup(parentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(jTxtCommunity, GroupLayout.Alignment.LEADING)
                                .addComponent(TrapServeriP1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))))
                    .addGroup(GroupLayout.Alignment.TRAILING, parentPanelLayout.createSequentialGroup()
                        .addGap(80, 80, 80)
                        .addGroup(parentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)                        
                            .addComponent(jlblNotificationMsg1, GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE)                            
                            .addComponent(jlblNotificationMsg2, GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE)                            
                            .addComponent(jlblNotificationMsg3, GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // The IP field and the community field share one width.
        parentPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {TrapServeriP1, jTxtCommunity});

        parentPanelLayout.setVerticalGroup(
            parentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(parentPanelLayout.createSequentialGroup()
                .addGap(36, 36, 36)
                .addGroup(parentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblServerNumber)
                    .addComponent(jcmbServerNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(parentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblServer1IP)
                    .addComponent(TrapServeriP1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(parentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblCommunity1)
                    .addComponent(jTxtCommunity, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jbtnOK)
                .addGap(173, 173, 173)
                .addComponent(jlblNotificationMsg1)      
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jlblNotificationMsg2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jlblNotificationMsg3)              
                .addContainerGap(22, Short.MAX_VALUE))
        );
    }

    // Places the progress pane 30 pixels in from each side and 56 pixels from the top, 334 pixels
    // high; ProgressScrollPane must be created before this is called.
    private void CreateSetTrapAllProgressPanel(JPanel parentPanel) 
    {
        GroupLayout parentPanelLayout = new GroupLayout(parentPanel);
        parentPanel.setLayout(parentPanelLayout);
        parentPanelLayout.setHorizontalGroup(
            parentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 700, Short.MAX_VALUE)
            .addGroup(parentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(parentPanelLayout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(ProgressScrollPane, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                        .addGap(30, 30, 30)))
        );
        parentPanelLayout.setVerticalGroup(
            parentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 420, Short.MAX_VALUE)
            .addGroup(parentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(parentPanelLayout.createSequentialGroup()
                    	.addGap(56, 56, 56)
                        .addComponent(ProgressScrollPane, GroupLayout.PREFERRED_SIZE, 334, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(30, Short.MAX_VALUE)))
        );
    }
    //------------------------ N-Snap ---------------------------------------------------------------------------
    private void checkNSnap(){    	
    	// An unset variable yields null, which every later n_snap_path check treats as the program
    	// being absent.
    	n_snap_path = System.getenv("N_snap_Path");    	
    }
    
    // Calls httpClt.SetAllTrapServer with 0, the trap address and the community off the event
    // thread, so the progress pane can update while the request runs.
    private class SetAllTrapServerThread extends Thread 
    {
		String TrapIP;
		String Community;	
		
    	public SetAllTrapServerThread(String TrapIP1, String CommunityString)
		{
			TrapIP = TrapIP1;
			Community = CommunityString;
		}
    	
    	 public void run() 
    	 {	    		
    		System.out.println("Send Request");
    		MainUI.httpClt.SetAllTrapServer(0, TrapIP, Community);
		}   		
	}
    //------------------------------------------------------------------------------------------------------
    
    private class SetTrapToAllScollPane extends JScrollPane implements Runnable 
    {
        /**
         * Text pane that receives the progress log. doc is its document, and Attrset is one shared
         * style whose foreground is changed before each insert, so a colour persists until the
         * next change.
         */
        JTextPane ProgressTextPane;
        HttpURLConnection sendConnection = null;
    	URL SendAddress = null;
    	/**
    	 * Set when the stream reports Over or an error occurs; it ends the read loop.
    	 */
    	boolean Finished ;
    	Document doc;
        SimpleAttributeSet  Attrset ;

    	/**
    	 * Grey titled border with an empty title. The text style starts as the owner's font family
    	 * at 14 points, plain and black.
    	 */
    	public SetTrapToAllScollPane()
		{	
    		ProgressTextPane = new JTextPane();
    		setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog",Font.PLAIN,12), new Color(102,102,102)));
            setViewportView(ProgressTextPane);  
            Attrset = new SimpleAttributeSet();	
            StyleConstants.setFontFamily(Attrset, MainUI.DefaultFont.getFamily());
            StyleConstants.setFontSize(Attrset,14);
            StyleConstants.setBold(Attrset, false);
            StyleConstants.setForeground(Attrset, Color.BLACK);        	
            doc = ProgressTextPane.getStyledDocument(); 
		} 
    	
    	// Async Request for Set Progess
		public void run() 
		{			
			setVisible(true);
			
			try
	        {
				// Opens one GET to the trapall_progress action, sending the session hash as a
				// cookie, and reads the reply as it streams in. The read timeout of 5 * 60 * 1000
				// = 300000 ms allows five quiet minutes before failing.
				SendAddress = new URL(MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber+ "/goform/system?action=trapall_progress");	            
		        sendConnection = (HttpURLConnection) SendAddress.openConnection();
		        sendConnection.setRequestMethod("GET");
		    	sendConnection.setRequestProperty("Cookie", "Hash=" + MainUI.HashCode);
		    	sendConnection.setReadTimeout(5 * 60 * 1000);
		    	sendConnection.connect();
		    	
		    	DataInputStream repsons = new DataInputStream(sendConnection.getInputStream());    	
		    	ByteArrayOutputStream ReadXmlBuf = new ByteArrayOutputStream();                             
		        byte[] temp = new byte[1024];
		        int recvlength = 0;                               
	            Finished = false;
	            
	            Date date = new Date(); 	            
	            // The log starts with the current date and a separator line.
	            doc.insertString(doc.getLength(), date.toString()+ "\r\n", Attrset);
	            doc.insertString(doc.getLength(), "==========================================\r\n", Attrset);
	            
	    		// Loops until the end of the stream (read returns -1) or an Over line. Each chunk
	    		// of up to 1024 bytes is decoded on its own with the platform default charset, the
	    		// buffer is reset, and the text is split into lines.
	    		while(recvlength >= 0 && Finished == false)
	    		{
	            	recvlength = repsons.read(temp);                            	
	            	System.out.println("recvlength = "+recvlength);
	            	if(recvlength > 0)
	            	{
		            	ReadXmlBuf.write(temp, 0, recvlength);
		            	String Progress = ReadXmlBuf.toString();
		    			ReadXmlBuf.reset();
		    			
		    			String Detail[] = Progress.split("\n");
		    			
		    			for(int i = 0; i <Detail.length; i++)  			
		                {	
		    				// Each line is classified as follows. Text containing html is ignored.
		    				// Over logs completion and stops the loop. Wait logs in red. A NOT
		    				// line logs its address in grey. Any other non-empty line is logged in
		    				// black with StringTable[68][6] and a timestamp.
		    				if(!Detail[i].contains("html"))
		    				{
		                    	if( Detail[i].compareTo("Over") == 0 )
		    					{   
		                    		StyleConstants.setForeground(Attrset, Color.BLACK);
		                    		doc.insertString(doc.getLength(), MainUI.StringTable[68][6]+"\r\n", Attrset);                                   		
		        					// Moving the caret to the end scrolls the pane to the newest
		        					// line.
		        					ProgressTextPane.setCaretPosition(doc.getLength());
		        					Finished = true;
		                    	}else if(Detail[i].compareTo("Wait") == 0)               		
		            			{
		                    		StyleConstants.setForeground(Attrset, Color.RED);
		                    		doc.insertString(doc.getLength(), MainUI.StringTable[68][7]+"\r\n", Attrset);                                   		
		        					ProgressTextPane.setCaretPosition(doc.getLength());
		            			} else if(Detail[i].startsWith("NOT") )            				
		            			{
		                     		String NotIP[] = Detail[i].split(":", -1);
		                     		
		                     		if( NotIP[1].length() != 0 )            				
		            	    		{                               		
		            	        		StyleConstants.setForeground(Attrset, Color.GRAY);
		            	        		doc.insertString(doc.getLength(), NotIP[1] + "\t" + MainUI.StringTable[68][8] + "\t" + new Date() +"\r\n", Attrset);
		            	    			ProgressTextPane.setCaretPosition(doc.getLength());
		            	            	
		            	    		}                     		                     		
		                        }else if(Detail[i].length() != 0)	            			
		                		{	                	    		
	                        		StyleConstants.setForeground(Attrset, Color.BLACK);
	                        		doc.insertString(doc.getLength(), Detail[i] + "\t" + MainUI.StringTable[68][6] + "\t" + new Date() +"\r\n", Attrset);
		                			ProgressTextPane.setCaretPosition(doc.getLength());		                    		
		                		}		
		    				}
		                }// end of For               	
	            	}
	    		}// end of While
	    			    			    		
	    		// Normal end: closes the connection and re-enables Next so the user can continue
	    		// to the finish page.
	    		sendConnection.disconnect();
	    		
	    		// Finish; Enable Button
	    		jbtnNext.setEnabled(true);
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        	
	        	// On an error, the log gets a grey StringTable[68][6] line, Finished is set, and
	        	// Next is re-enabled.
	        	sendConnection.disconnect();
	        	
	    		StyleConstants.setForeground(Attrset, Color.GRAY);
	    		try{
		    		doc.insertString(doc.getLength(), MainUI.StringTable[68][6]+"\r\n", Attrset);  
	    		}catch(Exception ex){
	    			ex.printStackTrace();
	    		}
                
	            Finished = true;
                
                jbtnNext.setEnabled(true);	
			}
		}//end of run
	}
	//--------------------------Create SNMP and login account Information----------	
    private void CreateSNMPSetupComponent(JPanel parentPanel) 
	{

        // Builds the SNMP page: the version, the read and write communities for V1/V2c, and for V3
        // the user name, security level, auth algorithm, password, encryption key and a read-only
        // type field. Listeners switch visibility and enabled state, and the layout is rebuilt
        // when the version changes.
        jlblVersion = new JLabel();
        jlblVersion.setFont(MainUI.DefaultFont);
        jlblVersion.setText(MainUI.StringTable[36][1]);

        jlblRead = new JLabel();
        jlblRead.setFont(MainUI.DefaultFont);
        jlblRead.setText(MainUI.StringTable[36][2]);

        jlblWrite = new JLabel();
        jlblWrite.setFont(MainUI.DefaultFont);
        jlblWrite.setText(MainUI.StringTable[36][3]);

        jlblUserName = new JLabel();
        jlblUserName.setFont(MainUI.DefaultFont);
        jlblUserName.setText(MainUI.StringTable[36][4]);

        jlblAuth = new JLabel();
        jlblAuth.setFont(MainUI.DefaultFont);
        jlblAuth.setText(MainUI.StringTable[36][5]);

        jlblPwd = new JLabel();
        jlblPwd.setFont(MainUI.DefaultFont);
        jlblPwd.setText(MainUI.StringTable[36][6]);

        jlblEncry = new JLabel();
        jlblEncry.setFont(MainUI.DefaultFont);
        jlblEncry.setText(MainUI.StringTable[36][8]);

        jlblDataKey = new JLabel();
        jlblDataKey.setFont(MainUI.DefaultFont);
        jlblDataKey.setText(MainUI.StringTable[36][9]);

        jcmbVersion = new JComboBox();
        jcmbVersion.setFont(MainUI.DefaultFont);

        jtxtReadCommunity = new JTextField();
        jtxtReadCommunity.setFont(MainUI.DefaultFont);


        jtxtWriteCommunity = new JTextField();
        jtxtWriteCommunity.setFont(MainUI.DefaultFont);
        

        jtxtUserName = new JTextField();
        jtxtUserName.setFont(MainUI.DefaultFont);

        jcmbAuth = new JComboBox();
        jcmbAuth.setFont(MainUI.DefaultFont);

        jcmbEncry = new JComboBox();
        jcmbEncry.setFont(MainUI.DefaultFont);

        jTxtEncrpKey = new JPasswordField();
        jTxtEncrpKey.setFont(MainUI.DefaultFont);


        jPwd = new JPasswordField();
        jPwd.setFont(MainUI.DefaultFont);       
               
        jLabelEncryptionType = new JLabel();
        jLabelEncryptionType.setFont(MainUI.DefaultFont);
        jLabelEncryptionType.setText(MainUI.StringTable[36][11]);
        jTxtEncryptionType = new JTextField();
        jTxtEncryptionType.setFont(MainUI.DefaultFont);
        // The encryption type is display-only, fixed to DES, and is not among the values sent in
        // case 2.
        jTxtEncryptionType.setText("DES");
        jTxtEncryptionType.setEditable(false);
      

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		
        parentPanel.setBorder(BorderFactory.createEtchedBorder());
                
        jcmbVersion.setFont(new Font("Dialog", 0, 12));
        jcmbVersion.setModel(new DefaultComboBoxModel(new String[] { "V1", "V2c", "V3" }));
        jcmbVersion.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
            	jcmbVersionItemStateChanged(evt);
            }
            
            // V1 and V2c show only the community rows, while V3 hides them and shows the
            // user-based fields. ReadWriteCommunityGap must be set before SNMPPanelLayout is
            // called, because the new layout reads it.
            private void jcmbVersionItemStateChanged(java.awt.event.ItemEvent evt) {
            	switch (jcmbVersion.getSelectedIndex()) 
                {
                    case 0:// V1
                    case 1:// V2c
                    	jtxtReadCommunity.setVisible(true);
                    	jtxtWriteCommunity.setVisible(true);
                    	jlblRead.setVisible(true);
                    	jlblWrite.setVisible(true);
                    	jtxtUserName.setVisible(false);
                    	jlblUserName.setVisible(false);
                    	jlblAuth.setVisible(false);
                    	jcmbAuth.setVisible(false);
                    	jlblPwd.setVisible(false);
                    	jPwd.setVisible(false);	
                    	jlblEncry.setVisible(false);
                    	jcmbEncry.setVisible(false);
                    	jlblDataKey.setVisible(false);
                    	jTxtEncrpKey.setVisible(false);
                    	jLabelEncryptionType.setVisible(false);
                    	jTxtEncryptionType.setVisible(false);
                    	
                    	ReadWriteCommunityGap = 15;
                    	// The gap value is captured as a number when the layout is built, so
                    	// changing it requires building and installing a new layout.
                    	parentPanel.setLayout(SNMPPanelLayout(parentPanel));                    	                            		 
                        break;

                    case 2:// V3
                    	jtxtReadCommunity.setVisible(false);
                    	jtxtWriteCommunity.setVisible(false);
                    	jlblRead.setVisible(false);
                    	jlblWrite.setVisible(false);
                    	jtxtUserName.setVisible(true);
                    	jlblUserName.setVisible(true);
                    	jlblAuth.setVisible(true);
                    	jcmbAuth.setVisible(true);
                    	jlblPwd.setVisible(true);
                    	jPwd.setVisible(true);	
                    	jlblEncry.setVisible(true);
                    	jcmbEncry.setVisible(true);
                    	jlblDataKey.setVisible(true);
                    	jTxtEncrpKey.setVisible(true);
                    	jLabelEncryptionType.setVisible(true);
                    	jTxtEncryptionType.setVisible(true);
                    	
                    	ReadWriteCommunityGap = 0;
                    	parentPanel.setLayout(SNMPPanelLayout(parentPanel));                              		
                        break;
                }
            }
        });
        jcmbVersion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }

        });

        jtxtReadCommunity.setFont(new Font("Dialog", 0, 12));
        // Defaults shown to the user: public for read, private for write, and admin as the user
        // name below.
        jtxtReadCommunity.setText("public");
        // Same 30-byte UTF-8 limit as the trap community field.
        jtxtReadCommunity.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyTyped(java.awt.event.KeyEvent evt) 
            {

                try
	            {
					int length = jtxtReadCommunity.getText().getBytes("UTF-8").length;
					if(length >= 30)
					{
				    	jtxtReadCommunity.setText(jtxtReadCommunity.getText().substring(0,stringClipper.getCharIndex(jtxtReadCommunity.getText(), 30-1)));
				    }
				}
				catch (UnsupportedEncodingException UEE) 
				{
					System.out.println(UEE);
				}

            }
        });

        jtxtWriteCommunity.setFont(new Font("Dialog", 0, 12));
        jtxtWriteCommunity.setText("private");
        jtxtWriteCommunity.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyTyped(java.awt.event.KeyEvent evt) 
            {
            	try
	            {
					int length = jtxtWriteCommunity.getText().getBytes("UTF-8").length;
					if(length >= 30)
					{
				    	jtxtWriteCommunity.setText(jtxtWriteCommunity.getText().substring(0,stringClipper.getCharIndex(jtxtWriteCommunity.getText(), 30-1)));
				    }
				}
				catch (UnsupportedEncodingException UEE) 
				{
					System.out.println(UEE);
				}

            }
        });

        jPwd.setFont(new Font("Dialog", 0, 12));
        // Passwords are limited by characters, not bytes: reaching 30 cuts the text to its first
        // 29 characters.
        jPwd.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyTyped(java.awt.event.KeyEvent evt) 
            {

            	int length = jPwd.getText().length();
                if(length >= 30)
                    jPwd.setText(jPwd.getText().substring(0, 30-1));

            }
        });

        jTxtEncrpKey.setFont(new Font("Dialog", 0, 12));
        // The encryption key gets the same 29-character cut.
        jTxtEncrpKey.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyTyped(java.awt.event.KeyEvent evt) 
            {

            	int length = jTxtEncrpKey.getText().length();
                if(length >= 30)
                    jTxtEncrpKey.setText(jTxtEncrpKey.getText().substring(0, 30-1));

            }
        });

        jtxtUserName.setFont(new Font("Dialog", 0, 12));
        jtxtUserName.setText("admin");
        jtxtUserName.setEditable(true);
        jtxtUserName.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyTyped(java.awt.event.KeyEvent evt) 
            {
            }
        });

        jcmbAuth.setFont(new Font("Dialog", 0, 12));
        jcmbAuth.setModel(new DefaultComboBoxModel(new String[] { "MD5", "SHA" }));
        // Starts disabled to match the default NoAuth level.
        jcmbAuth.setEnabled(false);

        jcmbEncry.setFont(new Font("Dialog", 0, 12));
        jcmbEncry.setModel(new DefaultComboBoxModel(new String[] { "NoAuth", "AuthNoPriv","AuthPriv" }));
        jcmbEncry.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jcmbEncryItemStateChanged(evt);
            }

            private void jcmbEncryItemStateChanged(java.awt.event.ItemEvent evt) 
            {
				// The security level controls which inputs are enabled: none for NoAuth, the auth
				// algorithm and password for AuthNoPriv, and the encryption key as well for
				// AuthPriv. Disabled fields keep their text, and case 2 still sends it.
				switch (jcmbEncry.getSelectedIndex()) {
				case 0:// NoAuth
					jcmbAuth.setEnabled(false);
					jTxtEncrpKey.setEnabled(false);
					jPwd.setEnabled(false);
					break;

				case 1:// AuthNoPriv
					jcmbAuth.setEnabled(true);
					jTxtEncrpKey.setEnabled(false);
					jPwd.setEnabled(true);
					break;

				case 2:// AuthPriv
					jcmbAuth.setEnabled(true);
					jTxtEncrpKey.setEnabled(true);
					jPwd.setEnabled(true);
					break;
				}
            }
        });
        jTxtEncrpKey.setFont(new Font("Dialog", 0, 12));
        // Key and password start disabled to match the initial NoAuth selection, for which no item
        // event fires.
        jTxtEncrpKey.setEnabled( false );
        jPwd.setFont(new Font("Dialog", 0, 12));
        jPwd.setEnabled( false );           

        parentPanel.setLayout(SNMPPanelLayout(parentPanel));                
	}

    // Builds a fresh layout for the SNMP panel without installing it; callers pass it to
    // setLayout. Labels sit in a column 200 pixels in, with the fields 40 pixels to their right.
    // Rows are 15 pixels apart, except after the two community rows, which use
    // ReadWriteCommunityGap.
    private GroupLayout SNMPPanelLayout( JPanel parentPanel )
    {
    	GroupLayout jSnmpPanelLayout = new GroupLayout(parentPanel);
        jSnmpPanelLayout.setHorizontalGroup(
        		jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jSnmpPanelLayout.createSequentialGroup()                
                .addGap(200, 200, 200)
                .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jlblVersion)
                    .addComponent(jlblRead)
                    .addComponent(jlblWrite)
                    .addComponent(jlblUserName)
                    .addComponent(jlblEncry)
                    .addComponent(jlblAuth)
                    .addComponent(jlblPwd)
                    .addComponent(jlblDataKey)
                    .addComponent(jLabelEncryptionType))
                .addGap(40, 40, 40)
                .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jcmbVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jtxtReadCommunity, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)                                        
                    .addComponent(jtxtWriteCommunity, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)                    
                    .addComponent(jtxtUserName, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)                    
                    .addComponent(jcmbEncry, 0, 147, Short.MAX_VALUE)
                    .addComponent(jcmbAuth, 0, 147, Short.MAX_VALUE)
                    .addComponent(jPwd, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)                    
                    .addComponent(jTxtEncrpKey, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTxtEncryptionType, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
        		.addGap(73, 73, 73)
        		));
        // Seven input fields share one width; the version combo and the DES field keep their own
        // sizes.
        jSnmpPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jPwd, jTxtEncrpKey, jcmbAuth, jcmbEncry, jtxtReadCommunity, jtxtUserName, jtxtWriteCommunity});
        jSnmpPanelLayout.setVerticalGroup(
        		jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(jSnmpPanelLayout.createSequentialGroup()
        			.addGap(18, 18, 18)                    
                    .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jlblVersion)
                        .addComponent(jcmbVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                	.addGap(15, 15, 15)
                    .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jlblRead)
                            .addComponent(jtxtReadCommunity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(ReadWriteCommunityGap, ReadWriteCommunityGap, ReadWriteCommunityGap)
                    .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    	.addComponent(jlblWrite)
                        .addComponent(jtxtWriteCommunity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(ReadWriteCommunityGap, ReadWriteCommunityGap, ReadWriteCommunityGap)
                    .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jlblUserName)
                        .addComponent(jtxtUserName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(15, 15, 15)
                    .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jlblEncry)
                            .addComponent(jcmbEncry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(15, 15, 15)                    
                    .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jlblAuth)
                        .addComponent(jcmbAuth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(15, 15, 15)      
                    .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jlblPwd)
                        .addComponent(jPwd, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .addGap(15, 15, 15) 
                    .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jlblDataKey)
                        .addComponent(jTxtEncrpKey, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(15, 15, 15)
                    .addGroup(jSnmpPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabelEncryptionType)
                        .addComponent(jTxtEncryptionType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(15, 15, 15)                                                                                  
                    .addContainerGap(38, Short.MAX_VALUE))
        );
        	
    	return jSnmpPanelLayout;
    }

    //--------------------------- insert Async message into Doucument -------------------------------
    private void insertDocument(JTextPane textPane, Font font, String string)
    {    	 
    	// Appends text at the end of the pane's document using the font's family, size and bold
    	// flag; italic and colour are not carried over. An insert failure is printed and the text
    	// is dropped.
    	SimpleAttributeSet Attrset = new SimpleAttributeSet();
    	StyleConstants.setFontFamily(Attrset, font.getFamily());
        StyleConstants.setFontSize(Attrset, font.getSize());
        StyleConstants.setBold(Attrset, font.isBold());
        
        Document doc = textPane.getStyledDocument(); 
        
        try 
        {
            doc.insertString(doc.getLength(), string, Attrset);
		}
        catch (Exception e)
		{
			e.printStackTrace();
		}
 
    }
    
    //--------------------------- Create Group -------------------------------
    private void CreateButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
    	// Create String
		JTextField GroupNameField = new JTextField();		
		// Asks for a group name and description in one confirm dialog pre-filled with the last
		// attempt. It validates them, and on success asks the server to add the group and appends
		// it to the list.
		GroupNameField.setFont(MainUI.DefaultFont);		
		GroupNameField.setText(CreateSaveNameString);
		JTextField GroupDescrField = new JTextField();
		GroupDescrField.setFont(MainUI.DefaultFont);
		GroupDescrField.setText(CreateSaveDescrString);
		Object[] obj =
		{	
				" " + MainUI.StringTable[71][6] + " :" + '\n', GroupNameField, "\n",
				" " + MainUI.StringTable[71][7] + " :" + '\n', GroupDescrField
		};
		
		int response = JOptionPane.showConfirmDialog(this,obj,MainUI.StringTable[71][11],JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE);
		if(response == JOptionPane.OK_OPTION)
		{
			// Saved before validation, so a rejected entry reappears when the button is pressed
			// again.
			CreateSaveNameString = GroupNameField.getText();
			CreateSaveDescrString = GroupDescrField.getText();
			
			// An empty name or description is refused with a notice, and nothing is sent.
			if(GroupNameField.getText().length() == 0)
			{
				JOptionPane.showConfirmDialog(this,MainUI.StringTable[71][9],MainUI.StringTable[71][8],JOptionPane.OK_CANCEL_OPTION);
				return;
			}	
			if(GroupDescrField.getText().length() == 0)
			{
				JOptionPane.showConfirmDialog(this,MainUI.StringTable[71][10],MainUI.StringTable[71][8],JOptionPane.OK_CANCEL_OPTION);
				return;
			}
			
			try
			{
				// Size limits are in UTF-8 bytes: the name must stay below 64 and the description
				// below 128. For example, 22 three-byte characters make 66 bytes and are refused,
				// while 63 ASCII characters pass.
				if( GroupNameField.getText().getBytes("UTF-8").length >= 64 )
				{
					JOptionPane.showMessageDialog(this,MainUI.StringTable[71][21],MainUI.StringTable[71][8],JOptionPane.WARNING_MESSAGE);
					return;
				}	
				if( GroupDescrField.getText().getBytes("UTF-8").length >= 128 )
				{
					JOptionPane.showMessageDialog(this,MainUI.StringTable[71][22],MainUI.StringTable[71][8],JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			catch ( UnsupportedEncodingException UEE ) 
			{
				System.out.println(UEE);
			}
			
			
			
			String Name = GroupNameField.getText();
			String Descr = GroupDescrField.getText();			
			
			// Sends the name, the description, "0" and null to httpClt.AddNewGroupRequest; its
			// boolean result decides whether the local list is updated.
			boolean AddSuccess = MainUI.httpClt.AddNewGroupRequest(Name, Descr, "0", null);
			
			if( AddSuccess )
    		{
				// On success the name is appended to the list, the selection is cleared, the
				// owner's device tree is reloaded, and the saved text is reset for the next group.
				listModel.addElement(GroupNameField.getText());
				listSelectionModel.clearSelection();

				MainUI.DevicetreeModel.reload();
				
				CreateSaveNameString = "";
				CreateSaveDescrString = "";
    		}
			else
			{
				// On failure the entered text stays saved for another try.
				JOptionPane.showMessageDialog(this,MainUI.StringTable[71][15],MainUI.StringTable[71][8],JOptionPane.WARNING_MESSAGE);
    		}					
			
		}
    }
    //-------------------------------------------------------------------------------
    class GroupListSelectionHandler implements ListSelectionListener 
    {
    	/**
    	 * Name of the group last shown in the info area.
    	 */
    	String SelectedGroupName;
        public void valueChanged(ListSelectionEvent e) 
        {        	
            // Acts only on the final event of a selection change and only when an item is selected
            // (index -1 means none). It fills the info area with the group's name and description,
            // looked up by name, and leaves the area unchanged when the lookup returns null.
            if (!e.getValueIsAdjusting() && groupinglist.getSelectedIndex() >= 0) 
            {                        	
            	SelectedGroupName = groupinglist.getSelectedValue().toString();
            	
            	MXviewGroupData GroupData = MainUI.httpClt.GroupTable.getGroupDatabyName(SelectedGroupName);
            	
            	if( GroupData != null )
            	{          	
	                String GroupInfo = "";
	                
	                GroupInfo =  MainUI.StringTable[71][6]+ " :\n\n" + "  " + SelectedGroupName + "\n\n" +
	                			 MainUI.StringTable[71][7] + " :\n\n" + "  " + GroupData.Group_Descr;
	                
	                GroupInfoTextArea.setText(GroupInfo);
            	}
            }
        }
    }
    
    private void createGroupComponent(JPanel parentPanel)
    {
    	// Builds the group page: a single-selection list of existing group names, an info area for
    	// the selected group, and a create button under the list. The list model and selection
    	// model are stored in fields because CreateButtonActionPerformed updates them.
    	GroupScrollPane = new JScrollPane();
    	GroupInfoScrollPane = new JScrollPane();	 
    	GroupInfoTextArea = new JTextArea();
    	CreateButton = new JButton();
    	groupinglist = new JList();
       	
    	GroupInfoTextArea.setFont(MainUI.DefaultFont);
    	GroupInfoScrollPane.setViewportView(GroupInfoTextArea);
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		GroupScrollPane.setBorder(BorderFactory.createTitledBorder("List of Groups"));
		groupinglist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		GroupScrollPane.setViewportView(groupinglist);

		GroupInfoScrollPane.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 3, true));
		// Read-only text area painted in the look-and-feel button background colour, wrapping long
		// descriptions.
		GroupInfoTextArea.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
		GroupInfoTextArea.setColumns(20);
		GroupInfoTextArea.setEditable(false);
		GroupInfoTextArea.setRows(5);		
		GroupInfoTextArea.setVisible(true);
		
		CreateButton.setFont(MainUI.DefaultFont);
		CreateButton.setText(MainUI.StringTable[71][2]);
		CreateButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				CreateButtonActionPerformed(evt);
			}
		});
		
		groupinglist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		GroupInfoTextArea.setLineWrap(true);
		
		listModel = new DefaultListModel();
		// Fills the model with the Group_Name of each entry reached through GroupTable's keys; an
		// empty table gives an empty list.
		Enumeration groupEnum = MainUI.httpClt.GroupTable.keys();
  		while (groupEnum.hasMoreElements())
  		{
  			 MXviewGroupData GroupData = MainUI.httpClt.GroupTable.get(groupEnum.nextElement().toString());    			 
    		
    		 listModel.addElement(GroupData.Group_Name); 
  		}             
		groupinglist.setModel(listModel);
		listSelectionModel = groupinglist.getSelectionModel();
		// A new handler is attached each time the page is built, always on a newly created list.
		groupinglist.addListSelectionListener(new GroupListSelectionHandler());     
        
		GroupLayout ContantPanelLayout = new GroupLayout(parentPanel);
        parentPanel.setLayout(ContantPanelLayout);

        
        ContantPanelLayout.setHorizontalGroup(
            ContantPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ContantPanelLayout.createSequentialGroup()
                .addGap(106, 106, 106)
                .addGroup(ContantPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(CreateButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(GroupScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(GroupInfoScrollPane, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(105, Short.MAX_VALUE))
        );
        ContantPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {CreateButton, GroupScrollPane});
        ContantPanelLayout.setVerticalGroup(
            ContantPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, ContantPanelLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(ContantPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(GroupInfoScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                    .addComponent(GroupScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(CreateButton)
                .addGap(89, 89, 89))
        );
    }
    //---------------------------------------------------------------------------------------------
    
    //--------------------------- Swing GUI define -------------------------------
    private javax.swing.JTextArea GroupInfoTextArea = new javax.swing.JTextArea();
	private javax.swing.JScrollPane GroupInfoScrollPane;
	private javax.swing.JScrollPane GroupScrollPane;
	private javax.swing.JButton CreateButton = new javax.swing.JButton();
	private javax.swing.JList groupinglist = new javax.swing.JList();
    // Selection model of groupinglist, stored so that a successful group add can clear the
    // selection.
    private javax.swing.ListSelectionModel listSelectionModel;
	private javax.swing.JPanel BottomPanel;
	// Content area that every page builder refills; its size from initComponents bounds all pages.
	private javax.swing.JPanel ContantPanel;
    private javax.swing.JButton jbtnCancel;
    // Public, so code outside this class can enable or disable Next; the discovery and trap steps
    // disable it while work runs.
    public javax.swing.JButton jbtnNext;
    private javax.swing.JLabel lblMoxapic;
    private javax.swing.JSeparator underSeperate;
    //-------------------------------------------------------------------------------------------//	
	
	
}
