/*
 * Wraps the next handler in an http4k filter chain so each request is timed.
 */
package app.webaccess;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.http4k.core.Filter;
import org.http4k.core.Request;
import org.http4k.core.Response;

/**
 * TimingFilter是一个用于计算请求处理时间的过滤器。
 */
public final class TimingFilter implements Filter {
    @Override
    public final Function1<Request, Response> invoke(Function1<? super Request, ? extends Response> next) {
        Intrinsics.checkNotNullParameter(next, "next");
        // Mode 2 of DelegatingHandler logs each request's duration in milliseconds.
        return new DelegatingHandler(2, next);
    }
}
