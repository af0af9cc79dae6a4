package unnamed;

/**
 * Told once the SDK's init has finished; status 0 is success.
 */
public interface InitListener {
    /**
     * result's status and message come from the InitResult constructor.
     */
    void onInitComplete(InitResult<Object> result);
}
