package PreferenceDialog;

import javax.swing.tree.DefaultMutableTreeNode;

/*A leaf of the option tree: its label and the panel that edits it.*/
public class OptionTreeNode extends DefaultMutableTreeNode {

    private final PreferencePanel HandlePanel;

    public OptionTreeNode(String Label, PreferencePanel HandlePanel) {
        // The label is the node's user object, so the tree shows it.
        super(Label);
        this.HandlePanel = HandlePanel;
    }

    public PreferencePanel getHandlePanel() {
        return HandlePanel;
    }
}
