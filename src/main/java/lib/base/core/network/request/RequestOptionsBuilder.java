package lib.base.core.network.request;

public class RequestOptionsBuilder {

    /** Connect and read timeouts of 15 s each. */
    public RequestOptions build() {
        return new RequestOptions(15000, 15000);
    }
}
