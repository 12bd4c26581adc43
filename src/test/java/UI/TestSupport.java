package UI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import standin.ServerStandIn;

/*Starts the server stand-in and the program's own start once for all tests.*/
public class TestSupport {

    public static ServerStandIn Server;
    public static MxViewUI MainUI;
    /*The messages of the option panes shown, in order; each pane is answered with its first option.*/
    public static final Vector<String> Messages = new Vector<String>();
    /*The file that the next file chooser approves.*/
    public static File NextFile;
    /*Fills the next option pane before it is answered, such as the fields of a form.*/
    public static java.util.function.Consumer<JOptionPane> NextPane;

    /**
     * Synchronized, and guarded by the null check, so that every test class shares one server, one
     * main window and one dialog timer; later calls return the same window.
     */
    public static synchronized MxViewUI start() throws Exception {
        if (MainUI == null) {
            // Set before main runs, so the program sees a new, empty home folder on every test
            // run.
            System.setProperty("user.home", java.nio.file.Files.createTempDirectory("home").toString());
            Server = new ServerStandIn(new File("stubs/server-data.txt"));
            // Port 0; the port actually used is read back with getPort and passed to main.
            Server.start(0);
            MxViewUI.main(new String[]{"127.0.0.1", String.valueOf(Server.getPort())});
            MainUI = MxViewUI.getInstance();
            // A Swing timer repeats by default and fires on the Swing thread, so dialogs are
            // answered every 100 ms even while a modal dialog blocks the code that opened it.
            SwingUtilities.invokeAndWait(() -> new Timer(100, e -> answerDialogs()).start());
        }
        return MainUI;
    }

    /**
     * Runs on the Swing thread. An option pane takes precedence over a file chooser in the same
     * dialog. NextPane and NextFile are used once, then cleared.
     */
    private static void answerDialogs() {
        for (Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing()) {
                continue;
            }
            JOptionPane Pane = find((JDialog) w, JOptionPane.class);
            JFileChooser Chooser = find((JDialog) w, JFileChooser.class);
            if (Pane != null && NextPane != null) {
                NextPane.accept(Pane);
                NextPane = null;
            }
            if (Pane != null) {
                Messages.add(String.valueOf(Pane.getMessage()));
                // getOptions is null for panes built from an option type, so those are answered
                // with OK.
                Pane.setValue(Pane.getOptions() != null ? Pane.getOptions()[0] : Integer.valueOf(JOptionPane.OK_OPTION));
                w.dispose();
            } else if (Chooser != null && NextFile != null) {
                Chooser.setSelectedFile(NextFile);
                NextFile = null;
                // Queued to run after this pass over the windows has finished.
                SwingUtilities.invokeLater(Chooser::approveSelection);
            }
        }
    }

    /*The first component of the type in the container, depth first.*/
    public static <T> T find(Container Root, Class<T> Type) {
        for (Component c : Root.getComponents()) {
            if (Type.isInstance(c)) {
                return Type.cast(c);
            }
            // Depth first: a component is tested before its children, and the first match wins.
            T Found = c instanceof Container ? find((Container) c, Type) : null;
            if (Found != null) {
                return Found;
            }
        }
        return null;
    }

    /*A private component of a dialog, by its field name.*/
    @SuppressWarnings("unchecked")
    public static <T> T field(Object Owner, String Name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the owner's own class, not its superclasses; an unknown
        // name throws NoSuchFieldException.
        java.lang.reflect.Field F = Owner.getClass().getDeclaredField(Name);
        F.setAccessible(true);
        return (T) F.get(Owner);
    }

    /*Clicks the button with the text, on the Swing thread.*/
    public static void click(Container Root, String Text) throws Exception {
        // If no button has the text, the null dereference surfaces as an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> button(Root, Text).doClick());
    }

    static AbstractButton button(Container Root, String Text) {
        for (Component c : Root.getComponents()) {
            if (c instanceof AbstractButton && Text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            AbstractButton Found = c instanceof Container ? button((Container) c, Text) : null;
            if (Found != null) {
                return Found;
            }
        }
        return null;
    }

    /*Clicks the File menu item, which opens a modal dialog of the class, and returns the dialog.*/
    public static <T extends JDialog> T openFromMenu(String Item, Class<T> Type) throws InterruptedException {
        // invokeLater, not invokeAndWait: the click opens a modal dialog and does not return until
        // it closes, so waiting for it would hang.
        SwingUtilities.invokeLater(() -> button(MainUI.FileMenu.getPopupMenu(), Item).doClick());
        return dialog(Type);
    }

    /*The device of the main window at the address.*/
    public static com.peldara.net.MXview.data.MXviewDeviceData device(String Ip) {
        return MainUI.httpClt.DevicesTable.SearchObjectByFieldType(0, Ip);
    }

    /*The showing dialog of the class, once it shows.*/
    public static <T extends JDialog> T dialog(Class<T> Type) throws InterruptedException {
        waitFor(() -> showing(Type) != null);
        return showing(Type);
    }

    private static <T> T showing(Class<T> Type) {
        for (Window w : Window.getWindows()) {
            if (Type.isInstance(w) && w.isShowing()) {
                return Type.cast(w);
            }
        }
        return null;
    }

    /**
     * Polls up to 100 times, 100 ms apart, about 10 s in all, then checks once more. The condition
     * runs on the calling thread, not the Swing thread.
     */
    public static void waitFor(BooleanSupplier Condition) throws InterruptedException {
        for (int i = 0; i < 100 && !Condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!Condition.getAsBoolean()) {
            throw new AssertionError("condition not reached in 10 s");
        }
    }
}
