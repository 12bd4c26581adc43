/*
 * A settings dialog that pairs a tree of option pages on the left with a content area on the
 * right, under a banner and above OK and Close buttons. initComponents builds the widgets and,
 * through createOptionTreeModel, a tree whose leaves each carry one page panel. The constructor
 * then adds a click handler that swaps the clicked leaf's panel into MainPanel, plus a renderer
 * that picks icons by matching node text against MainUI.StringTable. OK walks the whole tree, asks
 * every page to apply its changes, reports once if any page asked for it, and closes the dialog.
 */
package PreferenceDialog;

import UI.DialogKeyAdapter;
import UI.MxViewUI;

import com.jidesoft.tree.TreeUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * All labels come from MainUI.StringTable, so the same table entry must name a node in the model
 * and be checked in the renderer for that node to get its icon.
 */
public class PreferencesDlg extends JDialog {

    /*
     * MainUI Variable
     */
    private MxViewUI MainUI;
    /**
     * Collects the OR of every page's DoPreferenceUpdate result during OK; it starts false and is
     * only ever set, never cleared.
     */
    private boolean ReloadFlag = false;

    /**
     * Creates new form PreferencesDlg
     */
    public PreferencesDlg(Frame parent, boolean modal) {
        super(parent, modal);
        // Must be assigned before initComponents, which reads DefaultFont and StringTable from it
        // while building the widgets and the tree model.
        MainUI = MxViewUI.getInstance();
        initComponents();

        // Runs after initComponents because OptionTree is created there; the listener and renderer
        // attach to that instance.
        InitializeOptionTree();

        // Replaces the GroupLayout from initComponents so the BorderLayout.CENTER constraint used
        // when a page is shown makes the page fill the panel; pack() has already run, so the
        // dialog keeps the size worked out from the old layout.
        MainPanel.setLayout(new BorderLayout());

        // The dialog must be focusable for the key listener added next to receive key events.
        setFocusable(true);
        this.addKeyListener(new DialogKeyAdapter(this));
    }

    private void InitializeOptionTree() {

        OptionTree.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                // Returns null when the click falls below the last row or outside any row, so
                // empty space is ignored.
                TreePath path = OptionTree.getPathForLocation(e.getX(), e.getY());
                if (path != null) {
                    Object obj = path.getLastPathComponent();
                    // Category nodes are plain DefaultMutableTreeNode objects, so clicking one
                    // leaves the current page and banner unchanged.
                    if (obj != null && obj instanceof OptionTreeNode) {
                        OptionTreeNode TreeNode = (OptionTreeNode) obj;

                        // Change the Main Panel
                        MainPanel.removeAll();
                        // Each page panel is built once in createOptionTreeModel, so switching
                        // between leaves reuses the same panel objects for the life of the dialog.
                        MainPanel.add(TreeNode.getHandlePanel(), BorderLayout.CENTER);
                        BannerLabel.setText(TreeNode.getHandlePanel().getPanelTitle());
                        // repaint alone does not relayout after removeAll and add, so the
                        // container is revalidated first.
                        MainPanel.revalidate();
                        MainPanel.repaint();
                    }
                }
            }
        });

        // One renderer component is reused for every row, so each call must set the icon again and
        // not rely on the previous row's state.
        OptionTree.setCellRenderer(new DefaultTreeCellRenderer() {

            @Override
            public Component getTreeCellRendererComponent(
                    JTree tree,
                    Object value,
                    boolean sel,
                    boolean expanded,
                    boolean leaf,
                    int row,
                    boolean hasFocus) {

                super.getTreeCellRendererComponent(
                        tree, value, sel,
                        expanded, leaf, row,
                        hasFocus);
                // Leaves are matched on their display text; for example, the node labelled
                // StringTable[38][5] (the PasswordPanel page) gets the user-group icon, the three
                // display pages get the appearance icon and the rest get the settings icon.
                if (leaf) {

                    ImageIcon PortIcon = null;
                    if (value.toString().equals(MainUI.StringTable[38][5])) {
                        PortIcon = MxViewUI.createImageIcon("images/user-group-icon.png", "the middle button");
                    } else if (value.toString().equals(MainUI.StringTable[38][6])) {
                        PortIcon = MxViewUI.createImageIcon("images/Appearance.png", "the middle button");
                    } else if (value.toString().equals(MainUI.StringTable[38][12])) {
                        PortIcon = MxViewUI.createImageIcon("images/Appearance.png", "the middle button");
                    } else if (value.toString().equals(MainUI.StringTable[38][11])) {
                        PortIcon = MxViewUI.createImageIcon("images/Appearance.png", "the middle button");
                    } else if (value.toString().equals(MainUI.StringTable[38][8])) {
                        PortIcon = MxViewUI.createImageIcon("images/settings_32.png", "the middle button");
                    } else if (value.toString().equals(MainUI.StringTable[38][9])) {
                        PortIcon = MxViewUI.createImageIcon("images/settings_32.png", "the middle button");
                    } else if (value.toString().equals(MainUI.StringTable[38][10])) {
                        PortIcon = MxViewUI.createImageIcon("images/settings_32.png", "the middle button");
                    } else if (value.toString().equals(MainUI.StringTable[0][2])) {
                        PortIcon = MxViewUI.createImageIcon("images/settings_32.png", "the middle button");
                    } else if (value.toString().equals(MainUI.StringTable[38][14])) {
                        PortIcon = MxViewUI.createImageIcon("images/settings_32.png", "the middle button");
                    } else if (value.toString().equals(MainUI.StringTable[38][15])) {
                        PortIcon = MxViewUI.createImageIcon("images/settings_32.png", "the middle button");
                    }
                    // If the text matches no branch, PortIcon stays null and the leaf is drawn
                    // with no icon.
                    setIcon(PortIcon);
                } else {
                    // For non-leaf rows, the folder images replace the renderer's closed and open
                    // icons.
                    setClosedIcon(MxViewUI.createImageIcon("images/folder_closed_24.png", "the middle button"));
                    setOpenIcon(MxViewUI.createImageIcon("images/folder_opened_24.png", "the middle button"));
                }

                return this;
            }
        });

        // The call with false and then with true leaves the category nodes shown opened when the
        // dialog first appears.
        TreeUtils.expandAll(OptionTree, false);

        TreeUtils.expandAll(OptionTree, true);
    }

    /**
     * Builds a three-level model: a hidden root, three category nodes, and leaves that each pair a
     * label with a newly made page. The order of the add calls is the display order, so under the
     * display category the StringTable[38][12] page comes before [38][6]. Building the dialog
     * therefore constructs all eight page panels at once.
     */
    private TreeModel createOptionTreeModel() {
        /*
         * Construct OptionTree
         */
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(MainUI.StringTable[38][0]);
        // The root text is never shown, because setRootVisible(false) is applied when the model is
        // installed.
        DefaultTreeModel OptionTreeModel = new DefaultTreeModel(root);

        DefaultMutableTreeNode BasicNode = new DefaultMutableTreeNode(MainUI.StringTable[38][2]);
        DefaultMutableTreeNode DisplayNode = new DefaultMutableTreeNode(MainUI.StringTable[38][3]);
        DefaultMutableTreeNode AdavanceNode = new DefaultMutableTreeNode(MainUI.StringTable[38][4]);

        root.add(BasicNode);
        root.add(DisplayNode);
        root.add(AdavanceNode);

        // Handler Panels
        BasicNode.add(new OptionTreeNode(MainUI.StringTable[38][5], new PasswordPanel()));

        DisplayNode.add(new OptionTreeNode(MainUI.StringTable[38][12],
                new TopologyDisplayModePanel()));

        DisplayNode.add(new OptionTreeNode(MainUI.StringTable[38][6],
                new AppearancePanel()));

        DisplayNode.add(new OptionTreeNode(MainUI.StringTable[38][11],
                new DeviceAppearancePanel()));

        AdavanceNode.add(new OptionTreeNode(MainUI.StringTable[38][10],
                new SystemConfigurationPanel()));

        AdavanceNode.add(new OptionTreeNode(MainUI.StringTable[0][2],
                new DeviceParametersPanel()));

        AdavanceNode.add(new OptionTreeNode(MainUI.StringTable[38][8],
                new SNMPConfigurationPanel()));

        AdavanceNode.add(new OptionTreeNode(MainUI.StringTable[38][9],
                new SeverityThresholdPanel()));

        return OptionTreeModel;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        OptionTreeScrollPane = new JScrollPane();
        OptionTree = new JTree();
        MainPanel = new JPanel();
        BottomPanel = new JPanel();
        CloseButton = new JButton();
        OKButton = new JButton();
        BannerPanel = new JPanel();
        BannerLabel = new JLabel();

        // Closing through the window frame only disposes, like Close, so no page has its update
        // applied.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        OptionTree.setFont(MainUI.DefaultFont);
        // The model is installed here, so createOptionTreeModel runs inside the constructor before
        // InitializeOptionTree.
        OptionTree.setModel(createOptionTreeModel());
        OptionTree.setRowHeight(32);
        OptionTree.setRootVisible(false);
        OptionTreeScrollPane.setViewportView(OptionTree);

        MainPanel.setBorder(BorderFactory.createEtchedBorder());

        // This layout only holds a 596 by 579 gap that pack() uses for the content area's size;
        // the constructor swaps it for BorderLayout afterwards.
        GroupLayout MainPanelLayout = new GroupLayout(MainPanel);
        MainPanel.setLayout(MainPanelLayout);
        MainPanelLayout.setHorizontalGroup(
            MainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 596, Short.MAX_VALUE)
        );
        MainPanelLayout.setVerticalGroup(
            MainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 579, Short.MAX_VALUE)
        );

        CloseButton.setFont(MainUI.DefaultFont);
        CloseButton.setText(MainUI.StringTable[41][5]);
        CloseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CloseButtonActionPerformed(evt);
            }
        });

        OKButton.setFont(MainUI.DefaultFont);
        OKButton.setText(MainUI.StringTable[18][5]);
        OKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OKButtonActionPerformed(evt);
            }
        });

        GroupLayout BottomPanelLayout = new GroupLayout(BottomPanel);
        BottomPanel.setLayout(BottomPanelLayout);
        BottomPanelLayout.setHorizontalGroup(
            BottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, BottomPanelLayout.createSequentialGroup()
                .addContainerGap(499, Short.MAX_VALUE)
                .addComponent(OKButton, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(CloseButton, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Axis 0 is SwingConstants.HORIZONTAL, so both buttons take the larger width: 153 from OK
        // rather than 144 from Close.
        BottomPanelLayout.linkSize(0, new Component[] {CloseButton, OKButton});

        BottomPanelLayout.setVerticalGroup(
            BottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(BottomPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(BottomPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(CloseButton)
                    .addComponent(OKButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        BannerPanel.setBorder(BorderFactory.createEtchedBorder());

        BannerLabel.setFont(MainUI.DefaultFont);
        BannerLabel.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout BannerPanelLayout = new GroupLayout(BannerPanel);
        BannerPanel.setLayout(BannerPanelLayout);
        BannerPanelLayout.setHorizontalGroup(
            BannerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(BannerLabel, GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
        );
        BannerPanelLayout.setVerticalGroup(
            BannerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(BannerLabel, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
        );

        // The tree pane is fixed at 225 wide on the left, the banner sits above MainPanel on the
        // right at its preferred height, and BottomPanel spans the full width underneath.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(OptionTreeScrollPane, GroupLayout.PREFERRED_SIZE, 225, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(MainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(BannerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(BottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(BannerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(MainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(OptionTreeScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE))
                .addGap(0, 0, 0)
                .addComponent(BottomPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog from the preferred sizes set above, before the constructor changes
        // MainPanel's layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes without calling DoPreferenceUpdate on any page, so nothing changed in the pages is
     * applied by this dialog.
     */
    private void CloseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_CloseButtonActionPerformed

        dispose();

    }//GEN-LAST:event_CloseButtonActionPerformed

    /**
     * Every page is updated first, then at most one message is shown, from StringTable[41][4],
     * however many pages returned true, and only then is the dialog disposed.
     */
    private void OKButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_OKButtonActionPerformed

        // Get the root of the OptionTree
        TreeNode root = (TreeNode) OptionTree.getModel().getRoot();

        TraverseAllNodes(root);
        if (ReloadFlag) {
            JOptionPane.showMessageDialog(MxViewUI.getInstance(),
                    MainUI.StringTable[41][4]);
        }

        dispose();

    }//GEN-LAST:event_OKButtonActionPerformed

    /**
     * Depth-first, parent before children, from the given node. With the model built above, pages
     * update in this order: password, topology display, appearance, device appearance, system
     * configuration, device parameters, SNMP, severity threshold.
     */
    private void TraverseAllNodes(TreeNode node) {
        if (node instanceof OptionTreeNode) {
            // Get the Handle Panel
            OptionTreeNode OTNode = (OptionTreeNode) node;
            // The non-short-circuit |= still calls DoPreferenceUpdate on every later page after
            // one has returned true; the || operator would skip them.
            ReloadFlag |= OTNode.getHandlePanel().DoPreferenceUpdate();
        }

        if (node.getChildCount() >= 0) {
            // A leaf returns an empty enumeration, so the recursion stops there.
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TraverseAllNodes(n);
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel BannerLabel;
    private JPanel BannerPanel;
    private JPanel BottomPanel;
    private JButton CloseButton;
    /**
     * Holds at most one page at a time, since the click handler removes everything before adding
     * the next page.
     */
    private JPanel MainPanel;
    private JButton OKButton;
    /**
     * Its model comes from createOptionTreeModel, and its click handler and renderer are set in
     * InitializeOptionTree.
     */
    private JTree OptionTree;
    private JScrollPane OptionTreeScrollPane;
    // End of variables declaration//GEN-END:variables
}
