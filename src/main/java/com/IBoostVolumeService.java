/*
 * Defines the calls to a volume boost service across processes. A client passes the binder it
 * received to Stub.asInterface and gets back either the Stub itself, in the same process, or a
 * Proxy. Each Proxy method writes the descriptor and its arguments into a pooled Parcel, sends it
 * with a fixed code and waits. On the serving side Stub.onTransact checks the descriptor, reads
 * the arguments, calls the subclass's method and writes a success header. No method returns a
 * value, so a reply only tells whether the call threw.
 */
package com;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface in which each method maps to one transaction code. Proxy writes arguments by
 * position and onTransact reads them back in the same order. Codes and argument order must change
 * on both sides together.
 */
public abstract interface IBoostVolumeService extends IInterface {
    /**
     * Codes used by these methods: enableBoost 1, disableBoost 2, stop 3, setBoostLevel 4,
     * setVolume 5, pause 6, setBoostEnabledWithLevel 7, resume 8, setBoostEnabled 9, setMuted 10,
     * reset 11, restore 12. All are void; five take arguments and the other seven take none.
     */
    public abstract void enableBoost() throws RemoteException;

    public abstract void setBoostLevel(int level) throws RemoteException;

    public abstract void setBoostEnabled(boolean status) throws RemoteException;

    /**
     * The only method with two arguments; in the parcel the status comes first and the level
     * second.
     */
    public abstract void setBoostEnabledWithLevel(boolean status, int level) throws RemoteException;

    public abstract void disableBoost() throws RemoteException;

    public abstract void setVolume(int level) throws RemoteException;

    public abstract void setMuted(boolean status) throws RemoteException;

    public abstract void stop() throws RemoteException;

    public abstract void pause() throws RemoteException;

    public abstract void resume() throws RemoteException;

    public abstract void reset() throws RemoteException;

    public abstract void restore() throws RemoteException;

    /**
     * Server side: a subclass supplies the method bodies, and onTransact turns incoming
     * transaction codes into calls on them.
     */
    public static abstract class Stub
            extends Binder
            implements IBoostVolumeService {
        /**
         * Client side. Flags 0 make every call a two-way call that blocks until the remote side
         * has returned.
         */
        static final class Proxy
                implements IBoostVolumeService {
            /**
             * The remote binder that every call goes through; in the shown code it is set only in
             * the constructor.
             */
            private IBinder binder;

            /**
             * asInterface creates a Proxy when the binder has no local object registered under the
             * descriptor.
             */
            Proxy(IBinder binder) {
                this.binder = binder;
            }

            /**
             * Returns the wrapped remote binder, so passing proxy.asBinder() to asInterface again
             * yields a Proxy on the same binder.
             */
            public final IBinder asBinder() {
                return this.binder;
            }

            public final void disableBoost() throws RemoteException {
                // Both parcels come from a shared pool; data carries the request and reply is
                // filled by the serving side.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token has to be the first thing in the parcel, because the receiving
                    // enforceInterface reads it before any argument.
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // Code 2 must match case 2 in onTransact.
                    this.binder.transact(2, data, reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    reply.readException();
                    return;
                } finally {
                    // Runs even when transact throws, so both pooled parcels always go back to the
                    // pool. Neither may be touched after recycle.
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void enableBoost() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The same descriptor literal appears in every proxy method and every case;
                    // all copies must stay identical, because a mismatch makes enforceInterface on
                    // the serving side reject the call.
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // Code 1 pairs with case 1; like the other calls without arguments, it sends
                    // only the descriptor token.
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // Code 6 pairs with case 6, which calls pause on the serving object.
                    this.binder.transact(6, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // Code 11 pairs with case 11, which calls reset.
                    this.binder.transact(11, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void restore() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // Code 12 pairs with case 12, which calls restore.
                    this.binder.transact(12, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void resume() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // Code 8 pairs with case 8, which calls resume.
                    this.binder.transact(8, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void setBoostEnabled(boolean status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // The boolean travels as an int; the receiving side treats any nonzero value
                    // as true.
                    data.writeInt(status ? 1 : 0);
                    // Code 9; case 9 reads back the single int written above.
                    this.binder.transact(9, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void setBoostEnabledWithLevel(boolean status, int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // Status is written before level, and case 7 reads them in that same order.
                    data.writeInt(status ? 1 : 0);
                    // The level goes as a plain int; e.g. status true and level 50 put 1 and then
                    // 50 into the parcel.
                    data.writeInt(level);
                    this.binder.transact(7, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void setBoostLevel(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    data.writeInt(level);
                    // Code 4; case 4 passes the one int to setBoostLevel unchanged.
                    this.binder.transact(4, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void setMuted(boolean status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // Uses the same 1 or 0 encoding as setBoostEnabled and is sent with code 10.
                    data.writeInt(status ? 1 : 0);
                    this.binder.transact(10, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void setVolume(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    data.writeInt(level);
                    // Code 5; case 5 reads the int straight back into setVolume.
                    this.binder.transact(5, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // Code 3 pairs with case 3, which calls stop.
                    this.binder.transact(3, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Every subclass runs this constructor, whether it calls it explicitly or not, so every
         * Stub is registered under the descriptor from the moment it exists.
         */
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process returns it directly.
            attachInterface(this, "com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
        }

        /**
         * A null binder gives null. In the same process the object itself comes back and calls
         * skip parceling; otherwise a Proxy wraps the binder.
         */
        public static IBoostVolumeService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface gives a non-null result only for a Binder in this process that
            // attached this descriptor, as the Stub constructor does. The instanceof check guards
            // against a different type registered under the same string.
            IInterface localInterface = binder.queryLocalInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
            if ((localInterface != null) && ((localInterface instanceof IBoostVolumeService))) {
                return (IBoostVolumeService) localInterface;
            }
            return new Proxy(binder);
        }

        /**
         * The Stub is its own binder, so handing it to a client in the same process lets
         * asInterface return it unchanged.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case checks the token before reading any argument. It writes writeNoException
         * before returning true, so the caller's readException sees success.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by cases 7, 9 and 10; it stays false unless the first int read is nonzero.
            boolean status = false;
            // The cases are out of numeric order and default comes first; a switch picks by value,
            // so the order does not change dispatch, and each code has exactly one case.
            switch (code) {
                default:
                    // Codes not handled here go to Binder, which answers its own system codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                // INTERFACE_TRANSACTION is a system code that asks for the descriptor; its reply
                // holds just the string, with no exception header, and no token is checked first.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    return true;
                case 1:
                    // Must come before any readInt, since the token sits at the start of the
                    // parcel.
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    enableBoost();
                    // If the subclass method throws, this line is skipped, so no success header is
                    // written.
                    reply.writeNoException();
                    return true;
                case 4:
                    // When the token in the parcel is not this descriptor, enforceInterface throws
                    // SecurityException and the method is never called.
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    setBoostLevel(data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    disableBoost();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    stop();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // The int is passed on unchanged, with no range check in this code.
                    setVolume(data.readInt());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    pause();
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    resume();
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // e.g. a proxy call with true writes 1, so status becomes true; a 0 leaves it
                    // false.
                    if (data.readInt() != 0) {
                        status = true;
                    }
                    setBoostEnabled(status);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    reset();
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    restore();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    if (data.readInt() != 0) {
                        status = true;
                    }
                    // The status int has already been read, so this readInt takes the level, the
                    // second value written by the proxy.
                    setBoostEnabledWithLevel(status, data.readInt());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("com.normedor.booster.max.sound.IBoostVolumeServiceAIDL");
                    // The same int-to-boolean step as case 9, here feeding setMuted.
                    if (data.readInt() != 0) {
                        status = true;
                    }
                    setMuted(status);
                    reply.writeNoException();
                    return true;
            }
        }
    }
}
