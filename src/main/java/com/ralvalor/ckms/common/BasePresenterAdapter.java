/*
 * Gives list adapters a shared abstract BaseAdapter type; it adds no members.
 */
package com.ralvalor.ckms.common;

import android.widget.BaseAdapter;

public abstract class BasePresenterAdapter extends BaseAdapter {
}
