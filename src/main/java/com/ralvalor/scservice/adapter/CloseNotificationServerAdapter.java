package com.ralvalor.scservice.adapter;

/**
 * The list of calling apps on the close-notification screen. The screen hands it to its view, which
 * shows the apps in CloseServerDialog instead, so no list is bound.
 */
public class CloseNotificationServerAdapter {
}
