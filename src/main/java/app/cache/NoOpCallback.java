/*
 * A package-data observer stub whose completion callback does nothing, for calls that need an
 * observer whose result is ignored.
 */
package app.cache;

import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

/**
 * Observer callback that ignores the result
 */
public final class NoOpCallback extends IPackageDataObserver.Stub {

  @Override
  public void onRemoveCompleted(final String packageName, final boolean succeeded)
      throws RemoteException {
  }
}
