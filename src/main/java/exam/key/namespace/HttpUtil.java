/*
 * Sends a form-encoded POST and returns the response body as one string. Cookies carry across
 * calls through the static ZwfwActivity.cookieStore, which is read before the request and written
 * back after it. Any exception is caught and turned into the text "读取失败", so callers must check
 * the returned text rather than expect an exception.
 */
package exam.key.namespace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.NameValuePair;
import org.apache.http.protocol.HTTP;

public final class HttpUtil
{
	public static String post(String str_url, List<? extends NameValuePair> p)
	{
		String result = "";
		try
		{
			HttpPost httppost = new HttpPost(str_url);
			// A null or empty list sends a POST with no body.
			if(p != null && p.size() > 0)
			{
				httppost.setEntity(new UrlEncodedFormEntity(p,
	                    HTTP.UTF_8));
			}
			httppost.addHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=\"UTF-8\"");

			DefaultHttpClient httpclient = new DefaultHttpClient();
			// 使用预先保存的cookie信息
			if (ZwfwActivity.cookieStore != null)
			{
				httpclient.setCookieStore(ZwfwActivity.cookieStore);
			}
			HttpResponse response = httpclient.execute(httppost);
			StringBuilder builder = new StringBuilder();

			// InputStreamReader with no charset decodes with the platform default.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(response.getEntity().getContent()));

			// Lines are joined with no separator, so "a\nb" comes back as "ab".
			for (String s = reader.readLine(); s != null; s = reader
					.readLine())
			{
				builder.append(s);
			}
			result = builder.toString();
			// Stored only after a full read, so a failed request keeps the earlier cookies.
			ZwfwActivity.cookieStore = httpclient.getCookieStore();
		}

		catch (Exception e)
		{
			System.out.println("downloadhtml失败：" + e);
			result = "读取失败";
		}
		return result;
	}
}
