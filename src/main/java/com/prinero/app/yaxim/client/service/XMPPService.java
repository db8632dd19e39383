package com.prinero.app.yaxim.client.service;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.prinero.app.GlobalApplication;
import com.prinero.app.message.BootCompletedReceiver;
import com.prinero.app.message.ConnectConfiguration;
import com.prinero.app.message.MessageService;
import com.prinero.app.model.ChatMessage;
import com.prinero.app.util.LoginPrefs;
import com.prinero.app.yaxim.client.ConnectionListener;
import com.prinero.app.yaxim.client.data.AccountData;
import com.prinero.app.yaxim.client.data.ChatProvider;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.MessageBuilder;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat connection: logs in with the account the login reply gave, keeps every message sent
 * and received in ChatProvider, and tells the registered listeners about the connection state.
 * A message carries its type, subid and suburl as stanza properties beside the body.
 */
public class XMPPService extends Service implements StanzaListener, ReceiptReceivedListener,
		org.jivesoftware.smack.ConnectionListener {

	/**
	 * Set in onCreate and cleared in onDestroy. While it is null, onLogout only deletes the
	 * messages.
	 */
	static XMPPService instance;

	private final IBinder binder = new ServiceBinder(this);
	final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();

	private XMPPTCPConnection connection;
	// 0 offline, 1 connecting, 2 online
	volatile int connectionState;
	volatile String connectionError;

	/**
	 * Drops the logged-out user's messages and closes the running connection.
	 */
	public static void onLogout(Context context) {
		// With no selection, every stored message is deleted, and observers of CONTENT_URI are
		// notified.
		context.getContentResolver().delete(ChatProvider.CONTENT_URI, null, null);
		if (instance != null) {
			instance.disconnect();
		}
	}

	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		connect();
		// After a kill, the system restarts the service and calls this again, which reconnects.
		return START_STICKY;
	}

	public IBinder onBind(Intent intent) {
		// Binding also starts a login, so a bound screen brings the connection up.
		connect();
		return binder;
	}

	public void onDestroy() {
		instance = null;
		disconnect();
		super.onDestroy();
	}

	// Starts a login unless one runs or the account is switched off.
	synchronized void connect() {
		AccountData account = GlobalApplication.getAccountData(this);
		// Only state 0 may start a login. The state is set to 1 under the lock before the thread
		// starts, so a second call returns here.
		if (connectionState != 0 || !account.isConnStartup()
				|| TextUtils.isEmpty(account.getJid())) {
			return;
		}
		setState(1, null);
		new XmppConnectThread(this, account).start();
	}

	synchronized void disconnect() {
		// The state drops to 0 first so a login still in progress sees it and discards its
		// connection.
		setState(0, null);
		if (connection != null) {
			// The listener is removed before closing, so the closing connection reports nothing
			// back here.
			connection.removeConnectionListener(this);
			connection.disconnect();
			connection = null;
		}
	}

	// server is "host" or "host:port"; without it the jid's domain is the host.
	void login(String jid, String password, String server) {
		try {
			EntityBareJid bareJid = JidCreate.entityBareFrom(jid);
			String host = TextUtils.isEmpty(server) ? bareJid.getDomain().toString() : server;
			int port = 5222;
			// Only a colon after the first character splits off a port. For example, "host:5223"
			// gives port 5223, and no colon keeps 5222. A non-numeric port throws and counts as a
			// failed login.
			int colon = host.lastIndexOf(':');
			if (colon > 0) {
				port = Integer.parseInt(host.substring(colon + 1));
				host = host.substring(0, colon);
			}
			XMPPTCPConnection conn = new XMPPTCPConnection(XMPPTCPConnectionConfiguration
					.builder().setXmppDomain(bareJid.asDomainBareJid()).setHost(host)
					.setPort(port).setUsernameAndPassword(bareJid.getLocalpart(), password)
					.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
			// Listeners are added before connecting, so messages arriving right at login are not
			// missed. Only chat-type messages reach processStanza.
			conn.addSyncStanzaListener(this, MessageTypeFilter.CHAT);
			DeliveryReceiptManager receipts = DeliveryReceiptManager.getInstanceFor(conn);
			// Sends a receipt for every incoming message that asks for one.
			receipts.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
			receipts.addReceiptReceivedListener(this);
			// Blocks until logged in or throws.
			conn.connect().login();
			synchronized (this) {
				// A logout or stop during the login leaves the state at 0.
				if (connectionState != 1) {
					conn.disconnect();
					return;
				}
				connection = conn;
				conn.addConnectionListener(this);
				// The queue is sent while still holding the lock that sendMessage takes, so no row
				// can be sent twice at once.
				setState(2, null);
				// Sends what was queued while offline.
				Cursor cursor = getContentResolver().query(ChatProvider.CONTENT_URI, null,
						"from_me = 1 AND read = 0", null, "_id ASC");
				while (cursor.moveToNext()) {
					send(cursor);
				}
				cursor.close();
			}
			ConnectConfiguration.resetIntervalDelay(this);
		} catch (Exception e) {
			Log.e("yaxim.XMPPService", "login failed", e);
			// Falls back to toString when the exception has no message.
			setState(0, e.getMessage() != null ? e.getMessage() : e.toString());
			// Tries again after the next reconnect interval.
			BootCompletedReceiver.applyIntervalDelay(this);
		}
	}

	private void setState(int state, String error) {
		connectionState = state;
		connectionError = error;
		for (ConnectionListener listener : listeners) {
			listener.connectionStatusChanged(state == 2, state == 1);
		}
	}

	// Sends the stored row, or leaves it queued while offline.
	synchronized void sendMessage(long localId) {
		Cursor cursor = getContentResolver().query(
				ContentUris.withAppendedId(ChatProvider.CONTENT_URI, localId), null, null, null, null);
		if (cursor.moveToFirst()) {
			send(cursor);
		}
		cursor.close();
	}

	private void send(Cursor cursor) {
		// Read once so the null check and the send use the same connection.
		XMPPTCPConnection conn = connection;
		ChatMessage message = ChatProvider.toChatMessage(cursor);
		// Only a queued row (read 0) goes out, so none is sent twice.
		if (conn == null || message.getStatus() != 0) {
			return;
		}
		try {
			MessageBuilder builder = conn.getStanzaFactory().buildMessageStanza()
					.to(JidCreate.entityBareFrom(message.getTargetId())).ofType(Message.Type.chat);
			if (message.getContent() != null) {
				builder.setBody(message.getContent());
			}
			JivePropertiesManager.addProperty(builder, "type", message.getType());
			if (message.getExt1() != null) {
				JivePropertiesManager.addProperty(builder, "subid", message.getExt1());
			}
			if (message.getExt2() != null) {
				JivePropertiesManager.addProperty(builder, "suburl", message.getExt2());
			}
			// Asks for a receipt, which onReceiptReceived turns into read 2.
			DeliveryReceiptRequest.addTo(builder);
			Message stanza = builder.build();
			conn.sendStanza(stanza);
			ContentValues values = new ContentValues();
			values.put("read", 1);
			// The stanza id is stored so a later receipt can find this row.
			values.put("pid", stanza.getStanzaId());
			getContentResolver().update(
					ContentUris.withAppendedId(ChatProvider.CONTENT_URI, message.getLocalId()),
					values, null, null);
		} catch (Exception e) {
			// The row keeps read 0, so the queue query resends it at the next login.
			Log.e("yaxim.XMPPService", "send failed, message stays queued", e);
		}
	}

	/**
	 * Stores an incoming chat message. One from the admin account (ConnectConfiguration's admin
	 * pattern) is a server notice instead: MessageService fetches the new server messages.
	 */
	public void processStanza(Stanza stanza) {
		// The cast holds because the listener's filter passes only chat messages.
		Message message = (Message) stanza;
		Object type = JivePropertiesManager.getProperty(message, "type");
		String from = message.getFrom().asBareJid().toString();
		// hasLocalpart is checked first, so the localpart is not null. The admin pattern must
		// match the whole localpart. A notice is not stored.
		if (message.getFrom().hasLocalpart() && message.getFrom().getLocalpartOrNull().toString()
				.matches(GlobalApplication.getConnectConfiguration(this).getAdminPattern())) {
			getSharedPreferences(LoginPrefs.getPrefsName(false), MODE_PRIVATE).edit()
					.putLong("new_message", System.currentTimeMillis()).commit();
			startService(new Intent(this, MessageService.class));
			return;
		}
		// Receipts and chat states carry neither a body nor a type.
		if (message.getBody() == null && type == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("jid", from);
		values.put("date", System.currentTimeMillis());
		values.put("from_me", 0);
		values.put("read", 0);
		values.put("message", message.getBody());
		// A missing or non-Integer type property is stored as 0.
		values.put("type", type instanceof Integer ? (Integer) type : 0);
		values.put("subid", (String) JivePropertiesManager.getProperty(message, "subid"));
		values.put("suburl", (String) JivePropertiesManager.getProperty(message, "suburl"));
		values.put("pid", message.getStanzaId());
		getContentResolver().insert(ChatProvider.CONTENT_URI, values);
	}

	public void onReceiptReceived(Jid from, Jid to, String receiptId, Stanza receipt) {
		ContentValues values = new ContentValues();
		values.put("read", 2);
		// Matches only the user's own messages by stanza id. An unknown id updates nothing.
		getContentResolver().update(ChatProvider.CONTENT_URI, values, "pid = ? AND from_me = 1",
				new String[] { receiptId });
	}

	public void connectionClosedOnError(Exception e) {
		synchronized (this) {
			connection = null;
			// The connection is cleared under the lock. The retry delay is applied after the lock
			// is released.
			setState(0, e.getMessage());
		}
		BootCompletedReceiver.applyIntervalDelay(this);
	}
}
