package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.pelvelor.six.jieya.entity.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxHttp (not served): {@code get(path)} starts a GET request, {@code add(key, value)}
 * adds a query parameter, and {@code asClass(type)} runs it on an IO thread and parses the JSON
 * answer into that class. A relative path resolves against the system property
 * {@code rxhttp.baseUrl} when it is set, else against ApiConfig.baseUrl.
 */
public class RxHttp {
    public static final String BASE_URL_PROPERTY = "rxhttp.baseUrl";
    private static final Gson GSON = new Gson();
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp get(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return new RxHttp(path);
        }
        // Relative paths go to the rxhttp.baseUrl property or ApiConfig.baseUrl, where RxHttp
        // prefixes the domain declared with its @DefaultDomain annotation.
        return new RxHttp(System.getProperty(BASE_URL_PROPERTY, ApiConfig.baseUrl) + path);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> GSON.fromJson(execute(), type)).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.append(query.length() == 0 ? '?' : '&')
                    .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                // A non-2xx status fails with a plain IOException, where RxHttp raises its
                // HttpStatusCodeException.
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
