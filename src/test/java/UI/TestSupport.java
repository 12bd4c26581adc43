package UI;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.ServerStandIn;

/*Starts the server stand-in and the program's own start once for all tests.*/
public class TestSupport {

    public static ServerStandIn Server;
    public static MxViewUI MainUI;

    public static synchronized MxViewUI start() throws Exception {
        if (MainUI == null) {
            Server = new ServerStandIn(new File("stubs/server-data.txt"));
            Server.start(0);
            MxViewUI.main(new String[]{"127.0.0.1", String.valueOf(Server.getPort())});
            MainUI = MxViewUI.getInstance();
        }
        return MainUI;
    }

    public static void waitFor(BooleanSupplier Condition) throws InterruptedException {
        for (int i = 0; i < 100 && !Condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!Condition.getAsBoolean()) {
            throw new AssertionError("condition not reached in 10 s");
        }
    }
}
