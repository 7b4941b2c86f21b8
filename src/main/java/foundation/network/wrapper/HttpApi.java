package foundation.network.wrapper;

/**
 * Base of every Ec*Api: a request to one apiURI and the listener that its answer goes to.
 */
public class HttpApi {
	public HttpApiResponse httpApiResponse;
}
