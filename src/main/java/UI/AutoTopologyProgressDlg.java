/*
 * Keeps a single non-modal progress window, owned by the main window. Callers show it with a
 * title, feed it percentages and hide it again.
 */
package UI;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/*The one progress dialog of long device jobs.*/
public class AutoTopologyProgressDlg extends JDialog {

    private static AutoTopologyProgressDlg Instance = null;
    private final JProgressBar ProgressBar = new JProgressBar(0, 100);

    /**
     * The window is created on first use; the method is synchronized so that two threads cannot
     * each build one.
     */
    public static synchronized AutoTopologyProgressDlg getInstance() {
        if (Instance == null) {
            Instance = new AutoTopologyProgressDlg();
        }
        return Instance;
    }

    /**
     * The window is non-modal, so showing it does not block the caller.
     */
    private AutoTopologyProgressDlg() {
        super(MxViewUI.getInstance(), false);
        ProgressBar.setStringPainted(true);
        getContentPane().add(ProgressBar, BorderLayout.CENTER);
        setSize(320, 80);
    }

    public void showDlg(String Title) {
        setTitle(Title);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /**
     * The bar runs from 0 to 100, and its model clamps values outside that range.
     */
    public void setProgress(int Percent) {
        ProgressBar.setValue(Percent);
    }

    public void hideDlg() {
        setVisible(false);
    }

    public boolean getVisibleStatus() {
        return isVisible();
    }
}
