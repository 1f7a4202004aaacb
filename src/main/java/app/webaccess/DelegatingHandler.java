/*
 * Adapts a wrapped function in one of four ways chosen by id. Ids 0 and 1 pass the request
 * straight to the delegate, and id 2 times the delegate's handling and logs the duration. Any
 * other id treats the delegate as a lens getter and returns the first value it yields, or null.
 */
package app.webaccess;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.http4k.core.Request;
import org.http4k.core.Response;

public final class DelegatingHandler implements Function1 {
  public final int id;
  public final Function1 delegate;

  public DelegatingHandler(int id, Function1 handle) {
    this.id = id;
    this.delegate = handle;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.id) {
      case 0:
        Request request = (Request) obj;
        Intrinsics.checkNotNullParameter(this.delegate, "$handle");
        Intrinsics.checkNotNullParameter(request, "it");
        return this.delegate.invoke(request);
      case 1:
        Request request2 = (Request) obj;
        Intrinsics.checkNotNullParameter(this.delegate, "$handle");
        Intrinsics.checkNotNullParameter(request2, "it");
        return this.delegate.invoke(request2);
      case 2:
        Request request3 = (Request) obj;
        Intrinsics.checkNotNullParameter(this.delegate, "$next");
        Intrinsics.checkNotNullParameter(request3, "request");
        // Wall-clock milliseconds are taken around the call. If the delegate throws, the log line
        // is skipped and the exception propagates.
        long startMillis = System.currentTimeMillis();
        Response response = (Response) this.delegate.invoke(request3);
        long endMillis = System.currentTimeMillis();
        Log.d("WEBACCESS", "Request to " + request3.getUri() + " took " + (endMillis - startMillis) + "ms");
        return response;
      default:
        Function1 getLens = this.delegate;
        Intrinsics.checkNotNullParameter(getLens, "$getLens");
        Intrinsics.checkNotNullParameter(obj, "it");
        List list = (List) getLens.invoke(obj);
        // An empty list yields null, so an absent value reads as missing instead of throwing.
        return list.isEmpty() ? null : CollectionsKt.first(list);
    }
  }
}
