package app.webaccess;

import http.Filter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * TimingFilter是一个用于计算请求处理时间的过滤器。
 */
public final class TimingFilter implements Filter {
    @Override
    public final Object invoke(Object obj) {
        Function1 next = (Function1) obj;
        Intrinsics.checkNotNullParameter(next, "next");
        // Wraps next in the timing handler, so each request passing through this filter logs how
        // long the rest of the chain took.
        return new DelegatingHandler(2, next);
    }
}
