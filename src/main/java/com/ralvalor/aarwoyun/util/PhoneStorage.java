/*
 * Keeps one phone number in an encrypted key-value store named "phone_numbers", reached through a
 * lazily created process-wide singleton. The store is built from the application context on first
 * use.
 */
package com.ralvalor.aarwoyun.util;

import com.ralvalor.aarwoyun.ApplicationContext;
import com.ralvalor.simplestorage.SimpleStorage;

public class PhoneStorage {

    private static volatile PhoneStorage instance;

    private SimpleStorage simpleStorage;

    private PhoneStorage() {
        initSimpleStorage();
    }

    public static PhoneStorage getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the inner check stops two threads from each building one.
        if(instance == null) {
            synchronized (PhoneStorage.class) {
                if(instance == null)
                    instance = new PhoneStorage();
            }
        }
        return instance;
    }

    private void initSimpleStorage() {
        simpleStorage = new SimpleStorage.Builder()
                .setName("phone_numbers")
                .setEncrypt(true)
                .build(ApplicationContext.getContext());
    }

    public void savePhone(String key, String phone) {
        // Clearing first means only the most recently saved key survives, so getPhone for any
        // earlier key gets the empty default.
        simpleStorage.removeAll();
        simpleStorage.putString(key, phone);
    }

    public String getPhone(String key) {
        return simpleStorage.getString(key, "");
    }

}
