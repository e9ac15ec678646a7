/*
 * Forwards analytics events to the listener from setListener, but only when AssetsUtil.sdk_version
 * is at least 16, the app runs on Android and a listener is set; otherwise events are dropped
 * silently. f wraps one key and value in a one-entry map before forwarding.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtils
{
	private static FlurryListener listener;

	public static void f(String eventName, String paramKey, String paramValue)
	{
		if (AssetsUtil.sdk_version < 16)
			return;
		if (Gdx.app.getType() == Application.ApplicationType.Android)
		{
			Map<String, String> params = new HashMap<String, String>(1);
			params.put(paramKey, paramValue);
			if (listener != null)
				listener.logEvent(eventName, params);
		}
	}

	public static void logEvent(String eventName, HashMap params)
	{
		if (AssetsUtil.sdk_version < 16)
			return;
		if (Gdx.app.getType() == Application.ApplicationType.Android)
			if (listener != null)
				listener.logEvent(eventName, params);
	}

	public static void setListener(FlurryListener flurryListener)
	{
		listener = flurryListener;
	}

	public static abstract interface FlurryListener
	{
		public abstract void logEvent(String eventName, Map<String, String> params);
	}

}
