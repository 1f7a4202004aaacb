/*
 * Resumption state for the static S3SyncManager.runSync: invokeSuspend saves the result, sets the
 * top bit of stateFlags and calls runSync with null, itself and the owner, in that argument order.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunSyncContinuation extends ContinuationImpl {
    public Object result;
    public S3SyncManager provider;
    public int stateFlags;
    public final S3SyncManager owner;

    public RunSyncContinuation(S3SyncManager s3Manager, Continuation parent) {
        super(parent);
        this.owner = s3Manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return S3SyncManager.runSync(null, this, this.owner);
    }
}
