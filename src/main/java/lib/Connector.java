package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

import sms.StandInMessageConnection;

/**
 * Opens the program's connections through MIDP's Connector. An sms:// URL gets the stand-in SMS
 * connection (stubs/java/sms): the host opens none of its own.
 */
public final class Connector {
    public static Connection open(String url) throws IOException {
        // The prefix check is case-sensitive: any other spelling goes to MIDP's Connector.
        if (url.startsWith("sms://")) {
            return new StandInMessageConnection();
        }
        return javax.microedition.io.Connector.open(url);
    }
}
