/*
 * Callback told of an answer, given the HttpApi it belongs to.
 */
package foundation.network.wrapper;

public interface HttpApiResponse {
	void OnHttpResponse(HttpApi api);
}
