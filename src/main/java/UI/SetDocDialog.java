/*
 * Shows a dialog in which the user picks a document path, either typed or chosen through a file
 * chooser, and hands it to the shared HttpClient for upload. The constructor builds the Swing
 * form, then replaces its default captions and fonts with values from the parent MxViewUI, so that
 * window's DefaultFont and StringTable must be filled before the dialog is created. The browse
 * button only fills the text field. The set button reads the field again, checks the extension and
 * starts the upload, and cancel disposes the dialog.
 */
package UI;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public class SetDocDialog extends javax.swing.JDialog {

    /**
     * Path last chosen in the chooser or read from the text field; the set button always
     * overwrites it with the field's current text, so edits typed after browsing win.
     */
    String SelectedFile;
    /**
     * Picks the set button caption, StringTable[17][2] when true and StringTable[17][3] when
     * false; it is not read after the constructor.
     */
    boolean bIsSet;
    /**
     * Shared connection whose UploadFileToServer sends the chosen document, with this dialog
     * passed as its first argument.
     */
    HttpClient connection;

    /**
     * Parent window that supplies the fonts, the StringTable captions and the owner of the file
     * chooser.
     */
    MxViewUI mainUI;

    /** Creates new form SetDocDialog */
    public SetDocDialog(java.awt.Frame parent, boolean modal,boolean isSet,MxViewUI parentframe,HttpClient pConnection) {
        super(parent, modal);
        bIsSet = isSet;
        connection = pConnection;
        mainUI = parentframe;
        // initComponents must run first because it creates the label and buttons that the
        // following lines restyle; without it those fields are still null and these calls throw
        // NullPointerException.
        initComponents();
        jlblDocFile.setFont(parentframe.DefaultFont);
        jbtnBrowser.setFont(parentframe.DefaultFont);
        jbtnSetDoc.setFont(parentframe.DefaultFont);
        jbtnCancel.setFont(parentframe.DefaultFont);

        // The hard-coded captions from initComponents are replaced by StringTable entries; the
        // cancel caption comes from row 18 rather than row 17.
        jlblDocFile.setText(parentframe.StringTable[17][0]);
        jbtnBrowser.setText(parentframe.StringTable[17][1]);
        if(bIsSet)
            jbtnSetDoc.setText(parentframe.StringTable[17][2]);
        else
            jbtnSetDoc.setText(parentframe.StringTable[17][3]);
        jbtnCancel.setText(parentframe.StringTable[18][6]);

        // Makes the dialog focusable so the DialogKeyAdapter listener can receive key events.
        setFocusable(true);
        addKeyListener(new DialogKeyAdapter(this));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jlblDocFile = new javax.swing.JLabel();
        jTxtDocFile = new javax.swing.JTextField();
        jbtnBrowser = new javax.swing.JButton();
        jbtnSetDoc = new javax.swing.JButton();
        jbtnCancel = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, the same as the cancel button
        // does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jlblDocFile.setText("Document File Name");

        jTxtDocFile.setFont(new java.awt.Font("Dialog", 0, 12));

        jbtnBrowser.setText("Directory");
        jbtnBrowser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnBrowserActionPerformed(evt);
            }
        });

        jbtnSetDoc.setText("Set Document");
        jbtnSetDoc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnSetDocActionPerformed(evt);
            }
        });

        jbtnCancel.setText("Cancel");
        jbtnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnCancelActionPerformed(evt);
            }
        });

        // The label sits left of a two-row column: the 220-pixel text field with the browse
        // button, then the set and cancel buttons. Margins of 25 pixels surround the form, and the
        // trailing gaps may stretch.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(jlblDocFile)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jbtnSetDoc)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jbtnCancel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jTxtDocFile, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jbtnBrowser)))
                .addContainerGap(25, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jlblDocFile)
                    .addComponent(jTxtDocFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jbtnBrowser))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jbtnSetDoc)
                    .addComponent(jbtnCancel))
                .addContainerGap(19, Short.MAX_VALUE))
        );
        // Sizes the dialog to the preferred sizes of the layout built above.
        pack();
    }

    /**
     * Opens a chooser rooted at c:\\ in save mode; if the user cancels, the text field and
     * SelectedFile stay unchanged.
     */
    private void jbtnBrowserActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser(new java.io.File("c:\\"));
        if (chooser.showSaveDialog(mainUI) != JFileChooser.APPROVE_OPTION)
            return;

        // Any exception while reading the selection is swallowed, so the field keeps its previous
        // text.
        try
        {
            SelectedFile = chooser.getSelectedFile().getAbsolutePath();
            jTxtDocFile.setText(SelectedFile);
        }
        catch (Exception exc)
        {
        }
    }

    /**
     * Reads the field instead of relying on the browse result, so a typed path works without
     * browsing.
     */
    private void jbtnSetDocActionPerformed(java.awt.event.ActionEvent evt) {
        {
            SelectedFile = jTxtDocFile.getText();
            // only PDF documents are accepted
            String subName = SelectedFile.length() >= 3 ? SelectedFile.substring(SelectedFile.length()-3,SelectedFile.length()) : "";
            if(subName.equalsIgnoreCase("pdf"))
            {
                // This method does not close the dialog itself; the remaining arguments are the
                // same fixed values for every upload.
                connection.UploadFileToServer(this,SelectedFile,null,2,0,0);
            }
            else
            {

                // A non-PDF path shows a message owned by the main UI singleton, no upload
                // happens, and the dialog stays open for another try.
                JOptionPane.showMessageDialog(MxViewUI.getInstance(), mainUI.StringTable[63][1]);
            }
        }
    }

    private void jbtnCancelActionPerformed(java.awt.event.ActionEvent evt) {

        // Cancel disposes the dialog without uploading.
        dispose();
    }

    /**
     * Form controls created in initComponents; they stay null until it has run.
     */
    private javax.swing.JTextField jTxtDocFile;
    private javax.swing.JButton jbtnBrowser;
    private javax.swing.JButton jbtnCancel;
    private javax.swing.JButton jbtnSetDoc;
    private javax.swing.JLabel jlblDocFile;

}
