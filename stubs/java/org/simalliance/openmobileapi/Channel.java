/*
 * Stand-in for the Open Mobile API's logical channel to an applet (org.simalliance.openmobileapi).
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Channel {

    private boolean closed;

    Channel() {
    }

    public byte[] transmit(byte[] command) throws IOException {
        if (closed) {
            throw new IllegalStateException("channel is closed");
        }
        throw new IOException("Secure Element is not presented");
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
