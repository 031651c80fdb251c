package lib.base.core.network.request;

public class RequestOptionsBuilder {
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    public RequestOptions build() {
        return new RequestOptions(connectTimeout, readTimeout);
    }
}
