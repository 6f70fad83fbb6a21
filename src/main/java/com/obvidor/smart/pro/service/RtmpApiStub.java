/*
 * Receives binder transactions for RtmpApi, checks the interface token and dispatches to the
 * subclass's startStream or stopStream. It writes a no-exception marker and any result in the
 * order RtmpApiProxy reads them. asInterface gives callers the local object when the binder lives
 * in their process, and an RtmpApiProxy otherwise.
 */
package com.obvidor.smart.pro.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RtmpApiStub extends Binder implements RtmpApi {

	static final String DESCRIPTOR = "com.obvidor.smart.pro.service.IRtmpApi";

	public RtmpApiStub() {
		// Attaching lets queryLocalInterface find this object by DESCRIPTOR for same-process
		// callers.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static RtmpApi asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof RtmpApi))) {
			return ((RtmpApi) iin);
		}
		return new RtmpApiProxy(obj);
	}

	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_stopStream: {
			data.enforceInterface(DESCRIPTOR);
			this.stopStream();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_startStream: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0 = data.readString();
			String _result = this.startStream(_arg0);
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	static final int TRANSACTION_stopStream = (IBinder.FIRST_CALL_TRANSACTION);
	static final int TRANSACTION_startStream = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
