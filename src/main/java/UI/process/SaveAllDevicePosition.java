/*
 * Runs on its own thread. It polls the trigger queue, then on the Swing event thread copies the
 * location of each of the group's device nodes into its data while building a position string,
 * then posts that string to the server from this thread.
 */
package UI.process;

import UI.HttpClient;
import UI.MxViewUI;
import UI.TriggerMessageConsumer;

import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.data.MXviewGroupData;

import java.awt.Point;

import javax.swing.SwingUtilities;

/*Posts the positions of a group's devices on its view to the server, which stores them.*/
public class SaveAllDevicePosition extends Thread {

    private final MXviewGroupData GroupData;

    public SaveAllDevicePosition(MxViewUI MainUI, MXviewGroupData GroupData) {
        this.GroupData = GroupData;
    }

    @Override
    public void run() {
        StringBuilder Positions = new StringBuilder();
        // the devices just added reach this client through the trigger queue first
        TriggerMessageConsumer.getInstance().poll();
        try {
            SwingUtilities.invokeAndWait(() -> {
                for (Object Value : HttpClient.getInstance().DevicesTable.values()) {
                    MXviewDeviceData DeviceData = (MXviewDeviceData) Value;
                    if (GroupData != null && GroupData.Group_ID.equals(DeviceData.Device_Group)) {
                        Point Location = DeviceData.getDeviceNode().getLocation();
                        DeviceData.x = Location.x;
                        DeviceData.y = Location.y;
                        // Each device adds id:x:y;, so device 7 at (120, 45) gives 7:120:45;; a
                        // null group adds nothing and an empty string is posted.
                        Positions.append(DeviceData.DeviceId).append(':').append(Location.x).append(':').append(Location.y).append(';');
                    }
                }
            });
        } catch (Exception e) {
            System.out.println("Collect positions failed: " + e);
            // Nothing is posted when collecting fails.
            return;
        }
        HttpClient.Post("device", "position_set", "positions", Positions);
    }
}
