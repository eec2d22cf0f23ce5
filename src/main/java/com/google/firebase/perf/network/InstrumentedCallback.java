/*
 * Wraps an OkHttp callback so that each asynchronous call's network metric is recorded before the
 * caller's own callback runs. The constructor makes a fresh metric builder from the transport
 * manager. The timer and the request start time come from whoever enqueued the call. On failure it
 * copies the request URL and method when present, stamps the start and elapsed times, and logs an
 * error metric. On success it passes the response to the shared helper in
 * FirebasePerfOkHttpClient, and in both cases the delegate is called last.
 */
package com.google.firebase.perf.network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

/**
 * {@link Callback} wrapper that records the network metric before the callback is invoked.
 */
public final class InstrumentedCallback implements Callback
{
	public final Callback delegate;
	public final NetworkRequestMetricBuilder metricBuilder;
	public final long requestStartMicros;
	public final Timer timer;
	
	public InstrumentedCallback(final Callback delegate, final TransportManager metricConfig, final Timer timer, final long requestStartMicros)
	{
		this.delegate = delegate;
		this.metricBuilder = NetworkRequestMetricBuilder.builder(metricConfig);
		this.requestStartMicros = requestStartMicros;
		this.timer = timer;
	}
	
	@Override
	public final void onFailure(final Call call, final IOException e)
	{
		final Request request = call.request();
		final NetworkRequestMetricBuilder metricBuilder = this.metricBuilder;
		
		if (request != null)
		{
			final HttpUrl url = request.url();
			if (url != null)
			{
				metricBuilder.setUrl(url.url().toString());
			}
			
			final String method = request.method();
			if (method != null)
			{
				metricBuilder.setHttpMethod(method);
			}
		}
		
		metricBuilder.setRequestStartTimeMicros(requestStartMicros);
		
		// Elapsed time is read before the delegate runs, so the caller's own handling of the
		// failure is not counted in the metric.
		metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
		NetworkRequestMetricBuilderUtil.logError(metricBuilder);
		
		delegate.onFailure(call, e);
	}
	
	@Override
	public final void onResponse(final Call call, final Response response) throws IOException
	{
		// The duration argument is evaluated before delegate.onResponse, so the metric ends when
		// the response arrives rather than after the caller has processed it.
		FirebasePerfOkHttpClient.sendNetworkMetric(response, metricBuilder, requestStartMicros, timer.getDurationMicros());
		
		delegate.onResponse(call, response);
	}
}
