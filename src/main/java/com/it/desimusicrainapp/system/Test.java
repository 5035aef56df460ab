/*
 * Subclasses the loopj SyncHttpClient, which runs each request on the calling thread, and
 * overrides its request dispatch without changing what it does.
 */
package com.it.desimusicrainapp.system;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class Test extends SyncHttpClient {
	 @Override
	    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
	                                        String contentType, ResponseHandlerInterface responseHandler, Context context) {
	        // Every argument passes through unchanged, so the returned handle and behavior are
	        // exactly the superclass's.
	        return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
	    }
}
