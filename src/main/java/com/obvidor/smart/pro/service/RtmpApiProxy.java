/*
 * Sends each RtmpApi call across a binder. It writes the interface token and arguments into a
 * Parcel and transacts with the code RtmpApiStub expects. It then rethrows any remote exception
 * via readException and reads the result.
 */
package com.obvidor.smart.pro.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RtmpApiProxy implements RtmpApi {
	private IBinder remote;

	RtmpApiProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	public String startStream(String cmdLine) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(RtmpApiStub.DESCRIPTOR);
			_data.writeString(cmdLine);
			this.remote.transact(RtmpApiStub.TRANSACTION_startStream, _data,
					_reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public void stopStream() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(RtmpApiStub.DESCRIPTOR);
			this.remote.transact(RtmpApiStub.TRANSACTION_stopStream, _data,
					_reply, 0);
			_reply.readException();

		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
