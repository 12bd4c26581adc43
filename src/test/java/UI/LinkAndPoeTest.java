package UI;

import static org.junit.Assert.*;

import com.nwoods.jgo.JGoLinkLabel;
import com.peldara.net.MXview.node.MXviewLink;
import com.peldara.net.MXview.node.link.MXviewIconicLabeledLink;
import com.peldara.net.MXview.node.link.PoeLinkMarker;

import java.awt.Color;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class LinkAndPoeTest {

    static MxViewUI MainUI;

    @BeforeClass
    public static void start() throws Exception {
        MainUI = TestSupport.start();
    }

    /*The link of the ring at the port of 127.0.0.12.*/
    static MXviewIconicLabeledLink link(String Port) {
        // Returns the first link whose start label matches the port, or null; the tests look the
        // link up again after each change instead of keeping the object.
        for (MXviewLink Link : TestSupport.device("127.0.0.12").getDeviceNode().getAllLinks()) {
            if (((JGoLinkLabel) Link.getFromLabel()).getText().equals(Port)) {
                return (MXviewIconicLabeledLink) Link;
            }
        }
        return null;
    }

    @Test
    public void neighboursAreJoinedByLabelledLinksThatFanOut() {
        Vector<MXviewLink> Links = TestSupport.device("127.0.0.12").getDeviceNode().getAllLinks();
        assertEquals(3, Links.size());
        Set<Integer> Curviness = new HashSet<Integer>();
        for (MXviewLink Link : Links) {
            assertSame(MainUI.httpClt.GroupTable.get("4").myForegroundLayer, Link.getLayer());
            assertEquals(((JGoLinkLabel) Link.getFromLabel()).getText(), ((JGoLinkLabel) Link.getToLabel()).getText());
            Curviness.add(Link.getCurviness());
        }
        // The three links get curviness 35, -35 and 70, so no two share a path.
        assertEquals(Set.of(35, -35, 70), Curviness);
        assertEquals(3, TestSupport.device("127.0.0.13").getDeviceNode().getAllLinks().size());
    }

    @Test
    public void poweredPortColoursItsLabelUntilPowerGoesOff() throws Exception {
        JGoLinkLabel Label = (JGoLinkLabel) link("1").getFromLabel();
        assertEquals(PoeLinkMarker.POWERED_LABEL_COLOR, Label.getBkColor());
        assertFalse(Label.isTransparent());
        assertTrue(((JGoLinkLabel) link("2").getFromLabel()).isTransparent());
        String Ring = TestSupport.device("127.0.0.12").DeviceId;
        synchronized (TestSupport.Server) {
            // Status "0" turns power off on port 1, after which the label becomes transparent with
            // a white background; status "1" turns it back on.
            assertEquals("ok", TestSupport.Server.answer("device", "poe_set", Map.of("id", Ring, "port", "1", "status", "0")));
        }
        TestSupport.waitFor(() -> link("1") != null && ((JGoLinkLabel) link("1").getFromLabel()).isTransparent());
        assertEquals(Color.white, ((JGoLinkLabel) link("1").getFromLabel()).getBkColor());
        synchronized (TestSupport.Server) {
            TestSupport.Server.answer("device", "poe_set", Map.of("id", Ring, "port", "1", "status", "1"));
        }
        TestSupport.waitFor(() -> link("1") != null && !((JGoLinkLabel) link("1").getFromLabel()).isTransparent());
    }
}
