package unnamed;

/**
 * Joins the two callback interfaces so a single object can serve as both listeners of a request.
 */
public abstract class ResultListener<T> implements kf.a, kf.b<T> {}
