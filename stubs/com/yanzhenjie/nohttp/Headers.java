// Stand-in for NoHttp's com.yanzhenjie.nohttp.Headers (NoHttp is not served here):
// a response's headers, name to values.
package com.yanzhenjie.nohttp;

import java.util.LinkedHashMap;
import java.util.List;

public class Headers extends LinkedHashMap<String, List<String>> {
}
