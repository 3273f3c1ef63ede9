/*
 * Wraps a system binder service so callers can read and write module settings and receive signal
 * lock and unlock events. The private constructor looks up the service, picks a looper for event
 * delivery and registers itself as a client. getInstance(mark) creates the shared instance lazily
 * and replaces the helper that maps item numbers to the service's command numbers. Events from the
 * service reach onEvent, are requeued on the handler thread and passed to every registered
 * listener. Each accessor returns -1, or null for the object results, when the remote call throws.
 */
package com.solreren.android.projector;

import android.os.Handler;
import android.os.IBinder;
import android.os.IHolatekOSService;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.solreren.android.jmgoapi.HolatekHelper;
import com.solreren.android.jmgoapi.common.exception.JmgoCommonException;

import java.util.ArrayList;

public class JmgoCommonManager extends IEventClient.Stub {

	private static final String TAG = "JmgoCommonManager";

	public static final int EVENT_SIGNAL_UNLOCK = 0;
	public static final int EVENT_SIGNAL_LOCK = 1;

	// this manager
	private static volatile JmgoCommonManager mInstance = null;
	/**
	 * Static and set only by the constructor; every accessor calls through it.
	 */
	private static IHolatekOSService mService = null;
	private EventHandler mHandler = null;
	/**
	 * Replaced on every getInstance(mark) call; accessors that take an item pass it through this
	 * helper, so they need getInstance(String) to have run first.
	 */
	private static HolatekHelper helper = null;

	private JmgoCommonManager() throws JmgoCommonException {
		IBinder service;

		service = ServiceManager.getService("holatekos_mananger");
		if (service == null) {
			Log.e(TAG, "Holatek service doesn't exist!!");
			throw new JmgoCommonException("Holatek service doesn't exist.");
		}

		mService = IHolatekOSService.Stub.asInterface(service);
		if (mService == null) {
			Log.e(TAG, "HolatekOSService doesn't exist!!");
			throw new JmgoCommonException("HolatekOSService doesn't exist.");
		}
		Looper l;

		// Events are handled on the calling thread's looper if it has one, otherwise on the main
		// looper.
		if ((l = Looper.myLooper()) != null) {
			mHandler = new EventHandler(l);
		} else if ((l = Looper.getMainLooper()) != null) {
			mHandler = new EventHandler(l);
		} else {
			mHandler = null;
		}

		try {
			// A failure here is thrown, so no instance is kept and the next call tries again.
			mService.addClient(JmgoConfig.TV, this);
		} catch (RemoteException ex) {
			ex.printStackTrace();
			throw new JmgoCommonException("addClient failed.");
		}

	}

	// get instance of this manager
	private static JmgoCommonManager getInstance() {
		// if mInstance==null then init mInstance
		if (mInstance == null) {
			// Double-checked locking; the volatile field makes a fully built instance visible to
			// threads that skip the lock.
			synchronized (JmgoCommonManager.class) {
				if (mInstance == null) {
					try {
						mInstance = new JmgoCommonManager();
					} catch (JmgoCommonException ex) {
						ex.printStackTrace();
						// The caller gets null and mInstance stays null.
						return null;
					}
				}
			}
		}
		return mInstance;
	}

	public static JmgoCommonManager getInstance(String mark) {
		// A failed construction stores and returns null here, though the helper is still replaced.
		mInstance = JmgoCommonManager.getInstance();
		helper = HolatekHelper.getInstance(mark);
		return mInstance;
	}

	@Override
	public boolean onEvent(Message msg) throws RemoteException {
		if (mHandler != null) {
			// The event is copied into a message owned by this handler so it runs on the handler's
			// looper thread. True is returned even when there is no handler and the event is
			// dropped.
			Message msgTmp = mHandler.obtainMessage();
			msgTmp.copyFrom(msg);
			mHandler.sendMessage(msgTmp);
		}
		return true;
	}

	private class EventHandler extends Handler {
		EventHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case JmgoCommonManager.EVENT_SIGNAL_UNLOCK:
			case JmgoCommonManager.EVENT_SIGNAL_LOCK:
				// Holding the lock keeps cross-thread register and unregister out during delivery;
				// iterating over a copy lets a listener change the list from inside its callback.
				synchronized (mSignalEventListeners) {

					for (OnSignalEventListener l : new ArrayList<OnSignalEventListener>(mSignalEventListeners)) {
						l.onSignalEvent(msg.what, msg.arg1, msg.arg2);
					}
				}
				break;
			}
		}
	}

	/**
	 * The boolean result is ignored by the event handler.
	 */
	public static interface OnSignalEventListener {
		public boolean onSignalEvent(int event, int arg1, int arg2);
	}

	private final ArrayList<OnSignalEventListener> mSignalEventListeners = new ArrayList<OnSignalEventListener>();

	public boolean registerOnSignalEventListener(OnSignalEventListener listener) {
		synchronized (mSignalEventListeners) {
			// Duplicates are not checked, so a listener added twice gets each event twice, and one
			// unregister call removes only one of the copies.
			mSignalEventListeners.add(listener);
		}
		return true;
	}

	public boolean unregisterOnSignalEventListener(OnSignalEventListener listener) {
		synchronized (mSignalEventListeners) {
			mSignalEventListeners.remove(listener);
		}
		return true;
	}

	public int set(int module, int item, int val) {
		// -1 is the result when the remote call throws.
		int ret = -1;
		try {
			// Only the item is translated; module and val go to the service unchanged.
			ret = mService.set(module, helper.realCmd(item), val);
		} catch (RemoteException ex) {
			Log.e(TAG, "set RemoteException for");
		}
		return ret;
	}

	public int get(int module, int item) {
		int ret = -1;
		try {
			ret = mService.get(module, helper.realCmd(item));
		} catch (RemoteException ex) {
			Log.e(TAG, "get RemoteException for");
		}
		return ret;
	}

	public int setString(int module, int item, String str) {
		int ret = -1;
		try {
			ret = mService.setString(module, helper.realCmd(item), str);
		} catch (RemoteException ex) {
			Log.e(TAG, "set RemoteException for");
		}
		return ret;
	}

	public String getString(int module, int item) {
		// Null is returned when the remote call throws.
		String ret = null;
		try {
			ret = mService.getString(module, helper.realCmd(item));
		} catch (RemoteException ex) {
			Log.e(TAG, "get RemoteException for");
		}
		return ret;
	}

	public int getState(int module) {
		int ret = -1;
		try {
			// getState, setEnable and reset pass only the module and do not use the helper.
			ret = mService.getState(module);
		} catch (RemoteException ex) {
			Log.e(TAG, "getState RemoteException for");
		}
		return ret;
	}

	public int setEnable(int module, boolean enable) {
		int ret = -1;
		try {
			ret = mService.setEnable(module, enable);
		} catch (RemoteException ex) {
			Log.e(TAG, "setEable RemoteException for");
		}
		return ret;
	}

	public int reset(int module) {
		int ret = -1;
		try {
			ret = mService.reset(module);
		} catch (RemoteException ex) {
			Log.e(TAG, "reset RemoteException for");
		}
		return ret;
	}

	public int setArray(int module, int item, int[] values) {
		int ret = -1;
		try {
			ret = mService.setArray(module, helper.realCmd(item), values);
		} catch (RemoteException ex) {
			Log.e(TAG, "set RemoteException for");
		}
		return ret;
	}

	public int[] getArray(int module, int item) {
		int[] ret = null;
		try {
			ret = mService.getArray(module, helper.realCmd(item));
		} catch (RemoteException ex) {
			Log.e(TAG, "set RemoteException for");
		}
		return ret;
	}
}
