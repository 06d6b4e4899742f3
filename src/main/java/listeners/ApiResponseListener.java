package listeners;

/**
 * What every loader reports to: a status word and its message.
 */
public interface ApiResponseListener {
    void onResult(String status, String message);
}
