package zensaria.myinterface;

/**
 * Hands the caller the loader that UtilLib.doBackGround started, so it can cancel it later.
 */
public interface IGetAsyncTaskLoader {
    void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader);
}
