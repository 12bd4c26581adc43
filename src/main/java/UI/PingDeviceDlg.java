/*
 * Runs the system ping command against the device IP last selected in the main UI and streams its
 * output, line by line, into a read-only text area. The work happens on a background PingProcess
 * thread, so the dialog stays usable while ping runs. The constructor shows the dialog and starts
 * the first run at once; after that, the Switch button either asks a running ping to stop or
 * starts a fresh one with the size and count typed into the two fields. The event thread and the
 * worker share two volatile flags: StopProcess asks the worker to quit, and StopMode records
 * whether a run is in progress. Each run ends by returning the controls to the idle state, and
 * Export writes the whole accumulated log to a UTF-8 text file.
 */
package UI;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PingDeviceDlg extends javax.swing.JDialog
{
    MxViewUI mainUI;
    
    /**
     * Stop request read by the worker. It is checked only after an output line arrives, so
     * pressing Stop or Close takes effect when ping prints its next line, and the process is
     * destroyed at that point.
     */
    volatile boolean StopProcess;
    /**
     * True while a run is in progress and false once the worker has finished or rejected its
     * input; SwitchButtonActionPerformed uses it to choose between stopping and restarting.
     */
    volatile boolean StopMode;
    /**
     * One ping run: run() reads the size and count fields, executes the command, copies each line
     * of its standard output into PingRecordTextArea, and then resets the dialog's controls to
     * idle.
     */
    class PingProcess extends Thread
    {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        String line = null;  
        InputStream is = null;  
        InputStreamReader isr = null;  
        BufferedReader br = null;
        String command,ip;
    
        PingProcess(String ip)
        {
            this.ip=ip;
            // run() either returns before exec or rebuilds command from the fields, so this
            // initial 32-byte, 4-echo value is never the one executed.
            command = "ping " + ip + " -l 32 -n 4";
        }

        public void run()
        {
            int Size;
            long Number;
            
            // Both fields must hold plain integers. Empty text or "abc" throws
            // NumberFormatException, which shows the message and restores the idle state without
            // starting ping; StopMode is cleared, so the next Switch press retries.
            try
            {
                Size=Integer.parseInt(SizeTextField.getText());
                Number=Long.parseLong(NumberTextField.getText());
            }    
            catch (Exception e)
            {
                e.printStackTrace();
                JOptionPane.showMessageDialog(MxViewUI.getInstance(),"Illegal number");
                ExportButton.setEnabled(true);
                // Index 0 of row 68 is the Switch label used when idle; index 1 is the one shown
                // while a run is in progress.
                SwitchButton.setText(mainUI.StringTable[68][0]);
                StopMode=false;
                return;
            }
            
            try
            {
                // A timestamp line precedes each run's output, so several runs in one log stay
                // distinguishable.
                PingRecordTextArea.append(new Date()+"\r\n");
                // Moving the caret to the end of the text makes the scroll pane follow the newest
                // line.
                PingRecordTextArea.setCaretPosition(PingRecordTextArea.getText().length());
                PingRecordTextArea.validate();
                // Example: size 64 and count 10 give "ping <ip> -l 64 -n 10"; Runtime.exec splits
                // this string on whitespace into the program name and its arguments.
                command = "ping " + ip + " -l " + Size + " -n " + Number;
                
                process = runtime.exec(command);  
                is = process.getInputStream();  
                isr = new InputStreamReader(is);  
                br = new BufferedReader(isr); 
                    
            
                // readLine blocks until ping prints another line and returns null once the process
                // has exited and closed its output, which ends the loop normally.
                while ((line = br.readLine()) != null)
                {
                    // The flag is seen only here, after a line has been read, so when stopping,
                    // the line that woke the loop is dropped rather than appended.
                    if(StopProcess)
                    {
                        process.destroy();
                        break;            
                    }
                    PingRecordTextArea.append(line+"\r\n");
                    PingRecordTextArea.setCaretPosition(PingRecordTextArea.getText().length());
                    PingRecordTextArea.validate();
                    System.out.flush();
                }
                
                // The separator is written after a normal finish and after a stop alike, marking
                // the end of this run in the log.
                PingRecordTextArea.append("\n===============================\r\n");
                PingRecordTextArea.setCaretPosition(PingRecordTextArea.getText().length());
                PingRecordTextArea.validate();
                is.close();  
                isr.close();  
                br.close();
                // Return to idle: Export becomes available, Switch shows its idle label, and
                // StopMode false makes the next Switch press start a new run.
                ExportButton.setEnabled(true);
                SwitchButton.setText(mainUI.StringTable[68][0]);
                StopMode=false;   
            }
            catch (IOException e)
            {
                // Reached if exec fails to start ping or reading its output fails. If exec itself
                // threw, is, isr and br are still null, so the first close throws and the inner
                // catch absorbs it, letting the idle reset below run.
                e.printStackTrace();
                try
                {
                    System.out.flush();
                    is.close();  
                    isr.close();  
                    br.close();
                }            
                catch(Exception e2)
                {
                    e2.printStackTrace();
                }
                // Same idle reset as the normal path, so the controls do not stay in the running
                // state after an error.
                ExportButton.setEnabled(true);
                SwitchButton.setText(mainUI.StringTable[68][0]);
                StopMode=false;   
                // process stays null if exec itself threw.
                if (process != null)
                    process.destroy();
            }
        }
    }
    
    /**
     * Creates new form PingDeviceDlg
     */
    public PingDeviceDlg(java.awt.Frame parent, boolean modal, MxViewUI ui)
    {
        super(parent,modal);

        mainUI=ui;
        // StopProcess must be false before the first worker starts; otherwise that worker would
        // destroy its ping at the first output line.
        StopProcess=false;
        initComponents();
        
        // Button captions come from row 68 of the main UI's string table; Switch gets its running
        // label because a run starts at the end of this constructor.
        CloseButton.setText(mainUI.StringTable[68][2]);
        SwitchButton.setText(mainUI.StringTable[68][1]);
        ExportButton.setText(mainUI.StringTable[68][3]);
        CloseButton.setFont(mainUI.DefaultFont);
        SwitchButton.setFont(mainUI.DefaultFont);
        ExportButton.setFont(mainUI.DefaultFont);
        // The first run reads these defaults, giving a 32-byte, 4-echo ping.
        SizeTextField.setText("32");
        NumberTextField.setText("4");
        // Keeps the main UI font's family and style but fixes the log's size at 14.
        PingRecordTextArea.setFont(new java.awt.Font(mainUI.DefaultFont.getName(),
                                                     mainUI.DefaultFont.getStyle(),
                                                     14));
        // Export stays disabled and StopMode true while the first run is in progress; the worker
        // re-enables Export when that run ends.
        ExportButton.setEnabled(false);        
        StopMode=true;
        
        //set default icon
        Image iconfImg = mainUI.getIconImg();
        this.setIconImage(iconfImg);
        
        // The title is string-table entry [3][20] followed by the target IP.
        this.setTitle(mainUI.StringTable[3][20] + " " + mainUI.UIM.getLastSelectedDeviceIP());
        this.setLocationRelativeTo(null);
        this.setVisible(true);
        this.setFocusable(true);
        this.addKeyListener(new DialogKeyAdapter(this));
        
        // The first run targets the IP selected in the main UI at this moment; a later restart
        // reads the selection again.
        PingProcess PingThread=new PingProcess(mainUI.UIM.getLastSelectedDeviceIP());
        PingThread.start();
    }


    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents()
    {

        PingRecordScrollPane = new javax.swing.JScrollPane();
        PingRecordTextArea = new javax.swing.JTextArea();
        CloseButton = new javax.swing.JButton();
        SwitchButton = new javax.swing.JButton();
        ExportButton = new javax.swing.JButton();
        SizeLabel = new javax.swing.JLabel();
        SizeTextField = new javax.swing.JTextField();
        BytesLabel = new javax.swing.JLabel();
        NumberLabel = new javax.swing.JLabel();
        NumberTextField = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        // White text and caret on a black background give the log a console look; the area is not
        // editable, so only the program writes to it.
        PingRecordTextArea.setBackground(new java.awt.Color(0, 0, 0));
        PingRecordTextArea.setColumns(20);
        PingRecordTextArea.setEditable(false);
        PingRecordTextArea.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        PingRecordTextArea.setForeground(new java.awt.Color(255, 255, 255));
        PingRecordTextArea.setRows(5);
        PingRecordTextArea.setCaretColor(new java.awt.Color(255, 255, 255));
        PingRecordTextArea.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        PingRecordTextArea.setSelectedTextColor(new java.awt.Color(51, 153, 255));
        PingRecordTextArea.setSelectionColor(new java.awt.Color(220, 220, 220));
        PingRecordScrollPane.setViewportView(PingRecordTextArea);

        // The constructor replaces these English captions with string-table entries.
        CloseButton.setText("Close");
        CloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CloseButtonActionPerformed(evt);
            }
        });

        SwitchButton.setText("Stop");
        SwitchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SwitchButtonActionPerformed(evt);
            }
        });

        ExportButton.setText("Export Record");
        ExportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExportButtonActionPerformed(evt);
            }
        });

        SizeLabel.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        SizeLabel.setText("Size :");

        SizeTextField.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        SizeTextField.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        BytesLabel.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        BytesLabel.setText("bytes");

        NumberLabel.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        NumberLabel.setText("Number :");

        NumberTextField.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        NumberTextField.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(PingRecordScrollPane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(ExportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 126, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(SizeLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(SizeTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(BytesLabel)
                        .addGap(18, 18, 18)
                        .addComponent(NumberLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 6, Short.MAX_VALUE)
                        .addComponent(NumberTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(26, 26, 26)
                        .addComponent(SwitchButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(CloseButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Forces Close and Switch to the same width here; the matching call below gives them the
        // same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {CloseButton, SwitchButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(PingRecordScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(CloseButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(SwitchButton))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(ExportButton)
                        .addComponent(SizeLabel)
                        .addComponent(SizeTextField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(BytesLabel)
                        .addComponent(NumberLabel)
                        .addComponent(NumberTextField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {CloseButton, SwitchButton});

        // pack sizes the dialog to the layout's preferred sizes, including the 597 by 377
        // preferred log area.
        pack();
    }// </editor-fold>                        

    private void CloseButtonActionPerformed(java.awt.event.ActionEvent evt)
    {                                           
        // Only raises the stop request before disposing; the ping process itself is destroyed when
        // the worker next reads a line.
        StopProcess=true;
        dispose();
    }                                          

    private void SwitchButtonActionPerformed(java.awt.event.ActionEvent evt)
    {                                             
        // While a run is in progress, Switch only raises the stop flag; the worker notices it at
        // the next output line and performs the idle reset itself, including the label change.
        if(StopMode)
        {
            StopProcess=true;
        }
        else
        {
            // The flag must be cleared before the new thread starts, or the new worker would
            // destroy its ping at the first line.
            StopProcess=false;    
            StopMode=true;
            ExportButton.setEnabled(false);
            SwitchButton.setText(mainUI.StringTable[68][1]);
            // Reads the main UI's current selection again, so a restart can target a different
            // device than the one named in the title.
            PingProcess PingThread=new PingProcess(mainUI.UIM.getLastSelectedDeviceIP());
            PingThread.start();
        }
    }                                            

    private void ExportButtonActionPerformed(java.awt.event.ActionEvent evt)
    {                                             
        FileOutputStream outSW = null;
        int returnval;
        
        Calendar date=Calendar.getInstance(); 
        Date d=date.getTime();

        try
        {
            // The chooser opens at the location remembered from the previous export.
            JFileChooser chooser = new JFileChooser(mainUI.PingRecordPath);
            // Date's getYear counts from 1900 and getMonth from 0, hence the additions; getDate is
            // already the day of month. The suggested name has the form "<ip>
            // (year_month_day).txt", with month and day not zero-padded.
            int year=d.getYear()+1900;
            int month=d.getMonth()+1;
            String Filename=mainUI.UIM.getLastSelectedDeviceIP()+" ("+year+"_"+month+"_"+d.getDate()+").txt";
            
            chooser.setSelectedFile(new File(Filename));
            returnval = chooser.showSaveDialog(null);

            // Cancelling or closing the chooser writes nothing and shows no message.
            if(returnval == JFileChooser.APPROVE_OPTION)
            {
                // The chosen file's full path is remembered on the main UI before writing, so it
                // is kept even if the write below fails.
                mainUI.PingRecordPath=chooser.getSelectedFile().getAbsolutePath();
                
                // Creates the file or truncates an existing one.
                outSW = new FileOutputStream(chooser.getSelectedFile().getAbsolutePath());
                // These three bytes are the UTF-8 byte order mark, written before the text so
                // readers recognise the encoding.
                byte[] bom = {(byte)0xEF,(byte)0xBB,(byte)0xBF};
                outSW.write(bom);
                // Writes the whole text area, covering every run since the dialog opened, not only
                // the last one.
                outSW.write(PingRecordTextArea.getText().getBytes("UTF-8"));
                outSW.close();
                JOptionPane.showMessageDialog(MxViewUI.getInstance(),mainUI.StringTable[68][4],mainUI.StringTable[43][0],JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch(Exception e)
        {
            // If the chooser or opening the file failed, outSW is still null and close throws; the
            // inner catch absorbs that, so the failure message, entry [68][5], is still shown.
            e.printStackTrace();
            try
            {
                outSW.close();
            }
            catch(Exception e2)
            {
                e2.printStackTrace();
            }
            JOptionPane.showMessageDialog(MxViewUI.getInstance(),mainUI.StringTable[68][5],mainUI.StringTable[43][0],JOptionPane.INFORMATION_MESSAGE);
        }
    }                                            

    // Variables declaration - do not modify                     
    private javax.swing.JLabel BytesLabel;
    private javax.swing.JButton CloseButton;
    private javax.swing.JButton ExportButton;
    private javax.swing.JLabel NumberLabel;
    private javax.swing.JTextField NumberTextField;
    private javax.swing.JScrollPane PingRecordScrollPane;
    /**
     * Holds the log of every run since the dialog opened; only the worker appends to it, and
     * Export reads all of it.
     */
    private javax.swing.JTextArea PingRecordTextArea;
    private javax.swing.JLabel SizeLabel;
    private javax.swing.JTextField SizeTextField;
    private javax.swing.JButton SwitchButton;
    // End of variables declaration                   
}
