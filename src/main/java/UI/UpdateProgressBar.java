/*
 * Reads MainUI.DiscoveryPercent every 200 ms on its own thread and pushes each reading to the
 * wizard's progress bar on the Swing event thread. Once a reading reaches 100 or more, it shows
 * jlblScanCompleteMsg with string-table text and enables Next; an interrupt stops it without
 * enabling Next.
 */
package UI;

import javax.swing.SwingUtilities;

/*Moves the wizard's progress bar with the discovery's progress and enables Next at 100.*/
public class UpdateProgressBar extends Thread {

    private final MxViewUI MainUI;
    private final WizardDlg Wizard;

    public UpdateProgressBar(MxViewUI MainUI, WizardDlg Wizard) {
        this.MainUI = MainUI;
        this.Wizard = Wizard;
    }

    @Override
    public void run() {
        int Percent;
        do {
            try {
                Thread.sleep(200);
            } catch (InterruptedException IE) {
                return;
            }
            Percent = MainUI.DiscoveryPercent;
            int Value = Percent;
            SwingUtilities.invokeLater(() -> Wizard.jProgressBar1.setValue(Value));
        } while (Percent < 100);
        SwingUtilities.invokeLater(() -> {
            Wizard.jlblScanCompleteMsg.setText(MainUI.StringTable[60][3]);
            Wizard.jlblScanCompleteMsg.setVisible(true);
            Wizard.jbtnNext.setEnabled(true);
        });
    }
}
