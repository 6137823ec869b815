/*
 * Adds no methods to IInterface, so implementers still supply asBinder.
 */
package remote.service;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
