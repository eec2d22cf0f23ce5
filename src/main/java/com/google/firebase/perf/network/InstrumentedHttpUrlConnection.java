/*
 * Wraps a HttpURLConnection and forwards each call to it while filling one metric builder with
 * URL, method, response code, content type, sizes and timings. The timer starts at the first of
 * connect or any response accessor, guarded by the -1 sentinel in requestStartMicros, so later
 * calls never restart it. The first call to getResponseCode or getResponseMessage fixes the time
 * to response initiated. Any IOException from the connection stamps the completion time, logs an
 * error metric and is rethrown unchanged. Body streams are wrapped in instrumenting streams that
 * share the same builder and timer, while non-stream content completes the metric at once.
 */
package com.google.firebase.perf.network;

import com.google.firebase.perf.network.InstrumentHttpInputStream;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.network.InstrumentHttpOutputStream;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

/**
 * Wraps an existing {@link HttpURLConnection} instance and records performance events.
 */
public final class InstrumentedHttpUrlConnection
{
	
	public static final AndroidLogger LOGGER = AndroidLogger.getInstance();
	
	public final HttpURLConnection connection;
	public final NetworkRequestMetricBuilder metricBuilder;
	public final Timer timer;
	
	/**
	 * -1 means the request has not started. Both connect and recordRequestMethod check it, so the
	 * timer is reset and the start time stamped only once.
	 */
	public long requestStartMicros = -1;
	/**
	 * -1 until the first response-code or response-message call; after that it holds the
	 * microseconds elapsed since the timer was reset.
	 */
	public long responseStartMicros = -1;
	
	public InstrumentedHttpUrlConnection(final HttpURLConnection connection, final Timer timer, final NetworkRequestMetricBuilder metricBuilder)
	{
		this.connection = connection;
		this.metricBuilder = metricBuilder;
		this.timer = timer;
		
		// The URL is recorded eagerly, so even a request that fails at connect reports its target.
		metricBuilder.setUrl(connection.getURL().toString());
	}
	
	public final void connect() throws IOException
	{
		if (requestStartMicros == -1)
		{
			// Resetting here makes every later getDurationMicros call measure from this moment.
			timer.reset();
			requestStartMicros = timer.getMicros();
			metricBuilder.setRequestStartTimeMicros(requestStartMicros);
		}
		
		try
		{
			connection.connect();
		}
		catch (final IOException e)
		{
			metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
			NetworkRequestMetricBuilderUtil.logError(metricBuilder);
			
			throw e;
		}
	}
	
	public final Object getContent() throws IOException
	{
		final Timer timer = this.timer;
		
		recordRequestMethod();
		
		final int code = connection.getResponseCode();
		final NetworkRequestMetricBuilder metricBuilder = this.metricBuilder;
		
		metricBuilder.setHttpResponseCode(code);
		
		Object content;
		try
		{
			content = connection.getContent();
		}
		catch (final IOException e)
		{
			metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
			NetworkRequestMetricBuilderUtil.logError(metricBuilder);
			
			throw e;
		}
		
		// For stream content the metric is not finished here; the builder and timer pass to the
		// wrapper stream that the caller receives.
		if (content instanceof InputStream)
		{
			metricBuilder.setResponseContentType(connection.getContentType());
			
			content = new InstrumentHttpInputStream((InputStream)content, metricBuilder, timer);
		}
		else
		{
			metricBuilder.setResponseContentType(connection.getContentType());
			// The payload size comes from the Content-Length header; HttpURLConnection reports -1
			// when the length is unknown, and that value is recorded as it is.
			metricBuilder.setResponsePayloadBytes((long)connection.getContentLength());
			
			metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
			// build finishes the metric right away, since no wrapper stream is handed out on this
			// path.
			metricBuilder.build();
		}
		
		return content;
	}
	
	/**
	 * Same flow as getContent, except the connection picks the content handler matching the first
	 * acceptable class in types.
	 */
	public final Object getContentOfTypes(final Class<?>[] types) throws IOException
	{
		final Timer timer = this.timer;
		
		recordRequestMethod();
		
		final int code = connection.getResponseCode();
		final NetworkRequestMetricBuilder metricBuilder = this.metricBuilder;
		
		metricBuilder.setHttpResponseCode(code);
		
		Object content;
		try
		{
			content = connection.getContent(types);
		}
		catch (final IOException e)
		{
			metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
			NetworkRequestMetricBuilderUtil.logError(metricBuilder);
			
			throw e;
		}
		
		if (content instanceof InputStream)
		{
			metricBuilder.setResponseContentType(connection.getContentType());
			
			content = new InstrumentHttpInputStream((InputStream)content, metricBuilder, timer);
		}
		else
		{
			metricBuilder.setResponseContentType(connection.getContentType());
			metricBuilder.setResponsePayloadBytes((long)connection.getContentLength());
			
			metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
			metricBuilder.build();
		}
		
		return content;
	}
	
	public final InputStream getErrorStream()
	{
		final NetworkRequestMetricBuilder metricBuilder = this.metricBuilder;
		final Timer timer = this.timer;
		
		recordRequestMethod();
		
		try
		{
			// Unlike the other accessors, a failure to read the response code is only logged,
			// because getErrorStream declares no IOException and still returns whatever error
			// stream exists.
			metricBuilder.setHttpResponseCode(connection.getResponseCode());
		}
		catch (final IOException e)
		{
			LOGGER.error("IOException thrown trying to obtain the response code");
		}
		
		InputStream errorStream = connection.getErrorStream();
		// getErrorStream returns null when there was no error response or no body, so only a real
		// stream is wrapped.
		if (errorStream != null)
		{
			errorStream = new InstrumentHttpInputStream(errorStream, metricBuilder, timer);
		}
		
		return errorStream;
	}
	
	public final InputStream getInputStream() throws IOException
	{
		final Timer timer = this.timer;
		
		recordRequestMethod();
		
		final int code = connection.getResponseCode();
		final NetworkRequestMetricBuilder metricBuilder = this.metricBuilder;
		
		metricBuilder.setHttpResponseCode(code);
		// The content type is read before getInputStream, so it is recorded even when opening the
		// body fails.
		metricBuilder.setResponseContentType(connection.getContentType());
		
		InputStream in = null;
		try
		{
			in = connection.getInputStream();
		}
		catch (final IOException e)
		{
			metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
			NetworkRequestMetricBuilderUtil.logError(metricBuilder);
			throw e;
		}
		
		if (in != null)
		{
			in = new InstrumentHttpInputStream(in, metricBuilder, timer);
		}
		
		return in;
	}
	
	/**
	 * The request body stream is wrapped with the same builder and timer; unlike the response
	 * accessors, this path does not call recordRequestMethod.
	 */
	public final OutputStream getOutputStream() throws IOException
	{
		final Timer timer = this.timer;
		final NetworkRequestMetricBuilder metricBuilder = this.metricBuilder;
		OutputStream out = null;
		
		try
		{
			out = connection.getOutputStream();
		}
		catch (final IOException e)
		{
			metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
			NetworkRequestMetricBuilderUtil.logError(metricBuilder);
			throw e;
		}
		
		if (out != null)
		{
			out = new InstrumentHttpOutputStream(out, metricBuilder, timer);
		}
		
		return out;
	}
	
	public final int getResponseCode() throws IOException
	{
		final Timer timer = this.timer;
		
		recordRequestMethod();
		
		// Only the first response accessor stamps the time to response initiated. For example, a
		// first call 120000 µs after the reset records 120000, and later calls leave it untouched.
		if (responseStartMicros == -1)
		{
			responseStartMicros = timer.getDurationMicros();
			metricBuilder.setTimeToResponseInitiatedMicros(responseStartMicros);
		}
		
		int responseCode = -1;
		final NetworkRequestMetricBuilder metricBuilder = this.metricBuilder;
		
		try
		{
			responseCode = connection.getResponseCode();
			metricBuilder.setHttpResponseCode(responseCode);
		}
		catch (final IOException e)
		{
			metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
			NetworkRequestMetricBuilderUtil.logError(metricBuilder);
			
			throw e;
		}
		
		return responseCode;
	}
	
	public final String getResponseMessage() throws IOException
	{
		final Timer timer = this.timer;
		
		recordRequestMethod();
		
		if (responseStartMicros == -1)
		{
			responseStartMicros = timer.getDurationMicros();
			metricBuilder.setTimeToResponseInitiatedMicros(responseStartMicros);
		}
		
		String responseMessage = null;
		final NetworkRequestMetricBuilder metricBuilder = this.metricBuilder;
		
		try
		{
			responseMessage = connection.getResponseMessage();
			// The response code is recorded alongside the message, so the metric has it even if
			// getResponseCode is never called.
			metricBuilder.setHttpResponseCode(connection.getResponseCode());
		}
		catch (final IOException e)
		{
			metricBuilder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
			NetworkRequestMetricBuilderUtil.logError(metricBuilder);
			throw e;
		}
		
		return responseMessage;
	}
	
	/**
	 * Identity, equality and string form all defer to the wrapped connection.
	 */
	@Override
	public final int hashCode()
	{
		return connection.hashCode();
	}
	
	@Override
	public final boolean equals(final Object obj)
	{
		return connection.equals(obj);
	}
	
	@Override
	public final String toString()
	{
		return connection.toString();
	}
	
	/**
	 * Called at the start of each response accessor: it starts the timer if connect was skipped,
	 * then records the method.
	 */
	public final void recordRequestMethod()
	{
		if (requestStartMicros == -1)
		{
			final Timer timer = this.timer;
			
			timer.reset();
			
			requestStartMicros = timer.getMicros();
			metricBuilder.setRequestStartTimeMicros(requestStartMicros);
		}
	
		final NetworkRequestMetricBuilder metricBuilder = this.metricBuilder;
		final HttpURLConnection connection = this.connection;
		
		final String method = connection.getRequestMethod();
		if (method != null)
		{
			// Given that the supported methods, as per the javadoc of getRequestMethod, are GET, POST, HEAD, OPTIONS,
			// PUT, DELETE or TRACE, simply set the string.
			metricBuilder.setHttpMethod(method);
		}
		else if (connection.getDoOutput())
		{
			// When no method is set, a connection opened for output is reported as POST.
			metricBuilder.setHttpMethod("POST");
		}
		else
		{
			// Java's HTTP/S URL connection uses GET by default.
			metricBuilder.setHttpMethod("GET");
		}
	}
}
