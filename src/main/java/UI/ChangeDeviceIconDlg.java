/*
 * Embeds a file chooser limited to .png files and, when a file is approved, uploads it as the icon
 * of the given device.
 */
package UI;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/*Picks a PNG image and sets it on the server as the device's icon.*/
public class ChangeDeviceIconDlg extends JDialog {

    public ChangeDeviceIconDlg(Frame parent, boolean modal, String DeviceID) {
        super(parent, modal);
        MxViewUI MainUI = MxViewUI.getInstance();
        setTitle(MainUI.StringTable[70][0]);
        JFileChooser IconChooser = new JFileChooser();
        // Removing the all-files filter leaves PNG as the only filter offered.
        IconChooser.setAcceptAllFileFilterUsed(false);
        IconChooser.setFileFilter(new FileNameExtensionFilter("PNG", "png"));
        IconChooser.addActionListener(e -> {
            if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
                MainUI.httpClt.UploadFileToServer(this, IconChooser.getSelectedFile().getAbsolutePath(), DeviceID, HttpClient.FILE_ICON, 0, 0);
            }
            // This runs for both approve and cancel, so the dialog closes either way.
            dispose();
        });
        getContentPane().add(IconChooser);
        pack();
    }
}
