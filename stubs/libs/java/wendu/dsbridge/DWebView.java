// Stand-in for DSBridge's DWebView: a WebView whose page calls reach registered Java objects and which calls the page's handlers.
// The page side: it calls _dsbridge.call(method, '{"data":arg}') and reads {"data":result}; the app's calls reach
// window._handleMessageFromNative({"method":name,"data":argsArray}).
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argJson) {
                JSONObject ret = new JSONObject();
                ret.put("data", callFromPage(method, JSON.parseObject(argJson).get("data")));
                return ret.toJSONString();
            }
        }, "_dsbridge");
    }

    /** Methods of object marked @JavascriptInterface become callable by the page as "namespace.method", or "method" for a null namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    /** What a page call does: runs the named one-argument @JavascriptInterface method with arg and returns its result. */
    public Object callFromPage(String method, Object arg) {
        int dot = method.lastIndexOf('.');
        Object target = objects.get(dot < 0 ? "" : method.substring(0, dot));
        String name = method.substring(dot + 1);
        if (target != null) {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == 1
                        && m.isAnnotationPresent(JavascriptInterface.class)) {
                    try {
                        return m.invoke(target, arg);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(method, e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no page-callable method " + method);
    }

    /** Calls the page's handler registered under name with args passed as a JSON array. */
    public void callHandler(String name, Object[] args) {
        JSONObject info = new JSONObject();
        info.put("method", name);
        info.put("data", args);
        evaluateJavascript("window._handleMessageFromNative(" + info.toJSONString() + ")", null);
    }
}
