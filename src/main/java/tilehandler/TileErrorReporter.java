/*
 * Callback that receives an integer error code with its message text.
 */
package tilehandler;

public interface TileErrorReporter {
    void onErrorReport(int errorCode, String errorMsg);
}
