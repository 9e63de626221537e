/*
 * Opens a logical channel to the secure-element applet named by aid and sends APDU byte commands
 * on it. The constructor starts an SEService; once it connects, a background thread tries each
 * reader in turn and posts the session and channel, or a failure, to the handler. The handler then
 * stores them and reports the channel, or null, through the callback. All transmit calls go
 * through the static activeChannel. An IllegalArgumentException while sending triggers openChannel
 * and a resend, and retryCount stops this after two reopen attempts for the object's whole life.
 */
package com.lanbemex.smartcard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class SeChannelManager implements SEService.CallBack {
	private static final int MSG_CHANNEL_READY = 1;
	private static final int MSG_OPEN_FAILED = 0;
	private ChannelCallback callback = null;
	/**
	 * Static, so every instance shares and overwrites the same active channel.
	 */
	private static Channel activeChannel;
	private Context context;
	private SEService seService = null;
	private byte[] aid = null;
	private Session session = null;

	private StringBuilder log = new StringBuilder();

	/**
	 * Created during construction with no Looper argument, so messages are handled on the thread
	 * that built this manager.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Both outcomes end in exactly one callback: null for failure, or the newly opened
			// channel.
			switch (msg.what) {
			case MSG_OPEN_FAILED:
				notifyChannel(null);
				break;
			case MSG_CHANNEL_READY:
				SessionChannel sc = (SessionChannel) msg.obj;
				session = sc.session;
				activeChannel = sc.channel;
				notifyChannel(activeChannel);
				break;
			}
		}
	};
    // Number of reopen attempts made by openChannel(); at most two are allowed
    private int retryCount=0;

	public SeChannelManager(Context context, byte[] aid, ChannelCallback callback) {
		this.context = context;
		this.callback = callback;
		this.aid = aid;
		initService();
	}

	private void logMessage(String msg) {
		Log.d("SC", msg);
		log.append(msg).append('\n');
	}

	public String getLog() {
		return log.toString();
	}

	private void initService() {
		try {
			seService = new SEService(context, this);
		} catch (SecurityException e) {
			// Failures are posted rather than reported directly, so the callback runs only after
			// the constructor has returned.
			Message.obtain(handler, MSG_OPEN_FAILED).sendToTarget();
		} catch (Exception e) {
			Message.obtain(handler, MSG_OPEN_FAILED).sendToTarget();
		}
	}

	@Override
	public void serviceConnected(SEService service) {
		this.seService = service;
		if (seService != null) {
			logMessage("SEService connected");
			new ReaderOpenThread(handler, service).start();
		} else {
			Message.obtain(handler, MSG_OPEN_FAILED).sendToTarget();
		}
	}

	public boolean openChannel() {
		if(retryCount>1){
		    return false;
        }
		retryCount++;
		Reader[] readers = seService.getReaders();
		if (readers.length == 0) {
			return false;
		} else {
			// Any earlier session is closed before reopening, so at most one session is held.
			if (session != null) {
				session.close();
				session = null;
			}
			activeChannel = null;
			for (int i=0;i<readers.length;i++) {
				try {
					session = readers[i].openSession();
					activeChannel = session.openLogicalChannel(aid);
					// Stops at the first reader whose session opens the aid channel; later readers
					// are not tried.
					break;
				} catch (Exception e) {
					e.printStackTrace();
					if (session != null) {
						session.close();
						session = null;
					}
				}
			}
		}
		return (activeChannel != null);
	}

	public void close() {
		if (seService != null)
			seService.shutdown();
	}

	private void notifyChannel(Channel channel) {
		callback.onChannelReady(channel);
	}

	/**
	 * Returns null for a null channel, an IOException, or a failed reopen. After a successful
	 * reopen it resends on the new activeChannel, not on the channel that was passed in.
	 */
	public byte[] transmitOn(Channel channel, byte[] channelCmd) {
		if (channel == null)
			return null;
		try {
			return channel.transmit(channelCmd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			if (openChannel()) {
				return transmit(channelCmd);
			}
		}
		return null;
	}


	public byte[] transmit(byte[] channelCmd) {
		return transmitOn(activeChannel, channelCmd);
	}

	public byte[] transmitHex(String channelCmdHex) {
		// The hex string is converted by HexUtils.hexToBytes before being sent as bytes.
		return transmit(HexUtils.hexToBytes(channelCmdHex));
	}


	private class ReaderOpenThread extends Thread {

		private Handler handler;
		private SEService seService;

		public ReaderOpenThread(Handler handler, SEService seservice) {
			this.handler = handler;
			this.seService = seservice;
		}

		@Override
		public void run() {
			Reader[] readers = null;
			Message msg = null;
			try {
				// If getReaders throws, readers stays null and the failure message below is sent.
				readers = seService.getReaders();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Failure is the default message and is replaced only when a reader opens the channel,
			// so exactly one message is always sent.
			msg = Message.obtain(handler, MSG_OPEN_FAILED);

			if (readers != null && readers.length > 0) {

				SessionChannel sc = new SessionChannel();

				for (int i = 0; i < readers.length; i++) {
					try {
						sc.session = readers[i].openSession();
						sc.channel = sc.session.openLogicalChannel(aid);
						logMessage(readers[i].getName() + " open logic channel success");
						msg = Message.obtain(handler, MSG_CHANNEL_READY, sc);
						break;
					} catch (Exception e) {
						logMessage(readers[i].getName() + " open fail");
						e.printStackTrace();
						if (sc.session != null) {
							sc.session.close();
							sc.session = null;
						}
					}
				}

			}
			msg.sendToTarget();
		}
	}

	/**
	 * Carries the session and channel together in Message.obj from the reader thread to the
	 * handler.
	 */
	private class SessionChannel {

		Session session = null;
		Channel channel = null;
	}
}
