/*
 * Keeps this client in step with a server-side trigger queue. One shared daemon thread sleeps two
 * seconds, asks the server for everything queued after the last sequence it saw, and hands each
 * data item to ClassifierType together with the kind that came before it. ClassifierType applies
 * each message on the Swing event thread and waits for it, so a poll returns only after its
 * messages are applied. getInstance does not start the thread, so timed polling begins only once
 * start is called.
 */
package UI;

import CGIConnection.MXviewCGIVars;

import XMLParser.Device_Get_XML_Parser;
import XMLParser.MXview_XML_Parser;
import XMLParser.POE_Status_XML_Parser;
import XMLParser.XMLItem;

import com.peldara.net.MXview.comm.eventListener.EventAckTriggerListener;

import com.peldara.net.MXview.comm.eventListener.PoeUpdateStatusListener;
import com.peldara.net.MXview.comm.packet.EventAckUnit;
import com.peldara.net.MXview.node.link.LinkLoader;

import java.io.StringReader;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.xml.sax.InputSource;

/**
 * Polls the server's trigger queue on its own thread and hands each message to its classifier.
 * The first poll, made when the consumer is created, only takes the queue's current position.
 */
public class TriggerMessageConsumer extends Thread {

    private static TriggerMessageConsumer Instance = null;
    private static final int POLL_INTERVAL = 2000;
    private final ClassifierType Classifier = new ClassifierType();
    /**
     * Sent as since and replaced by each last item the server returns, so the next poll asks only
     * for newer messages.
     */
    private String LastSeq = "-1";

    public static synchronized TriggerMessageConsumer getInstance() {
        if (Instance == null) {
            Instance = new TriggerMessageConsumer();
        }
        return Instance;
    }

    private TriggerMessageConsumer() {
        super("TriggerMessageConsumer");
        setDaemon(true);
        poll();
    }

    public ClassifierType getClissifer() {
        return Classifier;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException IE) {
                // An interrupt ends the polling loop and the thread with it.
                return;
            }
            poll();
        }
    }

    /*Takes the messages queued since the last poll, in order.*/
    public synchronized void poll() {
        // Synchronized because other threads call poll too, so replies are applied one at a time;
        // it must not run on the Swing event thread, where invokeAndWait refuses to run.
        MXviewCGIVars CGIvars = HttpClient.Vars("trigger", "get");
        CGIvars.addCGIvars("since", LastSeq);
        String Kind = null;
        // A kind item sets the kind for each data item after it: kind=event, data A, data B,
        // kind=ack, data C handles A and B as events and C as an ack, while data before any kind
        // gets a null kind and matches no branch.
        for (XMLItem Item : HttpClient.getInstance().GetItems(CGIvars, "last", "kind", "data")) {
            switch (Item.getTagName()) {
                case "last":
                    LastSeq = Item.getValue();
                    break;
                case "kind":
                    Kind = Item.getValue();
                    break;
                default:
                    Classifier.classify(Kind, Item.getValue());
            }
        }
    }

    /*Calls the listeners of each message's kind.*/
    public static class ClassifierType {

        private final Vector<PoeUpdateStatusListener> PoeListener = new Vector<PoeUpdateStatusListener>();
        private final Vector<EventAckTriggerListener> EventAckListener = new Vector<EventAckTriggerListener>();

        public Vector<PoeUpdateStatusListener> getPoeListener() {
            return PoeListener;
        }

        public Vector<EventAckTriggerListener> getEventAckListener() {
            return EventAckListener;
        }

        /*Device messages update DevicesTable, PoE messages go to the PoE listeners, event messages add to the event table and ack messages go to the ack listeners.*/
        void classify(String Kind, final String Data) {
            try {
                // An exception in the handler comes back wrapped and is caught below, so a bad
                // message is only logged and the poll goes on.
                SwingUtilities.invokeAndWait(() -> {
                    DeviceHashTable DevicesTable = HttpClient.getInstance().DevicesTable;
                    if ("device".equals(Kind)) {
                        new Device_Get_XML_Parser().doParse(new InputSource(new StringReader(Data)));
                        MxViewUI.getInstance().licenseLabel.addDevice(DevicesTable.getAddNewDeviceCount());
                        DevicesTable.StartToHandleNewDevice();
                        DevicesTable.StartToHandleUpdateDevice();
                        LinkLoader.LoadAllLinks();
                        DevicesTable.getAllDevice_POEData();
                    } else if ("poe".equals(Kind)) {
                        new POE_Status_XML_Parser().doParse(new InputSource(new StringReader(Data)), DevicesTable.vPOEStatusUpdateList);
                        DevicesTable.update_POEStatus();
                    } else if ("event".equals(Kind)) {
                        MxViewUI.getInstance().EventModel.AddEvents(Data);
                    } else if ("ack".equals(Kind)) {
                        Vector<EventAckUnit> Units = new Vector<EventAckUnit>();
                        Vector<XMLItem> Items = new MXview_XML_Parser(new String[]{"id", "state"}, new InputSource(new StringReader(Data))).doParse();
                        // Items come in id/state pairs and a trailing id without a state is
                        // dropped, so five items give two units; a state of 1 means acknowledged
                        // and any other value means not.
                        for (int i = 0; i + 1 < Items.size(); i += 2) {
                            Units.add(new EventAckUnit(Integer.parseInt(Items.get(i).getValue()), "1".equals(Items.get(i + 1).getValue())));
                        }
                        for (EventAckTriggerListener Listener : EventAckListener) {
                            Listener.EventAckProcess(Units);
                        }
                    }
                });
            } catch (Exception e) {
                System.out.println("Handle " + Kind + " message failed: " + e);
            }
        }
    }
}
