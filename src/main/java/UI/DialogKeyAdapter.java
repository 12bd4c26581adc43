/*
 * Key handling for dialogs: the adapter keeps the dialog given to its constructor and acts on key
 * presses only.
 */
package UI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

/*Closes its dialog on Escape.*/
public class DialogKeyAdapter extends KeyAdapter {

    private final JDialog Dialog;

    public DialogKeyAdapter(JDialog Dialog) {
        this.Dialog = Dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // dispose releases the dialog's window resources instead of only hiding it.
            Dialog.dispose();
        }
    }
}
