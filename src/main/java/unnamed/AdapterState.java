package unnamed;

/**
 * Lifecycle of an adapter; every new adapter starts at NOT_INITED.
 */
public enum  AdapterState {
    NOT_INITED,INIT_FAILED, INITED,NOT_AVAILABLE, AVAILABLE
}
