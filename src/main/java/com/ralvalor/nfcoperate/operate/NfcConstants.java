package com.ralvalor.nfcoperate.operate;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcB;

/**
 * Foreground dispatch filters for reading the ID card (type B tag)
 */
public class NfcConstants {

    public static final IntentFilter[] INTENT_FILTERS =
            new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};

    public static final String[][] TECH_LISTS = new String[][]{{NfcB.class.getName()}};
}
