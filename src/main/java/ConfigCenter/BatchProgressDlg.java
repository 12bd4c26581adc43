/*
 * Sends one configuration-center request per device in DeviceIDList on a worker thread, adding a
 * result row and advancing the bar after each one. The constructor only builds the window.
 * StartProcess runs the requests, and OnFinish, when given, runs on the event thread after the
 * last row is queued.
 */
package ConfigCenter;

import CGIConnection.MXviewCGIVars;
import CGIConnection.MXviewGETConnection;

import UI.MxViewUI;

import com.peldara.net.MXview.data.MXviewDeviceData;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Runs an operation of the configuration center on each device in turn, with the progress and
 * a result for each device. Operation 1 imports the file the server holds for the import.
 */
public class BatchProgressDlg extends JDialog {

    public static final int OPERATION_IMPORT = 1;
    private final MxViewUI MainUI;
    private final ArrayList DeviceIDList;
    private final int Operation;
    private final Runnable OnFinish;
    private final JProgressBar ProgressBar = new JProgressBar(0, 100);
    private final DefaultTableModel ResultModel = new DefaultTableModel();
    private final JButton CloseButton = new JButton();

    public BatchProgressDlg(Frame parent, boolean modal, MxViewUI MainUI, ArrayList DeviceIDList, int Operation, Runnable OnFinish) {
        super(parent, modal);
        this.MainUI = MainUI;
        this.DeviceIDList = DeviceIDList;
        this.Operation = Operation;
        this.OnFinish = OnFinish;
        setTitle(MainUI.StringTable[74][8]);
        ResultModel.addColumn(MainUI.StringTable[31][1]);
        ResultModel.addColumn(MainUI.StringTable[92][2]);
        ProgressBar.setStringPainted(true);
        CloseButton.setText(MainUI.StringTable[67][14]);
        // Stays disabled until the worker's final task enables it on the event thread.
        CloseButton.setEnabled(false);
        CloseButton.addActionListener(e -> dispose());
        JPanel Bottom = new JPanel();
        Bottom.add(CloseButton);
        getContentPane().add(ProgressBar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JTable(ResultModel)), BorderLayout.CENTER);
        getContentPane().add(Bottom, BorderLayout.SOUTH);
        setSize(420, 300);
    }

    /*Starts the operation on its own thread; Close is enabled when every device has its result.*/
    public void StartProcess() {
        new Thread(() -> {
            for (int i = 0; i < DeviceIDList.size(); i++) {
                String DeviceID = DeviceIDList.get(i).toString();
                MXviewCGIVars CGIvars = new MXviewCGIVars();
                CGIvars.setCGIType("config_center");
                CGIvars.setCGIaction(Operation == OPERATION_IMPORT ? "import" : "");
                CGIvars.addCGIvars("device_id", DeviceID);
                // This is 30 seconds, used for both the connect timeout and the read timeout of
                // each request.
                CGIvars.setTimeout(30000);
                String Response = new MXviewGETConnection().getContentResponse(CGIvars);
                MXviewDeviceData DeviceData = MainUI.httpClt.DevicesTable.get(DeviceID);
                // The row shows the device's IP when the device table knows the ID, and the raw ID
                // otherwise. A reply of ok (after trimming) picks string cell 3; anything else,
                // including the null of a failed request, picks cell 4.
                Object[] Row = {DeviceData == null ? DeviceID : DeviceData.getIpAddr(),
                    MainUI.StringTable[92][Response != null && Response.trim().equals("ok") ? 3 : 4]};
                // This is the integer share of devices done: with 3 devices the bar reads 33, 66,
                // then 100. With an empty list the loop never runs, so this division is never
                // reached.
                int Percent = (i + 1) * 100 / DeviceIDList.size();
                // Swing models must be changed on the event thread. Row and Percent are fresh
                // locals on each pass, so each queued task keeps its own values.
                SwingUtilities.invokeLater(() -> {
                    ResultModel.addRow(Row);
                    ProgressBar.setValue(Percent);
                });
            }
            // This task is queued after every row update, and invokeLater runs tasks in order, so
            // Close and OnFinish see the full table.
            SwingUtilities.invokeLater(() -> {
                CloseButton.setEnabled(true);
                if (OnFinish != null) {
                    OnFinish.run();
                }
            });
        }).start();
    }
}
