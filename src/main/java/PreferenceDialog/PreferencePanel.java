package PreferenceDialog;

import UI.HttpClient;
import UI.MxViewUI;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A page of the preferences dialog: a form of labelled fields that shows the current values.
 * DoPreferenceUpdate sends the changed values and returns true when they need a reload.
 */
public abstract class PreferencePanel extends JPanel {

    /**
     * These are set before a subclass constructor body runs, so subclasses may use them there. The
     * super(...) argument can't, which is why it calls MxViewUI.getInstance().
     */
    protected final MxViewUI MainUI = MxViewUI.getInstance();
    protected final HttpClient httpClt = MainUI.httpClt;
    private final String PanelTitle;
    /**
     * Two columns, label then field, with as many rows as are added.
     */
    private final JPanel Form = new JPanel(new GridLayout(0, 2, 6, 6));

    protected PreferencePanel(String PanelTitle) {
        super(new BorderLayout());
        this.PanelTitle = PanelTitle;
        // NORTH keeps the form at its preferred height.
        add(Form, BorderLayout.NORTH);
    }

    protected <T extends JComponent> T addRow(String Label, T Field) {
        JLabel RowLabel = new JLabel(Label);
        RowLabel.setFont(MainUI.DefaultFont);
        Form.add(RowLabel);
        Form.add(Field);
        return Field;
    }

    /*A combo box of the choices that starts on the given index.*/
    protected JComboBox<String> addChoice(String Label, int Selected, String... Choices) {
        JComboBox<String> Choice = addRow(Label, new JComboBox<String>(Choices));
        // Selected must be -1 or a valid index, else JComboBox throws IllegalArgumentException.
        Choice.setSelectedIndex(Selected);
        return Choice;
    }

    public String getPanelTitle() {
        return PanelTitle;
    }

    public abstract boolean DoPreferenceUpdate();
}
