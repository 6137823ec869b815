/*
 * Adds no methods to IInterface, so implementers still supply asBinder.
 */
package remote.callback;

import android.os.IInterface;

public interface RemoteCallbackInterface extends IInterface{
}
