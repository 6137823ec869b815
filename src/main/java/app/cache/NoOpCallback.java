package app.cache;

import android.os.RemoteException;

/**
 * Observer callback that ignores the result
 */
public final class NoOpCallback extends c.a.a.a_2.a_3 {

  /**
   * The package name and outcome passed in are dropped.
   */
  @Override
  public void a(final String packageName, final boolean succeeded)
      throws RemoteException {
  }
}
