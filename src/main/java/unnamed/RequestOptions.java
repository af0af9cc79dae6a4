/*
 * Options object made only through Builder. build copies the builder's enabled flag, which
 * defaults to true, and its tag, which defaults to null.
 */
package unnamed;

public class RequestOptions {

    private boolean enabled;
    private String tag;

    private RequestOptions(Builder builder) {
        enabled = builder.enabled;
        tag = builder.tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {

        private boolean enabled = true;
        private String tag = null;

        public RequestOptions build() {
            return new RequestOptions(this);
        }

    }

}
