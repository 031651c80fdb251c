package lib.base.core.network.request;

public class RequestOptions {
    public final int connectTimeout;
    public final int readTimeout;

    RequestOptions(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
