package game3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Vector;

/** The stand-in server (stubs/GameServer.java) in a process of its own, and what it prints. */
final class StandIn {
    final Process process;
    final Vector lines = new Vector();

    /** Starts it on a free port and points the client at it. */
    StandIn() throws Exception {
        // Port 0 lets the system pick a free port, which is closed again so the child can bind it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The same runtime's launcher runs the source file directly; merged error output reaches
        // the same reader.
        this.process = new ProcessBuilder(java, "stubs/GameServer.java", String.valueOf(port), "stubs/world.txt").redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
        // Blocks until the server is ready; if the process ends first, readLine gives null and the
        // constructor throws.
        while (!out.readLine().startsWith("listening")) {
        }
        // Reads until the process is destroyed; Vector is synchronized, so printed can scan it
        // meanwhile.
        new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null;) {
                    this.lines.addElement(line);
                }
            } catch (Exception e) {
            }
        }).start();
        System.setProperty(Manager.ADDRESS_PROPERTY, "socket://127.0.0.1:" + port);
    }

    /**
     * Matches a substring of any line received so far; callers poll it with waitFor.
     */
    boolean printed(String text) {
        for (int i = 0; i < this.lines.size(); i++) {
            if (((String) this.lines.elementAt(i)).indexOf(text) >= 0) {
                return true;
            }
        }
        return false;
    }
}
