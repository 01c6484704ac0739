/*
 * Client side of a binder service that answers device identity and version queries as strings.
 * asInterface gives the caller either the service object itself, when it lives in this process, or
 * a Proxy that turns each getter into one transaction. Each getter is numbered by its position and
 * sends nothing beyond the interface token.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the box firmware's "SystemInfoService": each call is one transaction that
 * returns a string.
 */
public interface ISystemInfoService extends IInterface {
	String getMacInfo() throws RemoteException;
	String getWMacInfo() throws RemoteException;
	String getSnInfo() throws RemoteException;
	String getCustomerSnInfo() throws RemoteException;
	String getProductModel() throws RemoteException;
	String getFirmwareVersion() throws RemoteException;
	String getBuildIncremental() throws RemoteException;
	String getAndroidVersion() throws RemoteException;
	String getScreenSize() throws RemoteException;
	String getHWVersion() throws RemoteException;

	abstract class Stub extends Binder implements ISystemInfoService {
		private static final String DESCRIPTOR = "com.dravazo.manager.ISystemInfoService";

		@Override
		public IBinder asBinder() {
			return this;
		}

		/** The interface of a binder: the local object itself, or a proxy to the remote one; null for null. */
		public static ISystemInfoService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			// A binder from this process already carries the implementation, so calls skip
			// parceling.
			if (local instanceof ISystemInfoService) {
				return (ISystemInfoService) local;
			}
			return new Proxy(obj);
		}

		private static final class Proxy implements ISystemInfoService {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/** Transaction codes follow the order of the methods, from FIRST_CALL_TRANSACTION. */
			private String call(int index) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The code is FIRST_CALL_TRANSACTION plus index, e.g. getScreenSize sends 1 +
					// 8 = 9, and flags 0 waits for the reply. The service must number its methods
					// the same way, so reordering the indices below changes which value comes
					// back.
					mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + index, data, reply, 0);
					// Rethrows an exception that the service wrote into the reply, before the
					// string is read.
					reply.readException();
					return reply.readString();
				} finally {
					// Both parcels go back to the pool even when the transaction throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override public String getMacInfo() throws RemoteException { return call(0); }
			@Override public String getWMacInfo() throws RemoteException { return call(1); }
			@Override public String getSnInfo() throws RemoteException { return call(2); }
			@Override public String getCustomerSnInfo() throws RemoteException { return call(3); }
			@Override public String getProductModel() throws RemoteException { return call(4); }
			@Override public String getFirmwareVersion() throws RemoteException { return call(5); }
			@Override public String getBuildIncremental() throws RemoteException { return call(6); }
			@Override public String getAndroidVersion() throws RemoteException { return call(7); }
			@Override public String getScreenSize() throws RemoteException { return call(8); }
			@Override public String getHWVersion() throws RemoteException { return call(9); }
		}
	}
}
