package listeners;

/**
 * Told when a list's data changed, so that the list reloads.
 */
public interface StatusListener {
    void onResponse(String status, String statusDesc, String hasData);
}
