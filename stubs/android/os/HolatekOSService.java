// Stand-in for the projector OS service "holatekos_mananger": keeps values and module states in
// memory and plays the device's signal events with sendEvent.
package android.os;

import com.solreren.android.projector.IEventClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class HolatekOSService extends IHolatekOSService.Stub {

	// values by module, then by command
	private final HashMap<Integer, HashMap<Integer, Object>> mValues = new HashMap<Integer, HashMap<Integer, Object>>();
	private final HashSet<Integer> mEnabled = new HashSet<Integer>();
	private final ArrayList<IEventClient> mClients = new ArrayList<IEventClient>();

	public synchronized void addClient(int kind, IEventClient client) {
		mClients.add(client);
	}

	private synchronized int put(int module, int cmd, Object value) {
		mValues.computeIfAbsent(module, m -> new HashMap<Integer, Object>()).put(cmd, value);
		return 0;
	}

	private synchronized Object value(int module, int cmd) {
		HashMap<Integer, Object> values = mValues.get(module);
		return values == null ? null : values.get(cmd);
	}

	public int set(int module, int cmd, int val) {
		return put(module, cmd, val);
	}

	public int get(int module, int cmd) {
		Object v = value(module, cmd);
		return v instanceof Integer ? (Integer) v : -1;
	}

	public int setString(int module, int cmd, String str) {
		return put(module, cmd, str);
	}

	public String getString(int module, int cmd) {
		Object v = value(module, cmd);
		return v instanceof String ? (String) v : null;
	}

	public int setArray(int module, int cmd, int[] values) {
		return put(module, cmd, values);
	}

	public int[] getArray(int module, int cmd) {
		Object v = value(module, cmd);
		return v instanceof int[] ? (int[]) v : null;
	}

	public synchronized int getState(int module) {
		return mEnabled.contains(module) ? 1 : 0;
	}

	public synchronized int setEnable(int module, boolean enable) {
		if (enable) {
			mEnabled.add(module);
		} else {
			mEnabled.remove(module);
		}
		return 0;
	}

	public synchronized int reset(int module) {
		mValues.remove(module);
		mEnabled.remove(module);
		return 0;
	}

	public synchronized void sendEvent(int event, int arg1, int arg2) throws RemoteException {
		for (IEventClient client : mClients) {
			client.onEvent(Message.obtain(null, event, arg1, arg2));
		}
	}
}
