package l.f.i;

import com.pelvelor.six.jieya.entity.ApiConfig;

/**
 * Stand-in for RxHttp's GET request (not served), under the names the app calls: {@code n(path)}
 * starts one, {@code d(key, value)} adds a query parameter. A relative path resolves against the
 * system property {@code rxhttp.baseUrl} when it is set, else against ApiConfig.baseUrl.
 */
public class p extends r {
    public static final String BASE_URL_PROPERTY = "rxhttp.baseUrl";

    private p(String url) {
        super(url);
    }

    public static p n(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return new p(path);
        }
        return new p(System.getProperty(BASE_URL_PROPERTY, ApiConfig.baseUrl) + path);
    }

    public p d(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
