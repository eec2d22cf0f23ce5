package net.zenvinix;

import java.io.IOException;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import timing.Timer;
import tracing.MetricBuilder;

/**
 * {@link ResponseHandler} wrapper that records the response metric before the handler is invoked.
 *
 * @param <T> See {@link ResponseHandler}.
 */
public final class InstrumentedResponseHandler<T> implements ResponseHandler<T>
{
	public final ResponseHandler<? extends T> handler;
	public final Timer timer;
	public final MetricBuilder metricBuilder;
	
	public InstrumentedResponseHandler(final ResponseHandler<? extends T> handler, final Timer timer, final MetricBuilder metricBuilder)
	{
		this.handler = handler;
		this.timer = timer;
		this.metricBuilder = metricBuilder;
	}
	
	@Override
	public final T handleResponse(final HttpResponse response) throws IOException
	{
		final MetricBuilder metricBuilder = this.metricBuilder;
		
		// The end time is taken before the delegate handler runs, so the handler's own processing
		// time is not counted.
		metricBuilder.setEndMicros(timer.now());
		metricBuilder.setResponseCode(response.getStatusLine().getStatusCode());
		
		final Long contentLength = HttpResponseUtils.contentLength(response);
		if (contentLength != null)
		{
			metricBuilder.setContentLength(contentLength);
		}
		
		final String contentType = HttpResponseUtils.contentType(response);
		if (contentType != null)
		{
			metricBuilder.setContentType(contentType);
		}
		
		// The metric is recorded before the handler runs, so it is logged even if the handler then
		// throws.
		metricBuilder.record();
		return handler.handleResponse(response);
	}
}
