package com.solreren.android.projector;

import android.os.Message;

/** Binder callback through which the OS service delivers its events to a client. */
interface IEventClient {
	boolean onEvent(in Message msg);
}
