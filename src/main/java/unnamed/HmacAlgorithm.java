package unnamed;

public enum HmacAlgorithm {
    HMAC_SHA_512("HmacSHA512");

    private final String name;

    HmacAlgorithm(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
