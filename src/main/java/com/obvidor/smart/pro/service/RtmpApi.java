/*
 * Binder contract to start a stream, returning an address, and stop it.
 */
package com.obvidor.smart.pro.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface RtmpApi extends IInterface {

	public String startStream(String cmdLine) throws RemoteException;

	public void stopStream() throws RemoteException;
}
