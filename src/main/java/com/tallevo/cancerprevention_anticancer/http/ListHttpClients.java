/*
 * Sends blocking HTTP requests to the app's server and returns each response body as one String.
 * Almost every method follows the same path: take a client from MyHttpClients, start from PATH,
 * append the caller's endpoint text and then each map entry as key=value&, trim the last
 * character, wrap the URL in a GET, POST or DELETE, execute it, and read the whole entity into a
 * String. Callers tell the outcomes apart by the return value: the body text, "-1" when the caught
 * exception's text contains "refused", or null for any other failure. The methods share nothing
 * except PATH and whatever client MyHttpClients hands out, so each call builds its request from
 * scratch. baiduLocate is the one exception: it targets an outside geocoding endpoint and ignores
 * PATH and the map.
 */
package com.tallevo.cancerprevention_anticancer.http;

import android.content.Context;
import android.util.Log;

import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.utils.DebugUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * Holds no instance state; its methods differ mainly in request type, in whether values are
 * URL-encoded, and in how and when they log the URL.
 */
public class ListHttpClients {

	/**
	 * Public and not final, so any code can reassign it, and every method reads it again on each
	 * call. It ends in a slash, so endpoint text that also begins with one gives a double slash.
	 * Example: s = "getDoctor?" yields a request that starts with PATH + "getDoctor?".
	 */
	public static String PATH = AppConfig.BASE_URL + "/_fight_cancer_interface/";//Http根路径

	/**
	 * 显示医生的信息
	 */
	public static String AnticanhttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		// The client comes from MyHttpClients on every call, and no method here creates,
		// configures or shuts down a client itself.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		// No '?' is inserted between s and the first key, so the query separator has to be part of
		// s. Trace: s = "doc?" with maps {id=5, page=2} gives PATH + "doc?id=5&page=2&" before the
		// trim, with the key order set by ConcurrentHashMap iteration rather than insertion order.
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {

			// Keys and values are appended as given, with no URL encoding, so callers must pass
			// text that is already URL-safe; only SearchhttpGet and ShareSearchhttpGet encode
			// values.
			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				// ConcurrentHashMap rejects null keys and values, so each key normally has a
				// value. If another thread removes the key after next(), get returns null and
				// StringBuffer.append writes the four letters null.
				url.append(maps.get(keySet));

				// Every pair ends with &, and the deleteCharAt after the loop removes the last
				// one. With a non-null but empty map nothing is appended, so that same call
				// removes the last character of s instead.
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}

		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());

		// 设置编码参数
		httpGet.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		
		// Like the content-charset entry above, these go into the request's HttpParams and are not
		// request headers. http.protocol.content-charset is the HttpClient parameter for the
		// charset of request content; none of these entries adds a header to the request.
		httpGet.getParams().setParameter("Content-Encoding", "UTF-8");

		httpGet.getParams().setParameter("; charset=", "UTF-8");

		httpGet.getParams().setParameter("US-ASCII", "UTF-8");
		DebugUtil.debug("显示医生的信息:"+url.toString());
		// The URL is built and HttpGet is constructed before this try. A string that is not a
		// valid URI, for example a value containing a raw space, therefore makes the HttpGet
		// constructor throw IllegalArgumentException to the caller instead of producing null.
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			// The body is read in full whatever the status code. The status line is never checked,
			// so a server error page reaches the caller just like normal data.
			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			// Failures are reported only through the stack trace and the return value; nothing is
			// retried.
			e.printStackTrace();
			String error = e.toString();
			// Only an exception whose toString contains "refused", such as a refused connection,
			// becomes "-1". Timeouts, unknown hosts and read errors fall through to null, so
			// callers need to treat both values as failure.
			if (error.contains("refused")) {
				return "-1";
			}
		}

		// Reached after any exception other than the refused case, or when toString gave no text.
		return null;

	}
	
	
	/**
	 * 个人界面
	 */
	public static String PersonalhttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		// Uses the same build, execute and read path as AnticanhttpGet, but without the HttpParams
		// entries.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				url.append(maps.get(keySet));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}

		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());

		// Logged after the trailing & has been removed, so the printed text is exactly the string
		// HttpGet receives.
		DebugUtil.debug("个人界面+"+url.toString());
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			// EntityUtils.toString takes the charset from the response's Content-Type and falls
			// back to ISO-8859-1 when none is named. This holds for every method here, so a server
			// that omits the charset gets its UTF-8 text decoded wrongly.
			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}

	/**
	 * 私信
	 */
	public static String PrviateletterhttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		// Behaves the same as PersonalhttpGet but logs nothing, and has the same body, "-1" or
		// null result.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				url.append(maps.get(keySet));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}

		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());

		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}

	/**
	 * 活动详情
	 */
	public static String Doing_Item_httpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		// The same query loop as above, written without blank lines; the trim after it has the
		// same empty-map behaviour.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}
		// On Android, System.out is routed to logcat, so the full URL, including every parameter
		// value, is written to the device log.
		System.out.println("活动详情=" + url.toString());
		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());

		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * 我的活动
	 * 
	 * @return
	 */
	public static String MyDoing_Item_httpGet(final Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		// urlPath plays the role that s has elsewhere. The final modifiers on context and maps do
		// not change what the method does.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(urlPath);
		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				url.append(maps.get(keySet));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}
		// Printed before the request object exists, so the URL is logged even when the HttpGet
		// constructor then rejects it.
		System.out.println("MyDoing_Item_httpGet=" + url.toString());

		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());

		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;
	}

	/**
	 * 
	 * 我发起的活动
	 */
	public static String MyInitiatedhttpGet(Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(urlPath);
		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				url.append(maps.get(keySet));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}

		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());

		// Printed after HttpGet is built, so if the constructor throws on a malformed URL this
		// line never runs and nothing is logged.
		System.out.println("我的活动="+url.toString());
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}

	/**
	 * 发起活动
	 */
	public static String MySendDoinghttpGet(Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		// Builds the URL exactly as the GET helpers do; only the request type below differs.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(urlPath);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}
		System.out.println("发起活动" + url.toString());

		// 以Post方式发送数据
		HttpPost httpPost = new HttpPost(url.toString());

		// The POST carries no entity. Every parameter travels in the query string built above, the
		// request body is empty, and the server has to read the values from the URL.
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpPost);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}
	
	

	/**
	 * 
	 * 互助的搜索
	 */
	public static String InterQuehttpGet(Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		// Sends a GET whose values, like most methods here, are not encoded; the search text must
		// already be URL-safe.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(urlPath);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}

		// 以Get方式发送数据
		System.out.println("互助的搜索=" + url.toString());
		// Created after the log line, unlike most of the other methods, so the attempted URL is
		// printed even when construction fails.
		HttpGet httpGet = new HttpGet(url.toString());
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}

	/**
	 * 
	 * 精确查找
	 */
	public static String ExacthttpGet(Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		// Trace with urlPath = "find?" and maps {name=x}: the loop gives "find?name=x&", the trim
		// gives "find?name=x", and the GET goes to PATH + "find?name=x".
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(urlPath);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}

		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());
		DebugUtil.debug("DD", "精确查找=" + url.toString());
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}

	/**
	 * 关注
	 */
	public static String FollowerhttpGet(Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		// No limit is placed on the number or length of parameters, so the URL grows with the map.
		url.append(urlPath);

		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}
		Log.i("HSL", "请求的接口：" + url.toString());
		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * 意见反馈
	 */
	public static String FeedbackhttpGet(final Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		// Map values go into the URL unencoded, so free text must be URL-safe before it is put in
		// the map; SearchhttpGet shows the encoded variant.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(urlPath);
		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				url.append(maps.get(keySet));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}

		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());

		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}

	/**
	 * 我 的收藏
	 */

	public static String FavoriteshttpGet(Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(urlPath);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}
		System.out.println("  我的收藏=" + url.toString());
		// 以Get方式发送数据
		HttpGet httpget = new HttpGet(url.toString());
		// A new request object is created on every call; only the client from MyHttpClients may be
		// reused between calls.
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpget);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}

	/**
	 * PUSH查找 我的推送信息：
	 */
	public static String PushhttpGet(final Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		// Logs nothing, so a failure shows up only through printStackTrace in the catch and the
		// null or "-1" result.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(urlPath);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}
		HttpGet httpGet = new HttpGet(url.toString());
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * 
	 * 搜索医生或者病友
	 */
	public static String SearchhttpGet(final Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(urlPath);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				// Only values go through encodeParam; keys are still appended raw. Example: "lung
				// cancer" becomes "lung+cancer", and "a&b" becomes "a%26b", so an & inside a value
				// cannot split it into a second parameter.
				url.append(encodeParam(maps.get(keySet)));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}
		HttpGet httpGet = new HttpGet(url.toString());

		// Printed after encoding, so the log shows escapes such as %26 and + rather than the
		// original text.
		System.out.println("搜索医生或者病友=" + url.toString());

		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * Turns any value into text with String.valueOf, so null becomes the four letters null, and
	 * then form-encodes that text as UTF-8. Letters, digits and . - * _ stay as they are, a space
	 * becomes +, and every other byte becomes %XX.
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform is required to support UTF-8, so this fallback to the raw,
			// unencoded text is not expected to run.
			return String.valueOf(value);
		}
	}

	/**
	 * 发送请求到服务器
	 */
	public static String SendhttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		// Uses the shared GET path with no logging and no encoding, and has the same body, "-1" or
		// null result.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}
		HttpGet httpGet = new HttpGet(url.toString());
		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * Behaves like SendhttpGet: an unencoded query built from maps, a GET, and the body, "-1" or
	 * null.
	 */
	public static String To_New_httpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}
		HttpGet httpGet = new HttpGet(url.toString());
		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * 主页文章列表
	 */
	public static String Antican_Cancer_Com_NewhttpGet(Context context,
			String s, ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}
		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());
		// The parameter order in this URL follows ConcurrentHashMap iteration, so it can differ
		// from the order in which the caller put the entries; a server that reads parameters by
		// name is not affected.
		System.out.println("主页文章列表api=" + url.toString());

		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * 社区广场的请求，额外带上innerType参数
	 * 
	 * @param context
	 * @param s
	 *            请求接口名
	 * @param maps
	 *            发送给服务器的参数名以及值
	 * @param innerType
	 * @return
	 */
	public static String Antican_Cancer_Eat_fragment_httpGet(Context context,
			String s, ConcurrentHashMap<String, Object> maps,String innerType) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}
		
		// Appended after the trim, so it always begins with &. Trace: s = "list?" with maps
		// {page=1} gives PATH + "list?page=1&innerType=" + innerType, and with maps null it gives
		// PATH + "list?&innerType=" + innerType. innerType is not encoded, and a null innerType
		// appends the text null.
		url.append("&innerType=");
		url.append(innerType);

		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());
		DebugUtil.debug("社区广场的接口:"+url.toString());
		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * A plain variant of the shared GET path with no logging: unencoded map values, the client
	 * from MyHttpClients, and a body, "-1" or null result.
	 */
	public static String CancerhttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}
		HttpGet httpGet = new HttpGet(url.toString());
		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * 分享的搜索
	 * 
	 * @param context
	 * @param s
	 * @param maps
	 * @return
	 */
	public static String ShareSearchhttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				// Values are encoded as in SearchhttpGet, so the URL logged below contains the
				// encoded form and keys are still sent raw.
				url.append(encodeParam(maps.get(keySet)));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}

		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());
		DebugUtil.debug("搜索的接口:"+url.toString());
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}

	/**
	 * 获取活动列表
	 * 
	 * @param s
	 * @param maps
	 * @return
	 */
	public static String DoinghttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		// Sends a GET of the list endpoint named by s; paging or filter values must arrive through
		// maps, already URL-safe.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				url.append(maps.get(keySet));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}
		System.out.println("活动get=" + url.toString());

		// 以Get方式发送数据
		HttpGet httpget = new HttpGet(url.toString());

		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpget);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			// The whole response is read into one String before the method returns, so a large
			// list is held entirely in memory at once.
			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}

	/**
	 * 
	 * 
	 * 心情笔记
	 */
	public static String HeartnoteshttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				url.append(maps.get(keySet));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}
		// Logged before HttpGet is constructed, so a URL that the constructor rejects is still
		// recorded.
		DebugUtil.debug("心情笔记+"+url.toString());
		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}
	
	/**
	 * 
	 * 
	 * 社区广场
	 */
	public static String InteractionhttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				url.append(maps.get(keySet));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}
		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());
		// Same request path as HeartnoteshttpGet; only the logging call and its position, after
		// the HttpGet is built, differ.
		DebugUtil.debug("HSL", "==社区广场接口："+url.toString());
		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * 
	 * 
	 * 个人资料
	 * 
	 * @param context
	 * @param s
	 * @param maps
	 * @return
	 */
	public static String MinehttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// The same query loop as the commented methods: key=value& for each entry, then the
		// trailing & is removed.
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// Removes the trailing &, or, with a non-null empty map, the last character of s.
			url.deleteCharAt(url.length() - 1);
		}
		DebugUtil.debug("个人资料="+url.toString());
		HttpGet httpget = new HttpGet(url.toString());
		try {
			HttpResponse httpResponse = httpClient.execute(httpget);
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * 
	 * 
	 * 个人资料
	 * 
	 * @param context
	 * @param s
	 * @param maps
	 * @return
	 */
	public static String ComplehttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		// Sends the same request as MinehttpGet; the two differ only in where and how they log the
		// URL.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);

		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				url.append(maps.get(keySet));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);

		}

		// 以Get方式发送数据
		HttpGet httpget = new HttpGet(url.toString());
		System.out.println("个人资料=" + url.toString());
		try {

			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpget);

			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			if (result != null) {
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}

		return null;

	}

	/**
	 * 推送
	 */
	public static String MyPushhttpGet(final Context context,
			String urlPath, final ConcurrentHashMap<String, Object> maps) {
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(urlPath);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
			// Logging sits inside the maps != null block, so a call with null maps sends the
			// request without printing its URL.
			DebugUtil.debug("URL="+url.toString());
		}

		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());
		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * 更新 服务器
	 */
	public static String UpdatehttpGet(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		// Sends a GET with the map in the query string, like the read helpers; whatever the server
		// updates depends on the endpoint named by s.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
			// As in MyPushhttpGet, the URL is logged only when maps is non-null.
			DebugUtil.debug("URL=="+url.toString());
		}
		// 以Get方式发送数据
		HttpGet httpGet = new HttpGet(url.toString());
		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}

	/**
	 * 百度逆地理编码定位，不是本服务器的接口
	 */
	public static String baiduLocate(String lat, String lng) {
		// Ignores PATH: lat and lng are joined with a comma and placed directly in the location
		// parameter without encoding, so they must be plain decimal text. Example: lat "39.9" and
		// lng "116.4" give location=39.9,116.4. The key parameter is fixed inside the string.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		String url = "http://api.map.baidu.com/geocoder?output=json&location="
				+ lat + "," + lng + "&key=YOUR_BAIDU_MAP_KEY";
		// 不把key打印到日志里
		System.out.println("百度定位api=" + lat + "," + lng);
		// 以Post方式发送数据
		HttpPost httpPost = new HttpPost(url);
		// Sent as a POST with no entity, so all input is in the query string.
		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			// The body returned here does not depend on the status code, the same as in the server
			// helpers.
			if (result != null) {
				// 去掉返回内容中的换行和空格
				if (result.indexOf("\n") != -1) {
					// replaceAll treats its arguments as regular expressions, and both patterns
					// here match a single literal character. Spaces are removed only when a
					// newline is present, so a one-line body keeps its spaces, and in a multi-line
					// body spaces inside JSON string values are removed as well.
					result = result.replaceAll("\n", "").replaceAll(" ", "");
				}
				System.out.print("百度定位resultStr=" + result);
				return result;
			}
		} catch (Exception e) {
			// There is no "-1" case here: any failure, including a refused connection, ends in
			// null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * DELETE请求 删除 资源
	 */
	public static String delete(Context context, String s,
			ConcurrentHashMap<String, Object> maps) {
		// Issues an HTTP DELETE. HttpDelete carries no entity, so the map can only travel in the
		// query string.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {

			Set<String> KeySet = maps.keySet();

			Iterator<String> iteratorKeySet = KeySet.iterator();

			while (iteratorKeySet.hasNext()) {

				String keySet = iteratorKeySet.next();

				url.append(keySet);

				url.append("=");

				url.append(maps.get(keySet));

				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
			// Logged only when maps is non-null, the same as in MyPushhttpGet and UpdatehttpGet.
			DebugUtil.debug("URL="+url.toString());
		}

		// 以delete方式发送数据
		HttpDelete httpDelete = new HttpDelete(url.toString());

		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpDelete);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}
	
	/**
	 * POST
	 */
	public static String postInfo(Context context, String s, 
			ConcurrentHashMap<String, Object> maps) {
		// The POST counterpart of the GET helpers, the same as MySendDoinghttpGet: parameters in
		// the query string, an empty body, and a body, "-1" or null result.
		HttpClient httpClient = MyHttpClients.getHttpClient();
		StringBuffer url = new StringBuffer(PATH);// 把路径都拼在一起
		url.append(s);
		// 把参数拼接到url上
		if (maps != null) {
			Set<String> KeySet = maps.keySet();
			Iterator<String> iteratorKeySet = KeySet.iterator();
			while (iteratorKeySet.hasNext()) {
				String keySet = iteratorKeySet.next();
				url.append(keySet);
				url.append("=");
				url.append(maps.get(keySet));
				url.append("&");
			}
			// 删除拼接过后url最后一个&
			url.deleteCharAt(url.length() - 1);
		}
		// The URL follows the prefix with no separator and includes every unencoded parameter
		// value.
		System.out.println("Update"+url.toString());
		// 以Post方式发送数据
		HttpPost httpPost = new HttpPost(url.toString());
		try {
			// 接收信息
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// 获得实体信息
			HttpEntity httpEntity = httpResponse.getEntity();
			// As in every other method, any status is accepted and the body text is returned as
			// is.
			String result = EntityUtils.toString(httpEntity);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = e.toString();
			if (error.contains("refused")) {
				return "-1";
			}
		}
		return null;
	}
	
}
