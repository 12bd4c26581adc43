/*
 * Dialog with a message label and a caption label across the top, a scrollable list of lines in
 * the centre and a single close button at the bottom. The constructor leaves the labels and the
 * button text empty. Callers fill them through setIcon, setContent and setButtonCaption before
 * showing the dialog.
 */
package com.peldara.net.MXview.ui.component;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/*A message with an icon over a scrollable list of lines, closed by its one button.*/
public class ScrollableMessageDialobox extends JDialog {

    private final JLabel MessageLabel = new JLabel();
    private final JLabel ContentLabel = new JLabel();
    private final JList<String> ContentList = new JList<String>();
    private final JButton CloseButton = new JButton();

    public ScrollableMessageDialobox(Frame parent, boolean modal) {
        super(parent, modal);
        JPanel Top = new JPanel(new BorderLayout(6, 6));
        Top.add(MessageLabel, BorderLayout.NORTH);
        Top.add(ContentLabel, BorderLayout.SOUTH);
        getContentPane().add(Top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(ContentList), BorderLayout.CENTER);
        JPanel Bottom = new JPanel();
        Bottom.add(CloseButton);
        getContentPane().add(Bottom, BorderLayout.SOUTH);
        // The button only disposes the dialog and returns no result, so callers cannot tell how it
        // was closed.
        CloseButton.addActionListener(e -> dispose());
    }

    /*The icon of the JOptionPane message type, beside the message.*/
    public void setIcon(int MessageType, String Message) {
        // Error and warning types use the look and feel's own icons; every other type, such as a
        // question or a plain message, falls back to the information icon.
        MessageLabel.setIcon(UIManager.getIcon(MessageType == JOptionPane.ERROR_MESSAGE ? "OptionPane.errorIcon"
                : MessageType == JOptionPane.WARNING_MESSAGE ? "OptionPane.warningIcon" : "OptionPane.informationIcon"));
        MessageLabel.setText(Message);
    }

    public void setContent(Vector<String> Lines, String Caption) {
        // Lines are shown in the vector's order, so any sorting must be done by the caller.
        ContentList.setListData(Lines);
        ContentLabel.setText(Caption);
    }

    public void setButtonCaption(String Caption) {
        CloseButton.setText(Caption);
    }
}
