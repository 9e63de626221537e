/*
 * Opens a logical channel to a secure element applet through the Open Mobile API and exchanges
 * framed commands with it, scrambling some of them. The constructor starts an SEService, and its
 * serviceConnected callback launches OpenSessionThread. That thread posts message 0 with a
 * ChannelHolder, or message 1, to MessageHandler, which stores the holder or closes everything and
 * then informs the OpenListener. sendCommand splits a payload into blocks, sends each through
 * transmitApdu and fetches any pending reply part; for non-zero p2 it scrambles and descrambles
 * with the shared SecurityCipher, whose IV initSession loads. TmcClient.extraEnabled decides
 * whether closeChannel keeps the session so a channel can be reopened.
 */
package com.ralvalor.tmcjar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class SeChannel implements SEService.CallBack {
	public static final int MSG_FAILURE = 1;
	/**
	 * Copied into the first four bytes of every block, after which p1 and p2 overwrite positions 2
	 * and 3, so only bytes 0 and 1 of it reach the card.
	 */
	private static byte[] HEADER = { 0, -32, 0, 0 };

	public interface OpenListener {
		public void onChannelOpened(boolean ok);
	}

	private OpenListener listener;
	private String aid;
	/**
	 * Stays null until MessageHandler receives message 0; closeChannel sets it back to null when
	 * extraEnabled is false.
	 */
	private ChannelHolder channelHolder;

	private SEService seService;
	/**
	 * Built with the default Handler constructor, so messages run on the Looper of the thread that
	 * creates this object, and that thread must have one.
	 */
	private Handler handler = new MessageHandler(this);

	private Context context;

	private SecurityCipher cipher;
	/**
	 * Set by initSession once the IV is loaded; transmitApdu clears it after closing the channel,
	 * so the next scrambled command loads a fresh IV.
	 */
	boolean initialized;

	/**
	 * The channel opens asynchronously; until the listener hears true, transmitApdu finds no
	 * channel and returns null.
	 */
	public SeChannel(Context context, String aid, OpenListener listener) {
		this.context = context;
		this.listener = listener;
		this.aid = aid;
		this.channelHolder = null;
		this.cipher = SecurityCipher.getInstance();
		this.initialized = false;
		connect();
	}

	private class ChannelHolder {
		final SeChannel owner;
		Session session;
		Channel channel;

		public ChannelHolder(SeChannel owner) {
			this.owner = owner;
			session = null;
			channel = null;
		}
	}


	/**
	 * Returns false only when byte 1 is -32 and either byte 3 is 0 or bytes 6 and 7 (block count
	 * and step) differ. For a two-block scrambled command, block 1 (count 2, step 1) gives false
	 * and block 2 (count 2, step 2) gives true.
	 */
	private boolean shouldRetry(byte[] cmd) {
		if (cmd == null) {
			return true;
		}

		if ((cmd[1] == -32) && (cmd[3] == 0)) {
			return false;
		}

		if ((cmd[1] == -30) && (cmd[3] == 0) && (cmd[2] == 0)) {
			return true;
		}

		if ((cmd[1] == -32) && (cmd[6] != cmd[7])) {
			return false;
		}

		return true;
	}

	/**
	 * Receives the unscrambled payload copy, or null for unscrambled commands and fetches, which
	 * count as normal.
	 */
	private boolean isNormalStatus(byte[] cmd) {
		if (cmd == null) {
			return true;
		}

		if (((cmd[1] == -92) || (cmd[1] == -42) || (cmd[1] == -80))
				|| (((cmd[1] == -58) && ((cmd[2] == 1) || (cmd[2] == 2))) || ((cmd[1] == -56) && ((cmd[2] == 1) || (cmd[2] == 2))))) {
			return false;
		}

		return true;
	}

	/**
	 * Expects at least two bytes; a shorter or null response throws, and transmitApdu's catch
	 * absorbs it.
	 */
	private boolean isStatusOk(byte[] status) {
		if (status.length == 2 && status[0] == -112 && status[1] == 5) {
			return true;
		}

		if (status[(status.length - 2)] == 99) {
			return false;
		}

		return true;
	}

	/**
	 * Success here only means the constructor did not throw; the real connection is reported later
	 * through serviceConnected.
	 */
	private void connect() {
		Boolean gooded = Boolean.valueOf(false);
		CardUtils.logInfo("init HS1 Service");
		try {
			seService = new SEService(context, this);
			gooded = Boolean.valueOf(true);
		} 
		catch (Exception e) {
			CardUtils.logStackTrace(e.getStackTrace());
		}

		if (!gooded) {
			notifyClosed();
		}
	}

	private void notifyClosed() {
		// Posting instead of calling closeChannel directly makes the cleanup and the listener
		// callback run on the handler's thread.
		Message.obtain(handler, 1).sendToTarget();
	}

	public boolean isChannelClosed() {
		if (channelHolder == null || channelHolder.channel == null) {
			return true;
		}

		return channelHolder.channel.isClosed();
	}

	/**
	 * p1 and p2 land in bytes 2 and 3 of every block. Example: a 300-byte payload with non-zero p2
	 * grows to 301 bytes, so block_count is 2. The first block is 260 bytes, with length byte -1
	 * (255) and data length -5 (251). The second block is 59 bytes, with length byte 54 and data
	 * length 50.
	 */
	public byte[] sendCommand(byte p1, byte p2, byte[] buf) {
		byte[] _buf = buf;
		byte[] _buf1 = null;
		byte[] respdata = null;

		// initSession itself calls sendCommand with p2 0, so this guard prevents recursion and
		// loads the IV before encrypt uses it.
		if (!initialized && p2 !=0) {
			initSession();
		}

		if (p2 != 0) {
			// _buf1 keeps the plain payload for isNormalStatus, while _buf gets one extra trailing
			// byte.
			_buf1 = new byte[buf.length + 1];
			System.arraycopy(buf, 0, _buf1, 0, buf.length);
			_buf = new byte[buf.length + 1];
			System.arraycopy(buf, 0, _buf, 0, buf.length);
			// the extra trailing byte receives the checksum
			cipher.encrypt(_buf, (short)0, (short)(_buf.length - 1));
		}

		int index = 0;
		byte step = 1;
		int count = _buf.length;
		byte block_count = (byte) ((count - 1) / 251 + 1);
		// Ranges from 1 to 255 before the byte cast, so it is never 0, and all blocks of one
		// command share it.
		byte Seq = (byte) (Math.random() * 255.0D + 1.0D);

		// split the payload into blocks of at most 251 bytes, each with a 9-byte header
		while (count > 0) {
			byte[] buffer = null;
			int n;

			if (count > 251) {
				n = 260;
				buffer = new byte[n];
				System.arraycopy(HEADER, 0, buffer, 0, 4);
				buffer[2] = p1;
				buffer[3] = p2;
				buffer[4] = -1;
				buffer[5] = Seq;
				buffer[6] = block_count;
				buffer[7] = step;
				buffer[8] = -5;
				System.arraycopy(_buf, index, buffer, 9, 251);
				count -= 251;
				index += 251;
				step = (byte) (step + 1);
			} else {
				n = 9 + count;
				buffer = new byte[n];
				System.arraycopy(HEADER, 0, buffer, 0, 4);
				buffer[2] = p1;
				buffer[3] = p2;
				buffer[4] = (byte) (4 + count);
				buffer[5] = Seq;
				buffer[6] = block_count;
				buffer[7] = step;
				buffer[8] = (byte) count;

				System.arraycopy(_buf, index, buffer, 9, count);
				count -= count;
				index += index;
			}

			// Only the last block's response is kept, because each earlier response is
			// overwritten.
			respdata = transmitApdu(buffer, _buf1);
		}

		if (respdata.length == 2 && respdata[0] == -112 && respdata[1] == 5) {
			return null;
		}

		byte[] _respdata = null;
		byte[] return_data = null;

		// status byte 99 means more response data is pending
		if (respdata[(respdata.length - 2)] == 99) {
			// Strips the two trailing status bytes, sends one fetch whose last byte is the final
			// status byte, and appends the fetched data without its own two trailing bytes.
			byte[] rbuf = new byte[respdata.length - 2];
			System.arraycopy(respdata, 0, rbuf, 0, respdata.length - 2);
			byte[] _resp = transmitApdu(new byte[] { 0, -30, 0, 0,
					respdata[(respdata.length - 1)] }, (byte[]) null);

			if (_resp.length > 2) {

				byte[] r = new byte[_resp.length - 2];

				System.arraycopy(_resp, 0, r, 0, _resp.length - 2);

				return_data = new byte[r.length + rbuf.length];
				System.arraycopy(rbuf, 0, return_data, 0, rbuf.length);
				System.arraycopy(r, 0, return_data, rbuf.length, r.length);
			} else {
				return_data = null;
			}

		} else {
			_respdata = respdata;
			return_data = new byte[_respdata.length - 2];
			System.arraycopy(_respdata, 0, return_data, 0,
					_respdata.length - 2);
		}

		if (p2 != 0) {

			// Descrambling starts at offset 2, so the first two reply bytes pass through
			// unchanged. decrypt returns -1 when the checksum fails, and the result drops the
			// final checksum byte, so a 12-byte reply yields 11 bytes.
			byte[] result = new byte[return_data.length - 1];

			if (cipher.decrypt(return_data, (short)2, (short)(return_data.length - 2)) == -1) {
				return null;
			}

			System.arraycopy(return_data, 0, result, 0, return_data.length - 1);

			return result;
		}

		return return_data;
	}

	/**
	 * Returns null when there is no channel, when all reopen attempts fail, or when a call throws
	 * before the response arrives; every exception is logged, not rethrown.
	 */
	public byte[] transmitApdu(byte[] cmd, byte[] normalCmd) {
		byte[] respdata = null;
		try
		{
			if (TmcClient.extraEnabled) {
				if ((channelHolder != null) && (channelHolder.channel == null)) {
					// reopen the logical channel on the kept session, up to three attempts
					for (int i = 0; i < 3; i++) {
						// An exception thrown here leaves the loop, and the outer catch makes the
						// method return null.
						channelHolder.channel = channelHolder.session.openLogicalChannel(CardUtils.hexToBytes(aid));
						if (channelHolder.channel != null) {
							CardUtils.logInfo(" open logic channel success");
							break;
						}
					}
					
					if (channelHolder.channel == null) {
						return null;
					}
				}
			}

			if (channelHolder != null && channelHolder.channel != null) {
				respdata = channelHolder.channel.transmit(cmd);

				// On the final block of a scrambled command, a normal payload and an acceptable
				// status close the channel and clear the IV state, so the next call reopens the
				// channel and reinitializes.
				if ((TmcClient.extraEnabled) && (shouldRetry(cmd)) && (isNormalStatus(normalCmd)) && (isStatusOk(respdata))) {
					closeChannel();
					initialized = false;
				}
			}
		} catch (IOException e) {
			CardUtils.logStackTrace(e.getStackTrace());
		} catch (IllegalArgumentException e) {
			CardUtils.logStackTrace(e.getStackTrace());
		} catch (Exception e) {
			CardUtils.logStackTrace(e.getStackTrace());
		}

		return respdata;
	}

	/**
	 * Without extraEnabled, it shuts the service down and clears both fields, and since only the
	 * constructor calls connect, this object can't open again. With extraEnabled, it closes only
	 * the channel and keeps the session and service for transmitApdu.
	 */
	public void closeChannel() {
		CardUtils.logInfo("HS1 close channel");
		try
		{
			if ((seService != null) && (seService.isConnected())) {
				if (channelHolder != null) {
					if (!isChannelClosed()) {
						channelHolder.channel.close();
					}
					if (!TmcClient.extraEnabled) {
						channelHolder.session = null;
					}	
					channelHolder.channel = null;
				}
				if (!TmcClient.extraEnabled)
					seService.shutdown();
			}
		} catch (Exception e) {
			CardUtils.logStackTrace(e.getStackTrace());
		}

		if (!TmcClient.extraEnabled)
		{
			// Placed outside the try, so the fields are cleared even when closing throws.
			channelHolder = null;
			seService = null;
		}
	}

	protected void initSession() {
		// Sends payload {0} unscrambled with p1 2 and takes the 8 IV bytes from reply offset 2, so
		// the reply must hold at least 10 bytes.
		byte[] respData = sendCommand((byte) 2, (byte) 0,new byte[]{0});
		cipher.setIv(respData, 2);
		initialized = true;
	}

	class MessageHandler extends Handler {
		final SeChannel owner;

		MessageHandler(SeChannel owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			// Message 0 carries the opened holder; any code other than 0 or 1 is ignored.
			switch (msg.what) {
			case 0:
				channelHolder = ((ChannelHolder) msg.obj);
				if (listener != null) {
					listener.onChannelOpened(true);
				}
				break;
			case 1:
				this.owner.closeChannel();
				if (listener != null) {
					listener.onChannelOpened(false);
				}
				break;
			}
		}
	}

	/**
	 * Enumerates readers and opens the session and channel on its own thread, reporting back only
	 * through the handler message.
	 */
	private class OpenSessionThread extends Thread {
		final SeChannel owner;
		private Handler handler;
		private SEService service;
		private String aid;

		public OpenSessionThread(SeChannel owner, Handler handler,SEService service, String aid) {
			this.owner = owner;
			this.handler = handler;
			this.service = service;
			this.aid = aid;
		}

		private void closeSessions(Reader[] readers) {
			// Any exception stops closing the remaining readers and is only printed.
			try {
				if (readers != null) {
					CardUtils.logInfo("close all session");

					for (Reader reader : readers) {
						reader.closeSessions();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			// Starts as the failure message and is replaced only when a channel opens, so exactly
			// one message is sent.
			Message msg = Message.obtain(handler, 1);

			CardUtils.logInfo("OMA Open AID=" + aid);
			Reader[] readers = null;
			try {
				readers = service.getReaders();
			} catch (Exception e) {
				CardUtils.logStackTrace(e.getStackTrace());
			}

			closeSessions(readers);

			if ((readers != null) && (readers.length > 0)) {

				ChannelHolder holder = new ChannelHolder(this.owner);

				// Readers are tried in order, and the first non-null channel wins; a reader that
				// fails has its session closed before the next is tried.
				for (int i = 0; i < readers.length; i++) {
					try {
						Reader reader = readers[i];
						CardUtils.logInfo(reader.getName() + " open session");

						Session session = reader.openSession();
						holder.session = session;

						if (session != null) {
							CardUtils.logInfo(reader.getName()+ " open logic channel:" + aid);

							Channel channel = session.openLogicalChannel(CardUtils.hexToBytes(aid));
							holder.channel = channel;

							if (channel != null) {
								CardUtils.logInfo(reader.getName()+ " open logic channel success");
								msg = Message.obtain(handler, 0, holder); break;
							}

							if (channel == null || channel.isClosed()) {
								CardUtils.logInfo(reader.getName()+ " logic channel closed!!");
								holder.channel = null;
								session.close();
								holder.session = null;
							}

						}

					}
					catch (Exception e) {
						// Closes whatever this reader partly opened, so the shared holder is empty
						// for the next reader.
						CardUtils.logInfo(readers[i].getName() + "  open failed!");
						if (holder.channel != null) {
							holder.channel.close();
							holder.channel = null;
						}
						if (holder.session != null) {
							holder.session.close();
							holder.session = null;
						}
						CardUtils.logStackTrace(e.getStackTrace());
					}
				}

			}

			msg.sendToTarget();
		}
	}

	@Override
	public void serviceConnected(SEService service) {
		seService = service;

		// A null service is treated like a failed connection.
		if (service != null) {

			new OpenSessionThread(this, handler, seService, aid).start();
		}else
			notifyClosed();
	}

}
