package unnamed;

/** The backend address: every request path is appended to baseUrl. */
public final class ApiConfig {

    /** The placeholder host of the real backend; runs and tests point it at the stand-in. */
    public static String baseUrl = "https://sample.example/api/";

    private ApiConfig() {
    }
}
