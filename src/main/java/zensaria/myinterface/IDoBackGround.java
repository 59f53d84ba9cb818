package zensaria.myinterface;

/**
 * Work for UtilLib.doBackGround: onDoBackGround runs on a background thread, then onCompleted runs
 * on the main thread. onCompleted is skipped when the task was cancelled.
 */
public interface IDoBackGround {
    /**
     * @param isCancelled true when the task was cancelled before the work started.
     */
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
