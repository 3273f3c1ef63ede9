// Stand-in for the projector OS service's binder interface, with the methods the client calls.
package android.os;

import com.solreren.android.projector.IEventClient;

interface IHolatekOSService {
	void addClient(int kind, IEventClient client);
	int set(int module, int cmd, int val);
	int get(int module, int cmd);
	int setString(int module, int cmd, String str);
	String getString(int module, int cmd);
	int getState(int module);
	int setEnable(int module, boolean enable);
	int reset(int module);
	int setArray(int module, int cmd, in int[] values);
	int[] getArray(int module, int cmd);
}
