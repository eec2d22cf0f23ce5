/*
 * Wraps an Apache HttpClient response handler so the metric is completed and built from the
 * response before the caller's handler sees it. The completion time is taken first, then the
 * status code. The content length and type are added only when the helper finds them; otherwise
 * they are left unset. The delegate's return value and exceptions pass through unchanged.
 */
package com.google.firebase.perf.network;

import java.io.IOException;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

/**
 * {@link ResponseHandler} wrapper that records the response metric before the handler is invoked.
 *
 * @param <T> See {@link ResponseHandler}.
 */
public final class InstrumentedResponseHandler<T> implements ResponseHandler<T>
{
	public final ResponseHandler<? extends T> handler;
	public final Timer timer;
	public final NetworkRequestMetricBuilder metricBuilder;
	
	public InstrumentedResponseHandler(final ResponseHandler<? extends T> handler, final Timer timer, final NetworkRequestMetricBuilder metricBuilder)
	{
		this.handler = handler;
		this.timer = timer;
		this.metricBuilder = metricBuilder;
	}
	
	@Override
	public final T handleResponse(final HttpResponse response) throws IOException
	{
		final NetworkRequestMetricBuilder metricBuilder = this.metricBuilder;
		
		// Stamped before the delegate runs, so the handler's own processing time is excluded.
		metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
		metricBuilder.setHttpResponseCode(response.getStatusLine().getStatusCode());
		
		final Long contentLength = NetworkRequestMetricBuilderUtil.getApacheHttpResponseContentLength(response);
		if (contentLength != null)
		{
			metricBuilder.setResponsePayloadBytes(contentLength);
		}
		
		final String contentType = NetworkRequestMetricBuilderUtil.getApacheHttpResponseContentType(response);
		if (contentType != null)
		{
			metricBuilder.setResponseContentType(contentType);
		}
		
		// Built before delegating, so the metric is recorded even if the handler then throws.
		metricBuilder.build();
		return handler.handleResponse(response);
	}
}
