/*
 * Resumption state for S3SyncManager.withClient: invokeSuspend saves the result, sets the top bit
 * of stateFlags and re-enters withClient with a null argument and itself.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.storage.ClientRequest;

public final class WithClientContinuation extends ContinuationImpl {
    public Object result;
    public ClientRequest request;
    public int stateFlags;
    public final S3SyncManager owner;

    public WithClientContinuation(S3SyncManager s3Manager, Continuation parent) {
        super(parent);
        this.owner = s3Manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.withClient(null, this);
    }
}
