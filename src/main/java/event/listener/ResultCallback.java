/*
 * Callback interface with one method, onResult, which is handed a ResultData object.
 */
package event.listener;

import result.ResultData;

public interface ResultCallback
{
    public abstract void onResult(ResultData resultData);
}
