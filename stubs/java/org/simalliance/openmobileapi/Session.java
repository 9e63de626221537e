/*
 * Stand-in for the Open Mobile API's session with a secure element (org.simalliance.openmobileapi).
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Session {

    Session() {
    }

    public Channel openLogicalChannel(byte[] aid) throws IOException {
        throw new IOException("Secure Element is not presented");
    }

    public void close() {
    }
}
