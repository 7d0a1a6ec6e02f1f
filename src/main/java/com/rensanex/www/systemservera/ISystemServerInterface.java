/*
 * The AIDL interface of the system app com.rensanex.www.systemservera, in the form the aidl tool
 * generates from ISystemServerInterface.aidl.
 */
package com.rensanex.www.systemservera;
/**
 * Every method is a two-way binder call: the Proxy passes flag 0 to transact, so the caller waits
 * until the other side has run the method and replied, and a failure there or a dead remote
 * process comes back as RemoteException.
 */
public interface ISystemServerInterface extends android.os.IInterface
{
  /** Default implementation for ISystemServerInterface. */
  public static class Default implements com.rensanex.www.systemservera.ISystemServerInterface
  {
    /**
     * Each method of Default does nothing; an instance runs only when installed with
     * setDefaultImpl and the remote side does not handle a call's code.
     */
    @Override public void setSystemTime(String systemTime) throws android.os.RemoteException
    {
    }
    @Override public void setSystemScreenBrightness(ScreenBrightnessBean screenBrightnessBean) throws android.os.RemoteException
    {
    }
    @Override public void updateSystemLanguage(SystemLanguageBean systemLanguageBean) throws android.os.RemoteException
    {
    }
    @Override public void updateMultipleLanguage(MultipleLanguageBean multipleLanguageBean) throws android.os.RemoteException
    {
    }
    @Override public void writeDeviceConfig(String key, String value) throws android.os.RemoteException
    {
    }
    @Override public void openTouchVoice() throws android.os.RemoteException
    {
    }
    @Override public void closeTouchVoice() throws android.os.RemoteException
    {
    }
    @Override public void showAssistiveTouch() throws android.os.RemoteException
    {
    }
    @Override public void hideAssistiveTouch() throws android.os.RemoteException
    {
    }
    @Override public void setAppShowState(String packageName, boolean show) throws android.os.RemoteException
    {
    }
    @Override public void setAppUninstallFlag(String packageName, boolean uninstall) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // No binder stands behind this object; it exists only in the calling process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rensanex.www.systemservera.ISystemServerInterface
  {
    /**
     * Sent by each Proxy call as the interface token, checked by enforceInterface in onTransact
     * and used as the key for queryLocalInterface; both processes must use exactly this string, or
     * enforceInterface rejects the call.
     */
    private static final java.lang.String DESCRIPTOR = "com.rensanex.www.systemservera.ISystemServerInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR, which lets asInterface hand back the object itself
      // to callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rensanex.www.systemservera.ISystemServerInterface interface,
     * generating a proxy if needed.
     */
    public static com.rensanex.www.systemservera.ISystemServerInterface asInterface(android.os.IBinder obj)
    {
      // A null binder gives null rather than a Proxy.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // Same process: the local object is used directly and calls skip parceling. Across
      // processes, as when AssistiveTouchHelper binds the system app's service, a Proxy wraps the
      // binder.
      if (((iin!=null)&&(iin instanceof com.rensanex.www.systemservera.ISystemServerInterface))) {
        return ((com.rensanex.www.systemservera.ISystemServerInterface)iin);
      }
      return new com.rensanex.www.systemservera.ISystemServerInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Runs on a binder thread of the serving process; each case reads arguments in the same order
     * and form the matching Proxy method wrote them, then writes a no-exception header so the
     * caller's readException returns normally.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers the framework's descriptor query without reading an interface token, so it sits
        // apart from the checked cases.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_setSystemTime:
        {
          // Reads and checks the interface token first; every other value follows it in the
          // parcel.
          data.enforceInterface(descriptor);
          java.lang.String _arg_systemTime;
          _arg_systemTime = data.readString();
          this.setSystemTime(_arg_systemTime);
          // Written only after the method returns normally; an exception thrown by the
          // implementation propagates out of onTransact and Binder writes it into the reply
          // instead.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setSystemScreenBrightness:
        {
          data.enforceInterface(descriptor);
          ScreenBrightnessBean _arg_screenBrightnessBean;
          // A leading int flags presence: 0 means the caller passed null, anything else means the
          // bean's CREATOR reads its fields next.
          if ((0!=data.readInt())) {
            _arg_screenBrightnessBean = ScreenBrightnessBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg_screenBrightnessBean = null;
          }
          // The implementation can receive null here when the caller sent flag 0.
          this.setSystemScreenBrightness(_arg_screenBrightnessBean);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateSystemLanguage:
        {
          data.enforceInterface(descriptor);
          SystemLanguageBean _arg_systemLanguageBean;
          if ((0!=data.readInt())) {
            _arg_systemLanguageBean = SystemLanguageBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg_systemLanguageBean = null;
          }
          this.updateSystemLanguage(_arg_systemLanguageBean);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateMultipleLanguage:
        {
          data.enforceInterface(descriptor);
          MultipleLanguageBean _arg_multipleLanguageBean;
          if ((0!=data.readInt())) {
            _arg_multipleLanguageBean = MultipleLanguageBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg_multipleLanguageBean = null;
          }
          this.updateMultipleLanguage(_arg_multipleLanguageBean);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_writeDeviceConfig:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg_key;
          _arg_key = data.readString();
          java.lang.String _arg_value;
          _arg_value = data.readString();
          this.writeDeviceConfig(_arg_key, _arg_value);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_openTouchVoice:
        {
          data.enforceInterface(descriptor);
          this.openTouchVoice();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_closeTouchVoice:
        {
          data.enforceInterface(descriptor);
          this.closeTouchVoice();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_showAssistiveTouch:
        {
          data.enforceInterface(descriptor);
          this.showAssistiveTouch();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_hideAssistiveTouch:
        {
          data.enforceInterface(descriptor);
          this.hideAssistiveTouch();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setAppShowState:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg_packageName;
          _arg_packageName = data.readString();
          boolean _arg_show;
          // Booleans travel as ints; any non-zero value is true, while the Proxy only writes 1 or
          // 0.
          _arg_show = (0!=data.readInt());
          this.setAppShowState(_arg_packageName, _arg_show);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setAppUninstallFlag:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg_packageName;
          _arg_packageName = data.readString();
          boolean _arg_uninstall;
          _arg_uninstall = (0!=data.readInt());
          this.setAppUninstallFlag(_arg_packageName, _arg_uninstall);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder.onTransact, which returns false for codes it does not
          // handle; the Proxy then falls back to the default implementation when one is set.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client side used across processes: each method packs its arguments into a pooled Parcel
     * after the token, sends one transaction and turns the reply header back into a return or a
     * RemoteException.
     */
    private static class Proxy implements com.rensanex.www.systemservera.ISystemServerInterface
    {
      /**
       * The remote service's binder; asBinder returns it so the object can be passed on.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      /**
       * Not part of the interface; gives the same descriptor the token carries.
       */
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void setSystemTime(String systemTime) throws android.os.RemoteException
      {
        // Both parcels come from the shared pool and go back in the finally block, even when
        // transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(systemTime);
          // Code FIRST_CALL_TRANSACTION + 0, i.e. 1; flag 0 blocks until the remote replies.
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSystemTime, _data, _reply, 0);
          // false means the remote did not handle the code; a default implementation set with
          // setDefaultImpl then runs locally in its place and the reply is not read.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setSystemTime(systemTime);
            return;
          }
          // Rethrows an exception the remote wrote into the reply header; after writeNoException
          // it returns and the call is done.
          _reply.readException();
        }
        finally {
          // Recycled in reverse order of obtain; neither parcel may be touched after this.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setSystemScreenBrightness(ScreenBrightnessBean screenBrightnessBean) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Writes the presence flag the Stub's case reads back: 1 followed by the bean's fields,
          // or 0 alone for null.
          if ((screenBrightnessBean!=null)) {
            _data.writeInt(1);
            // Flag 0: the bean is written as an argument, not as a return value.
            screenBrightnessBean.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Code FIRST_CALL_TRANSACTION + 1, i.e. 2.
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSystemScreenBrightness, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setSystemScreenBrightness(screenBrightnessBean);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateSystemLanguage(SystemLanguageBean systemLanguageBean) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((systemLanguageBean!=null)) {
            _data.writeInt(1);
            systemLanguageBean.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Code FIRST_CALL_TRANSACTION + 2 = 3; the language bean uses the same presence flag as
          // the brightness bean.
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateSystemLanguage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateSystemLanguage(systemLanguageBean);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateMultipleLanguage(MultipleLanguageBean multipleLanguageBean) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((multipleLanguageBean!=null)) {
            _data.writeInt(1);
            multipleLanguageBean.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Code 4, with the same null-flag layout.
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateMultipleLanguage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateMultipleLanguage(multipleLanguageBean);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void writeDeviceConfig(String key, String value) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Key precedes value, matching the Stub's reads; code FIRST_CALL_TRANSACTION + 4 = 5
          // follows.
          _data.writeString(key);
          _data.writeString(value);
          boolean _status = mRemote.transact(Stub.TRANSACTION_writeDeviceConfig, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().writeDeviceConfig(key, value);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void openTouchVoice() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // No arguments follow the token; code 6.
          boolean _status = mRemote.transact(Stub.TRANSACTION_openTouchVoice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().openTouchVoice();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void closeTouchVoice() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Code 7, token only.
          boolean _status = mRemote.transact(Stub.TRANSACTION_closeTouchVoice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().closeTouchVoice();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void showAssistiveTouch() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Code 8, token only; AssistiveTouchHelper.flush reaches the system app through this
          // call.
          boolean _status = mRemote.transact(Stub.TRANSACTION_showAssistiveTouch, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().showAssistiveTouch();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void hideAssistiveTouch() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Code 9; the counterpart of showAssistiveTouch.
          boolean _status = mRemote.transact(Stub.TRANSACTION_hideAssistiveTouch, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().hideAssistiveTouch();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setAppShowState(String packageName, boolean show) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          // true is sent as 1 and false as 0 after the package name; code 10.
          _data.writeInt(((show)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setAppShowState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setAppShowState(packageName, show);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setAppUninstallFlag(String packageName, boolean uninstall) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          // Same layout as setAppShowState, with code 11.
          _data.writeInt(((uninstall)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setAppUninstallFlag, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setAppUninstallFlag(packageName, uninstall);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Static, so one fallback serves every Proxy in the process; setDefaultImpl fills it and no
       * code here clears it.
       */
      public static com.rensanex.www.systemservera.ISystemServerInterface sDefaultImpl;
    }
    /**
     * Codes are FIRST_CALL_TRANSACTION (1) plus each method's position in the interface, from 1
     * for setSystemTime to 11 for setAppUninstallFlag; client and service must number methods
     * alike, or a call runs a different method on the other side.
     */
    static final int TRANSACTION_setSystemTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setSystemScreenBrightness = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_updateSystemLanguage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_updateMultipleLanguage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_writeDeviceConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_openTouchVoice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_closeTouchVoice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_showAssistiveTouch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_hideAssistiveTouch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_setAppShowState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_setAppUninstallFlag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    /**
     * May be called once: a second call with a fallback already set throws IllegalStateException,
     * while null returns false and leaves it unset, so a later call can still succeed.
     */
    public static boolean setDefaultImpl(com.rensanex.www.systemservera.ISystemServerInterface impl) {
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.rensanex.www.systemservera.ISystemServerInterface getDefaultImpl() {
      // null until setDefaultImpl succeeds, which keeps the fallback in the Proxy methods off.
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void setSystemTime(String systemTime) throws android.os.RemoteException;
  public void setSystemScreenBrightness(ScreenBrightnessBean screenBrightnessBean) throws android.os.RemoteException;
  public void updateSystemLanguage(SystemLanguageBean systemLanguageBean) throws android.os.RemoteException;
  public void updateMultipleLanguage(MultipleLanguageBean multipleLanguageBean) throws android.os.RemoteException;
  /**
   * Key and value are passed through unchanged; neither side here checks them.
   */
  public void writeDeviceConfig(String key, String value) throws android.os.RemoteException;
  public void openTouchVoice() throws android.os.RemoteException;
  public void closeTouchVoice() throws android.os.RemoteException;
  public void showAssistiveTouch() throws android.os.RemoteException;
  public void hideAssistiveTouch() throws android.os.RemoteException;
  public void setAppShowState(String packageName, boolean show) throws android.os.RemoteException;
  public void setAppUninstallFlag(String packageName, boolean uninstall) throws android.os.RemoteException;
}
