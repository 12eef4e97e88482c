// Replacement for the unserved zilla library: only the members this app calls.
package zilla.libcore.api;

import android.util.Log;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import zilla.libcore.util.Util;

/**
 * The app's Retrofit 1.9 adapter and its network-error toast. The app's Application assigns
 * {@link #NormalRestAdapter} (built with retrofit.RestAdapter.Builder) before any screen starts.
 */
public class ZillaApi {

    private static final String TAG = "ZillaApi";

    public static RestAdapter NormalRestAdapter;

    public static <T> T create(Class<T> service) {
        return NormalRestAdapter.create(service);
    }

    /** Shows a toast that says what went wrong with a Retrofit call. */
    public static void dealNetError(RetrofitError error) {
        Log.w(TAG, "network error", error);
        Util.toastMsg(messageOf(error));
    }

    private static String messageOf(RetrofitError error) {
        if (error == null || error.getKind() == null) {
            return "网络请求失败";
        }
        switch (error.getKind()) {
            case NETWORK:
                Throwable cause = error.getCause();
                if (cause instanceof SocketTimeoutException) {
                    return "网络连接超时，请稍后重试";
                }
                if (cause instanceof UnknownHostException) {
                    return "无法连接到服务器，请检查网络";
                }
                return "网络连接失败，请检查网络";
            case HTTP:
                int status = error.getResponse() == null ? 0 : error.getResponse().getStatus();
                switch (status) {
                    case 401:
                        return "登录已失效，请重新登录";
                    case 403:
                        return "没有访问权限";
                    case 404:
                        return "请求的地址不存在";
                    case 500:
                        return "服务器内部错误";
                    case 502:
                        return "服务器网关错误";
                    default:
                        return "服务器错误（" + status + "）";
                }
            case CONVERSION:
                return "数据解析失败";
            default:
                return "网络请求失败";
        }
    }
}
