/*
 * Stand-in for the Open Mobile API's secure element reader (org.simalliance.openmobileapi).
 * No reader exists on this device, so none is ever handed out by SEService.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Reader {

    private final String name;

    Reader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Session openSession() throws IOException {
        throw new IOException("Secure Element is not presented");
    }

    public void closeSessions() {
    }
}
